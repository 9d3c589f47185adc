/*
 * A tappable row with a title, an optional left icon, an arrow view and a "new" image, which
 * callers reach through getters. Each constructor chains down to the context-only one and adds one
 * piece: the text first, then the icon.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class PushHistoryItem extends FormView.ItemView {
    /**
     * These fields are package-private, so code in this package can reach the views directly; they
     * are looked up in initializers after the base constructor has built the view.
     */
    RelativeLayout layout = getView().findViewById(R.id.layout);
    TextView titleText = getView().findViewById(R.id.title_text);
    TextView arrowButton = getView().findViewById(R.id.arrow_button);
    ImageView imgNew = getView().findViewById(R.id.imgNew);

    public PushHistoryItem(Context context) {
        super(context);
    }

    /**
     * Passes the text to the string-resource constructor, then puts the icon at the left edge with
     * a padding_8 gap.
     */
    public PushHistoryItem(Context context, @DrawableRes int leftImage, @StringRes int titleRes) {
        this(context, titleRes);

        titleText.setCompoundDrawablesWithIntrinsicBounds(leftImage, 0, 0, 0);
        titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    public PushHistoryItem(Context context, @StringRes int titleRes) {
        this(context);

        titleText.setText(titleRes);
    }

    /**
     * Works like the resource version but takes literal text; the parameter shadows the field,
     * hence this.titleText.
     */
    public PushHistoryItem(Context context, @DrawableRes int leftImage, CharSequence titleText) {
        this(context, titleText);
        this.titleText.setCompoundDrawablesWithIntrinsicBounds(leftImage, 0, 0, 0);
        this.titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    public PushHistoryItem(Context context, CharSequence titleText) {
        this(context);

        this.titleText.setText(titleText);
    }

    /**
     * Values are pixels; returns this so the call can be chained after construction.
     */
    public PushHistoryItem setLayoutPadding(int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Applies one pixel value to all four sides.
     */
    public PushHistoryItem setLayoutPadding(int dimension) {
        layout.setPadding(dimension, dimension, dimension, dimension);
        return this;
    }

    public TextView getArrowButton() {
        return arrowButton;
    }

    public ImageView getNew() {
        return imgNew;
    }
    @Override
    public int getLayoutId() {
        return R.layout.view_push_history_item;
    }

    public RelativeLayout getLayout() {
        return layout;
    }
}
