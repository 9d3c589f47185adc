/*
 * Builds the login form's footer row from its layout and exposes its remember-account row,
 * checkbox, login button and the two side text links so the owning screen can wire clicks and read
 * state; the class itself attaches no listeners.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class LoginFooterItem extends FormView.ItemView {
    /**
     * Field initializers run only after the superclass constructor returns, so these lookups see
     * whatever view getView() yields at that point.
     */
    LinearLayout rememberAccount = getView().findViewById(R.id.remember_account);
    CheckBox checkBox = getView().findViewById(R.id.remember_account_check_box);
    
    Button loginButton = getView().findViewById(R.id.btn_login);

    TextView leftText = getView().findViewById(R.id.btn_forget_password);
    TextView rightText = getView().findViewById(R.id.btn_register);

    public LoginFooterItem(Context context) {
        super(context);
    }

    public LinearLayout getRememberAccount() {
        return rememberAccount;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public Button getLoginButton() {
        return loginButton;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_login_footer_item;
    }
}
