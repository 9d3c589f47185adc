package com.telralor.mosorder.form;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.telralor.mosorder.R;

/**
 * The form row with a title and an editable field, as formnew.EditTextItem, plus chained setters for
 * title, text and hint.
 */
public class EditTextItem extends com.telralor.mosorder.formnew.EditTextItem {

    public EditTextItem(@NonNull Context context) {
        super(context);
    }

    public EditTextItem(@NonNull Context context, @StringRes int title, @StringRes int hint) {
        super(context, title, hint);
    }

    /**
     * Here the string is the field's hint (e.g. a search prompt), not its text.
     */
    public EditTextItem(@NonNull Context context, @StringRes int title, String hint) {
        super(context, title);
        getEditText().setHint(hint);
    }

    public EditTextItem(@NonNull Context context, @DrawableRes int drawableLeft, @StringRes int title, @StringRes int hint) {
        super(context, drawableLeft, title, hint);
    }

    public EditTextItem(@NonNull Context context, @DrawableRes int drawableRes, @StringRes int title, String text) {
        super(context, drawableRes, title, text);
    }

    public EditTextItem(@NonNull Context context, @DrawableRes int drawableRes, CharSequence title, CharSequence hint) {
        super(context, drawableRes, title, hint);
    }

    public EditTextItem setTitleText(String title) {
        ((TextView) getView().findViewById(R.id.title_text)).setText(title);
        return this;
    }

    public EditTextItem setContentText(String text) {
        getEditText().setText(text);
        return this;
    }

    public EditTextItem setHintText(String hint) {
        getEditText().setHint(hint);
        return this;
    }
}
