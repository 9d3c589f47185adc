/*
 * Small product-detail line whose text is the product_detail_sub format applied to a title and cut
 * before the result's last newline, with an extra view shown only on the last row.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class ProductDetailFormSmallItem extends FormView.ItemView {
    private TextView textView = getView().findViewById(R.id.textView);
    private View view = getView().findViewById(R.id.view);

    public ProductDetailFormSmallItem(Context context) {
        super(context);
    }

    public ProductDetailFormSmallItem(Context context, String title) {
        this(context);

        String titleSub = context.getString(R.string.product_detail_sub, title);
        // The formatted string must contain a newline; without one lastIndexOf gives -1 and
        // substring throws. Example: "A\nB\n" becomes "A\nB".
        String line = titleSub.substring(0, titleSub.lastIndexOf("\n"));
        textView.setText(line);
        view.setVisibility(View.GONE);
    }

    public ProductDetailFormSmallItem(Context context, String title, boolean isLast) {
        this(context);

        String titleSub = context.getString(R.string.product_detail_sub, title);
        String line = titleSub.substring(0, titleSub.lastIndexOf("\n"));
        textView.setText(line);

        // Only the last row shows the extra view; the two-argument constructor always hides it.
        if (isLast) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_product_detail_form_small_item;
    }
}
