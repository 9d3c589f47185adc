/*
 * Shows one product-detail row either as a single title or as a title with a price, and the
 * constructor picks the layout from the price text. The ItemView base supplies the inflated view,
 * and the three fields below look up its children once.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class ProductDetailMainItem extends FormView.ItemView {
    /**
     * These initializers run right after the ItemView constructor returns, so they depend on the
     * view that constructor has already set up.
     */
    private TextView onlyTitle = getView().findViewById(R.id.only_title);
    private TextView title = getView().findViewById(R.id.textView);
    private TextView priceTextView = getView().findViewById(R.id.price);

    public ProductDetailMainItem(Context context) {
        super(context);
    }

    /**
     * Writes the text into the title view used by priced rows and hides the price; neither title
     * view's visibility is changed here.
     */
    public ProductDetailMainItem(Context context, String onlyTitleText) {
        this(context);
        title.setText(onlyTitleText);

        priceTextView.setVisibility(View.GONE);
    }

    public ProductDetailMainItem(Context context, String titleText, String priceText) {
        this(context);

        // A null or empty price gives a title-only row.
        if (priceText != null && !priceText.isEmpty()) {
            title.setVisibility(View.VISIBLE);
            onlyTitle.setVisibility(View.GONE);
            title.setText(titleText);
            priceTextView.setVisibility(View.VISIBLE);
            priceTextView.setText(priceText);

            // Example: ("Tea", "$ 0 元") still shows "Tea" in the two-column title but hides the
            // price.
            if (priceText.contains("$ 0 元"))
                priceTextView.setVisibility(View.GONE);

        } else {
            onlyTitle.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);

            onlyTitle.setText(titleText);
            priceTextView.setVisibility(View.GONE);

        }

    }

    /**
     * Returns the title that sits beside the price, not the title-only view.
     */
    public
    TextView getTextView() {
        return title;
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_product_detail_main_item;
    }


}
