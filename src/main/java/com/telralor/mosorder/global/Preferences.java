/*
 * Keeps the app's local state in one private SharedPreferences file: the guide flag, the API
 * environment, delivery choices, payment-method flags, customer details, memo history, the cart,
 * the temporary cart, vouchers, add-ons, order history and city data. Every stored value lives in
 * the file named by PREFERENCES_FILE, and each getter and setter pair meets only through its key,
 * so the class keeps no copy of its own. Lists, maps and model objects are written as Gson JSON
 * strings and parsed on read, with a null parse replaced by an empty list, an empty map or a new
 * object. List edits re-read the whole stored list, change it and write it back with apply().
 * apply() updates the in-memory preferences at once, so a call made right after already sees the
 * change. Switching the API environment also rebases the network client singletons.
 */
package com.telralor.mosorder.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telralor.mosorder.ChoiceHelper;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.model.mos.AddressInfo;
import com.telralor.mosorder.model.mos.ChoiceInfo;
import com.telralor.mosorder.model.mos.CityInfo;
import com.telralor.mosorder.model.mos.OrderInfo;
import com.telralor.mosorder.model.mos.Pay;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.network.backend.Backend_API;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.gift.Gift_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.telralor.mosorder.network.wallet.Wallet_API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, and the only fields are key names and constants. Callers may pass any
 * Context, since each call looks the file up by name and nothing is cached between calls.
 */
public class Preferences {

    /**
     * Name of the single file behind every method. Renaming it would make every getter return its
     * default, because the new file starts empty.
     */
    private static final String PREFERENCES_FILE = "mos_prefs";
    /**
     * This key is never written in this class; deleteOldKey only removes it.
     */
    private static final String HAS_FINISH_GUIDE = "has_finish_guide";
    /**
     * Boolean shared by getFinishGuide and setFinishGuide. When nothing is stored it reads as
     * false.
     */
    private static final String FINISH_GUIDE = "finish_guide";

    public static final int AD_DELAY = 5 * 1000; //延遲毫秒數

    //---------------------------------- API url debug mode ----------------------------------//

    public static void deleteOldKey(Context context) {
        // Removing a key that is absent does nothing, so this can run on every guide read without
        // changing any other stored value.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(HAS_FINISH_GUIDE);
        editor.apply();
    }

    public static boolean getFinishGuide(Context context) {
        // The cleanup runs on every read of the flag, so the older key is gone once the guide
        // state has been checked at least once.
        deleteOldKey(context);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        // A fresh install with nothing stored reports the guide as not finished.
        return preferences.getBoolean(FINISH_GUIDE, false);
    }

    public static void setFinishGuide(Context context, boolean isFinish) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(FINISH_GUIDE, isFinish);
        editor.apply();
    }

    /**
     * Integer key that holds one of the three environment codes declared below.
     */
    private static final String DEBUG_CURRENT_API_ENV = "debug_current_api_env";
    /**
     * These codes are passed to setCurrentSoapApiEnv and from there to
     * GlobalConstant.setAPIUrlEnvironment. getCurrentSoapApiEnv treats only 0 as formal.
     */
    public static final int FORMAL_ENVIRONMENT = 0;
    public static final int TESTING_ENVIRONMENT = 1;
    public static final int DEVELOP_ENVIRONMENT = 2;

    /**
     * Stores the chosen environment code, then switches the global URL constants and rebases six
     * API client singletons. The stored code is read back only by getCurrentSoapApiEnv. The live
     * switch comes from the calls that follow the write.
     */
    public static void setCurrentSoapApiEnv(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(DEBUG_CURRENT_API_ENV, value);
        editor.apply();
        // Runs before the six client calls below, which read the GlobalConstant URL fields after
        // this update.
        GlobalConstant.setAPIUrlEnvironment(value);
        // Each client is rebased from its own GlobalConstant field. A client left off this list
        // would keep its old base URL after an environment change.
        Backend_API.getInstance().changeApiBaseUrl(GlobalConstant.BACKEND_API_URL);
        Mos_API.getInstance().changeApiBaseUrl(GlobalConstant.MOS_API_URL);
        SoapAPI.getInstance().changeApiBaseUrl(GlobalConstant.SOAP_API_URL);
        Wallet_API.getInstance().changeApiBaseUrl(GlobalConstant.WALLET_API_URL);
        EventAPI.getInstance().changeApiBaseUrl(GlobalConstant.ACTIVITY_API_URL);
        Gift_API.getInstance().changeApiBaseUrl(GlobalConstant.GIFT_API_URL);
    }

    /**
     * Reads the stored environment code and reduces it to formal or testing.
     */
    public static int getCurrentSoapApiEnv(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        // With nothing stored the default is 2, which the check below turns into 1. A stored 2
        // also returns 1, and only a stored 0 returns FORMAL_ENVIRONMENT.
        int value = preferences.getInt(DEBUG_CURRENT_API_ENV, DEVELOP_ENVIRONMENT);
        // Every non-formal environment is reported as testing
        if (value != FORMAL_ENVIRONMENT)
            value = TESTING_ENVIRONMENT;
        return value;
    }

    //---------------------------------- MOS Run API ----------------------------------//

    private static final String MOS_CARD_LIST_CREATE_DATE = "mos_card_list_create_date";
    /**
     * Boolean key shared by the refresh-delay getter and setter below. When nothing is stored it
     * reads as false.
     */
    private static final String MOS_CARD_LIST_REFRESH_DELAY = "mos_card_list_refresh_delay";

    /**
     * Returns the string stored under the card-list create-date key, or an empty string when
     * nothing has been saved.
     */
    public static String getMosCardListLoginLimitDate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(MOS_CARD_LIST_CREATE_DATE, "");
    }

    /**
     * Stores the date string. When that string is empty, it also marks the member confirm dialog
     * as shown through MemberHelper.
     */
    public static void setMosCardListLoginLimitDate(Context context, String loginLimitDate) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MOS_CARD_LIST_CREATE_DATE, loginLimitDate);
        editor.apply();
        // loginLimitDate must be non-null, since equals is called on it after the value has been
        // put.
        if (loginLimitDate.equals(""))
            MemberHelper.setHasShownConfirmAlertDialog(context, true);
    }

    public static boolean getMosCardListRefreshDelay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(MOS_CARD_LIST_REFRESH_DELAY, false);
    }

    public static void setMosCardListRefreshDelay(Context context, boolean isDelay) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(MOS_CARD_LIST_REFRESH_DELAY, isDelay);
        editor.apply();
    }

    //---------------------------------- Delivery Setting ----------------------------------//

    public static String getDeliverTypeName(Context context) {
        // getDeliverType returns "1" when nothing is stored, so a fresh install gets the self
        // label.
        String type = getDeliverType(context);
        // Each of the codes "1", "2", "3" and "8" maps to its own label. Any other code, for
        // example "4" or "5", falls through to the service label at the end.
        if (type.equals("1"))
            return context.getString(R.string.deliver_self);
        else if (type.equals("2"))
            return context.getString(R.string.deliver_in_store);
        else if (type.equals("3"))
            return context.getString(R.string.deliver_lane);
        else if (type.equals("8"))
            return context.getString(R.string.deliver_table);
        return context.getString(R.string.deliver_service);
    }

    /**
     * Key for the delivery type code, kept as a string. getDeliverTypeName maps it to a label, and
     * clearDeliverData resets it to "1".
     */
    private static final String DELIVER_TYPE = "deliver_type";

    /**
     * Defaults to "1", the same value clearDeliverData writes back.
     */
    public static String getDeliverType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(DELIVER_TYPE, "1");
    }

    public static void saveDeliverType(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DELIVER_TYPE, value);
        editor.apply();
    }

    /**
     * Delivery time string. clearDeliverData does not reset it, so it outlives a delivery reset.
     */
    private static final String DELIVER_TIME = "deliver_time";

    public static String getDeliverTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(DELIVER_TIME, "");
    }

    public static void saveDeliverTime(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DELIVER_TIME, value);
        editor.apply();
    }

    /**
     * Table order string. Like the delivery time, clearDeliverData leaves it as stored.
     */
    private static final String TABLEORDER = "table_order";

    public static String getTableOrder(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(TABLEORDER, "");
    }

    public static void saveTableOrder(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TABLEORDER, value);
        editor.apply();
    }

    /**
     * Ordering time string. clearDeliverData does not reset it either.
     */
    private static final String ORDERING_TIME = "ordering_time";

    public static String getOrderingTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(ORDERING_TIME, "");
    }

    public static void saveOrderingTime(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ORDERING_TIME, value);
        editor.apply();
    }

    /**
     * clearDeliverData blanks this store ID, together with the store phone, name and address
     * below.
     */
    private static final String DELIVER_STORE_ID = "deliver_store_id";

    public static String getDeliverStoreId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(DELIVER_STORE_ID, "");
    }

    public static void saveDeliverStoreId(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DELIVER_STORE_ID, value);
        editor.apply();
    }

    private static final String DELIVER_STORE_PHONE = "deliver_store_phone";

    public static String getDeliverStorePhone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(DELIVER_STORE_PHONE, "");
    }

    public static void saveDeliverStorePhone(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DELIVER_STORE_PHONE, value);
        editor.apply();
    }

    private static final String DELIVER_STORE_NAME = "deliver_store_name";

    public static String getDeliverStoreName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(DELIVER_STORE_NAME, "");
    }

    public static void saveDeliverStoreName(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DELIVER_STORE_NAME, value);
        editor.apply();
    }

    private static final String DELIVER_STORE_ADDRESS = "deliver_store_address";

    public static String getDeliverStoreAddress(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(DELIVER_STORE_ADDRESS, "");
    }

    public static void saveDeliverStoreAddress(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DELIVER_STORE_ADDRESS, value);
        editor.apply();
    }

    /**
     * Key that holds one AddressInfo serialised as JSON.
     */
    private static final String DELIVER_ADDRESS = "deliver_address";

    public static AddressInfo getDeliverAddress(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        // Parses the stored JSON, and parses the default string when the key is absent.
        AddressInfo addressInfo = new Gson().fromJson(preferences.getString(DELIVER_ADDRESS, ""), AddressInfo.class);
        // A null parse becomes a new AddressInfo, so this method never returns null.
        return addressInfo == null ? new AddressInfo() : addressInfo;
    }

    public static void saveDeliverAddress(Context context, AddressInfo value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Serialises the whole object. Gson writes a null value as the JSON text null, which reads
        // back here as null and so becomes a new AddressInfo.
        editor.putString(DELIVER_ADDRESS, new Gson().toJson(value));
        editor.apply();
    }

    /**
     * Key that holds one Pay object serialised as JSON.
     */
    private static final String ONLINE_PAY_INFO = "online_pay_info";

    public static Pay getPayInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        Pay pay = new Gson().fromJson(preferences.getString(ONLINE_PAY_INFO, ""), Pay.class);
        // When nothing parses, the fallback is a Pay built from five empty strings, so callers
        // always get an object.
        return pay == null ? new Pay("", "", "", "", "") : pay;
    }

    public static void savePayInfo(Context context, Pay value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ONLINE_PAY_INFO, new Gson().toJson(value));
        editor.apply();
    }

    /**
     * Gold points are kept as a string, and the getter returns "0" when nothing is stored.
     */
    private static final String GOLD_POINT = "gold_point";

    public static String getGoldPoint(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(GOLD_POINT, "0");
    }

    public static void saveGoldPoint(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(GOLD_POINT, value);
        editor.apply();
    }

    /**
     * Card money is also a string that defaults to "0", so a caller that parses it as a number
     * gets a valid value on a fresh install.
     */
    private static final String CARD_MONEY = "card_money";

    public static String getCardMoney(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(CARD_MONEY, "0");
    }

    public static void saveCardMoney(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CARD_MONEY, value);
        editor.apply();
    }

    /**
     * Card-choice flag. It defaults to false until saveIsChooseCard writes it.
     */
    private static final String IS_CHOOSE_CARD = "is_choose_card";

    public static boolean getIsChooseCard(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_CHOOSE_CARD, false);
    }

    public static void saveIsChooseCard(Context context, boolean isChooseCard) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_CHOOSE_CARD, isChooseCard);
        editor.apply();
    }

    //---------------------------------- Order Memo ----------------------------------//

    private static final String ORDER_MEMO_RECORD = "order_memo_record";

    /**
     * Records a memo at the front of a short history of distinct entries. A memo that is already
     * among the first three entries moves to the front instead of being added twice.
     */
    public static void saveOrderMemoHistory(Context context, String value) {

        // Null or empty memos return at once without reading or writing storage.
        if (TextUtils.isEmpty(value))
            return;

        // Strips the first occurrence of the default memo text followed by a newline, so only the
        // added text is kept: a default line "D" with value "D\nno ice" leaves "no ice".
        // replaceFirst treats the resource text as a regular expression.
        value = value.replaceFirst(context.getString(R.string.sendorder_defaultmemo) + "\n", "");
        // A memo that held only the default line is empty after stripping, and it is dropped here.
        if (TextUtils.isEmpty(value))
            return;

        boolean hasExisted = false;
        // A mutable list parsed from storage. Changes to it take effect only when it is written
        // back at the end.
        List<String> historyMemoList = getOrderMemoHistory(context);

        // haveNum is the list size capped at three. It bounds the duplicate search and also serves
        // as the full-list test below.
        int haveNum;
        if (historyMemoList.size() > 3)
            haveNum = 3;
        else
            haveNum = historyMemoList.size();

        // Only the first haveNum entries are searched. With [A,B,C] and value B, B is removed and
        // reinserted at index 0, giving [B,A,C] at the same size.
        if (!historyMemoList.isEmpty()) {
            for (int i = 0; i < haveNum; i++) {
                if (historyMemoList.get(i).equals(value)) {
                    hasExisted = true;
                    // The entry is removed before it is reinserted, so the size is unchanged. The
                    // break is needed because the indices have shifted.
                    historyMemoList.remove(i);
                    historyMemoList.add(0, value);
                    break;
                }
            }
        }

        // For a new value with three entries held, the oldest is dropped first: [A,B,C] plus D
        // gives [D,A,B]. With fewer entries nothing is dropped: [A] plus D gives [D,A].
        if (!hasExisted) {
            if (haveNum == 3) {
                // haveNum - 1 is index 2, the last and oldest of the three entries searched.
                historyMemoList.remove(haveNum - 1);
            }
            // New memos go first. Starting from three or fewer entries, each call leaves the list
            // at three or fewer.
            historyMemoList.add(0, value);
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The whole list is stored as one JSON array under ORDER_MEMO_RECORD.
        editor.putString(ORDER_MEMO_RECORD, new Gson().toJson(historyMemoList));
        editor.apply();
    }

    /**
     * Parses the JSON array. When the key is absent, Gson is given a null string and returns null,
     * which becomes an empty list.
     */
    public static List<String> getOrderMemoHistory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        List<String> value = new Gson().fromJson(preferences.getString(ORDER_MEMO_RECORD, null), new TypeToken<List<String>>() {
        }.getType());
        return value == null ? new ArrayList<>() : value;
    }

    /**
     * Key for the older memo format, a JSON object read as RecentMemo. It is separate from
     * ORDER_MEMO_RECORD, which holds the current list.
     */
    private static final String ORDER_MEMO_HISTORY = "orderMemoHistory";

    /**
     * Returns an empty string when the older key is absent or has been blanked by
     * clearOrderMemoHistory.
     */
    public static String getOldOrderMemoHistory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(ORDER_MEMO_HISTORY, "");
    }

    /**
     * Writes an empty string instead of removing the key. getOldOrderMemoHistory then returns an
     * empty string, and later migrations skip the parse.
     */
    public static void clearOrderMemoHistory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ORDER_MEMO_HISTORY, "");
        editor.apply();
    }

    /**
     * Copies memos from the older format into the current history, then blanks the older key so
     * later calls have nothing left to migrate.
     */
    public static void saveOldMemoToOrderMemoHistory(Context context) {
        String oldHistory = getOldOrderMemoHistory(context);
        Gson gson = new Gson();

        // An empty string means nothing was stored in the older format or it has already been
        // migrated.
        if (!oldHistory.isEmpty()) {
            // Parses the whole older record into RecentMemo. Its getRecentMemo list supplies the
            // entries, and each entry's getMemo supplies the text.
            RecentMemo recentMemo = gson.fromJson(oldHistory, RecentMemo.class);
            List<MemoRecord> recentMemos = recentMemo.getRecentMemo();
            // Walks from the last entry to the first because each save pushes to the front. With
            // an empty history, older entries [W,X,Y,Z] are saved as Z, Y, X, W, which leaves
            // [W,X,Y]: the first entry ends up newest and the three-entry cap drops Z.
            for (int i = recentMemos.size() - 1; i >= 0; i--) {
                // Each save re-reads the history and sees the previous save, because apply() has
                // already updated the in-memory preferences.
                saveOrderMemoHistory(context, recentMemos.get(i).getMemo());
            }
        }

        // Runs even when there was nothing to migrate, writing an empty string each time.
        clearOrderMemoHistory(context);
    }

    //---------------------------------- Shopping Cart ----------------------------------//

    private static final String SHOPPING_CART_LIST = "shopping_cart_list";

    /**
     * Parses the cart, or returns an empty list when the key is absent. Each call returns a new
     * list, so changes need one of the save methods below to persist.
     */
    public static List<ShoppingInfo> getShoppingCartList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        List<ShoppingInfo> shoppingCartList = new Gson().fromJson(preferences.getString(SHOPPING_CART_LIST, null), new TypeToken<List<ShoppingInfo>>() {
        }.getType());
        return shoppingCartList == null ? new ArrayList<>() : shoppingCartList;
    }

    /**
     * Appends to the stored cart instead of replacing it: a stored [a] with value [b,c] gives
     * [a,b,c]. replaceShoppingCartList is the method that overwrites.
     */
    public static void saveShoppingCartList(Context context, List<ShoppingInfo> value) {
        List<ShoppingInfo> shoppingCartList = getShoppingCartList(context);
        shoppingCartList.addAll(value);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SHOPPING_CART_LIST, new Gson().toJson(shoppingCartList));
        editor.apply();
    }

    /**
     * position indexes the stored cart. A value outside 0 to size-1 makes List.remove throw
     * IndexOutOfBoundsException before anything is written.
     */
    public static void removeFromShoppingCartList(Context context, int position) {
        List<ShoppingInfo> shoppingCartList = getShoppingCartList(context);
        // The int argument selects the index overload of remove, not the one that removes a
        // matching object.
        shoppingCartList.remove(position);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SHOPPING_CART_LIST, new Gson().toJson(shoppingCartList));
        editor.apply();
    }

    /**
     * Removes every item whose barcode equals the given item's barcode, not only the first. Only
     * barcodes are compared, so items that share a barcode but differ in other fields are removed
     * too.
     */
    public static void removeFromShoppingCartList(Context context, ShoppingInfo object) {
        List<ShoppingInfo> shoppingCartList = getShoppingCartList(context);
        for (int i = 0; i < shoppingCartList.size(); i++) {
            // equals is called on the given item's barcode, so that barcode must be non-null.
            // Stored items with a null barcode simply don't match.
            if (object.getBarcode().equals(shoppingCartList.get(i).getBarcode())) {
                shoppingCartList.remove(i);
                // Steps back after a removal so the element shifted into index i is checked.
                // Removing A from [A,A,B] removes index 0 twice and leaves [B].
                i--;
            }
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SHOPPING_CART_LIST, new Gson().toJson(shoppingCartList));
        editor.apply();
    }

    /**
     * Replaces the item at position by removing it and inserting the new one at the same index, so
     * the other items keep their order. A position out of range throws before anything is written.
     */
    public static void updateShoppingCartList(Context context, int position, ShoppingInfo object) {
        List<ShoppingInfo> shoppingCartList = getShoppingCartList(context);
        shoppingCartList.remove(position);
        shoppingCartList.add(position, object);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SHOPPING_CART_LIST, new Gson().toJson(shoppingCartList));
        editor.apply();
    }

    /**
     * Appends one item at the end of the stored cart.
     */
    public static void saveToShoppingCartList(Context context, ShoppingInfo shoppingInfo) {
        List<ShoppingInfo> shoppingCartList = getShoppingCartList(context);
        shoppingCartList.add(shoppingInfo);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SHOPPING_CART_LIST, new Gson().toJson(shoppingCartList));
        editor.apply();
    }

    /**
     * The stored list is read only to be cleared, so the result always equals shoppingInfoList.
     */
    public static void replaceShoppingCartList(Context context, List<ShoppingInfo> shoppingInfoList) {
        List<ShoppingInfo> shoppingCartList = getShoppingCartList(context);
        shoppingCartList.clear();
        shoppingCartList.addAll(shoppingInfoList);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SHOPPING_CART_LIST, new Gson().toJson(shoppingCartList));
        editor.apply();
    }

    /**
     * Stores an empty JSON array instead of removing the key. getShoppingCartList returns an empty
     * list in either case.
     */
    public static void clearShoppingCartList(Context context) {
        List<ShoppingInfo> shoppingCartList = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SHOPPING_CART_LIST, new Gson().toJson(shoppingCartList));
        editor.apply();
    }

    /**
     * Key for the temporary cart, a list kept apart from the main cart but holding the same item
     * type.
     */
    private static final String TEMP_SHOPPING_CART_LIST = "temp_shopping_cart_list";

    /**
     * Parses the temporary cart, or returns an empty list when the key is absent.
     */
    public static List<ShoppingInfo> getTempShoppingCartList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        List<ShoppingInfo> shoppingCartList = new Gson().fromJson(preferences.getString(TEMP_SHOPPING_CART_LIST, null), new TypeToken<List<ShoppingInfo>>() {
        }.getType());
        return shoppingCartList == null ? new ArrayList<>() : shoppingCartList;
    }

    /**
     * Appends one item to the temporary cart.
     */
    public static void saveToTempShoppingCartList(Context context, ShoppingInfo shoppingInfo) {
        List<ShoppingInfo> shoppingCartList = getTempShoppingCartList(context);
        shoppingCartList.add(shoppingInfo);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TEMP_SHOPPING_CART_LIST, new Gson().toJson(shoppingCartList));
        editor.apply();
    }

    /**
     * Replaces the voucher items in the temporary cart. Every entry with a non-empty voucher code
     * is dropped, and then shoppingInfoList is appended after the remaining items.
     */
    public static void saveVoucherListToTempShoppingCartList(Context context, List<ShoppingInfo> shoppingInfoList) {
        List<ShoppingInfo> shoppingCartList = getTempShoppingCartList(context);

        // [p1 (empty code), v1 (code X), p2] with new [v2] becomes [p1, p2, v2]. The i-- re-checks
        // the element that shifted into the removed slot.
        for (int i = 0; i < shoppingCartList.size(); i++) {
            // isEmpty is called on every stored item's voucher code, so that code must be
            // non-null.
            if (!shoppingCartList.get(i).getVoucherCode().isEmpty()) {
                shoppingCartList.remove(i);
                i--;
            }
        }

        // The appended items are not filtered, so any non-voucher items in shoppingInfoList are
        // added as they are.
        shoppingCartList.addAll(shoppingInfoList);

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TEMP_SHOPPING_CART_LIST, new Gson().toJson(shoppingCartList));
        editor.apply();
    }

    /**
     * Overwrites the temporary cart with shoppingInfoList, in the same way replaceShoppingCartList
     * overwrites the main cart.
     */
    public static void replaceTempShoppingCartList(Context context, List<ShoppingInfo> shoppingInfoList) {
        List<ShoppingInfo> shoppingCartList = getTempShoppingCartList(context);
        shoppingCartList.clear();
        shoppingCartList.addAll(shoppingInfoList);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TEMP_SHOPPING_CART_LIST, new Gson().toJson(shoppingCartList));
        editor.apply();
    }

    /**
     * Empties the voucher list and the temporary cart together. A caller that needs the vouchers
     * kept must not use this.
     */
    public static void clearTempShoppingCartList(Context context) {
        clearVoucherList(context);
        List<ShoppingInfo> shoppingCartList = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TEMP_SHOPPING_CART_LIST, new Gson().toJson(shoppingCartList));
        editor.apply();
    }

    //---------------------------------- Voucher Product ----------------------------------//

    private static final String VOUCHER_LIST = "voucher_list";

    /**
     * The voucher list stores ShoppingInfo entries as JSON, and an absent key gives an empty list.
     */
    public static List<ShoppingInfo> getVoucherList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        List<ShoppingInfo> voucherList = new Gson().fromJson(preferences.getString(VOUCHER_LIST, null), new TypeToken<List<ShoppingInfo>>() {
        }.getType());
        return voucherList == null ? new ArrayList<>() : voucherList;
    }

    /**
     * Returns the distinct voucher codes in order of first appearance. Entries with codes [A,B,A]
     * give [A,B], and an empty or absent list gives an empty result.
     */
    public static List<String> getVoucherCodeList(Context context) {
        List<ShoppingInfo> voucherList = getVoucherList(context);
        List<String> voucherCodeList = new ArrayList<>();

        if (voucherList.size() != 0) {
            for (int i = 0; i < voucherList.size(); i++) {
                String voucherCode = voucherList.get(i).getVoucherCode();
                boolean flag = false;

                // Each code is compared with every code collected so far, so the work grows with
                // the square of the list length.
                for (int j = 0; j < voucherCodeList.size(); j++) {
                    if (voucherCode.equals(voucherCodeList.get(j))) {
                        flag = true;
                        break;
                    }
                }

                // flag stays false only when no earlier entry had an equal code. equals is
                // case-sensitive, so "a" and "A" both appear.
                if (!flag) {
                    voucherCodeList.add(voucherCode);
                }
            }
        }

        return voucherCodeList;
    }

    /**
     * Removes by index. A position outside the list throws before anything is written.
     */
    public static void removeFromVoucherList(Context context, int position) {
        List<ShoppingInfo> voucherList = getVoucherList(context);
        voucherList.remove(position);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(VOUCHER_LIST, new Gson().toJson(voucherList));
        editor.apply();
    }

    /**
     * Replaces the voucher at position by removing it and inserting at the same index.
     */
    public static void updateVoucherList(Context context, int position, ShoppingInfo object) {
        List<ShoppingInfo> voucherList = getVoucherList(context);
        voucherList.remove(position);
        voucherList.add(position, object);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(VOUCHER_LIST, new Gson().toJson(voucherList));
        editor.apply();
    }

    /**
     * Appends with no duplicate check; getVoucherCodeList collapses repeated codes when reading.
     */
    public static void saveToVoucherList(Context context, ShoppingInfo voucherInfo) {
        List<ShoppingInfo> voucherList = getVoucherList(context);
        voucherList.add(voucherInfo);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(VOUCHER_LIST, new Gson().toJson(voucherList));
        editor.apply();
    }

    /**
     * Stores an empty array. clearTempShoppingCartList and clearTempAdditionalShoppingCartList
     * also call this.
     */
    public static void clearVoucherList(Context context) {
        List<ShoppingInfo> voucherList = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(VOUCHER_LIST, new Gson().toJson(voucherList));
        editor.apply();
    }

    //---------------------------------- Additional Product ----------------------------------//

    private static final String TEMP_ADDITIONAL_SHOPPING_CART_LIST = "temp_additional_shopping_cart_list";
    /**
     * Key that setCouponList fills with a JSON array of strings.
     */
    private static final String COUPON_CLICK_LIST = "coupon_click_list";

    /**
     * Overwrites the whole stored list with productList serialised as JSON.
     */
    public static void setCouponList(Context context, List<String> productList) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(COUPON_CLICK_LIST, new Gson().toJson(productList));
        editor.apply();
    }

    /**
     * Parses the temporary add-on list, or returns an empty list when the key is absent.
     */
    public static List<AdditionalProduct> getTempAdditionalProductList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        List<AdditionalProduct> additionalShoppingCartList = new Gson().fromJson(preferences.getString(TEMP_ADDITIONAL_SHOPPING_CART_LIST, null), new TypeToken<List<AdditionalProduct>>() {
        }.getType());
        return additionalShoppingCartList == null ? new ArrayList<>() : additionalShoppingCartList;
    }

    /**
     * Appends value to the temporary add-on list, the same append-not-replace pattern as
     * saveShoppingCartList.
     */
    public static void saveToTempAdditionalShoppingCartList(Context context, List<AdditionalProduct> value) {
        List<AdditionalProduct> additionalShoppingCartList = getTempAdditionalProductList(context);
        additionalShoppingCartList.addAll(value);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TEMP_ADDITIONAL_SHOPPING_CART_LIST, new Gson().toJson(additionalShoppingCartList));
        editor.apply();
    }

    /**
     * Empties the temporary add-on list and, like clearTempShoppingCartList, the voucher list too.
     */
    public static void clearTempAdditionalShoppingCartList(Context context) {
        clearVoucherList(context);
        List<AdditionalProduct> additionalShoppingCartList = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TEMP_ADDITIONAL_SHOPPING_CART_LIST, new Gson().toJson(additionalShoppingCartList));
        editor.apply();
    }

    /**
     * Key for the add-on list, kept apart from the temporary add-on list above.
     */
    private static final String ADDITIONAL_SHOPPING_CART_LIST = "additional_shopping_cart_list";

    public static List<AdditionalProduct> getAdditionalProductList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        List<AdditionalProduct> additionalShoppingCartList = new Gson().fromJson(preferences.getString(ADDITIONAL_SHOPPING_CART_LIST, null), new TypeToken<List<AdditionalProduct>>() {
        }.getType());
        return additionalShoppingCartList == null ? new ArrayList<>() : additionalShoppingCartList;
    }

    /**
     * Removes by index. A position outside the list throws before anything is written.
     */
    public static void removeFromAdditionalShoppingCartList(Context context, int position) {
        List<AdditionalProduct> additionalShoppingCartList = getAdditionalProductList(context);
        additionalShoppingCartList.remove(position);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ADDITIONAL_SHOPPING_CART_LIST, new Gson().toJson(additionalShoppingCartList));
        editor.apply();
    }

    /**
     * Replaces the add-on at position by removing it and inserting at the same index.
     */
    public static void updateAdditionalShoppingCartList(Context context, int position, AdditionalProduct object) {
        List<AdditionalProduct> additionalShoppingCartList = getAdditionalProductList(context);
        additionalShoppingCartList.remove(position);
        additionalShoppingCartList.add(position, object);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ADDITIONAL_SHOPPING_CART_LIST, new Gson().toJson(additionalShoppingCartList));
        editor.apply();
    }

    /**
     * Appends one add-on at the end of the stored list.
     */
    public static void saveToAdditionalShoppingCartList(Context context, AdditionalProduct additionalProductInfo) {
        List<AdditionalProduct> additionalShoppingCartList = getAdditionalProductList(context);
        additionalShoppingCartList.add(additionalProductInfo);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ADDITIONAL_SHOPPING_CART_LIST, new Gson().toJson(additionalShoppingCartList));
        editor.apply();
    }

    /**
     * Stores an empty array. Unlike the temporary clear, it leaves the voucher list as it is.
     */
    public static void clearAdditionalShoppingCartList(Context context) {
        List<AdditionalProduct> additionalShoppingCartList = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ADDITIONAL_SHOPPING_CART_LIST, new Gson().toJson(additionalShoppingCartList));
        editor.apply();
    }

    //---------------------------------- History Order ----------------------------------//

    private static final String HISTORY_ORDER_LIST = "history_order_list";
    /**
     * Orders saved through saveToMemberHistoryOrderList are kept under this key, apart from
     * HISTORY_ORDER_LIST.
     */
    private static final String MEMBER_HISTORY_ORDER_LIST = "member_history_order_list";

    /**
     * Gathers orders whose getIsEnd is false, first from the plain history and then from the
     * member history, keeping each list's stored order. Plain [a open, b ended] and member [c
     * open] give [a, c].
     */
    public static List<OrderInfo> getAllNotEndHistoryOrderList(Context context) {
        List<OrderInfo> orderInfoList = new ArrayList<>();
        List<OrderInfo> historyOrderList = getHistoryOrderList(context);
        List<OrderInfo> memberOrderList = getMemberHistoryOrderList(context);
        for (OrderInfo object : historyOrderList) {
            if (!object.getIsEnd()) {
                orderInfoList.add(object);
            }
        }
        for (OrderInfo object : memberOrderList) {
            if (!object.getIsEnd()) {
                orderInfoList.add(object);
            }
        }
        return orderInfoList;
    }

    /**
     * Parses the plain history, or returns an empty list when the key is absent.
     */
    public static List<OrderInfo> getHistoryOrderList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        List<OrderInfo> historyOrderList = new Gson().fromJson(preferences.getString(HISTORY_ORDER_LIST, null), new TypeToken<List<OrderInfo>>() {
        }.getType());
        return historyOrderList == null ? new ArrayList<>() : historyOrderList;
    }

    /**
     * Parses the member history, or returns an empty list when the key is absent.
     */
    public static List<OrderInfo> getMemberHistoryOrderList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        List<OrderInfo> historyOrderList = new Gson().fromJson(preferences.getString(MEMBER_HISTORY_ORDER_LIST, null), new TypeToken<List<OrderInfo>>() {
        }.getType());
        return historyOrderList == null ? new ArrayList<>() : historyOrderList;
    }

    /**
     * Prepends, so index 0 always holds the most recently saved order.
     */
    public static void saveToHistoryOrderList(Context context, OrderInfo object) {
        List<OrderInfo> historyOrderList = getHistoryOrderList(context);
        historyOrderList.add(0, object);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(HISTORY_ORDER_LIST, new Gson().toJson(historyOrderList));
        editor.apply();
    }

    /**
     * Overwrites the stored plain history with the given list in full, unlike the single-order
     * overload, which prepends.
     */
    public static void saveToHistoryOrderList(Context context, List<OrderInfo> historyOrderList) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(HISTORY_ORDER_LIST, new Gson().toJson(historyOrderList));
        editor.apply();
    }

    /**
     * Prepends to the member history, so its newest order is at index 0.
     */
    public static void saveToMemberHistoryOrderList(Context context, OrderInfo object) {
        List<OrderInfo> historyOrderList = getMemberHistoryOrderList(context);
        historyOrderList.add(0, object);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MEMBER_HISTORY_ORDER_LIST, new Gson().toJson(historyOrderList));
        editor.apply();
    }

    /**
     * Replaces the plain-history entry at position. Positions count from the newest order because
     * new orders are prepended. A position out of range throws before anything is written.
     */
    public static void saveToHistoryOrderList(Context context, int position, OrderInfo object) {
        List<OrderInfo> historyOrderList = getHistoryOrderList(context);
        historyOrderList.remove(position);
        historyOrderList.add(position, object);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(HISTORY_ORDER_LIST, new Gson().toJson(historyOrderList));
        editor.apply();
    }

    //---------------------------------- City Info ----------------------------------//

    private static final String CITY_INFO_LIST = "city_info_list";

    /**
     * Parses the city list, or returns an empty list when the key is absent.
     */
    public static List<CityInfo> getCityInfoList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        List<CityInfo> cityInfoList = new Gson().fromJson(preferences.getString(CITY_INFO_LIST, null), new TypeToken<List<CityInfo>>() {
        }.getType());
        return cityInfoList == null ? new ArrayList<>() : cityInfoList;
    }

    /**
     * Overwrites the whole stored city list. clearDeliverData calls it with an empty list.
     */
    public static void saveCityInfoList(Context context, List<CityInfo> cityInfoList) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CITY_INFO_LIST, new Gson().toJson(cityInfoList));
        editor.apply();
    }

    private static final String AREA_MAP = "area_map";

    /**
     * Parses a map from string keys to string lists, or returns an empty HashMap when the key is
     * absent.
     */
    public static Map<String, List<String>> getAreaMap(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        Map<String, List<String>> areaMap = new Gson().fromJson(preferences.getString(AREA_MAP, null), new TypeToken<Map<String, List<String>>>() {
        }.getType());
        return areaMap == null ? new HashMap<>() : areaMap;
    }

    /**
     * Overwrites the whole stored map with the argument.
     */
    public static void saveAreaMap(Context context, Map<String, List<String>> cityInfoList) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AREA_MAP, new Gson().toJson(cityInfoList));
        editor.apply();
    }

    //---------------------------------- Shopping Setting ----------------------------------//

    public static void clearDeliverData(Context context) {
        // Resets the delivery type to "1" and blanks the store fields, the address, the city list
        // and the area map. Delivery time, table order and ordering time are left as stored.
        saveDeliverType(context, "1");
        saveDeliverStoreId(context, "");
        saveDeliverStorePhone(context, "");
        saveDeliverStoreName(context, "");
        saveDeliverStoreAddress(context, "");
        // A new AddressInfo is stored as JSON, so getDeliverAddress returns an object instead of
        // falling back.
        saveDeliverAddress(context, new AddressInfo());
        saveCityInfoList(context, new ArrayList<>());
        saveAreaMap(context, new HashMap<>());
    }

    /**
     * getDeliverAddress never returns null, so the formatter always receives an AddressInfo.
     */
    public static String getDeliverAddressString(Context context) {
        return Utility.getAddressInfoString(context, Preferences.getDeliverAddress(context));
    }

    private static final String CUSTOMER_NAME = "custName";

    public static void saveCustomerName(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CUSTOMER_NAME, name);
        editor.apply();
    }

    /**
     * Returns null instead of an empty string when no name has been saved, so callers must check
     * for null.
     */
    public static String getCustomerName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(CUSTOMER_NAME, null);
    }

    //---------------------------------- Customer Data ----------------------------------//

    private static final String CUSTOMER_IS_MALE = "custMale";

    /**
     * Stores the value as a string. getCustomerGender compares it with the titles from
     * ChoiceHelper.getGender, so it resolves only when it equals one of those titles.
     */
    public static void saveCustomerGender(Context context, String isMail) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CUSTOMER_IS_MALE, isMail);
        editor.apply();
    }

    /**
     * Resolves the saved value to a gender title from ChoiceHelper.getGender. It falls back to the
     * first title, or to an empty string when that list is empty.
     */
    public static String getCustomerGender(Context context) {
        String gender = "";
        List<ChoiceInfo> choiceInfoList = ChoiceHelper.getGender(context);

        // SharedPreferences.getString throws ClassCastException when the key holds a boolean,
        // which sends control to the catch branch.
        try {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
            for (int i = 0; i < choiceInfoList.size(); i++) {
                // A saved string that matches no title leaves gender empty, and the fallback below
                // then fills it in.
                if (choiceInfoList.get(i).getTitle().equals(preferences.getString(CUSTOMER_IS_MALE, ""))) {
                    gender = choiceInfoList.get(i).getTitle();
                    break;
                }
            }

        } catch (Exception e) {
            // Older versions stored the gender as a boolean
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
            // This branch runs only when the key holds a non-string value. A stored true picks the
            // choice whose value is "M", and false picks the first choice whose value is not "M".
            boolean isMale = preferences.getBoolean(CUSTOMER_IS_MALE, true);

            if (isMale) {
                for (int i = 0; i < choiceInfoList.size(); i++) {
                    if (choiceInfoList.get(i).getValue().equals("M")) {
                        gender = choiceInfoList.get(i).getTitle();
                        break;
                    }
                }
            } else {
                for (int i = 0; i < choiceInfoList.size(); i++) {
                    if (!choiceInfoList.get(i).getValue().equals("M")) {
                        gender = choiceInfoList.get(i).getTitle();
                        break;
                    }
                }
            }
        }

        // With choices [Male with value M, Female with value F] and a saved string matching
        // neither title, the result is "Male", the first title.
        if (choiceInfoList.size() != 0 && gender.equals("")) {
            gender = choiceInfoList.get(0).getTitle();
        }

        return gender;
    }

    private static final String CUSTOMER_TEL = "custTel";

    public static void saveCustomerTel(Context context, String tel) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CUSTOMER_TEL, tel);
        editor.apply();
    }

    /**
     * Returns null when no phone number has been saved.
     */
    public static String getCustomerTel(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(CUSTOMER_TEL, null);
    }

    private static final String CUSTOMER_VAT = "custVAT";

    public static void saveCustomerVat(Context context, String vat) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CUSTOMER_VAT, vat);
        editor.apply();
    }

    /**
     * Returns null when no VAT value has been saved.
     */
    public static String getCustomerVat(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(CUSTOMER_VAT, null);
    }

    private static final String CUSTOMER_CARRIER = "custCarrier";

    public static void saveCustomerCarrier(Context context, String carrierValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CUSTOMER_CARRIER, carrierValue);
        editor.apply();
    }

    /**
     * Returns null when no carrier has been saved.
     */
    public static String getCustomerCarrier(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(CUSTOMER_CARRIER, null);
    }

    /**
     * This payment flag and each flag below read as false until a save call writes them.
     */
    private static final String IS_PAY = "is_pay";

    public static boolean getIsPay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_PAY, false);
    }

    public static void saveIsPay(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_PAY, value);
        editor.apply();
    }

    /**
     * The stored key text differs from the constant name. Keep it as written, or existing values
     * will no longer be found.
     */
    private static final String IS_EWALLET = "is_allow_ewallet";

    public static boolean getIsEWallet(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_EWALLET, false);
    }

    public static void saveIsEWallet(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_EWALLET, value);
        editor.apply();
    }

    /**
     * Keys are case-sensitive, so the capital letter in this key must stay, or saved values would
     * be missed.
     */
    private static final String IS_CREDITCARD = "Is_allow_creditcard";

    public static boolean getIsCreditcard(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_CREDITCARD, false);
    }

    public static void saveIsCreditcard(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_CREDITCARD, value);
        editor.apply();
    }

    private static final String IS_LINEPAY = "is_allow_linepay";

    public static boolean getIsAllowLinePay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_LINEPAY, false);
    }

    public static void saveIsAllowLinePay(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_LINEPAY, value);
        editor.apply();
    }

    private static final String IS_JKOPAY = "is_allow_jkopay";

    public static boolean getIsAllowJkoPay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_JKOPAY, false);
    }

    public static void saveIsAllowJkoPay(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_JKOPAY, value);
        editor.apply();
    }

    private static final String IS_EASYWALLET = "is_allow_easywallet";

    public static boolean getIsAllowEasyWallet(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_EASYWALLET, false);
    }

    public static void saveIsAllowEasyWallet(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_EASYWALLET, value);
        editor.apply();
    }

    /**
     * Timer flag shared by getStopTimer and setStopTimer. It defaults to false.
     */
    private static final String STOP_TIMER = "stop_timer";

    public static boolean getStopTimer(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(STOP_TIMER, false);
    }

    public static void setStopTimer(Context context, boolean isStopTimer) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(STOP_TIMER, isStopTimer);
        editor.apply();
    }

    /**
     * Add-to-cart alert flag. It defaults to false until setIsShowAddToCartAlert writes it.
     */
    private static final String SHOW_ADD_TO_CART_ALERT = "show_add_to_cart_alert";

    public static boolean getIsShowAddToCartAlert(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(SHOW_ADD_TO_CART_ALERT, false);
    }

    public static void setIsShowAddToCartAlert(Context context, boolean isShowAddToCartAlert) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SHOW_ADD_TO_CART_ALERT, isShowAddToCartAlert);
        editor.apply();
    }

    /**
     * The stored key text differs from the constant name. Changing it would make saved values
     * unreadable, and the getter would return false.
     */
    private static final String IS_CHOOSE_CARD_SUCCESS = "is_first_choose_card";

    public static boolean getIsChooseCardSuccess(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_CHOOSE_CARD_SUCCESS, false);
    }

    public static void setIsChooseCardSuccess(Context context, boolean isChooseCardSuccess) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_CHOOSE_CARD_SUCCESS, isChooseCardSuccess);
        editor.apply();
    }

    private static final String SHOW_CHOOSE_CARD_ALERT = "show_choose_card_alert";
    private static final String COUPON_NEW = "coupon_new";
    private static final String COUPON_OLD = "coupon_old";

    private static final String ORDERKEY = "order_key";

    /**
     * Returns an empty string when no order key has been saved.
     */
    public static String getOrderKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(ORDERKEY, "");
    }

    public static void saveOrderKey(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ORDERKEY, value);
        editor.apply();
    }

    /**
     * The key text must stay exactly as written, because saved timestamps are looked up by this
     * string.
     */
    private static final String TEMP_TIME_STAMP = "temp_time_stammp";

    /**
     * Returns an empty string when no timestamp has been saved.
     */
    public static String getTempTimeStamp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return preferences.getString(TEMP_TIME_STAMP, "");
    }

    public static void saveTempTimeStamp(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TEMP_TIME_STAMP, value);
        editor.apply();
    }

    //---------------------------------- Shown Additional Product Barcode List ----------------------------------//

    private static final String SHOWN_ADDITIONAL_PRODUCT_MESSAGE = "shown_additional_product_message";
}
