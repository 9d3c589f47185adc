/*
 * A single text row whose title can carry an icon above it, set up through chained setters that
 * each return this. ButterKnife binds mTitle from the view the base class has already set up, so
 * the setters can only be used once the constructor has finished.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class TextWithIconItem extends FormView.ItemView {

    @BindView(R.id.title)
    TextView mTitle;

    private Context mContext;

    public TextWithIconItem(Context context) {
        super(context);

        // Must run before any setter, because mTitle stays null until it is bound.
        ButterKnife.bind(this, getView());

        mContext = context;
    }

    /**
     * A resource id of 0 is ignored and the current text is kept.
     */
    public TextWithIconItem setTitleText(@StringRes int stringID) {
        if (stringID != 0) {
            mTitle.setText(stringID);
        }
        return this;
    }

    public TextWithIconItem setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }

    public TextWithIconItem setTitleTextColor(@ColorInt int color) {
        mTitle.setTextColor(color);
        return this;
    }

    /**
     * The dimension resource is converted to pixels and applied with COMPLEX_UNIT_PX so it is not
     * scaled a second time; an id of 0 is ignored.
     */
    public TextWithIconItem setColumn1TextSize(@DimenRes int dimensionID) {
        if (dimensionID != 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimensionID));
        }
        return this;
    }

    /**
     * Places the drawable on the top edge, so the icon sits above the text; an id of 0 keeps the
     * current drawables.
     */
    public TextWithIconItem setTitleImage(@DrawableRes int drawableID) {
        if (drawableID != 0) {
            mTitle.setCompoundDrawablesWithIntrinsicBounds(0, drawableID, 0, 0);
        }
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_textwithicon_item;
    }
}
