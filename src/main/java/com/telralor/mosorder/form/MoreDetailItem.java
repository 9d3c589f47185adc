/*
 * Tappable detail row with a title inside a padded container, optionally led by a left icon.
 * Constructors chain down to the plain one, which only binds the fields, and the setters return
 * this so a row can be configured in one expression.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class MoreDetailItem extends FormView.ItemView {
    LinearLayout layout = getView().findViewById(R.id.detail_layout);
    TextView titleText = getView().findViewById(R.id.title_text);

    public MoreDetailItem(Context context) {
        super(context);
    }

    public MoreDetailItem(Context context, CharSequence title) {
        this(context);
        titleText.setText(title);
    }

    public MoreDetailItem(Context context, int title) {
        this(context);
        titleText.setText(title);
    }

    /**
     * Delegates to the text constructor, then places the icon at the title's start with padding_8
     * between icon and text; a drawableRes of 0 sets no icon.
     */
    public MoreDetailItem(Context context, int drawableRes, CharSequence title) {
        this(context, title);
        titleText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    public MoreDetailItem(Context context, int drawableRes, int title) {
        this(context, title);
        titleText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    /**
     * Padding goes on the inner detail layout, not the item's root view, and is given in pixels.
     */
    public MoreDetailItem setLayoutPadding(int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
        return this;
    }

    public MoreDetailItem setLayoutPadding(int all) {
        layout.setPadding(all, all, all, all);
        return this;
    }

    public MoreDetailItem setTitleText(String title) {
        titleText.setText(title);
        return this;
    }

    public MoreDetailItem setTitleTextColor(@ColorInt int color) {
        titleText.setTextColor(color);
        return this;
    }

    /**
     * The hint is only visible while the title text is empty.
     */
    public MoreDetailItem setHintText(String hintText) {
        titleText.setHint(hintText);
        return this;
    }

    /**
     * Caps the title at one line and cuts overflow with a trailing ellipsis; no setter here undoes
     * it.
     */
    public MoreDetailItem setSingleLine() {
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        return this;
    }

    /**
     * The listener goes on the inner detail layout, so taps on that layout trigger it; returning
     * this keeps the chain going.
     */
    public MoreDetailItem setOnClickListener(View.OnClickListener listener) {
        getLayout().setOnClickListener(listener);
        return this;
    }

    public LinearLayout getLayout() {
        return layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_more_detail_item;
    }
}
