/*
 * Collects the order details passed in by launch, lists the user's gift cards that still hold a
 * balance, and sends the order paid with the card the user taps. onResume reloads the card list
 * through Gift_API, and a row tap stores selectGift and opens a confirmation built from the saved
 * delivery preferences. Confirming runs performOrderingSendRequest, which builds an OrderingSend
 * from the fields, the preferences and the chosen card. On success it saves customer data and
 * history, may set a reminder alarm and clears the cart. On a failure that is not a connection
 * failure, it saves the order locally under the same orderKey so a resend or lookup finds it.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.ixletia.util.AndroidUtils;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.GiftCardMaster;
import com.telralor.mosorder.model.gift.GiftCardMasterRequestParams;
import com.telralor.mosorder.model.gift.GiftCardMasterResponse;
import com.telralor.mosorder.model.mos.OrderInfo;
import com.telralor.mosorder.model.mos.OrderingSend;
import com.telralor.mosorder.model.mos.OrderingSendResponse;
import com.telralor.mosorder.model.mos.Pay;
import com.telralor.mosorder.network.gift.Gift_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.record.OrderListActivity;
import com.telralor.mosorder.service.MosorderBroadcastReceiver;
import com.telralor.mosorder.widget.SimpleDividerItemDecoration;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GiftSelectActivity extends BaseActivity {

    // 前頁傳入的資料
    private static final String NAME = "name";
    /**
     * Extra keys shared by launch and getData; a value written in launch under one key is read
     * back under the same key, so a key changed on one side only leaves the matching field null.
     */
    private static final String PHONE = "phone";
    private static final String SEX = "sex";
    private static final String GENDER = "gender";
    private static final String VAT = "vat";
    private static final String MEMO = "memo";
    private static final String PAYMENT = "payment";
    private static final String TOTAL = "total";
    private static final String SHIPPING_FEE = "shipping_fee";
    private static final String DISCOUNT = "discount";
    private static final String CUP = "cup";
    private static final String CARRIER = "carrier";
    private static final String LOVECODE = "lovecode";
    private static final String INVOICE_TYPE = "invoice_type";

    /**
     * These defaults do not survive getData: getStringExtra returns null for a missing extra, so
     * any value launch did not supply becomes null.
     */
    private String name = "";
    private String phone = "";
    private String sex = "";
    private String gender = "";
    private String vat = "";
    private String memo = "";
    private String payment = "";
    private String total = "0";
    private String shipping_fee = "";
    private String discount = "";
    private boolean cup = false;
    private String carrier = "";
    private String lovecode = "";
    private String invoiceType = "";

    /**
     * Filled by GiftSelectActivity_ViewBinding from R.id.view_list; initView dereferences it, so
     * the binding has to be in place before initView runs.
     */
    @BindView(R.id.view_list)RecyclerView mRecyclerView;
    private GiftSelectAdapter myGiftAdapter;

    /**
     * Set only by the adapter's click callback in initView, and read by the Pay built in
     * performOrderingSendRequest for the card number and session.
     */
    private GiftCardMaster selectGift;
    private String thirdPartyPayRedirectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.giftselect_title);

        getData();
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_giftcard;
    }

    /**
     * Copies each extra written by launch into its field; cup falls back to false when the extra
     * is absent.
     */
    private void getData() {
        if (getIntent() == null) {
            finish();
        }
        this.name = getIntent().getStringExtra(NAME);
        this.phone = getIntent().getStringExtra(PHONE);
        this.sex = getIntent().getStringExtra(SEX);
        this.gender = getIntent().getStringExtra(GENDER);
        this.vat = getIntent().getStringExtra(VAT);
        this.memo = getIntent().getStringExtra(MEMO);
        this.payment = getIntent().getStringExtra(PAYMENT);
        this.total = getIntent().getStringExtra(TOTAL);
        this.shipping_fee = getIntent().getStringExtra(SHIPPING_FEE);
        this.discount = getIntent().getStringExtra(DISCOUNT);
        this.cup = getIntent().getBooleanExtra(CUP, false);
        this.carrier = getIntent().getStringExtra(CARRIER);
        this.lovecode = getIntent().getStringExtra(LOVECODE);
        this.invoiceType = getIntent().getStringExtra(INVOICE_TYPE);
    }

    /**
     * The click callback stores the tapped card before calling pay, so the dialog and the later
     * send both use the card that was just tapped.
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SimpleDividerItemDecoration mDividerItemDecoration = new SimpleDividerItemDecoration(this);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        myGiftAdapter = new GiftSelectAdapter(mContext);
        myGiftAdapter.setItemClickListener( selectClick -> {
            this.selectGift = selectClick;
            pay();
        });
        mRecyclerView.setAdapter(myGiftAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen refetches the cards and shows each
        // card's current balance.
        perforGiftCardMasterRequest();
    }

    private void perforGiftCardMasterRequest() {
        // The progress dialog opened here is closed in onRequestDone of the listener below, which
        // runs after both success and failure.
        showProgressDialog();

        GiftCardMasterRequestParams params = new GiftCardMasterRequestParams();
        Gift_API.getInstance().getGiftCardMaster(
            new GiftBaseBody<>(params),
            new WMAService<>(mContext, getGiftCardMasterRequestListener)
        );
    }

    private WMARequestListener<GiftCardMasterResponse> getGiftCardMasterRequestListener = new WMARequestListener<GiftCardMasterResponse>() {
        @Override
        public void onRequestSuccess(GiftCardMasterResponse response) {
            // An empty response leaves the current rows as they were. Otherwise the list is
            // cleared and refilled, so repeated resumes do not duplicate cards. For cards with EV
            // 500, 0 and 120, two rows remain, 500 and 120.
            if (!response.isEmpty()) {
               myGiftAdapter.clear();
               // 只顯示仍有餘額的禮物卡
               myGiftAdapter.addAll(Stream.of(response.getData())
                        .filter(activeCard -> activeCard.getEV()>0)
                        .toList());
            }
        }

        @Override
        public void onRequestFailure(boolean isConnectionFailure, String errorCode, String errorMessage) {
            // Only reports the error; the list keeps its previous contents, and the progress
            // dialog is still closed by onRequestDone.
            Utility.showFailureDialog(mContext, isConnectionFailure, errorMessage);
        }

        @Override
        public void onRequestDone(String apiName) {
            dismissProgressDialog();
        }
    };

    /**
     * Picks the confirmation text by the saved deliver type. Type "6" shows the delivery address,
     * time and total, and type "8" shows the store name and total. Any other type shows the
     * prefixed store name, store address, time, type name and total.
     */
    private void pay() {
        String text = Preferences.getDeliverType(mContext).equals("6")
                ? getString(R.string.giftselect_a_deliver_address_msg, Preferences.getDeliverAddressString(mContext), Preferences.getDeliverTime(mContext), total)
                : Preferences.getDeliverType(mContext).equals("8")
                    ? getString(R.string.giftselect_a_ordertable_msg, Preferences.getDeliverStoreName(mContext), total)
                    : getString(R.string.giftselect_a_deliver_other_msg, getString(R.string.store_prefix) + Preferences.getDeliverStoreName(mContext), Preferences.getDeliverStoreAddress(mContext), Preferences.getDeliverTime(mContext), Preferences.getDeliverTypeName(mContext), total);

        // Only the positive button sends the order. Cancel just closes the dialog and leaves
        // selectGift as it is until the next tap.
        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.giftselect_a_deliver_title)
                .setMessage(text)
                .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                    performOrderingSendRequest();
                })
                .setNegativeButton(R.string.g_cancel, null)
                .create()
                .show();
    }

    // -----------------------------------------
    // OrderingSend
    // -----------------------------------------
    private String orderKey = "";
    /**
     * orderKey is built only while it is still empty, so a resend from the failure dialog reuses
     * the key of the first attempt for as long as this activity lives.
     */
    private void performOrderingSendRequest() {
        showProgressDialog();

        if (orderKey.equals("")) {
            // order_key 以小時為單位：時間 + 門市 + 電話 + 總金額 + 4 位亂數
            String timeStamp = new SimpleDateFormat("yyyyMMddHH").format(Calendar.getInstance().getTime());
            String str = "";
            // (int)(Math.random()*10) yields 0 to 9, so each of the four passes appends one digit.
            // String concatenation keeps leading zeros, giving suffixes such as "0379".
            for (int i = 0; i < 4; i++) {
                str += (int)(Math.random()*10);
            }
            orderKey = timeStamp + Preferences.getDeliverStoreId(mContext) + phone
                    + total + str;
            // Stored so that the failure path and saveOrder can read the same key back through
            // Preferences.getOrderKey.
            Preferences.saveOrderKey(mContext, orderKey);
        }

        // selectGift is dereferenced inside the Pay below; it is non-null here because this method
        // is reached only through pay, which follows a row tap.
        OrderingSend orderingSend = new OrderingSend(
                Preferences.getOrderingTime(mContext),//訂單時間
                Preferences.getDeliverTime(mContext),//送餐/取餐時間
                Preferences.getDeliverType(mContext),//外送/取餐
                Preferences.getDeliverStoreId(mContext),//外送/取餐   store id
                Preferences.getDeliverAddress(mContext),//送餐地址
                phone,//連絡電話
                name,//姓名
                sex,//性別名(先生,小姐)
                vat,//統一編號
                memo,//備註
                payment,//付款方式
                "App_A_" + Build.VERSION.RELEASE,//系統版本
                Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID),//裝置代號(UDID)
                MemberHelper.getToken(mContext),//會員 Token
                new Pay(selectGift.getCAN(), // CAN
                        selectGift.getSession(), // Session
                        "0",
                        "0",
                        "Y"),
                Preferences.getShoppingCartList(mContext), // 現點餐點
                Preferences.getAdditionalProductList(mContext), // 加購餐點
                total,//總金額
                shipping_fee, // 運費
                discount, // 折扣
                orderKey,
                Preferences.getTableOrder(mContext), // 桌號
                cup, // 自攜杯
                carrier, // 發票條碼
                lovecode, // 愛心碼
                invoiceType,//發票類別
                thirdPartyPayRedirectUrl//第三方支付導向網址，目前不實作
        );
        // 新增 Request
        Mos_API.getInstance().orderingSend(
                orderingSend,
                new WMAService<>(mContext, mOrderingSendRequestListener));
    }

    private WMARequestListener<OrderingSendResponse> mOrderingSendRequestListener = new WMARequestListener<OrderingSendResponse>() {
        @Override
        public void onRequestSuccess(OrderingSendResponse response) {
            // Any RC other than 1 is treated as a rejected order, and its RM text is shown
            // instead.
            if (response.getRC() == 1.0F) {
                // 停止 Timer
                Preferences.setStopTimer(mContext, true);

                // 儲存用戶資料(供下次點餐使用)
                Preferences.saveCustomerName(mContext, name);
                Preferences.saveCustomerGender(mContext, gender);
                Preferences.saveCustomerTel(mContext, phone);
                Preferences.saveCustomerCarrier(mContext, carrier);
                Preferences.saveOrderMemoHistory(mContext, memo);

                // 訂單通知 (not for delivery, type "6")
                if (!response.getData().getDeliverType().equals("6")) {
                    // The pattern must match the response's deliver time string. If parsing fails,
                    // d2 keeps the current time, which is earlier than c1, so no alarm is set.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN); //設定中文顯示
                    Calendar c1 = Calendar.getInstance();
                    // c1 is now plus two hours, the earliest pickup time that still gets a
                    // reminder.
                    c1.add(Calendar.HOUR_OF_DAY, 2);

                    Calendar c2 = Calendar.getInstance();
                    Date d2 = new Date();
                    try {
                        d2 = sdf.parse(response.getData().getDeliverTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c2.setTime(d2);

                    AlarmManager am = (AlarmManager) mContext.getSystemService(Activity.ALARM_SERVICE);
                    // 取餐時間在兩小時以後，則於取餐前一小時通知
                    if(c2.getTime().compareTo(c1.getTime()) >= 0){
                        Calendar notifyTime = Calendar.getInstance();
                        Date date = new Date();
                        try {
                            // Parses the same string again; if the first parse succeeded this one
                            // yields the same time.
                            date = sdf.parse(response.getData().getDeliverTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        notifyTime.setTime(date);
                        notifyTime.add(Calendar.HOUR_OF_DAY, -1);
                        PendingIntent pi = MosorderBroadcastReceiver.getOrderNotificationIntent(mContext, response.getData().getId());
                        // RTC_WAKEUP fires at the wall-clock time even if the device is asleep,
                        // and the PendingIntent carries the order id from the response.
                        am.set(AlarmManager.RTC_WAKEUP, notifyTime.getTimeInMillis(), pi);
                    }
                }

                // Both branches add the order to the general history; members also get it in the
                // member history.
                if (response.getData().getIsMember() == false) {
                    Preferences.saveToHistoryOrderList(mContext, response.getData());
                } else {
                    Preferences.saveToHistoryOrderList(mContext, response.getData());
                    Preferences.saveToMemberHistoryOrderList(mContext, response.getData());
                }

                // 清除所有與點餐有關的 preferences
                Preferences.clearShoppingCartList(mContext);
                Preferences.clearAdditionalShoppingCartList(mContext);

                // 訂單成功，依是否為桌訂顯示不同文字
                if (Preferences.getDeliverType(mContext).equals("8")) {
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(R.string.giftselect_a_success_title)
                            .setMessage(getString(R.string.giftselect_a_ordertable_online_success_msg, response.getData().getEV()))
                            .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                                Utility.getBaseThemeDialogBuilder(mContext)
                                        .setTitle(R.string.giftselect_a_success_remind_title)
                                        .setMessage(R.string.giftselect_a_ordertable_remind_msg)
                                        .setPositiveButton(R.string.g_ok, (dialog1, which1) -> {
                                            MainActivity.launch(mContext);
                                        })
                                        .setCancelable(false)
                                        .create()
                                        .show();
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(R.string.giftselect_a_success_title)
                            .setMessage(getString(R.string.giftselect_a_success_message, response.getData().getEV(), response.getData().getDeliverTime()))
                            .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                                Utility.getBaseThemeDialogBuilder(mContext)
                                        .setTitle(R.string.giftselect_a_success_remind_title)
                                        .setMessage(R.string.giftselect_a_success_remind_message)
                                        .setPositiveButton(R.string.g_ok, (dialog1, which1) -> {
                                            MainActivity.launch(mContext);
                                        })
                                        .setCancelable(false)
                                        .create()
                                        .show();
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
            } else {
                Utility.showCommonDialog(mContext, response.getRM());
            }
        }

        @Override
        public void onRequestFailure(boolean isConnectionFailure, String errorCode, String errorMessage) {
            // For a failure that is not a connection failure, the order is saved locally and the
            // user can resend or look it up. The saved entry takes its key from
            // Preferences.getOrderKey, where the send stored the orderKey field.
            if (!isConnectionFailure) {
                // 儲存訂單至「歷史訂單」
                OrderInfo orderInfo = new OrderInfo();
                // The key read here equals the orderKey field, so saveOrder can match a previous
                // failed attempt of the same order.
                orderInfo.setOrderKey(Preferences.getOrderKey(mContext));
                orderInfo.setShopping_info_list(Preferences.getShoppingCartList(mContext));
                orderInfo.setDeliverType(Preferences.getDeliverType(mContext));
                orderInfo.setAddress(Preferences.getDeliverAddress(mContext));
                orderInfo.setDeliverStore(Preferences.getDeliverStoreId(mContext));
                orderInfo.setDeliverStoreTel(Preferences.getDeliverStorePhone(mContext));
                orderInfo.setDeliverStoreTitle(Preferences.getDeliverStoreName(mContext));
                orderInfo.setMemo(memo);
                orderInfo.setTotal(total);
                // Repeated failures of one order replace the first history entry instead of adding
                // a new one, because the resend keeps the same key.
                saveOrder(mContext, orderInfo);
                // 出現提示視窗 → 1.「重新送單」→ 重新送單 2.「查詢訂單」→ 開啟訂單紀錄
                String messageStatus409 = mContext.getString(R.string.sendorder_a_timeout_msg);
                // The same dialog serves both cases; only the text changes depending on whether
                // the device currently has a network connection.
                String message = !AndroidUtils.hasNetworkConnection(mContext) ? mContext.getString(R.string.g_e_connect_message) : messageStatus409;
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(message)
                        .setPositiveButton(R.string.sendorder_a_resend_btn, (dialog, which) -> {
                            // Resends with the existing orderKey and the same selectGift; the
                            // progress dialog is shown again inside performOrderingSendRequest.
                            performOrderingSendRequest();
                            dialog.dismiss();
                        })
                        .setNegativeButton(R.string.sendorder_a_search_btn, (dialog, which) -> {
                            // MainActivity is started first so that OrderListActivity opens on top
                            // of it.
                            MainActivity.launch(mContext);
                            OrderListActivity.launch(mContext);
                            dialog.dismiss();
                        })
                        .create()
                        .show();
            } else if (TextUtils.equals(errorCode,"0")) {
                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(R.string.app_name)
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.g_ok,(dialog, which) -> {
                            MemberHelper.setLogin(mContext, 0);
                            mContext.finish();
                        })
                        .setOnCancelListener(dialog -> {
                            MemberHelper.setLogin(mContext, 0);
                            mContext.finish();
                        })
                        .create()
                        .show();
            } else {
                // Any other connection failure only shows the server's message; nothing is saved
                // locally.
                Utility.showCommonDialog(mContext, errorMessage);
            }
        }

        @Override
        public void onRequestDone(String apiName) {
            dismissProgressDialog();
        }
    };

    /**
     * Only the newest entry is compared. With history [A(k1), B] and current key k1, the result is
     * [new, B]. With key k2 it is [new, A, B], and an empty history becomes [new].
     */
    private void saveOrder(Context context, OrderInfo orderInfo) {
        List<OrderInfo> historyOrderList = Preferences.getHistoryOrderList(context);
        // 加入至「歷史訂單」
        if (historyOrderList.size() > 0) {
            // 第1筆訂單的 order_key 相同 代表為同一筆訂單，則取代掉第1筆訂單
            if (historyOrderList.get(0).getOrderKey().equals(Preferences.getOrderKey(context))) {
                historyOrderList.set(0, orderInfo);
            } else {
                historyOrderList.add(0, orderInfo);
            }
        } else {
            historyOrderList.add(0, orderInfo);
        }
        Preferences.saveToHistoryOrderList(context, historyOrderList);
    }
    /**
     * Writes each argument under the key getData reads. sex goes into the order itself, while
     * gender is only stored for the next order after a success.
     */
    public static void launch(Activity activity,
                              String name,
                              String phone,
                              String sex,
                              String gender,
                              String vat,
                              String memo,
                              String payment,
                              String total,
                              String shipping_fee,
                              String discount,
                              boolean cup,
                              String carrier,
                              String lovecode,
                              String invoiceType)
    {
        // 建立 Intent
        Intent intent = new Intent(activity, GiftSelectActivity.class);
        // 傳遞資料
        intent.putExtra(NAME, name);
        intent.putExtra(PHONE, phone);
        intent.putExtra(SEX, sex);
        intent.putExtra(GENDER, gender);
        intent.putExtra(VAT, vat);
        intent.putExtra(MEMO, memo);
        intent.putExtra(PAYMENT, payment);
        intent.putExtra(TOTAL, total);
        intent.putExtra(SHIPPING_FEE, shipping_fee);
        intent.putExtra(DISCOUNT, discount);
        intent.putExtra(CUP, cup);
        intent.putExtra(CARRIER, carrier);
        intent.putExtra(LOVECODE, lovecode);
        intent.putExtra(INVOICE_TYPE, invoiceType);
        activity.startActivity(intent);
    }
}
