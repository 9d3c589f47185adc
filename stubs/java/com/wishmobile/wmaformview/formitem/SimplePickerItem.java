/*
 * Stand-in for the WMA form view kit's picker row (com.wishmobile.wmaformview), which no registry serves:
 * a title over the chosen value with an optional icon on the right. A tap on the row tells the listener, which
 * opens its picker and puts the choice back with setContentString. Built in code.
 */
package com.wishmobile.wmaformview.formitem;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class SimplePickerItem extends FormItemView {

    public interface OnSimplePickerClickListener {
        void onClick(SimplePickerItem item);
    }

    private final TextView title;
    private final TextView content;
    private final ImageView rightIcon;

    public SimplePickerItem(Context context) {
        super(new LinearLayout(context));
        LinearLayout column = (LinearLayout) getView();
        column.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        LinearLayout valueRow = new LinearLayout(context);
        valueRow.setGravity(Gravity.CENTER_VERTICAL);
        content = new TextView(context);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(View.GONE);
        valueRow.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        valueRow.addView(rightIcon);
        column.addView(title);
        column.addView(valueRow);
    }

    public SimplePickerItem setTitleText(@StringRes int textId) {
        title.setText(textId);
        return this;
    }

    public SimplePickerItem setTitleTextColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public SimplePickerItem setBackground(@DrawableRes int drawableId) {
        getView().setBackgroundResource(drawableId);
        return this;
    }

    public SimplePickerItem setPadding(int left, int top, int right, int bottom) {
        getView().setPadding(left, top, right, bottom);
        return this;
    }

    public SimplePickerItem setRightIcon(@DrawableRes int drawableId) {
        rightIcon.setImageResource(drawableId);
        return this;
    }

    public SimplePickerItem setRightIconVisibility(boolean visible) {
        rightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SimplePickerItem setSimplePickerClickListener(OnSimplePickerClickListener listener) {
        getView().setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public SimplePickerItem setContentString(String text) {
        content.setText(text);
        return this;
    }

    /** The chosen value, "" before anything is chosen. */
    public String getInputString() {
        return content.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return 0; // built in code
    }

    @Override
    public String getErrorMsg() {
        return null; // the screen checks the choice
    }
}
