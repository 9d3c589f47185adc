/*
 * Abstract base for SMS code-verification screens. It builds a form with a logo, a numeric code
 * field and a button item: the top button verifies and the bottom one resends. Subclasses supply
 * the title and the two requests. onCreate hides the bottom bar, sets the title and then calls
 * initViews, so subclasses can use the fields after calling super.onCreate. Verify is enabled only
 * while the code field has text.
 */
package com.telralor.mosorder.member;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.ButtonItem;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LogoItem;

public abstract class BaseVerifyActivity extends BaseActivity {

    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.bottom_bar)
    TextView bottomBar;

    /**
     * Null until initViews runs inside onCreate.
     */
    protected EditTextItem verifyCodeRow;
    protected ButtonItem buttonItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    /**
     * Despite its name, this returns the title text, which onCreate then passes to setTitle.
     */
    protected abstract String setTitleName();

    protected abstract void performCheckSmsRequest();

    protected abstract void performSendSmsRequest();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomBar.setVisibility(View.GONE);
        setTitle(setTitleName());
        initViews();
    }

    /**
     * Both listeners only call the abstract request methods. Each subclass decides what is sent
     * and how the response is handled.
     */
    protected void initViews() {

        verifyCodeRow = new EditTextItem(
                this,
                R.mipmap.img_info_password_n,
                R.string.verify_code,
                R.string.verify_code_hint);
        // Numeric input type, so the keyboard shows digits for the code.
        verifyCodeRow.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        buttonItem = new ButtonItem(this, R.string.verify, R.string.resend_verify_code);
        // The label stays hidden until setNoticeText shows it.
        buttonItem.getLabelTextView().setVisibility(View.GONE);

        verifyCodeRow.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so clearing the last digit disables verify again.
                if(editable.length() > 0) {
                    buttonItem.getTopButton().setEnabled(true);
                } else {
                    buttonItem.getTopButton().setEnabled(false);
                }
            }
        });

        // declare events

        buttonItem.getTopButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performCheckSmsRequest();
            }
        });

        buttonItem.getBottomButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSendSmsRequest();
            }
        });


        FormView.Adapter adapter = new FormView.Adapter();

        adapter.add(new LogoItem(mContext));
        adapter.add(verifyCodeRow);
        // Adding the item through getButtonItem lets a subclass that overrides it choose which
        // item goes into the form.
        adapter.add(getButtonItem());

        formView.setAdapter(adapter);
    }

    protected ButtonItem getButtonItem() {
        return buttonItem;
    }

    /**
     * Shows the label that initViews hid, then sets its text. The label stays visible after that.
     */
    protected void setNoticeText(String s) {
        buttonItem.getLabelTextView().setVisibility(View.VISIBLE);
        buttonItem.getLabelTextView().setText(s);
    }
}
