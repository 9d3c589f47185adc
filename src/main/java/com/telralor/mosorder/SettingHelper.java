/*
 * Stores setting entries as JSON in the "setting" preferences file and reads them back by key.
 * setSetting writes one SettingInfo per key, and getSetting parses it. getValue and getTitle each
 * pick one field from that entry and give "" when the entry is missing. Each public getter reads
 * one fixed key; some fall back to a default when the stored value is empty, and some keys serve
 * both a title getter and a value getter.
 */
package com.telralor.mosorder;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telralor.mosorder.model.mos.SettingInfoResponse;

public class SettingHelper {
    private final String TAG = SettingHelper.class.getSimpleName();
    private static final String PREFS = "setting";

    /**
     * Overwrites any earlier entry under the same key. apply updates the in-memory preferences at
     * once and writes the file in the background.
     */
    public static void setSetting(Context context, String key, SettingInfoResponse.SettingInfo setting) {
        Gson gson = new Gson();

        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, gson.toJson(setting));
        editor.apply();
    }

    public static SettingInfoResponse.SettingInfo getSetting(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Gson gson = new Gson();

        // A key that was never stored yields the default "", and Gson parses empty input to null,
        // so callers must handle a null SettingInfo.
        return gson.fromJson(prefs.getString(key, ""), SettingInfoResponse.SettingInfo.class);
    }

    protected static String getValue(Context context, String key) {
        // Each getSetting call re-reads and re-parses the stored JSON. A missing entry gives ""
        // instead of null, but a stored entry whose value field is null still returns null.
        return getSetting(context, key) == null ? "" : getSetting(context, key).value;
    }

    protected static String getTitle(Context context, String key) {
        // Same missing-entry rule as getValue, applied to the entry's title field.
        return getSetting(context, key) == null ? "" : getSetting(context, key).title;
    }

    /**
     * 取得預設訂位時間間隔
     */
    public static String getOrderingDefaultTime(Context context) {
        // Falls back to "15" when the entry is missing or its value is empty; a stored "30" is
        // returned as "30".
        return getValue(context, "0006").isEmpty() ? "15" : getValue(context, "0006");
    }

    /**
     * 取得預設外訂時間間隔
     */
    public static String getDeliverDefaultTime(Context context) {
        // Same rule with the fallback "60": a missing entry yields "60", and a stored "45" yields
        // "45".
        return getValue(context, "0008").isEmpty() ? "60" : getValue(context, "0008");
    }

    /**
     * 取得線上訂位起始日期
     */
    public static String getOrderingStart(Context context) {
        // No fallback here, so a missing entry gives callers an empty string rather than null.
        return getValue(context, "0017");
    }

    /**
     * 取得線上訂位結束日期
     */
    public static String getOrderingEnd(Context context) {
        return getValue(context, "0001");
    }

    /**
     * 取得線上外訂起始日期
     */
    public static String getDeliverStart(Context context) {
        return getValue(context, "0015");
    }

    /**
     * 取得線上外訂結束日期
     */
    public static String getDeliverEnd(Context context) {
        return getValue(context, "0016");
    }

    /**
     * 顧客滿意調查網址
     */
    public static String getCustomerSatisfactionSurvey(Context context) {
        return getValue(context, "0057");
    }

    /**
     * 取得加購商品title
     */
    public static String getAdditionalProductTitle(Context context) {
        return getValue(context, "0037");
    }

    /**
     * 會員當月登入天數
     */
    public static String getMemberRegisterDay(Context context) {
        return getValue(context, "0038");
    }

    /**
     * APP登入結帳時間
     */
    public static String getAppLoginCheckoutTime(Context context) {
        return getValue(context, "0050");
    }

    /**
     * 發票記載注意事項網頁網址
     */
    public static String getInvoiceInfoSite(Context context) {
        return getValue(context, "0051");
    }

    /**
     * 會員申請說明 title
     */
    public static String getMemberRegisterTermsTitle(Context context) {
        // Title and body both come from the entry under "0100"; getMemberRegisterTerms reads its
        // value field.
        return getTitle(context, "0100");
    }

    /**
     * 會員申請說明
     */
    public static String getMemberRegisterTerms(Context context) {
        return getValue(context, "0100");
    }

    /**
     * 信用卡速結服務條款 title
     */
    public static String getCreditCardTermsTitle(Context context) {
        // Reads the title of the same entry whose value getCreditCardTerms returns.
        return getTitle(context, "0068");
    }

    /**
     * 信用卡速結服務條款
     */
    public static String getCreditCardTerms(Context context) {
        return getValue(context, "0068");
    }

    /**
     * 會員卡註冊 title
     */
    public static String getCardRegisterTermsTitle(Context context) {
        return getTitle(context, "0101");
    }

    /**
     * 會員卡註冊
     */
    public static String getCardRegisterTerms(Context context) {
        return getValue(context, "0101");
    }

    /**
     * 會員卡逾期掛失 title
     */
    public static String getCardLostTermsTitle(Context context) {
        return getTitle(context, "0102");
    }

    /**
     * 會員卡逾期掛失
     */
    public static String getCardLostTerms(Context context) {
        return getValue(context, "0102");
    }

    /**
     * 卡片異動 title
     */
    public static String getCardChangeTermsTitle(Context context) {
        return getTitle(context, "0103");
    }

    /**
     * 卡片異動
     */
    public static String getCardChangeTerms(Context context) {
        return getValue(context, "0103");
    }

    /**
     * 卡片停卡 title
     */
    public static String getCardCancelTermsTitle(Context context) {
        return getTitle(context, "0104");
    }

    /**
     * 卡片停卡
     */
    public static String getCardCancelTerms(Context context) {
        return getValue(context, "0104");
    }

    /**
     * 卡片使用說明
     */
    public static String getCardUsage(Context context) {
        return getValue(context, "0107");
    }

    /**
     * 上期帳戶消費明細預查詢
     */
    public static String getOrderListHint(Context context) {
        return getValue(context, "0066");
    }

    /**
     * 上期帳戶儲值明細紅字調整提醒
     */
    public static String getOrderListRedHint(Context context) {
        return getValue(context, "0067");
    }

    /**
     * 付款管理注意事項
     */
    public static String getPayMosCardListHint(Context context) {
        return getValue(context, "0065");
    }

    /**
     * 付款管理設定網址
     */
    public static String getOrderSettingUrl(Context context) {
        return getValue(context, "0108");
    }

    /**
     * 訊息頻道活動
     */
    public static String getMsgUrl(Context context) {
        return getValue(context, "0083");
    }

    /**
     * 鄰近門市底部警語
     */
    public static String getOM01(Context context) {
        return getValue(context, "OM01");
    }

    /**
     * History 消費記錄當月預查詢
     */
    public static String getOM02(Context context) {
        return getValue(context, "OM02");
    }

    /**
     * History 消費記錄上月紅字提醒
     */
    public static String getOM03(Context context) {
        return getValue(context, "OM03");
    }

    /**
     * 電子錢包使用規則
     */
    public static String getWalletTerm(Context context) {
        return getValue(context, "0681");
    }
    /**
     * 網購點
     */
    public static String getOnlineStore(Context context) {
        return getValue(context, "0113");
    }

    /**
     * 實體禮物卡說明
     */
    public static String getGiftTerm(Context context) {
        return getValue(context, "0114");
    }

    /**
     * 移轉實體禮卡說明
     */
    public static String getGiftTransferTerm(Context context) {
        return getValue(context, "0116");
    }

    /**
     * 實體提貨券說明
     */
    public static String getVoucherTerm(Context context) {
        return getValue(context, "0115");
    }

    /**
     * 刪除帳號說明內容
     */
    public static String getAccountDeleteContent(Context context) {
        return getValue(context, "0118");
    }

    /**
     * 刪除帳號確認內容
     */
    public static String getAccountDeleteConfirm(Context context) {
        return getValue(context, "0119");
    }

    /**
     * 中國銀聯服務條款
     */
    public static String getCupTerm(Context context) {
        // Like every getter without a fallback, returns "" until the setting has been stored.
        return getValue(context, "0122");
    }

}
