/*
 * Draws a colored bar of fixed pixel height below each RecyclerView row except the last.
 * getItemOffsets reserves the space and onDraw paints it, both using the same position test, so
 * the bar fills exactly the gap that was reserved.
 */
package com.telralor.mosorder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;

/**
 * A full-width 1 dp light-gray line under every row but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int inset;

    public SimpleDividerItemDecoration(Context context) {
        // Math.max keeps the line at least 1 px even if the 1 dp conversion comes out as 0.
        this(context, Math.max(1, Utility.convertDpToPixel(1, context)), 0);
    }

    /** A line of the given height in px, inset by the given px on both sides. */
    protected SimpleDividerItemDecoration(Context context, int height, int inset) {
        paint.setColor(ContextCompat.getColor(context, R.color.light_gray));
        this.height = height;
        this.inset = inset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Comparing with the item count minus one leaves the last adapter row without a gap; with
        // 5 items, rows 0 to 3 get one.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The insets shorten the line at both ends, inside the parent's padding; an inset of 0
        // spans the whole padded width.
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight() - inset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                int top = child.getBottom();
                canvas.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
