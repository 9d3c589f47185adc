/*
 * Keeps the signed-in member's data in one private SharedPreferences file through static getters
 * and savers, so any screen can read or change it with just a Context. A key that was never saved
 * reads as "" for strings and false for flags. setLogin(0) clears the session keys in the same
 * edit that writes the flag. The account, password, remember flags, card number, push token,
 * dialog flag and wallet token are outside SESSION_KEYS, so they survive logout. Both error
 * dialogs build their text the same way, through errorMessage.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telralor.mosorder.ChoiceHelper;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.ChoiceInfo;

/**
 * The signed-in member kept in SharedPreferences: login state, session token, member id and profile, the
 * remembered account and card, and the device push token. Also the dialogs for a member request the
 * server turned down.
 */
public class MemberHelper {
    /**
     * Every method opens the file by this one name, so they all read and write the same store.
     */
    private static final String PREFS = "member_prefs";

    private static final String LOGIN = "login";
    private static final String TOKEN = "token";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String MOBILE_NUMBER = "mobile_number";
    private static final String BIRTHDAY = "birthday";
    private static final String SEX = "sex";
    private static final String CARRIER = "carrier";
    private static final String SECURITY_QUESTION = "security_question";
    private static final String SECURITY_QUESTION_ANS = "security_question_ans";
    private static final String ACCOUNT = "account";
    private static final String PASSWORD = "password";
    private static final String REMEMBER_ACCOUNT = "remember_account";
    private static final String REMEMBER_CARD_NUMBER = "remember_card_number";
    private static final String PUSH_TOKEN = "push_token";
    private static final String HAS_SHOWN_CONFIRM_ALERT_DIALOG = "has_shown_confirm_alert_dialog";
    private static final String WALLET_STICK_CARD_TOKEN = "wallet_stick_card_token";

    /** What belongs to the signed-in member's session, forgotten at logout. */
    private static final String[] SESSION_KEYS = {TOKEN, ID, NAME, MOBILE_NUMBER, BIRTHDAY, SEX, CARRIER,
            SECURITY_QUESTION, SECURITY_QUESTION_ANS};

    /**
     * Looked up again on every call rather than held in a field, so the helper never keeps a
     * Context.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The default makes a missing key read as "" rather than null.
     */
    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a get
     * straight after a save already sees the new value.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Only the int 1 counts as logged in; a missing key reads as 0, which means logged out.
     */
    public static boolean isLogin(Context context) {
        return prefs(context).getInt(LOGIN, 0) == 1;
    }

    /**
     * 1 = logged in, 0 = logged out; logging out forgets the session token, member id and profile.
     */
    public static void setLogin(Context context, int login) {
        // One editor holds both the flag and the removals, so the single apply() puts them in
        // place together.
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putInt(LOGIN, login);
        // Only 0 clears the session; any other value is stored as given. For example,
        // setLogin(ctx, 2) keeps the token, yet isLogin returns false because only 1 counts.
        if (login == 0) {
            // Removing the keys leaves them missing, so later reads of the token, id or profile
            // return "".
            for (String key : SESSION_KEYS) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static String getToken(Context context) {
        return getString(context, TOKEN);
    }

    public static void saveToken(Context context, String token) {
        putString(context, TOKEN, token);
    }

    public static String getId(Context context) {
        return getString(context, ID);
    }

    public static void saveId(Context context, String id) {
        putString(context, ID, id);
    }

    public static String getName(Context context) {
        return getString(context, NAME);
    }

    public static void saveName(Context context, String name) {
        putString(context, NAME, name);
    }

    public static String getMobileNumber(Context context) {
        return getString(context, MOBILE_NUMBER);
    }

    public static void saveMobileNumber(Context context, String mobileNumber) {
        putString(context, MOBILE_NUMBER, mobileNumber);
    }

    public static String getBirthday(Context context) {
        return getString(context, BIRTHDAY);
    }

    public static void saveBirthday(Context context, String birthday) {
        putString(context, BIRTHDAY, birthday);
    }

    public static String getSex(Context context) {
        return getString(context, SEX);
    }

    public static void saveSex(Context context, String sex) {
        putString(context, SEX, sex);
    }

    /**
     * The gender title of the stored sex value (ChoiceHelper.getGender), or "" when none matches.
     */
    public static String getGender(Context context) {
        // With no sex saved this is "", which matches only a gender entry whose value is "".
        String sex = getSex(context);
        // The list is scanned in order and the first entry whose value equals the saved sex gives
        // the title.
        for (ChoiceInfo info : ChoiceHelper.getGender(context)) {
            if (info.getValue().equals(sex)) {
                return info.getTitle();
            }
        }
        return "";
    }

    public static String getCarrier(Context context) {
        return getString(context, CARRIER);
    }

    public static void saveCarrier(Context context, String carrier) {
        putString(context, CARRIER, carrier);
    }

    public static String getSecurityQuestion(Context context) {
        return getString(context, SECURITY_QUESTION);
    }

    public static void saveSecurityQuestion(Context context, String securityQuestion) {
        putString(context, SECURITY_QUESTION, securityQuestion);
    }

    public static String getSecurityQuestionAns(Context context) {
        return getString(context, SECURITY_QUESTION_ANS);
    }

    public static void saveSecurityQuestionAns(Context context, String securityQuestionAns) {
        putString(context, SECURITY_QUESTION_ANS, securityQuestionAns);
    }

    public static String getAccount(Context context) {
        return getString(context, ACCOUNT);
    }

    public static void saveAccount(Context context, String account) {
        putString(context, ACCOUNT, account);
    }

    public static String getPassword(Context context) {
        return getString(context, PASSWORD);
    }

    public static void savePassword(Context context, String password) {
        putString(context, PASSWORD, password);
    }

    public static boolean getRememberAccount(Context context) {
        return prefs(context).getBoolean(REMEMBER_ACCOUNT, false);
    }

    public static void saveRememberAccount(Context context, boolean remember) {
        prefs(context).edit().putBoolean(REMEMBER_ACCOUNT, remember).apply();
    }

    public static String getRememberCardNumber(Context context) {
        return getString(context, REMEMBER_CARD_NUMBER);
    }

    public static void saveRememberCardNumber(Context context, String cardNumber) {
        putString(context, REMEMBER_CARD_NUMBER, cardNumber);
    }

    public static String getPushToken(Context context) {
        return getString(context, PUSH_TOKEN);
    }

    public static void savePushToken(Context context, String pushToken) {
        putString(context, PUSH_TOKEN, pushToken);
    }

    /**
     * This flag is not in SESSION_KEYS, so once it is set to true it stays true after logout.
     */
    public static boolean getHasShownConfirmAlertDialog(Context context) {
        return prefs(context).getBoolean(HAS_SHOWN_CONFIRM_ALERT_DIALOG, false);
    }

    public static void setHasShownConfirmAlertDialog(Context context, boolean hasShown) {
        prefs(context).edit().putBoolean(HAS_SHOWN_CONFIRM_ALERT_DIALOG, hasShown).apply();
    }

    /**
     * The e-wallet card token to preselect in the card list.
     */
    public static String getWalletStickCardToken(Context context) {
        // Reads "" when nothing was saved under this key.
        return getString(context, WALLET_STICK_CARD_TOKEN);
    }

    /**
     * Shows a member request the server turned down: the server's message, or the given fallback text
     * when the server sent none, then the error code.
     */
    public static void errorDialog(Context context, String errorCode, String message, String errorMsg) {
        Utility.showCommonDialog(context, errorMessage(errorCode, message, errorMsg));
    }

    /**
     * Like errorDialog, for the card code screens: without a code the screen is of no use, so the dialog
     * can't be dismissed and its button closes the screen.
     */
    public static void errorQRCodeDialog(Context context, String errorCode, String message, String errorMsg) {
        // The button's listener closes the dialog first and then ends the screen that showed it.
        Utility.showForceCommonDialog(context, context.getString(R.string.qr_code_fail),
                errorMessage(errorCode, message, errorMsg), (dialog, which) -> {
                    dialog.dismiss();
                    // With a Context that is not an Activity, the button only closes the dialog.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                });
    }

    /**
     * Combines the dialog text for both error dialogs.
     */
    private static String errorMessage(String errorCode, String message, String errorMsg) {
        // A non-empty errorMsg wins; otherwise the server message is used, with null read as "".
        // For example, errorMsg "" and message "Failed" give "Failed".
        String text = !TextUtils.isEmpty(errorMsg) ? errorMsg : (message == null ? "" : message);
        // The code is added in parentheses only when it is non-empty. For example, "Failed" with
        // code "E01" gives "Failed (E01)"; with code "" or null it stays "Failed".
        return TextUtils.isEmpty(errorCode) ? text : text + " (" + errorCode + ")";
    }
}
