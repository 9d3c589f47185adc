package com.telralor.mosorder;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telralor.mosorder.model.mos.NpobanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The e-invoice donation codes (愛心碼) that MainActivity fetches at start, kept as Gson JSON for the
 * love-code picker and for showing a code's title.
 */
public class LoveCodeHelper {
    private static final String PREFS = "love_code";
    private static final String LOVE_CODE_LIST = "love_code_list";

    public static void setLoveCodeInfo(Context context, List<NpobanInfo> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(LOVE_CODE_LIST, new Gson().toJson(list));
        editor.apply();
    }

    public static List<NpobanInfo> getLoveCodeList(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(LOVE_CODE_LIST, null);
        List<NpobanInfo> list = new Gson().fromJson(json, new TypeToken<List<NpobanInfo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Name and code, e.g. "財團法人某某基金會 (8585)", so a search matches either.
     */
    public static String getTitle(NpobanInfo info) {
        return info.getNPOName() + " (" + info.getNPOBAN() + ")";
    }

    /**
     * The title of a stored code; the code itself when it is not in the list.
     */
    public static String getTitle(Context context, String npoban) {
        for (NpobanInfo info : getLoveCodeList(context)) {
            if (info.getNPOBAN().equals(npoban)) {
                return getTitle(info);
            }
        }
        return npoban;
    }
}
