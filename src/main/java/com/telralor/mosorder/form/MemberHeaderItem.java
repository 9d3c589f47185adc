/*
 * Member-home header row that switches between a greeting for a logged-in member and
 * login/register buttons for a guest. The two-argument constructor sets the starting state and
 * refresh re-applies the same rules later. Both read the member name through MemberHelper at call
 * time, so the greeting shows the name stored at that moment.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberHelper;

public class MemberHeaderItem extends FormView.ItemView {

    TextView helloString;
    TextView loginButton;
    TextView registerButton;
    /**
     * Kept so refresh can format the greeting after construction.
     */
    Context conText;

    public MemberHeaderItem(Context context) {
        super(context);
        conText = context;
        helloString = getView().findViewById(R.id.hello_string);
        loginButton = getView().findViewById(R.id.login);
        registerButton = getView().findViewById(R.id.register);

        ImageView imageView = getView().findViewById(R.id.header_image);
        // MULTIPLY with gray darkens every pixel of the header image: white becomes gray and black
        // stays black.
        imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }

    public MemberHeaderItem(Context context, Boolean isLogin) {
        this(context);
        // isLogin is unboxed here, so a null Boolean throws NullPointerException.
        if (isLogin) {
            helloString.setVisibility(View.VISIBLE);
            helloString.setText(context.getString(R.string.memberhome_hello, MemberHelper.getName(context)));
            loginButton.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);

        } else {
            helloString.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.VISIBLE);
        }
    }

    public TextView getLoginButton() {
        return loginButton;
    }

    public TextView getRegisterButton() {
        return registerButton;
    }

    /**
     * Repeats the constructor's branches so an existing header can switch states without being
     * rebuilt; a null isLogin also throws on unboxing here.
     */
    public void refresh(Boolean isLogin) {
        if (isLogin) {
            helloString.setVisibility(View.VISIBLE);
            helloString.setText(conText.getString(R.string.memberhome_hello, MemberHelper.getName(conText)));
            loginButton.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);

        } else {
            helloString.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_member_header_item;
    }
}
