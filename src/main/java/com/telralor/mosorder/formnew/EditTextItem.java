/*
 * A labelled text-input row with an optional icon on the label, a hint or preset text, and a
 * hideable trailing image. Every constructor runs the one-argument constructor, which binds the
 * views, and then fills in the title, hint or text; the icon constructors delegate to a two-value
 * constructor and add the drawable afterwards. Accessors expose the input and the outer layout for
 * callers to read or style.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class EditTextItem extends FormView.ItemView {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.view)
    RelativeLayout wholeLayout;
    @BindView(R.id.editNext)
    ImageView editNext;

    public EditTextItem(@NonNull Context context) {
        super(context);
        this.context = context;
        // Every other constructor relies on this binding before it touches titleText or editText.
        ButterKnife.bind(this, getView());
    }

    public EditTextItem(@NonNull Context context, String title) {
        this(context);
        titleText.setText(title);
    }

    public EditTextItem(@NonNull Context context, @StringRes int title) {
        this(context);
        titleText.setText(title);
    }

    public EditTextItem(@NonNull Context context, @DrawableRes int drawableLeft, @StringRes int title, @StringRes int hint) {
        // Both int arguments select the (int, int) overload, so the last string resource becomes
        // the hint.
        this(context, title, hint);

        titleText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    public EditTextItem(@NonNull Context context, @DrawableRes int drawableRes, @StringRes int title, String text) {
        // Here the String overload is chosen, so the text fills the input rather than the hint.
        this(context, title, text);

        titleText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    public EditTextItem(@NonNull Context context, @StringRes int title, @StringRes int hint) {
        this(context);
        titleText.setText(title);
        editText.setHint(hint);
    }

    /**
     * With an int title, a String becomes the input's content; with a CharSequence title, the
     * second CharSequence is the hint, so new EditTextItem(ctx, "Name", "x") shows x as a hint.
     */
    public EditTextItem(@NonNull Context context, @StringRes int title, String editText) {
        this(context);
        titleText.setText(title);
        this.editText.setText(editText);
    }

    public EditTextItem(@NonNull Context context, @DrawableRes int drawableRes, CharSequence title, CharSequence hint) {
        this(context, title, hint);

        titleText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    public EditTextItem(@NonNull Context context, CharSequence title, CharSequence hint) {
        this(context);
        titleText.setText(title);
        editText.setHint(hint);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_edittext_item_new;
    }

    private Context context;

    public EditText getEditText() {
        return editText;
    }

    public RelativeLayout getWholeLayout() {
        return wholeLayout;
    }

    public void setBackground(@DrawableRes int drawable) {
        wholeLayout.setBackgroundResource(drawable);
    }

    public boolean isEmpty() {
        // Only a zero-length input counts as empty; a single space makes this return false.
        return editText.getText().toString().equals("");
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setEditTextColor(@ColorRes int id) {
        // Takes a colour resource id resolved through the stored context, not an ARGB value.
        editText.setTextColor(context.getResources().getColor(id));
    }

    public void setEditNextVisible(boolean flag) {
        if (flag) {
            editNext.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the image's space from the layout, unlike INVISIBLE.
            editNext.setVisibility(View.GONE);
        }
    }

    public void setNoPadding() {
        // Zeroes only the horizontal padding and keeps the top and bottom padding the layout
        // already has.
        wholeLayout.setPadding(0, wholeLayout.getPaddingTop(), 0, wholeLayout.getPaddingBottom());
    }

    public EditTextItem setPadding(int left, int top, int right, int bottom) {
        wholeLayout.setPadding(left, top, right, bottom);
        return this;
    }

}
