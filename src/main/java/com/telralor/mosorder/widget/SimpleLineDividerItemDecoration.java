package com.telralor.mosorder.widget;

import android.content.Context;

import com.telralor.mosorder.global.Utility;

/**
 * A hairline (1 px) light-gray line between rows, inset 14 dp on both sides, for product lists.
 */
public class SimpleLineDividerItemDecoration extends SimpleDividerItemDecoration {

    public SimpleLineDividerItemDecoration(Context context) {
        super(context, 1, Utility.convertDpToPixel(14, context));
    }
}
