/*
 * Stand-in for the WMA form view kit's text entry row (com.wishmobile.wmaformview), which no registry serves:
 * a title over an edit box. Built in code.
 */
package com.wishmobile.wmaformview.formitem;

import android.content.Context;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class EditTextItem extends FormItemView {

    private final TextView title;
    private final EditText editText;

    public EditTextItem(Context context) {
        super(new LinearLayout(context));
        LinearLayout column = (LinearLayout) getView();
        column.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        editText = new EditText(context);
        column.addView(title);
        column.addView(editText);
    }

    public EditTextItem setTitleText(@StringRes int textId) {
        title.setText(textId);
        return this;
    }

    public EditTextItem setTitleTextColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public EditTextItem setTitleTextSize(@DimenRes int sizeId) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getResources().getDimensionPixelSize(sizeId));
        return this;
    }

    public EditTextItem setEditTextColor(int color) {
        editText.setTextColor(color);
        return this;
    }

    public EditTextItem setEditTextSize(@DimenRes int sizeId) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getResources().getDimensionPixelSize(sizeId));
        return this;
    }

    public EditTextItem setHint(@StringRes int hintId) {
        editText.setHint(hintId);
        return this;
    }

    /** @param inputType an android.text.InputType combination */
    public EditTextItem setInputType(int inputType) {
        editText.setInputType(inputType);
        return this;
    }

    public EditTextItem setBackground(@DrawableRes int drawableId) {
        getView().setBackgroundResource(drawableId);
        return this;
    }

    public EditTextItem setPadding(int left, int top, int right, int bottom) {
        getView().setPadding(left, top, right, bottom);
        return this;
    }

    public String getInputString() {
        return editText.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return 0; // built in code
    }

    @Override
    public String getErrorMsg() {
        return null; // the screen checks the input
    }
}
