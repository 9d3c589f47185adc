/*
 * Footer row holding only a login button, exposed so the owner can attach its own click handling.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.widget.Button;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class PayLoginFooterItem extends FormView.ItemView {
    Button loginButton = getView().findViewById(R.id.btn_login);

    public PayLoginFooterItem(Context context) {
        super(context);
    }

    public Button getLoginButton() {
        return loginButton;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_pay_login_footer_item;
    }
}
