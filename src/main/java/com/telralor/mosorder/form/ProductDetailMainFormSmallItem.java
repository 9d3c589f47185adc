/*
 * Main product-detail line with a title, an optional formatted price and a detail text that is
 * trimmed at its last newline or hidden when empty.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class ProductDetailMainFormSmallItem extends FormView.ItemView {
    private TextView textView = getView().findViewById(R.id.textView);
    private TextView price = getView().findViewById(R.id.price);
    private TextView detail = getView().findViewById(R.id.detail);
    private View view = getView().findViewById(R.id.view);

    public ProductDetailMainFormSmallItem(Context context) {
        super(context);
    }

    public ProductDetailMainFormSmallItem(Context context, String title, String priceS, String detailS) {
        this(context);

        textView.setText(title);
        // priceS must be non-null; empty or "0" leaves the price view with its layout text instead
        // of the pricing format.
        if (!priceS.isEmpty() && !priceS.equals("0")) {
            price.setText(context.getString(R.string.pricing, priceS));
        }

        // Drops everything from the last newline on, so "a\nb" shows "a" and "a\n" also shows "a";
        // an empty string hides the view, and other text is shown whole.
        if(detailS.contains("\n")){
            detail.setText(detailS.substring(0, detailS.lastIndexOf("\n")));
        }
        else if(detailS.equals("")){
            detail.setVisibility(View.GONE);
        }
        else{
            detail.setText(detailS);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_product_detail_main_small_item;
    }
}
