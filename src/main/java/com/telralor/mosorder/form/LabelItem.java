/*
 * Exposes HeaderItem's heading text view as getLabel, and can fill and show a second title view
 * beside it.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.telralor.mosorder.R;
import com.telralor.mosorder.formnew.HeaderItem;

/**
 * A section heading in a form, as formnew.HeaderItem, with an optional second text beside it.
 */
public class LabelItem extends HeaderItem {

    public LabelItem(Context context, @StringRes int label) {
        super(context, label);
    }

    public LabelItem(Context context, String label) {
        super(context, label);
    }

    public TextView getLabel() {
        return getHeaderTextView();
    }

    public void setSecondLabelText(String text) {
        // Looked up each call rather than kept in a field.
        TextView secondLabel = getView().findViewById(R.id.second_title);
        secondLabel.setText(text);
        // Made visible on every call; nothing here hides it again.
        secondLabel.setVisibility(View.VISIBLE);
    }
}
