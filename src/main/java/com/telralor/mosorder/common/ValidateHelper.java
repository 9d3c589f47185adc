/*
 * Checks form input. Each method returns whether the input passes and, when it fails, shows a
 * common dialog with the matching error text. Callers can therefore chain the boolean results and
 * stop at the first false without showing any message themselves.
 */
package com.telralor.mosorder.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ValidateHelper {
    private static final String TAG = "Validate";

    public static boolean validatePasswordLength(Context context, int length, String name) {
        boolean isValid = false;
        // Both bounds are inclusive: 6 and 20 pass, while 5 and 21 fail.
        if (length < 6 || length > 20) {
            Utility.showCommonDialog(context, context.getString(R.string.g_e_formatform, name));
        } else {
            isValid = true;
        }

        return isValid;
    }

    public static boolean validateCellphoneLength(Context context, int length) {
        boolean isValid = false;
        // Only a length of exactly 10 passes.
        if (length != 10) {
            Utility.showCommonDialog(context, context.getString(R.string.g_e_formatform, context.getString(R.string.cellphone)));
        } else {
            isValid = true;
        }

        return isValid;
    }

    public static boolean validateCarrierLength(Context context, int length) {
        boolean isValid = false;
        // A length of zero passes, so the carrier field may be left empty; otherwise only a length
        // of 8 passes.
        if (length > 0 && length != 8) {
            Utility.showCommonDialog(context, context.getString(R.string.g_e_formatform, context.getString(R.string.g_carrier)));
        } else {
            isValid = true;
        }
        return isValid;
    }

    public static boolean validateDateFuture(Context context, String date) {
        boolean isValid = true;
        //目前日期; 當時日期是呼叫此 method 時間
        Calendar calendarNow = Calendar.getInstance();
        //目標日期
        Calendar calendarStart = Calendar.getInstance();
        Date d;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd"); //建立時間格式化
        try {
            // The pattern parses to midnight of the given day, so today's date is not after now
            // and passes, while tomorrow's date fails.
            d = dateFormat.parse(date); //將原本時間字串轉換為DATE 類型
            calendarStart.setTime(d);
            Log.d(TAG, "data:" + date + ", dataC:" + calendarStart.getTime());
        } catch (ParseException e) {
            // When parsing fails, calendarStart keeps the time it was created with.
            e.printStackTrace();
        }
        Log.d(TAG, "compare:" + calendarStart.compareTo(calendarNow));
        // Calendar.compareTo returns 1 only when calendarStart is after calendarNow.
        if (calendarStart.compareTo(calendarNow) == 1) { // 選取日期大於呼叫方法時之日期
            isValid = false;
            Utility.showCommonDialog(context, context.getString(R.string.g_e_date_future));
        }
        return isValid;
    }


    public static boolean validateLicense(Context context, boolean isAgree, String msg) {
        if (!isAgree) {
            Utility.showCommonDialog(context, msg);
        }

        return isAgree;
    }

    public static boolean validateEmail(Context context, String email, String emailAffirm) {
        boolean isValid = false;

        if ((email != null && emailAffirm != null) && (!email.isEmpty() && !emailAffirm.isEmpty())
                && email.equals(emailAffirm)) {
            isValid = true;
        } else {
            Utility.showCommonDialog(context, context.getString(R.string.e_email_address_confirm));
        }

        return isValid;
    }

    public static boolean validatePassword(Context context, String password, String passwordAffirm) {
        boolean isValid = false;

        // Follows the same rule as validateEmail and shows the password-confirm message on
        // failure.
        if ((password != null && passwordAffirm != null) && (!password.isEmpty() && !passwordAffirm.isEmpty())
                && password.equals(passwordAffirm)) {
            isValid = true;
        } else {
            Utility.showCommonDialog(context, context.getString(R.string.g_e_pwconfirm));
        }

        return isValid;
    }

    public static boolean validateNewPassword(Context context, String newPassword, String newPasswordAffirm) {
        boolean isValid = false;

        if ((newPassword != null && newPasswordAffirm != null) && (!newPassword.isEmpty() && !newPasswordAffirm.isEmpty())
                && newPassword.equals(newPasswordAffirm)) {
            isValid = true;
        } else {
            Utility.showCommonDialog(context, context.getString(R.string.g_e_pwnewconfirm));
        }

        return isValid;
    }

    public static boolean validateEmpty(Context context, String data, String msg) {
        boolean isValid = false;

        // The literal text "null" counts as empty too, alongside null and "".
        if (data != null && !data.isEmpty() && !data.equals("null")) {
            isValid = true;
        } else {
            Utility.showCommonDialog(context, msg);
        }

        return isValid;
    }

    public static boolean validatePhoneNumber(Context context, String phoneNumber, String msg) {
        boolean isValid = false;

        // Expects exactly 10 characters starting with "09": "0912345678" passes, while
        // "0812345678" and "091234567" fail.
        if (phoneNumber.length() != 10 || !phoneNumber.startsWith("09")) {
            Utility.showCommonDialog(context, msg);
        } else {
            isValid = true;
        }

        return isValid;
    }

    public static boolean checkEmailAddress(Context context, String emailInput, String emailFormatErrorMsg) {
        boolean isValid = true;
        int index01 = emailInput.indexOf("@");
        int index02 = emailInput.lastIndexOf("@");
        // The dot search starts at the '@', so a dot in the part before '@' does not count.
        int index03 = emailInput.indexOf(".", index01);

        if ((index01 == -1) || (index01 != index02) || (index01 == 0) || (index01 == emailInput.length() - 1) || (index03 == -1)
                || (index03 == emailInput.length() - 1) || (index03 == index01 + 1)) {
            isValid = false;
            Utility.showCommonDialog(context, emailFormatErrorMsg);
        }
        return isValid;
    }


    public static boolean validateCellphone(Context context, String cellphone, String confirmCellphone) {
        boolean isValid = false;

        // TextUtils handles null, so a null or empty value in either field fails, and so does any
        // mismatch.
        if (TextUtils.isEmpty(cellphone) || TextUtils.isEmpty(confirmCellphone) || !TextUtils.equals(cellphone, confirmCellphone)) {
            Utility.showCommonDialog(context, context.getString(R.string.memberregister_e_inconsistmobile));
        } else {
            isValid = true;
        }
        return isValid;
    }

}
