package com.telralor.mosorder.form;

import android.content.Context;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

/**
 * The app logo at the top of the member forms (login, verification, passwords).
 */
public class LogoItem extends FormView.ItemView {

    public LogoItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_logo_item;
    }
}
