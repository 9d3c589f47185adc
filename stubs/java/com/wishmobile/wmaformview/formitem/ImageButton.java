/*
 * Stand-in for the WMA form view kit's button row (com.wishmobile.wmaformview), which no registry serves:
 * a full-width button with a centred title that tells its listener when tapped. Built in code.
 */
package com.wishmobile.wmaformview.formitem;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

public class ImageButton extends FormItemView {

    public interface OnItemClickListener {
        void onItemClick(ImageButton item);
    }

    private final TextView button;

    public ImageButton(Context context) {
        super(new TextView(context));
        button = (TextView) getView();
        button.setGravity(Gravity.CENTER);
    }

    public ImageButton setTitleText(@StringRes int textId) {
        button.setText(textId);
        return this;
    }

    public ImageButton setTitleTextSize(@DimenRes int sizeId) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.getResources().getDimensionPixelSize(sizeId));
        return this;
    }

    public ImageButton setTitleTextColor(int color) {
        button.setTextColor(color);
        return this;
    }

    public ImageButton setBackgroundColor(int color) {
        button.setBackgroundColor(color);
        return this;
    }

    public ImageButton setPadding(int left, int top, int right, int bottom) {
        button.setPadding(left, top, right, bottom);
        return this;
    }

    public ImageButton setItemOnClickListener(OnItemClickListener listener) {
        button.setOnClickListener(v -> listener.onItemClick(this));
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
