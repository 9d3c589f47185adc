/*
 * Shows a message supplied by the launching activity and makes the user choose between keeping the
 * current mobile number and changing it. Skip marks the member as logged in and returns to the
 * main screen with the back stack cleared. Modify opens a second verification step for changing
 * the number. Back presses are swallowed and the up arrow is hidden, so only these two buttons
 * leave the screen.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;

public class UpdateMobileOptionActivity extends BaseActivity {

    private static final String MESSAGE = "message";
    @BindView(R.id.message)
    TextView tvMessage;
    private String message;

    @Override
    protected int getContentView() {
        return R.layout.activity_update_mobile_option;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
        initView();
    }

    private void getData() {
        if (this.getIntent() != null) {
            // If the extra is absent, message stays null and the text view shows empty text.
            message = getIntent().getStringExtra(MESSAGE);
        }
    }

    private void initView() {
        setTitle(getString(R.string.em052_title));
        // Hiding the up arrow pairs with the empty onBackPressed, so there is no navigation path
        // that avoids a choice.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        tvMessage.setText(message);
    }

    /**
     * 跳過，id：com.telralor.mosorder:id/btn_skip
     */
    @OnClick(R.id.btn_skip)
    void btnSkip() {
        // Skipping sets the same login value, 1, that a successful SMS check sets in
        // UpdateMobileVerifyActivity.
        MemberHelper.setLogin(mContext, 1);
        MainActivity.launchClearTop(mContext);
    }

    /**
     * 修改，id：com.telralor.mosorder:id/btn_modify
     */
    @OnClick(R.id.btn_modify)
    void btnModify() {
        SecondVerifyUpdateMobileActivity.launch(mContext);
    }

    /**
     * Intentionally empty: calling super is skipped, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Takes an Activity rather than a Context; the message is passed through the intent under
     * MESSAGE.
     */
    public static void launch(Activity context, String message) {
        Intent intent = new Intent(context, UpdateMobileOptionActivity.class);
        intent.putExtra(MESSAGE, message);
        context.startActivity(intent);
    }
}
