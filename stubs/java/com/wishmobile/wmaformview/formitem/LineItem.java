/*
 * Stand-in for the WMA form view kit's line row (com.wishmobile.wmaformview), which no registry serves:
 * a full-width bar, 1 px and light grey unless set otherwise. Built in code.
 */
package com.wishmobile.wmaformview.formitem;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LineItem extends FormItemView {

    public LineItem(Context context) {
        super(new View(context));
        getView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        getView().setBackgroundColor(Color.LTGRAY);
    }

    /** @param height in pixels */
    public LineItem setItemHeight(int height) {
        getView().getLayoutParams().height = height;
        getView().requestLayout();
        return this;
    }

    public LineItem setBackgroundColor(int color) {
        getView().setBackgroundColor(color);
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
