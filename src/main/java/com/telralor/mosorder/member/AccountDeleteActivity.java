/*
 * Account-deletion screen: it shows deletion text and a confirmation checkbox, and sends the
 * delete request only after a password check. The checkbox can be ticked only once the text has
 * been scrolled to its end. checkBottomButton turns the bottom button red and live when ticked,
 * and grey and inert otherwise. Pressing it hands this activity, as the MemberProtect callbacks,
 * to MemberProtectHelper. refreshData is the callback that fires the deletion. A successful result
 * logs the member out and restarts MainActivity.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.soap.AccountDelete;
import com.telralor.mosorder.model.soap.AccountDeleteResponse;
import com.telralor.mosorder.model.soap.ChkMemberPwd;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class AccountDeleteActivity extends BaseActivity implements MemberProtect {

    @BindView(R.id.text)
    TextView intro;
    @BindView(R.id.check_layout)
    RelativeLayout checkLayout;
    @BindView(R.id.check_box)
    ImageView check;
    @BindView(R.id.check_text)
    TextView checkText;
    @BindView(R.id.btn_ok)
    TextView bottomButton;
    @BindView(R.id.view_scroll)
    ScrollView scrollView;

    /**
     * Starts false, so the first checkBottomButton call in initView shows the grey, inert button.
     */
    private boolean isChecked;
    private MemberProtectHelper mProtectHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_account_delete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        setTitle(R.string.accountdelete_title);
        intro.setText(SettingHelper.getAccountDeleteContent(mContext));
        checkText.setText(SettingHelper.getAccountDeleteConfirm(mContext));
        checkLayout.setOnClickListener(view -> clickCheck());

        // Only the delete-button listener uses this helper, so it just has to be set before the
        // first tap.
        mProtectHelper = MemberProtectHelper.getInstance();
        checkBottomButton();
    }

    /**
     * Unticking always works, but ticking depends on scroll position. Either way the button is
     * re-rendered afterwards.
     */
    private void clickCheck() {
        if (isChecked) {
            isChecked = false;
        } else {
            // only allow checking once the content has been scrolled to the end
            int enabled = intro.getHeight() - scrollView.getHeight() - scrollView.getScrollY() + 0;
            // Example: intro height 1500, scroll view height 800, scrollY 700 gives 0, so the box
            // is ticked. With scrollY 600 it gives 100, so the tap is ignored.
            if (enabled <= 0) isChecked = true;
        }
        checkBottomButton();
    }

    /**
     * Re-renders the checkbox image, button text and colour, and swaps the click listener, so the
     * listener always matches isChecked.
     */
    private void checkBottomButton() {
        if (isChecked) {
            check.setImageResource(R.mipmap.img_info_check_h);
            bottomButton.setText(getString(R.string.accountdelete_b_delete));
            bottomButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_red));
            bottomButton.setOnClickListener(view -> {
                // The flag is reset to false on every press, so each deletion attempt starts the
                // protect flow from the same state.
                MemberHelper.setHasShownConfirmAlertDialog(mContext, false);
                mProtectHelper.onCreate(this, this);
            });
        } else {
            check.setImageResource(R.mipmap.img_info_check_n);
            bottomButton.setText(getString(R.string.accountdelete_b_check));
            bottomButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            // Removing the listener makes taps on the grey button do nothing.
            bottomButton.setOnClickListener(null);
        }
    }

    @Override
    public void performCheckMemberPasswordRequest(String memberPassword) {
        showProgressDialog();
        // The member token is paired with the typed password. The progress dialog shown above is
        // passed to the helper's listener along with this activity.
        ChkMemberPwd chkMemberPassword = new ChkMemberPwd(MemberHelper.getToken(mContext), memberPassword);
        SoapAPI.getInstance().checkMemberPassword(chkMemberPassword, new WMAService<>(mContext,
                MemberProtectHelper.CheckMemberPasswordRequestListener(mContext, this, getProgressDialog())));
    }

    @Override
    public void showConfirmDialog() {
        // Uses the helper's shared confirm dialog, but replaces its message with this screen's
        // password title.
        MemberProtectHelper.showMemberConfirmDialog(mContext, this).setMessage(getString(R.string.accountdelete_a_pwdtitle));
    }

    @Override
    public void onProtectCancel() { }

    @Override
    public void refreshData() {
        performAccountDeleteRequest();
    }

    @Override
    public void clearData() { }

    /**
     * Only a true result type leads to a dialog. A false result shows nothing, and onRequestDone
     * still dismisses the progress dialog.
     */
    private WMARequestListener accountDeleteRequestListener = new WMARequestListener<AccountDeleteResponse>() {
        @Override
        public void onRequestSuccess(AccountDeleteResponse accountDeleteResponse) {
            if (accountDeleteResponse.getResultType()) {
                Utility.showCommonDialog(mContext, getString(R.string.accountdelete_a_success), (dialog, which) -> {
                    // Login is cleared inside the dialog's button callback, so it happens only
                    // once the user acknowledges success.
                    MemberHelper.setLogin(mContext, 0);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot
                    // return to member screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                });
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // Dismissing the failure dialog closes this screen, so the user must start deletion
            // again.
            Utility.showFailureDialog(mContext, isNetworkError, errorMessage, (dialog, which) -> finish());
        }

        @Override
        public void onRequestDone(String stateMessage) {
            dismissProgressDialog();
        }
    };


    /**
     * Only the member token is sent. Its listener handles the result and the progress dialog.
     */
    private void performAccountDeleteRequest() {
        showProgressDialog();
        AccountDelete accountDelete = new AccountDelete(MemberHelper.getToken(mContext));
        SoapAPI.getInstance().accountDelete(accountDelete, new WMAService<>(mContext, accountDeleteRequestListener));
    }

    /**
     * No extras are needed, since the texts come from SettingHelper.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AccountDeleteActivity.class);
        activity.startActivity(intent);
    }
}
