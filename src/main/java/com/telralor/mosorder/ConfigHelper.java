/*
 * Keeps each backend config entry as Gson JSON in the private "config" preferences under its key,
 * written by BaseActivity's config request and read back as objects here. getValue sits under
 * every named getter and turns a missing entry or a null value into an empty string, so no getter
 * returns null. Each getter only picks one fixed key.
 */
package com.telralor.mosorder;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telralor.mosorder.model.backend.ConfigInfoResponse;

/**
 * The backend's config values, stored by StartupActivity one by one under their keys and read back here.
 */
public class ConfigHelper {
    private static final String PREFS = "config";

    public static void setConfig(Context context, String key, ConfigInfoResponse.ConfigInfo config) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // The whole entry is stored, not only its value, so getConfig can hand back every field.
        editor.putString(key, new Gson().toJson(config));
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // for the next read at once.
        editor.apply();
    }

    public static ConfigInfoResponse.ConfigInfo getConfig(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A key never stored reads as "", which Gson turns into null rather than an empty entry.
        return new Gson().fromJson(prefs.getString(key, ""), ConfigInfoResponse.ConfigInfo.class);
    }

    protected static String getValue(Context context, String key) {
        ConfigInfoResponse.ConfigInfo config = getConfig(context, key);
        return config == null || config.value == null ? "" : config.value;
    }

    /**
     * 是否停用 App
     */
    public static boolean getAppDisable(Context context) {
        // Only the exact text "1" disables the app; "true", " 1" or a missing key all leave it
        // enabled.
        return getValue(context, "app_disable").equals("1");
    }

    /**
     * 停用 App 時的提示
     */
    public static String getAppDisableHint(Context context) {
        // An empty string means no hint has been stored.
        return getValue(context, "app_disable_hint");
    }

    /**
     * 首頁輪播的最新消息分類
     */
    public static String getBannerNewsCategoryId(Context context) {
        return getValue(context, "banner_news_category_id");
    }

    /**
     * 最新消息列表的消息分類
     */
    public static String getNewsCategoryId(Context context) {
        return getValue(context, "news_category_id");
    }

    /**
     * 卡片介紹的消息分類
     */
    public static String getMoscardCategoryId(Context context) {
        return getValue(context, "moscard_category_id");
    }

    /**
     * 卡片優惠的消息分類
     */
    public static String getMoscardDealCategoryId(Context context) {
        return getValue(context, "moscard_deal_category_id");
    }

    /**
     * 點數兌換說明網址
     */
    public static String getRedeemCardBonusLink(Context context) {
        // An empty string here means no link is stored.
        return getValue(context, "redeem_card_bonus_link");
    }

    /**
     * 粉絲專頁網址
     */
    public static String getFansPageLink(Context context) {
        return getValue(context, "fans_page_link");
    }

    /**
     * 取消付款條碼的說明
     */
    public static String getCancelPaymentHint(Context context) {
        return getValue(context, "cancel_payment_hint");
    }

    /**
     * 取消儲值條碼的說明
     */
    public static String getCancelDepositHint(Context context) {
        return getValue(context, "cancel_deposit_hint");
    }

    /**
     * 發票載具條碼的說明
     */
    public static String getInvoiceHint(Context context) {
        return getValue(context, "invoice_hint");
    }

    /**
     * 儲值條碼的說明
     */
    public static String getDepositHint(Context context) {
        return getValue(context, "deposit_hint");
    }

    /**
     * 首次轉卡條碼的說明
     */
    public static String getTransformHint(Context context) {
        return getValue(context, "transform_hint");
    }

    /**
     * 付款條碼的說明
     */
    public static String getPaymentHint(Context context) {
        return getValue(context, "payment_hint");
    }
}
