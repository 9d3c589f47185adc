/*
 * Builds the member home screen as one FormView list: a header that reflects login state, rows of
 * action buttons read from MemberActionHelper, and rows for push history, profile, cup records,
 * password reset and account deletion. Nearly every tap checks MemberHelper.isLogin and sends a
 * logged-out user to MemberLoginActivity instead. On each onResume, a logged-in user triggers two
 * requests. One fetches the member profile and saves its fields into MemberHelper, then refreshes
 * the header and menu; the other fetches push history and can show the row's new marker. Logout
 * and the logged-in password-reset path both unbind the push token, and the toForgetPwdPage flag,
 * set before that request, decides where the unbind listener navigates afterwards.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.ChoiceHelper;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.MemberActionHelper;
import com.telralor.mosorder.cup.CupRecordActivity;
import com.telralor.mosorder.event.DiscountActivityActivity;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.form.LineSmallItem;
import com.telralor.mosorder.form.MemberHeaderItem;
import com.telralor.mosorder.form.MoreDetailItem;
import com.telralor.mosorder.form.PushHistoryItem;
import com.telralor.mosorder.form.TextWithIconItem;
import com.telralor.mosorder.form.ThreeColumnItem;
import com.telralor.mosorder.gift.MyGiftActivity;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.membercoupon.MemberCouponActivity;
import com.telralor.mosorder.model.giftvoucher.MyVoucherActivity;
import com.telralor.mosorder.model.local.ButtonBean;
import com.telralor.mosorder.model.local.MemberActionData;
import com.telralor.mosorder.model.mos.ChoiceInfo;
import com.telralor.mosorder.model.mos.PushHistoryBody;
import com.telralor.mosorder.model.mos.PushHistoryResponse;
import com.telralor.mosorder.model.mos.UnbindMemberToken;
import com.telralor.mosorder.model.mos.UnbindMemberTokenResponse;
import com.telralor.mosorder.model.soap.GetMemberData;
import com.telralor.mosorder.model.soap.GetMemberDataResponse;
import com.telralor.mosorder.moscard.MosCardListActivity;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.telralor.mosorder.wallet.WalletCardListActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class MemberActivity extends BaseActivity {

    /**
     * Button ids carried by the member action data and matched in setMemberActionOnClick; ids 4, 5
     * and 6 all open DiscountActivityActivity, on tabs 0, 1 and 2 respectively.
     */
    private interface REQUEST_ID {
        int MOSCARD = 1;
        int MOSGIFTCARD = 2;
        int WALLET = 3;
        int GAME = 4;
        int STAMP = 5;
        int MISSION = 6;
        int COUPON = 7;
        int VOCHOUR = 8;
    }

    private static final String TAG = MemberActivity.class.getSimpleName();
    @BindView(R.id.bottom_bar)
    TextView bottomBar;
    @BindView(R.id.formView)
    FormView formView;

    /**
     * These rows are kept as fields because onResume and the response listeners update the header
     * and the push history marker after the list is built.
     */
    private MemberHeaderItem memberHeaderItem;
    private MoreDetailItem memberDataModifyRow;
    private PushHistoryItem memberPushHistoryRow;
    private MoreDetailItem memberPwd;
    private MoreDetailItem accountDelete;
    private MoreDetailItem memberCup;
    /**
     * Set to false when the password row or logout is tapped and to true only on the password
     * dialog's OK. The
     * unbind listeners read it to pick the next screen.
     */
    private boolean toForgetPwdPage;//false:main activity  ,true:forget password activity

    private MemberActionHelper mMemberActionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initViews calls setMemberAction, which reads
        // mMemberActionHelper.
        initData();
        initViews();
    }

    private void initData() {
        mMemberActionHelper = new MemberActionHelper(mContext);
    }

    private void initViews() {
        setTitle(R.string.memberhome_title);
        bottomBar.setVisibility(View.GONE);
        // One padding value shared by every detail row so they line up.
        int margin = getResources().getDimensionPixelSize(R.dimen.padding_14);

        // Built with the login state at creation time; onResume and the member data listener call
        // refresh to bring it up to date.
        memberHeaderItem = new MemberHeaderItem(this, MemberHelper.isLogin(this));
        memberHeaderItem.getLoginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberLoginActivity.launch(MemberActivity.this);
            }
        });
        memberHeaderItem.getRegisterButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberRegisterProvisionActivity.launch(MemberActivity.this);
            }
        });

        memberDataModifyRow = new MoreDetailItem(this, R.string.memberhome_profile).setLayoutPadding(margin);
        memberDataModifyRow.getLayout().setOnClickListener(new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(View view) {
                                                                   // For a logged-in user, the security question titles
                                                                   // and values are copied into two parallel lists in
                                                                   // the same order, so index i of each list comes from
                                                                   // the same ChoiceInfo.
                                                                   if (MemberHelper.isLogin(MemberActivity.this)) {
                                                                       List<ChoiceInfo> securityOption = ChoiceHelper.getSecurityOption(MemberActivity.this);
                                                                       List<String> questionValue = new ArrayList<>();
                                                                       List<String> questionTitle = new ArrayList<>();
                                                                       for (int i = 0; i < securityOption.size(); i++) {
                                                                           questionTitle.add(securityOption.get(i).getTitle());
                                                                           questionValue.add(securityOption.get(i).getValue());
                                                                       }
                                                                       MemberDataModifyActivity.launch(MemberActivity.this, questionTitle, questionValue, false);
                                                                   } else {
                                                                       MemberLoginActivity.launch(MemberActivity.this);
                                                                   }
                                                               }
                                                           }
        );

        memberPushHistoryRow = new PushHistoryItem(this, R.string.memberhome_push).setLayoutPadding(margin);
        memberPushHistoryRow.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MemberHelper.isLogin(MemberActivity.this)) {
                    MemberPushHistoryActivity.launch(MemberActivity.this);
                } else {
                    MemberLoginActivity.launch(MemberActivity.this);
                }
            }
        });

        memberCup = new MoreDetailItem(this, R.string.memberhome_cup).setLayoutPadding(margin);
        memberCup.getLayout().setOnClickListener(view -> {
            if (MemberHelper.isLogin(mContext)) {
                CupRecordActivity.launch(mContext);
            } else {
                MemberLoginActivity.launch(mContext);
            }
        });

        memberPwd = new MoreDetailItem(this, R.string.memberhome_forgot).setLayoutPadding(margin);
        memberPwd.getLayout().setOnClickListener(view -> {
            if (MemberHelper.isLogin(mContext)) {
                // 1.alert dialog
                // 2.unbind token
                // 3.reset password
                toForgetPwdPage = false;
                // Cancel sends nothing and leaves toForgetPwdPage false. Because
                // setCancelable(false) is set, back and outside taps don't close the dialog, so
                // the user must pick one of the two buttons.
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(getString(R.string.memberhome_a_forgot_msg))
                        .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                            toForgetPwdPage = true;//forget pwd page
                            unbindMemberToken(MemberHelper.getPushToken(mContext));
                        })
                        .setNegativeButton(R.string.g_cancel, (dialog, which) -> {
                        })
                        .setCancelable(false)
                        .create().show();
            } else {
                // A logged-out user skips the dialog and the token unbind and goes straight to the
                // reset screen.
                MemberForgetPasswordByMobileActivity.launch(mContext);
            }
        });

        accountDelete = new MoreDetailItem(this, R.string.memberhome_accountdelete).setLayoutPadding(margin);
        accountDelete.getLayout().setOnClickListener(view -> {
            if (MemberHelper.isLogin(mContext)) {
                // Here the user only confirms; the deletion itself is handled by
                // AccountDeleteActivity.
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(getString(R.string.memberhome_a_delete))
                        .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                            AccountDeleteActivity.launch(mContext);
                        })
                        .setNegativeButton(R.string.g_cancel, (dialog, which) -> {
                        })
                        .setCancelable(false)
                        .create().show();
            } else {
                MemberLoginActivity.launch(this);
            }
        });


        // The order of the add calls is the on-screen order: header, then the action button rows,
        // then the detail rows separated by LineSmallItem dividers and closed by LineItem
        // dividers.
        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(memberHeaderItem);
        setMemberAction(adapter);
        adapter.add(new LineItem(this));
        adapter.add(memberPushHistoryRow);
        adapter.add(new LineSmallItem(this));
        adapter.add(memberDataModifyRow);
        adapter.add(new LineSmallItem(this));
        adapter.add(memberCup);
        adapter.add(new LineSmallItem(this));
        adapter.add(memberPwd);
        adapter.add(new LineSmallItem(this));
        adapter.add(accountDelete);
        adapter.add(new LineItem(this));

        formView.setAdapter(adapter);
    }

    /**
     * Adds one ThreeColumnItem per MemberActionData entry, titled by resolving the entry's title
     * string through Utility.getString.
     */
    private void setMemberAction(FormView.Adapter adapter) {
        ThreeColumnItem threeColumnItem;
        List<MemberActionData> mMemberActionDataList = mMemberActionHelper.getMemberAction().getMemberActionDataList();


        for (MemberActionData memberActionData : mMemberActionDataList) {
            // A group with more than two buttons is used as given.
            if (memberActionData.getButton().size() > 2) {
                threeColumnItem = new ThreeColumnItem(mContext).setItemTitleText(Utility.getString(this, memberActionData.getTitle())).setFormViewAdapter(getMemberActionAdapter(memberActionData.getButton()));
            } else {
                List<ButtonBean> button = memberActionData.getButton();
                // The loop runs for i from 0 to 3 - n inclusive, so it appends 4 - n empty
                // ButtonBean entries to a group of n buttons. For example, 2 buttons get 2 blanks,
                // making 4 cells, and 1 button gets 3 blanks.
                for (int i = 0; i <= 3 - memberActionData.getButton().size(); i++) {
                    ButtonBean buttonBean = new ButtonBean();
                    button.add(buttonBean);
                }
                threeColumnItem = new ThreeColumnItem(mContext).setItemTitleText(Utility.getString(this, memberActionData.getTitle())).setFormViewAdapter(getMemberActionAdapter(button));
            }
            adapter.add(threeColumnItem);
        }
    }

    /**
     * Each cell gets width 0 and weight 1, so every button in a row takes an equal share of the
     * row's width. Its icon and title are looked up by the names stored in the ButtonBean.
     */
    private FormView.Adapter getMemberActionAdapter(List<ButtonBean> button) {
        FormView.Adapter adapter = new FormView.Adapter();
        for (ButtonBean buttonBean : button) {
            TextWithIconItem textWithIconItem = new TextWithIconItem(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            textWithIconItem.getView().setLayoutParams(params);
            textWithIconItem.setTitleImage(Utility.getMipmapId(this, buttonBean.getImage()));
            textWithIconItem.setTitleText(Utility.getString(this, buttonBean.getTitle()));
            setMemberActionOnClick(buttonBean.getButton_id(), textWithIconItem);
            adapter.add(textWithIconItem);
        }
        return adapter;
    }

    /**
     * Maps a button id to a click handler that opens its screen when logged in and the login
     * screen otherwise.
     */
    private void setMemberActionOnClick(int button_id, TextWithIconItem textWithIconItem) {
        View.OnClickListener onClick = null;
        switch (button_id) {
            case REQUEST_ID.MOSCARD:
                onClick = view -> {
                    if (MemberHelper.isLogin(this)) {
                        MosCardListActivity.launch(this);
                    } else {
                        MemberLoginActivity.launch(this);
                    }
                };
                break;
            case REQUEST_ID.MOSGIFTCARD:
                onClick = view -> {
                    if (MemberHelper.isLogin(mContext)) {
                        MyGiftActivity.launch(mContext);
                    } else {
                        MemberLoginActivity.launch(mContext);
                    }
                };
                break;
            case REQUEST_ID.WALLET:
                onClick = view -> {
                    if (MemberHelper.isLogin(mContext)) {
                        WalletCardListActivity.launch(mContext);
                    } else {
                        MemberLoginActivity.launch(mContext);
                    }
                };
                break;
            case REQUEST_ID.GAME:
                onClick = view -> {
                    if (MemberHelper.isLogin(this)) {
                        DiscountActivityActivity.launchSingleTop(mContext, 0);
                    } else {
                        MemberLoginActivity.launch(this);
                    }
                };
                break;
            case REQUEST_ID.STAMP:
                onClick = view -> {
                    if (MemberHelper.isLogin(this)) {
                        DiscountActivityActivity.launchSingleTop(mContext, 1);
                    } else {
                        MemberLoginActivity.launch(this);
                    }
                };
                break;
            case REQUEST_ID.MISSION:
                onClick = view -> {
                    if (MemberHelper.isLogin(this)) {
                        DiscountActivityActivity.launchSingleTop(mContext, 2);
                    } else {
                        MemberLoginActivity.launch(this);
                    }
                };
                break;
            case REQUEST_ID.COUPON:
                onClick = view -> {
                    if (MemberHelper.isLogin(this)) {
                        MemberCouponActivity.launch(this);
                    } else {
                        MemberLoginActivity.launch(this);
                    }
                };
                break;
            case REQUEST_ID.VOCHOUR:
                onClick = view -> {
                    if (MemberHelper.isLogin(mContext)) {
                        MyVoucherActivity.launch(mContext);
                    } else {
                        MemberLoginActivity.launch(mContext);
                    }
                };
                break;
            default:
                break;
        }
        // Ids that match no case, including ones the padding blanks might carry, leave the cell
        // without a click listener.
        if (onClick != null)
            textWithIconItem.getView().setOnClickListener(onClick);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_member_home;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //GA
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_members_area));

        // Logs the login state each time the screen comes back to the front.
        Log.d(TAG, "onResume  " + MemberHelper.isLogin(this));
        // Runs on every return to this screen, so profile data and the push marker are fetched
        // again after login, profile edits or reading pushes.
        if (MemberHelper.isLogin(this)) {
            performGetMemberData();
            pushHistoryAPI();
        } else {
            // Rebuilding the menu makes onCreateOptionsMenu hide the logout item for a logged-out
            // user.
            invalidateOptionsMenu();

            memberHeaderItem.refresh(MemberHelper.isLogin(this));
        }
    }

    private void performGetMemberData() {
        // The progress dialog shown here is closed in the listener's onRequestDone.
        showProgressDialog();

        GetMemberData data = new GetMemberData(MemberHelper.getToken(this));
        SoapAPI.getInstance().getMemberData(data, new WMAService<>(mContext, getMemberDataRequestListener));
    }

    private WMARequestListener getMemberDataRequestListener = new WMARequestListener<GetMemberDataResponse>() {
        @Override
        public void onRequestSuccess(GetMemberDataResponse response) {
            // On success, each profile field is cached in MemberHelper before the header is
            // refreshed, so the refresh reads the new values.
            if (response.getResultType()) {//pass
                MemberHelper.saveId(mContext, response.getId());
                MemberHelper.saveName(mContext, response.getName());
                MemberHelper.saveSex(mContext, response.getSex());
                MemberHelper.saveMobileNumber(mContext, response.getMobileNumber());
                MemberHelper.saveBirthday(mContext, response.getBirthDay());
                MemberHelper.saveSecurityQuestion(mContext, response.getSecurityQuestion());
                MemberHelper.saveSecurityQuestionAns(mContext, response.getSecurityQuestionAns());
                MemberHelper.saveCarrier(mContext, response.getCarrier());

                invalidateOptionsMenu();
                memberHeaderItem.refresh(MemberHelper.isLogin(mContext));

            } else {//failure
                // A rejected request shows the server's error code and message; nothing is saved.
                MemberHelper.errorDialog(mContext, response.getErrorCode(), null, response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean span1, String span2, String span3) {
        }

        @Override
        public void onRequestDone(String span1) {
            dismissProgressDialog();
        }
    };

    private void pushHistoryAPI() {
        PushHistoryBody pushHistoryBody = new PushHistoryBody();
        pushHistoryBody.Token = MemberHelper.getToken(this);
        Mos_API.getInstance().pushHistory(pushHistoryBody, new WMAService(mContext, mPushHistoryRequestListener));
    }

    private WMARequestListener<PushHistoryResponse> mPushHistoryRequestListener = new WMARequestListener<PushHistoryResponse>() {
        @Override
        public void onRequestSuccess(PushHistoryResponse response) {
            // RC 1 marks a successful reply. The loop stops at the first entry whose app push
            // status is false, so one unread push is enough to show the marker. This code only
            // ever makes the marker visible and never hides it.
            if (response.getRC() == 1) {
                for (int i = 0; i < response.getData().size(); i++) {
                    if (!response.getData().get(i).isAppPushStatus()) {
                        memberPushHistoryRow.getNew().setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }

        @Override
        public void onRequestDone(String span1) {

        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String span2, String span3) {
            // Shows a failure dialog whose content depends on whether the error was a network
            // error.
            Mos_API.showFailureDialog(mContext, isNetworkError);
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_member, menu);

        // The logout item is visible only while logged in; onResume calls invalidateOptionsMenu to
        // re-run this after the login state changes.
        MenuItem logoutItem = menu.findItem(R.id.logout);
        if (MemberHelper.isLogin(this))
            logoutItem.setVisible(true);
        else
            logoutItem.setVisible(false);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.logout) {

            // Cleared so that the unbind listener returns to MainActivity rather than the password
            // reset screen.
            toForgetPwdPage = false;
            Utility.getBaseThemeDialogBuilder(mContext).setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.memberhome_a_logout_msg))
                    .setPositiveButton(R.string.g_ok, (dialog, which) ->
                            unbindMemberToken(MemberHelper.getPushToken(mContext)))
                    .setNegativeButton(R.string.g_cancel, (dialog, which) ->
                            dialog.dismiss())
                    .create().show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the session token together with the push token so the server can detach this device's
     * push registration from the member.
     */
    private void unbindMemberToken(String pushToken) {
        UnbindMemberToken unbindMemberToken = new UnbindMemberToken(MemberHelper.getToken(this), pushToken);
        Mos_API.getInstance().unbindMemberToken(unbindMemberToken,
                new WMAService(mContext, mUnbindMemberTokenRequestListener));
    }

    private WMARequestListener<UnbindMemberTokenResponse> mUnbindMemberTokenRequestListener = new WMARequestListener<UnbindMemberTokenResponse>() {
        @Override
        public void onRequestSuccess(UnbindMemberTokenResponse response) {
            // The stored push token is cleared only when RC is 1, but the user is logged out
            // whatever the RC.
            if (response.getRC() == 1) {
                MemberHelper.savePushToken(MemberActivity.this, "");
            }
            // Login is cleared before navigating, so the next screen sees a logged-out state.
            MemberHelper.setLogin(MemberActivity.this, 0);
            if (toForgetPwdPage) {//toForgetPwdPage
                MemberForgetPasswordByMobileActivity.launch(mContext);
            } else
                MainActivity.launch(MemberActivity.this, false);

        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String span1, String span2) {
            // On a network error, navigation still follows toForgetPwdPage. On any other failure,
            // the user is logged out and always sent to MainActivity, even when the reset page was
            // requested.
            if (isNetworkError) {
                MemberHelper.setLogin(MemberActivity.this, 0);
                if (toForgetPwdPage) {//toForgetPwdPage
                    MemberForgetPasswordByMobileActivity.launch(mContext);
                } else
                    MainActivity.launch(MemberActivity.this, false);
            } else {
                MemberHelper.setLogin(MemberActivity.this, 0);
                MainActivity.launch(MemberActivity.this, false);
            }

        }

        @Override
        public void onRequestDone(String span1) {

        }
    };

    /**
     * Plain start with no flags, so this screen is stacked on top of the caller.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MemberActivity.class);
        activity.startActivity(intent);
    }

    public static void launchClearTop(Activity activity) {
        Intent intent = new Intent(activity, MemberActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if this screen is already in the task, the activities
        // above it are closed instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        MainActivity.launchClearTop(this);
    }
}
