/*
 * Divider row from view_line_item; its two-argument constructor changes the line's height and
 * colour.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

/**
 * A full-width divider row between form rows.
 */
public class LineItem extends FormView.ItemView {
    /**
     * Set after the superclass constructor returns, so both constructors below can use it.
     */
    View line = getView().findViewById(R.id.line);

    public LineItem(Context context) {
        super(context);
    }

    /**
     * A divider of the given height in px and colour.
     */
    public LineItem(Context context, int height, @ColorRes int color) {
        this(context);
        // Reuses the layout's own params, so only the height changes and width and margins stay.
        ViewGroup.LayoutParams params = line.getLayoutParams();
        // The value is raw pixels: 2 gives 2 px whatever the screen density.
        params.height = height;
        line.setLayoutParams(params);
        // ContextCompat turns the colour resource id into the colour value itself.
        line.setBackgroundColor(ContextCompat.getColor(context, color));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_line_item;
    }
}
