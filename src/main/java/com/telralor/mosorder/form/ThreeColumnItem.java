/*
 * A block made of an optional heading and a nested FormView whose rows come from an adapter the
 * caller supplies. Setters return this for chaining. The heading becomes visible as soon as text
 * is set, and setItemTitleVisibility can hide or show it afterwards.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class ThreeColumnItem extends FormView.ItemView {

    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.formview)
    FormView mFormView;

    private Context mContext;

    public ThreeColumnItem(Context context) {
        super(context);

        // Fills itemTitle and mFormView; every setter relies on this having run.
        ButterKnife.bind(this, getView());

        mContext = context;
    }

    /**
     * An id of 0 leaves both the text and the visibility unchanged.
     */
    public ThreeColumnItem setItemTitleText(@StringRes int stringID) {
        if (stringID != 0) {
            itemTitle.setText(stringID);
            itemTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ThreeColumnItem setItemTitleText(String text) {
        itemTitle.setText(text);
        itemTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ThreeColumnItem setItemTitleTextColor(@ColorInt int color) {
        itemTitle.setTextColor(color);
        return this;
    }

    /**
     * Converts the dimension resource to pixels and applies it as raw pixels; an id of 0 is
     * ignored.
     */
    public ThreeColumnItem setItemTitleTextSize(@DimenRes int dimensionID) {
        if (dimensionID != 0) {
            itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimensionID));
        }
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden heading takes up no space.
     */
    public ThreeColumnItem setItemTitleVisibility(boolean show) {
        if (show) {
            itemTitle.setVisibility(View.VISIBLE);
        } else {
            itemTitle.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The nested FormView shows whatever rows this adapter holds.
     */
    public ThreeColumnItem setFormViewAdapter(FormView.Adapter adapter) {
        mFormView.setAdapter(adapter);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_three_column_item;
    }
}
