/*
 * Stand-in for the WMA form view kit's check row (com.wishmobile.wmaformview), which no registry serves:
 * a check box, a title and an optional icon on the right. The box toggles; a tap on the title or icon goes to the
 * item's click listener. Built in code.
 */
package com.wishmobile.wmaformview.formitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckItem extends FormItemView {

    public interface OnItemClickListener {
        void onItemClick();
    }

    private final CheckBox checkBox;
    private final TextView title;
    private final ImageView rightIcon;

    public CheckItem(Context context) {
        super(new LinearLayout(context));
        LinearLayout row = (LinearLayout) getView();
        row.setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        title = new TextView(context);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(View.GONE);
        row.addView(checkBox);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(rightIcon);
    }

    public CheckItem setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public CheckItem setCheckDrawable(Drawable drawable) {
        checkBox.setButtonDrawable(drawable);
        return this;
    }

    public CheckItem setRightIconDrawable(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
        return this;
    }

    /** @param visibility View.VISIBLE, INVISIBLE or GONE */
    public CheckItem setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
        return this;
    }

    public CheckItem setPadding(int left, int top, int right, int bottom) {
        getView().setPadding(left, top, right, bottom);
        return this;
    }

    public CheckItem setOnItemClickListener(OnItemClickListener listener) {
        View.OnClickListener onClick = v -> listener.onItemClick();
        title.setOnClickListener(onClick);
        rightIcon.setOnClickListener(onClick);
        return this;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public int getLayoutId() {
        return 0; // built in code
    }

    @Override
    public String getErrorMsg() {
        return null; // the screen decides what an unchecked box means
    }
}
