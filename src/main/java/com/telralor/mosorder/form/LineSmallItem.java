package com.telralor.mosorder.form;

import android.content.Context;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

/**
 * A thin divider row, inset from the sides, between the rows of one section.
 */
public class LineSmallItem extends FormView.ItemView {

    public LineSmallItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_line_small_item;
    }
}
