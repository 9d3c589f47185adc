package com.telralor.mosorder;

import android.content.Context;

import com.telralor.mosorder.model.mos.ChoiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's fixed choice lists, each built from a pair of string arrays of the same length and order:
 * the titles shown and the values sent to or read from the server.
 */
public class ChoiceHelper {

    /**
     * 性別: titles R.array.genders, values R.array.sex ("M" is male).
     */
    public static List<ChoiceInfo> getGender(Context context) {
        return getChoices(context, R.array.genders, R.array.sex);
    }

    /**
     * 安全提示問題
     */
    public static List<ChoiceInfo> getSecurityOption(Context context) {
        return getChoices(context, R.array.security_questions, R.array.security_question_ids);
    }

    /**
     * 付款方式, matched with an order's payment value
     */
    public static List<ChoiceInfo> getPaymentMethod(Context context) {
        return getChoices(context, R.array.payment_methods, R.array.payment_method_ids);
    }

    /**
     * 儲值金額: the amount is both title and value
     */
    public static List<ChoiceInfo> getDepositMoneyLevel(Context context) {
        return getChoices(context, R.array.deposit_money_levels, R.array.deposit_money_levels);
    }

    private static List<ChoiceInfo> getChoices(Context context, int titlesId, int valuesId) {
        String[] titles = context.getResources().getStringArray(titlesId);
        String[] values = context.getResources().getStringArray(valuesId);
        List<ChoiceInfo> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            list.add(new ChoiceInfo(titles[i], values[i]));
        }
        return list;
    }
}
