/*
 * Guards member screens with a password re-check after a timeout. A singleton keeps a
 * confirmDialogShowing flag, and screens forward onCreate and onResume with a MemberProtect
 * callback that clears data, refreshes it, shows the prompt, checks the password or cancels. On
 * each resume, the stored login deadline is compared with now. When it has passed, the prompt
 * opens: the device keyguard if enabled, otherwise a password dialog. The password-check listener
 * then refreshes the deadline and the data, or reopens the prompt after a wrong password.
 */
package com.telralor.mosorder.member;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.common.KeyguardHelper;
import com.telralor.mosorder.common.KeyguardPreferences;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.soap.CheckMemberPasswordResponse;
import com.wishmobile.wmaapikit.network.WMARequestListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MemberProtectHelper {
    private static final String TAG = MemberProtectHelper.class.getSimpleName();
    /**
     * volatile, together with the double check in getInstance, makes sure one instance is created
     * and seen by every thread.
     */
    private static volatile MemberProtectHelper sInstance;

    public static MemberProtectHelper getInstance() {
        if (sInstance == null) {
            synchronized (MemberProtectHelper.class) {
                if (sInstance == null) {
                    sInstance = new MemberProtectHelper();
                }
            }
        }

        return sInstance;
    }

    private List<String> workList = new ArrayList<>();

    /**
     * Set by beforeShowConfirmDialog and cleared on each prompt exit (OK, Cancel, keyguard success
     * or cancel), so onResume does not stack a second prompt while one is open.
     */
    private boolean confirmDialogShowing;

    public void onCreate(BaseActivity activity, MemberProtect memberProtect) {
        // Prompts on create only when the shown flag is false, which a failed login or a cancelled
        // prompt leaves behind.
        if (!MemberHelper.getHasShownConfirmAlertDialog(activity)) {
            beforeShowConfirmDialog(activity, memberProtect);
            memberProtect.showConfirmDialog();
        }
    }

    public void onResume(BaseActivity activity, MemberProtect memberProtect) {

        // Data is cleared on every resume, before any early return, so the screen shows nothing
        // until a refresh or a confirmed password restores it.
        memberProtect.clearData();

        if (confirmDialogShowing)
            return;
        if (MemberHelper.isLogin(activity) && MemberHelper.getHasShownConfirmAlertDialog(activity)) {
            Calendar nowDate = Calendar.getInstance();
            Calendar loginLimitDate = Calendar.getInstance();
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            try {
                // If the stored deadline is empty or unparsable, parse throws and loginLimitDate
                // keeps its creation time, which is not earlier than nowDate, so the check below
                // takes the refresh branch.
                loginLimitDate.setTime(dateFormatter.parse(Preferences.getMosCardListLoginLimitDate(activity)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Log.d("xxxxxx", "loginLimitDate:" + loginLimitDate.getTime());
            Log.d("xxxxxx", "           now:" + nowDate.getTime());

            // Date.compareTo returns 1 only when now is strictly after the deadline. Example with
            // a 30-minute limit: a refresh at 10:00 stores 10:30, a resume at 10:20 refreshes and
            // moves it to 10:50, and a resume at 11:00 prompts.
            if (nowDate.getTime().compareTo(loginLimitDate.getTime()) == 1) {
                beforeShowConfirmDialog(activity, memberProtect);
                memberProtect.showConfirmDialog();
            } else {
                refresh(activity, memberProtect);
            }

        } else {
            refresh(activity, memberProtect);
        }
    }

    public void refresh(Context context, MemberProtect memberProtect) {
        // Pushes the deadline forward before reloading, so every refresh restarts the timeout
        // window.
        refreshLimitLoginTime(context);
        memberProtect.refreshData();
    }

    private void beforeShowConfirmDialog(Context context, MemberProtect memberProtect) {
        // Hides the data before the prompt appears, and setting the shown flag stops onCreate from
        // starting another prompt while this one is pending.
        confirmDialogShowing = true;
        memberProtect.clearData();
        MemberHelper.setHasShownConfirmAlertDialog(context, true);
    }

    private void refreshLimitLoginTime(Context context) {
        String loginLimitMinutes = SettingHelper.getAppLoginCheckoutTime(context);
        Log.d("xxxxxx", "loginLimitMinutes:" + loginLimitMinutes);
        // An empty value or the literal "anyType{}" counts as no limit and stores an empty
        // deadline, which onResume treats as not expired. Otherwise the value must parse as a
        // whole number of minutes added to now, so "30" at 10:00 stores 10:30.
        if (loginLimitMinutes != null && !loginLimitMinutes.equals("") && !loginLimitMinutes.equals("anyType{}")) {
            Calendar nowDate = Calendar.getInstance();
            nowDate.add(Calendar.MINUTE, Integer.parseInt(loginLimitMinutes));
            Preferences.setMosCardListLoginLimitDate(context, Utility.getFormattedString(nowDate));
        } else {
            Log.d("xxxxxx", "setMosCardListLoginLimitDate:clear");
            Preferences.setMosCardListLoginLimitDate(context, "");
        }
    }

    /**
     * The password dialog is always built and returned; when keyguard status is 1, the device
     * keyguard is started instead and the dialog is returned unshown.
     */
    public static AlertDialog showMemberConfirmDialog(Context context, MemberProtect memberProtect) {
        AlertDialog alertDialog = getPasswordConfirmDialog(context, memberProtect);
        if (KeyguardPreferences.getKeyguardStatus(context) == 1) {
            KeyguardHelper.getInstance().register(new KeyguardHelper.KeyguardConfirmListener() {
                @Override
                public void onSuccess() {
                    // Each listener unregisters itself so that a later keyguard result does not
                    // reach it again.
                    KeyguardHelper.getInstance().unregister(this);
                    getInstance().confirmDialogShowing = false;
                    getInstance().refresh(context, memberProtect);

                }

                @Override
                public void onCancel() {
                    KeyguardHelper.getInstance().unregister(this);
                    getInstance().confirmDialogShowing = false;
                    // Cancelling resets the shown flag so that the next onCreate prompts again.
                    MemberHelper.setHasShownConfirmAlertDialog(context, false);
                    memberProtect.onProtectCancel();

                }
            });
            KeyguardHelper.getInstance().start(context);
        } else {
            alertDialog.show();
        }

        return alertDialog;
    }


    private static AlertDialog getPasswordConfirmDialog(Context context, MemberProtect memberProtect) {
        final EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Not cancelable, so the dialog closes only through OK or Cancel, and both clear
        // confirmDialogShowing.
        AlertDialog alertDialog = Utility.getBaseThemeDialogBuilder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(context.getString(R.string.protect_login_message))
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.g_ok), (dialog, which) -> {
                    // Hands the typed password to the MemberProtect, whose check reports back
                    // through CheckMemberPasswordRequestListener.
                    getInstance().confirmDialogShowing = false;
                    memberProtect.performCheckMemberPasswordRequest(editText.getText().toString());

                })
                .setNegativeButton(context.getString(R.string.g_cancel), (dialog, which) -> {
                    getInstance().confirmDialogShowing = false;
                    MemberHelper.setHasShownConfirmAlertDialog(context, false);
                    memberProtect.onProtectCancel();
                }).create();

        // The message view is looked up once the dialog is shown, and the null check tolerates it
        // being absent.
        alertDialog.setOnShowListener(dialog -> {
            TextView messageText = alertDialog.findViewById(android.R.id.message);
            if (messageText != null)
                messageText.setGravity(Gravity.CENTER);
        });

        return alertDialog;
    }

    /**
     * Each branch dismisses progressDialog itself, because onRequestDone does nothing.
     */
    public static WMARequestListener CheckMemberPasswordRequestListener(Context context, MemberProtect memberProtect, Dialog progressDialog) {
        return new WMARequestListener<CheckMemberPasswordResponse>() {
            @Override
            public void onRequestSuccess(CheckMemberPasswordResponse checkMemberPasswordResponse) {
                if (checkMemberPasswordResponse.getResultType()) {
                    progressDialog.dismiss();
                    // When a keyguard is available and the status is 0, asks whether to enable
                    // biometric login. Either answer marks the member logged in, refreshes, and
                    // stores the answer through setKeyguardStatus.
                    if (KeyguardHelper.getInstance().checkKeyguardAvailable(context) && KeyguardPreferences.getKeyguardStatus(context) == 0) {
                        Utility.showTwoButtonCommonDialog(
                                context,
                                context.getString(R.string.memberpwdauth_a_biometricsauth),
                                context.getString(R.string.memberpwdauth_a_enablebioauth),
                                (dialogInterface, i) -> {
                                    MemberHelper.setLogin(context, 1);
                                    getInstance().refresh(context, memberProtect);
                                    KeyguardPreferences.setKeyguardStatus(context, true);
                                    dialogInterface.dismiss();
                                },
                                context.getString(R.string.memberpwdauth_a_disablebioauth),
                                (dialogInterface, i) -> {
                                    MemberHelper.setLogin(context, 1);
                                    getInstance().refresh(context, memberProtect);
                                    KeyguardPreferences.setKeyguardStatus(context, false);
                                    dialogInterface.dismiss();
                                });
                    } else {
                        MemberHelper.setLogin(context, 1);
                        getInstance().refresh(context, memberProtect);
                    }
                } else {
                    progressDialog.dismiss();
                    Utility.showCommonDialog(
                            context,
                            context.getString(R.string.login_fail),
                            checkMemberPasswordResponse.getErrorMsg(),
                            (dialog, which) -> {
                                // After the error dialog is dismissed, a wrong password re-arms
                                // the prompt flags and shows the confirm dialog again.
                                getInstance().beforeShowConfirmDialog(context, memberProtect);
                                memberProtect.showConfirmDialog();
                            });
                }
            }

            @Override
            public void onRequestDone(String requestId) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String requestId, String message) {
                // A transport failure leaves the data cleared without reopening the prompt.
                Utility.showFailureDialog(context, isNetworkError, message);
                memberProtect.clearData();
                progressDialog.dismiss();
            }
        };
    }
}
