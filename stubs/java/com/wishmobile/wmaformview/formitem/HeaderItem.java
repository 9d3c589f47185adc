/*
 * Stand-in for the WMA form view kit's header row (com.wishmobile.wmaformview), which no registry serves:
 * a line of text over a part of a form. Built in code.
 */
package com.wishmobile.wmaformview.formitem;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

public class HeaderItem extends FormItemView {

    private final TextView header;

    public HeaderItem(Context context) {
        super(new TextView(context));
        header = (TextView) getView();
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
    }

    public HeaderItem setHeaderText(String text) {
        header.setText(text);
        return this;
    }

    public HeaderItem setHeaderText(@StringRes int textId) {
        header.setText(textId);
        return this;
    }

    public HeaderItem setHeaderTextSize(@DimenRes int sizeId) {
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, header.getResources().getDimensionPixelSize(sizeId));
        return this;
    }

    @Override
    public int getLayoutId() {
        return 0; // built in code
    }

    @Override
    public String getErrorMsg() {
        return null; // no input
    }
}
