/*
 * Shows one stored-value card as a page of a card picker and uses it to pay for the order being
 * placed. The factory methods pack card fields and customer and order fields into the fragment
 * arguments, onCreate unpacks them into fields, and onViewCreated fills the card view from them.
 * Pressing pay goes one of two ways. From the gold flow it stores this card as the chosen payment
 * in Preferences and closes the host activity. Otherwise it asks for confirmation and submits the
 * order through Mos_API, and a shared listener handles success, failure and resend. Delivery,
 * store, time and cart details are read from Preferences at submit time rather than passed in, and
 * the order key made on the first submit stays in a field so that every resend reuses it.
 */
package com.telralor.mosorder.order.send;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixletia.util.AndroidUtils;
import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.OrderInfo;
import com.telralor.mosorder.model.mos.OrderingSend;
import com.telralor.mosorder.model.mos.OrderingSendResponse;
import com.telralor.mosorder.model.mos.Pay;
import com.telralor.mosorder.moscard.deposit.CreditCardOnlineDepositActivity;
import com.telralor.mosorder.moscard.deposit.WalletDepositTermsActivity;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.record.OrderListActivity;
import com.telralor.mosorder.service.MosorderBroadcastReceiver;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each instance stands for a single card. Its fields are filled only from the arguments in
 * onCreate, so build it through one of the newInstance factories.
 */
public class PayMosCardListFragment extends BaseFragment {

    private final static String TAG = "PayCardListF.";
    /**
     * Indexes into the R.array.pay_doposit_options items; they must follow the order of that
     * array, or the deposit dialog opens the wrong screen.
     */
    private static final int CREDIT_CARD_ONLINE_DEPOSIT = 0;
    private static final int WALLET_DEPOSIT = 1;

    /**
     * Argument keys for the bundle built in newInstance; SHOW_LEFT_ARROW and SHOW_RIGHT_ARROW are
     * written only by the second factory.
     */
    public static final String TITLE = "title";
    public static final String NUMBER = "number";
    public static final String VERIFY = "verify";
    public static final String COVER = "cover";
    public static final String AMOUNT = "amount";
    public static final String POINTS = "points";
    public static final String STATUS = "status";
    public static final String STATUS_NAME = "statusName";
    public static final String SESSION = "session";
    public static final String V_CARD = "vCard";
    public static final String CARD_RE_FUND = "cardReFund";
    public static final String NOTES = "notes";
    public static final String E_INVOICE_ID = "eInvoiceID";
    public static final String E_INV_DONATE_ID = "eInvDonateID";
    public static final String E_INV_PRINT = "eInvPrint";
    public static final String SHOW_LEFT_ARROW = "showLeftArrow";
    public static final String SHOW_RIGHT_ARROW = "showRightArrow";
    private static final String NAME = "name";
    private static final String PHONE = "phone";
    private static final String SEX = "sex";
    private static final String GENDER = "gender";
    private static final String VAT = "vat";
    private static final String MEMO = "memo";
    private static final String PAYMENT = "payment";
    private static final String TOTAL = "total";
    private static final String SHIPPING_FEE = "shipping_fee";
    private static final String DISCOUNT = "discount";
    private static final String IS_FROM_GOLD = "is_from_gold";
    private static final String CUP = "cup";
    private static final String CARRIER = "carrier";
    private static final String LOVECODE = "lovecode";
    private static final String INVOICE_TYPE = "invoice_type";

    @BindView(R.id.left_arrow) ImageView leftArrow;
    @BindView(R.id.right_arrow) ImageView rightArrow;
    @BindView(R.id.note) TextView mNote;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.number) TextView mNumber;
    @BindView(R.id.cover) ImageView mCover;
    @BindView(R.id.amount) TextView mAmount;
    @BindView(R.id.points_bonus) TextView mPointsBonus;
    @BindView(R.id.img_money) ImageView img_money;
    @BindView(R.id.txv_pay) TextView txv_pay;

    /**
     * Set in onAttach and cast to Activity in several handlers, so the host must be an Activity or
     * those casts throw.
     */
    private Context mContext;
    private String title, number, verify, cover, amount, points, status, statusName, session, vCard, cardReFund,
            notes, eInvoiceID, eInvDonateID, eInvPrint;
    /**
     * These defaults are overwritten in onCreate with the argument values, which the factories
     * never leave null.
     */
    private String name = "", phone = "", sex = "", gender = "", vat = "", memo = "", payment = "", total = "0", shipping_fee = "", discount = "";
    private Boolean showLeftArrow, showRightArrow, isFromGold = false, cup = false;
    private String carrier = "", lovecode = "", invoiceType = "";
    /**
     * An empty key means no submit has been made yet; performOrderingSendRequest fills it once and
     * later resends keep it.
     */
    private String orderKey = "";
    private String thirdPartyPayRedirectUrl;

    /**
     * Leaves out the arrow flags, so onCreate falls back to true and both arrows show. The first
     * fifteen strings must not be null, because equals is called on each, while the later strings
     * may be null and become "".
     */
    public static PayMosCardListFragment newInstance(String title, String number, String verify, String cover, String amount,
                                                     String points, String status, String statusName, String session, String vCard,
                                                     String cardReFund, String notes, String eInvoiceID, String eInvDonateID, String eInvPrint,
                                                     String name, String phone, String sex, String gender, String vat, String memo, String payment,
                                                     String total, String shipping_fee, String discount, boolean isFromGold,boolean cup, String carrier, String lovecode, String invoiceType) {
        PayMosCardListFragment f = new PayMosCardListFragment();

        Bundle bundle = new Bundle();
        // The literal "anyType{}" is treated as no value and stored as "", so showCardTitle and
        // the other readers can compare against "" safely.
        bundle.putString(TITLE, (title.equals("anyType{}") ? "" : title));
        bundle.putString(NUMBER, (number.equals("anyType{}") ? "" : number));
        bundle.putString(VERIFY, (verify.equals("anyType{}") ? "" : verify));
        bundle.putString(COVER, (cover.equals("anyType{}") ? "" : cover));
        bundle.putString(AMOUNT, (amount.equals("anyType{}") ? "" : amount));
        bundle.putString(POINTS, (points.equals("anyType{}") ? "" : points));
        bundle.putString(STATUS, (status.equals("anyType{}") ? "" : status));
        bundle.putString(STATUS_NAME, (statusName.equals("anyType{}") ? "" : statusName));
        bundle.putString(SESSION, (session.equals("anyType{}") ? "" : session));
        bundle.putString(V_CARD, (vCard.equals("anyType{}") ? "" : vCard));
        bundle.putString(CARD_RE_FUND, (cardReFund.equals("anyType{}") ? "" : cardReFund));
        bundle.putString(NOTES, (notes.equals("anyType{}") ? "" : notes));
        bundle.putString(E_INVOICE_ID, (eInvoiceID.equals("anyType{}") ? "" : eInvoiceID));
        bundle.putString(E_INV_DONATE_ID, (eInvDonateID.equals("anyType{}") ? "" : eInvDonateID));
        bundle.putString(E_INV_PRINT, (eInvPrint.equals("anyType{}") ? "" : eInvPrint));

        // Customer and order strings are null-checked instead, so a missing value is stored as ""
        // rather than left out of the bundle.
        bundle.putString(NAME, (name == null ? "" : name));
        bundle.putString(PHONE, (phone == null ? "" : phone));
        bundle.putString(SEX, (sex == null ? "" : sex));
        bundle.putString(GENDER, (gender == null ? "" : gender));
        bundle.putString(VAT, (vat == null ? "" : vat));
        bundle.putString(MEMO, (memo == null ? "" : memo));
        bundle.putString(PAYMENT, (payment == null ? "" : payment));
        bundle.putString(TOTAL, (total == null ? "" : total));
        bundle.putString(SHIPPING_FEE, (shipping_fee == null ? "" : shipping_fee));
        bundle.putString(DISCOUNT, (discount == null ? "" : discount));
        bundle.putBoolean(IS_FROM_GOLD, isFromGold);
        bundle.putBoolean(CUP, cup);
        bundle.putString(CARRIER, (carrier == null ? "" : carrier));
        bundle.putString(LOVECODE, (lovecode == null ? "" : lovecode));
        bundle.putString(INVOICE_TYPE, (invoiceType == null ? "" : invoiceType));

        f.setArguments(bundle);

        return f;
    }

    /**
     * Same packing as the first factory, plus the arrow flags. showLeft and showRight are unboxed
     * by putBoolean, so a null Boolean throws here.
     */
    public static PayMosCardListFragment newInstance(String title, String number, String verify, String cover, String amount,
                                                     String points, String status, String statusName, String session, String vCard,
                                                     String cardReFund, String notes, String eInvoiceID, String eInvDonateID, String eInvPrint,
                                                     String name, String phone, String sex, String gender, String vat, String memo, String payment,
                                                     String total, String shipping_fee, String discount, Boolean showLeft, Boolean showRight, boolean isFromGold, boolean cup, String carrier,
                                                     String lovecode, String invoiceType) {
        PayMosCardListFragment f = new PayMosCardListFragment();

        Bundle bundle = new Bundle();
        bundle.putString(TITLE, (title.equals("anyType{}") ? "" : title));
        bundle.putString(NUMBER, (number.equals("anyType{}") ? "" : number));
        bundle.putString(VERIFY, (verify.equals("anyType{}") ? "" : verify));
        bundle.putString(COVER, (cover.equals("anyType{}") ? "" : cover));
        bundle.putString(AMOUNT, (amount.equals("anyType{}") ? "" : amount));
        bundle.putString(POINTS, (points.equals("anyType{}") ? "" : points));
        bundle.putString(STATUS, (status.equals("anyType{}") ? "" : status));
        bundle.putString(STATUS_NAME, (statusName.equals("anyType{}") ? "" : statusName));
        bundle.putString(SESSION, (session.equals("anyType{}") ? "" : session));
        bundle.putString(V_CARD, (vCard.equals("anyType{}") ? "" : vCard));
        bundle.putString(CARD_RE_FUND, (cardReFund.equals("anyType{}") ? "" : cardReFund));
        bundle.putString(NOTES, (notes.equals("anyType{}") ? "" : notes));
        bundle.putString(E_INVOICE_ID, (eInvoiceID.equals("anyType{}") ? "" : eInvoiceID));
        bundle.putString(E_INV_DONATE_ID, (eInvDonateID.equals("anyType{}") ? "" : eInvDonateID));
        bundle.putString(E_INV_PRINT, (eInvPrint.equals("anyType{}") ? "" : eInvPrint));

        bundle.putString(NAME, (name == null ? "" : name));
        bundle.putString(PHONE, (phone == null ? "" : phone));
        bundle.putString(SEX, (sex == null ? "" : sex));
        bundle.putString(GENDER, (gender == null ? "" : gender));
        bundle.putString(VAT, (vat == null ? "" : vat));
        bundle.putString(MEMO, (memo == null ? "" : memo));
        bundle.putString(PAYMENT, (payment == null ? "" : payment));
        bundle.putString(TOTAL, (total == null ? "" : total));
        bundle.putString(SHIPPING_FEE, (shipping_fee == null ? "" : shipping_fee));
        bundle.putString(DISCOUNT, (discount == null ? "" : discount));
        bundle.putBoolean(SHOW_LEFT_ARROW, showLeft);
        bundle.putBoolean(SHOW_RIGHT_ARROW, showRight);
        bundle.putBoolean(IS_FROM_GOLD, isFromGold);
        bundle.putBoolean(CUP, cup);
        bundle.putString(CARRIER, (carrier == null ? "" : carrier));
        bundle.putString(LOVECODE, (lovecode == null ? "" : lovecode));
        bundle.putString(INVOICE_TYPE, (invoiceType == null ? "" : invoiceType));

        f.setArguments(bundle);

        return f;
    }

    @Override
    protected int getContentView() {
        return R.layout.view_listitem_pay_mos_card;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the stop-timer flag while this page is shown; a successful submit sets it back to
        // true.
        Preferences.setStopTimer(mContext, false);

        // Assumes arguments from a factory; a fragment built without them fails on the first
        // getString call.
        Bundle bundle = getArguments();
        title = bundle.getString(TITLE);
        number = bundle.getString(NUMBER);
        verify = bundle.getString(VERIFY);
        cover = bundle.getString(COVER);
        amount = bundle.getString(AMOUNT);
        points = bundle.getString(POINTS);
        status = bundle.getString(STATUS);
        statusName = bundle.getString(STATUS_NAME);
        session = bundle.getString(SESSION);
        vCard = bundle.getString(V_CARD);
        cardReFund = bundle.getString(CARD_RE_FUND);
        notes = bundle.getString(NOTES);
        eInvoiceID = bundle.getString(E_INVOICE_ID);
        eInvDonateID = bundle.getString(E_INV_DONATE_ID);
        eInvPrint = bundle.getString(E_INV_PRINT);

        name = bundle.getString(NAME);
        phone = bundle.getString(PHONE);
        sex = bundle.getString(SEX);
        gender = bundle.getString(GENDER);
        vat = bundle.getString(VAT);
        memo = bundle.getString(MEMO);
        payment = bundle.getString(PAYMENT);
        total = bundle.getString(TOTAL);
        shipping_fee = bundle.getString(SHIPPING_FEE);
        discount = bundle.getString(DISCOUNT);
        // Missing arrow flags default to true, which is the case for the first factory.
        showLeftArrow = bundle.getBoolean(SHOW_LEFT_ARROW, true);
        showRightArrow = bundle.getBoolean(SHOW_RIGHT_ARROW, true);
        isFromGold = bundle.getBoolean(IS_FROM_GOLD, false);
        cup = bundle.getBoolean(CUP, false);
        carrier = bundle.getString(CARRIER);
        lovecode = bundle.getString(LOVECODE);
        invoiceType = bundle.getString(INVOICE_TYPE);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the card view from the fields set in onCreate; this runs after onCreate, so every
        // field is already read.
        mNote.setText(SettingHelper.getPayMosCardListHint(mContext));
        showArrows();
        showCardTitle();
        mNumber.setText(number);

        Glide.with(mContext)
                .load(cover)
                .into(mCover);

        // The amount string goes into the R.string.g_money format unchanged, so it is shown as
        // given, with no parsing.
        mAmount.setText(getString(R.string.g_money, amount));
        String pointTitle = points;
        mPointsBonus.setText(pointTitle);

        // In the gold flow the button only picks the card, so the money icon is hidden and the
        // label becomes OK.
        if(isFromGold){
            img_money.setVisibility(View.GONE);
            txv_pay.setText(mContext.getString(R.string.g_ok));
        }

    }

    /**
     * Each arrow follows its own flag, so the first and last pages of a picker can hide one side.
     */
    private void showArrows() {
        if (showLeftArrow) {
            leftArrow.setVisibility(View.VISIBLE);
        } else {
            leftArrow.setVisibility(View.GONE);
        }

        if (showRightArrow) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Uses notes as the base text when set, and the title otherwise. With vCard and cardReFund
     * both "Y" it adds the refund text; with status "01" it shows the base alone; in any other
     * case it adds statusName. Example: notes "", title "Gift", status "02" gives g_title_notes
     * filled with "Gift" and statusName.
     */
    private void showCardTitle() {
        if (!notes.equals("")) {
            // 顯示{卡備註}and{已退錢}
            if (vCard.equals("Y") && cardReFund.equals("Y")) {
                mTitle.setText(mContext.getString(R.string.g_title_notes, notes, mContext.getString(R.string.card_re_found)));
            } else {
                if (status.equals("01")) {
                    mTitle.setText(notes);
                } else {
                    mTitle.setText(mContext.getString(R.string.g_title_notes, notes, statusName));
                }
            }
        } else {
            // 顯示(商品名稱)and{已退錢}
            if (vCard.equals("Y") && cardReFund.equals("Y")) {
                mTitle.setText(mContext.getString(R.string.g_title_notes, title, mContext.getString(R.string.card_re_found)));
            } else {
                if (status.equals("01")) {
                    mTitle.setText(title);
                } else {
                    mTitle.setText(mContext.getString(R.string.g_title_notes, title, statusName));
                }
            }
        }
    }

    @OnClick(R.id.txv_pay)
    void onlinePay() {

        if(isFromGold){
            // Stores this card's payment details, points and balance as the chosen card, so the
            // screen that opened the picker can read them back from Preferences after this
            // activity finishes.
            Pay pay = new Pay(number, session, eInvoiceID, eInvDonateID, eInvPrint);
            Preferences.savePayInfo(mContext,pay);
            Preferences.saveGoldPoint(mContext,points);
            Preferences.saveCardMoney(mContext,amount);
            Preferences.saveIsChooseCard(mContext,true);
            Preferences.setIsShowAddToCartAlert(mContext, true);
            ((Activity) mContext).finish();
        }else {
            // Points are saved before confirmation so the success dialog can read them back
            // through getGoldPoint, less the order's gold.
            Preferences.saveGoldPoint(mContext,points);
            Log.d(TAG, number + ", " + eInvoiceID + ", " + eInvDonateID + ", " + eInvPrint);
            String deliverMessage = "";
            // Chooses the confirmation text by the saved deliver type: "6" shows the delivery
            // address and time, "8" shows the store name only, and any other type shows store,
            // address, time and type name. Each of them ends with the order total.
            if (Preferences.getDeliverType(mContext).equals("6")) {
                deliverMessage = getString(R.string.online_pay_deliver_address_message, Preferences.getDeliverAddressString(mContext), Preferences.getDeliverTime(mContext), total);
            } else if (Preferences.getDeliverType(mContext).equals("8")) { // 內用
                deliverMessage = getString(R.string.onlinepay_ordertable_a_msg, Preferences.getDeliverStoreName(mContext), total);
            } else {
                deliverMessage = getString(R.string.online_pay_deliver_other_message, getString(R.string.store_prefix) + Preferences.getDeliverStoreName(mContext), Preferences.getDeliverStoreAddress(mContext), Preferences.getDeliverTime(mContext), Preferences.getDeliverTypeName(mContext), total);
            }
            Utility.getBaseThemeDialogBuilder(mContext)
                    .setTitle(R.string.online_pay_deliver_title)
                    .setMessage(deliverMessage)
                    .setPositiveButton(mContext.getString(R.string.g_ok), (DialogInterface dialogInterface, int i) -> {
                        // The order is sent only after the user confirms; cancel does nothing.
                        check();
                    })
                    .setNegativeButton(R.string.g_cancel, null)
                    .create()
                    .show();
        }

    }

    @OnClick(R.id.rl_deposit)
    void deposit() {

        // Skips the dialog when the context can no longer show one, for example after the activity
        // is gone.
        if (!WMAUtility.isInvalidContext(mContext)) {
            AlertDialog dialog = Utility.getBaseThemeDialogBuilder(mContext).setTitle(R.string.onlinepay_deposit_a_title).setItems(R.array.pay_doposit_options, (DialogInterface dialog1, int which) -> {
                switch (which) {
                    case CREDIT_CARD_ONLINE_DEPOSIT:
                        CreditCardOnlineDepositActivity.launch((Activity) mContext, number, true);
                        break;
                    case WALLET_DEPOSIT:
                        WalletDepositTermsActivity.launch((Activity) mContext, number, true);
                        break;
                    default:
                        break;
                }
                // The dialog is dismissed after either launch and also for an unknown index.
                dialog1.dismiss();
            }).setNegativeButton(R.string.g_cancel, null).setCancelable(true).create();
            // The list view exists only once create has been called, so it is styled between
            // create and show.
            ListView listView = dialog.getListView();
            listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
            listView.setFooterDividersEnabled(false);
            dialog.show();
        }

    }

    /**
     * Shared by the first submit and by every resend from the failure dialog, so the success path
     * must handle a response that follows several tries.
     */
    private WMARequestListener mOrderingSendRequestListener = new WMARequestListener<OrderingSendResponse>() {
        @Override
        public void onRequestSuccess(OrderingSendResponse response) {
            // Only an RC of exactly 1 counts as success. Any other RC changes nothing and shows
            // the server's message; onRequestDone still closes the progress dialog.
            if (response.getRC() == 1f) {
                // Saves the customer details and memo so that later orders can pre-fill them.
                Preferences.setStopTimer(mContext,true);
                Preferences.saveCustomerName(mContext, name); //紀錄顧客姓名
                Preferences.saveCustomerGender(mContext, gender);
                Preferences.saveCustomerTel(mContext, phone);
                Preferences.saveCustomerCarrier(mContext, carrier);
                Preferences.saveOrderMemoHistory(mContext, memo); //紀錄訂單備註

                // Reminders are scheduled only for deliver types other than delivery ("6").
                if (!response.getData().getDeliverType().equals("6")) {
                    // The server's deliver time must match this pattern; if parsing fails, date
                    // stays at the current time and no reminder is set.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN);

                    // Two hours from now is the threshold that decides whether a reminder is worth
                    // setting.
                    Calendar currentDateTime = Calendar.getInstance();
                    currentDateTime.add(Calendar.HOUR_OF_DAY, 2);

                    Calendar deliverDateTime = Calendar.getInstance();
                    Date date = new Date();
                    try {
                        date = sdf.parse(response.getData().getDeliverTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    deliverDateTime.setTime(date);

                    Log.d(TAG, deliverDateTime.getTime().compareTo(currentDateTime.getTime()) + ", deliver:" + deliverDateTime.getTime() + ", now(+2h):" + currentDateTime.getTime());

                    AlarmManager alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    // Remind one hour before delivery when delivery is at least two hours away
                    if (deliverDateTime.getTime().compareTo(currentDateTime.getTime()) >= 0) {
                        Calendar msgDateTime = Calendar.getInstance();
                        Date msgDate = new Date();
                        try {
                            // Parses the deliver time a second time into a fresh Date, so it can
                            // be moved back one hour without changing the value used in the
                            // comparison.
                            msgDate = sdf.parse(response.getData().getDeliverTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        msgDateTime.setTime(msgDate);
                        msgDateTime.add(Calendar.HOUR_OF_DAY, -1);

                        Log.d(TAG, "msgC(+1h):" + msgDateTime.getTime() + ", msgDate" + msgDate);

                        // The pending intent is keyed to the order id from the response, so the
                        // notification can refer to this order.
                        PendingIntent pendingIntent = MosorderBroadcastReceiver.getOrderNotificationIntent(mContext, response.getData().getId());
                        alarmMgr.set(AlarmManager.RTC_WAKEUP, msgDateTime.getTimeInMillis(), pendingIntent);
                    }
                }

                // Every successful order goes into the general history, and a member order is
                // added to the member history as well.
                if (!response.getData().getIsMember()) {
                    Preferences.saveToHistoryOrderList(mContext, response.getData());
                } else {
                    Preferences.saveToHistoryOrderList(mContext, response.getData());
                    Preferences.saveToMemberHistoryOrderList(mContext, response.getData());
                }

                // The cart is cleared only after success; on failure it stays so that a resend and
                // the saved failed order can use it.
                Preferences.clearShoppingCartList(mContext); //清楚訂購頁面資料
                Preferences.clearAdditionalShoppingCartList(mContext);

                // Deliver type "8" gets a message with the EV value only; every other type also
                // shows the points left and the deliver time.
                if (Preferences.getDeliverType(mContext).equals("8")) {
                    final AlertDialog alertDialog = Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(R.string.online_pay_success_title)
                            .setMessage(getString(R.string.onlinepay_ordertable_online_success_a_msg, response.getData().getEV()))
                            .setPositiveButton(R.string.g_ok, (DialogInterface dialog, int which) -> {
                                final AlertDialog alertDialog1 = Utility.getBaseThemeDialogBuilder(mContext)
                                        .setTitle(R.string.online_pay_success_remind_title)
                                        .setMessage(R.string.onlinepay_a_ordertable_remind_msg)
                                        .setPositiveButton(R.string.g_ok, (DialogInterface dialog12, int which12) -> {
                                            // Both reminder dialogs can't be cancelled, so the
                                            // user can leave only through OK, which opens the main
                                            // activity.
                                            MainActivity.launch(mContext);
                                        })
                                        .setCancelable(false)
                                        .create();
                                alertDialog1.show();
                            })
                            .setCancelable(false)
                            .create();
                    alertDialog.show();
                } else {
                    final AlertDialog alertDialog = Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(R.string.online_pay_success_title)
                            .setMessage(getString(R.string.sendorder_a_goldsuccess_msg, response.getData().getEV(), String.valueOf(getIng(Preferences.getGoldPoint(mContext)) - Integer.valueOf(response.getData().getTotalGold())),response.getData().getDeliverTime()))
                            .setPositiveButton(R.string.g_ok, (DialogInterface dialog, int which) -> {
                                final AlertDialog alertDialog1 = Utility.getBaseThemeDialogBuilder(mContext)
                                        .setTitle(R.string.online_pay_success_remind_title)
                                        .setMessage(R.string.online_pay_success_remind_message)
                                        .setPositiveButton(R.string.g_ok, (DialogInterface dialog1, int which1) -> {
                                            MainActivity.launch(mContext);
                                        })
                                        .setCancelable(false)
                                        .create();
                                alertDialog1.show();
                            })
                            .setCancelable(false)
                            .create();
                    alertDialog.show();
                }

            } else {
                Utility.showCommonDialog(mContext, response.getRM());
            }
        }

        @Override
        public void onRequestFailure(boolean isOK, String errCode, String errMsg) {
            if (!isOK) {
                // Rebuilds the order from Preferences and the fields, keyed by the saved order
                // key, so it can be stored in history as a failed order.
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setOrderKey(Preferences.getOrderKey(mContext));
                orderInfo.setShopping_info_list(Preferences.getShoppingCartList(mContext));
                orderInfo.setDeliverType(Preferences.getDeliverType(mContext));
                orderInfo.setAddress(Preferences.getDeliverAddress(mContext));
                orderInfo.setDeliverStore(Preferences.getDeliverStoreId(mContext));
                orderInfo.setDeliverStoreTel(Preferences.getDeliverStorePhone(mContext));
                orderInfo.setDeliverStoreTitle(Preferences.getDeliverStoreName(mContext));
                orderInfo.setMemo(memo);
                orderInfo.setTotal(total);
                saveOrder(mContext, orderInfo); //儲存這是失敗訂單

                String displayMsg = mContext.getString(R.string.sendorder_a_timeout_msg);

                // The timeout text is shown by default; with no network connection the connection
                // message is shown instead.
                if (!AndroidUtils.hasNetworkConnection(mContext)) {
                    displayMsg = mContext.getString(R.string.g_e_connect_message);
                }

                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(displayMsg)
                        .setPositiveButton(R.string.sendorder_a_resend_btn, (DialogInterface dialog, int which) -> {
                            // Resend calls the same request method, which reuses orderKey, so
                            // saveOrder replaces the failed entry instead of adding a second one.
                            performOrderingSendRequest();
                            dialog.dismiss();
                        }).setNegativeButton(R.string.sendorder_a_search_btn, (DialogInterface dialog, int which) -> {
                    // Search opens the main activity and then the order list on top of it, so the
                    // user can check whether the order arrived.
                    MainActivity.launch(mContext);
                    OrderListActivity.launch(mContext);
                    dialog.dismiss();
                })
                        .create()
                        .show();
            } else if (TextUtils.equals(errCode, "0")) { // Token Expire
                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(R.string.app_name)
                        .setMessage(errMsg)
                        .setPositiveButton(R.string.g_ok, (DialogInterface dialog, int which) -> {
                            // OK and cancel both log the member out and close the activity, so the
                            // user can't stay on this page with an expired token.
                            MemberHelper.setLogin(mContext, 0);
                            ((Activity) mContext).finish();
                        })
                        .setOnCancelListener((DialogInterface dialog) -> {
                            MemberHelper.setLogin(mContext, 0);
                            ((Activity) mContext).finish();
                        })
                        .create()
                        .show();
            } else {
                Utility.showCommonDialog(mContext, errMsg);
            }
        }

        @Override
        public void onRequestDone(String rq) {
            // Runs after success or failure and closes the progress dialog opened in
            // performOrderingSendRequest.
            dismissProgressDialog();
        }
    };

    /**
     * Called from the confirm button in onlinePay; it only forwards to the request method.
     */
    private void check() {
        performOrderingSendRequest();
    }

    /**
     * Parses with US grouping, so "1,500" gives 1500 and a fraction such as "12.7" is cut to 12.
     * Text that can't be parsed, including "", gives 0.
     */
    private int getIng(String money) {
        try {
            return NumberFormat.getNumberInstance(java.util.Locale.US).parse(money).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void performOrderingSendRequest() {
        // The progress dialog is opened before the async call, and onRequestDone closes it.
        showProgressDialog();

        Log.d(TAG, "OrderingSendRequest");

        // The key is made once per fragment instance and saved to Preferences, where saveOrder and
        // onRequestFailure read it back.
        if (orderKey.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");

            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            String dateTime = sdf.format(date);
            String orderKeyRandomPart = "";

            // Appends four random digits, each 0 to 9, so two orders from the same store, phone,
            // total and hour will most likely get different keys.
            for (int i = 0; i < 4; i++) {
                int rand = (int) (Math.random() * 10);
                orderKeyRandomPart += String.valueOf(rand);
            }
            // Key layout: a ten-digit hour stamp, then store id, phone, total and the four digits.
            // For store "12", phone "0911", total "150" and digits "4821" it ends in
            // "1209111504821".
            orderKey = dateTime + Preferences.getDeliverStoreId(mContext) + phone + (String.valueOf(total)) + orderKeyRandomPart;
            Preferences.saveOrderKey(mContext, orderKey);
        }

        // Deliver time, type, store, address and cart are read from Preferences at send time, so
        // changes made in other screens before confirming are included.
        OrderingSend sendorder = new OrderingSend(
                Preferences.getOrderingTime(mContext), Preferences.getDeliverTime(mContext), Preferences.getDeliverType(mContext),
                Preferences.getDeliverStoreId(mContext), Preferences.getDeliverAddress(mContext), phone, name, sex, vat, memo, payment,
                "App_A_" + Build.VERSION.RELEASE,Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID), MemberHelper.getToken(mContext),
                new Pay(number, session, eInvoiceID, eInvDonateID, eInvPrint),
                Preferences.getShoppingCartList(mContext),
                Preferences.getAdditionalProductList(mContext),
                total, shipping_fee, discount,
                orderKey,Preferences.getTableOrder(mContext),cup,carrier,lovecode,invoiceType,
                thirdPartyPayRedirectUrl
        );

        // The call is asynchronous; the result arrives at mOrderingSendRequestListener.
        Mos_API.getInstance().orderingSend(sendorder, new WMAService(mContext, mOrderingSendRequestListener));
    }

    /**
     * Keeps one failed entry per order at the head of history. When the newest entry has the
     * current order key it is replaced, and otherwise the failed order is put in front. Example:
     * three failed tries of one order leave one entry, not three.
     */
    private void saveOrder(Context context, OrderInfo orderInfo) {
        List<OrderInfo> orderList = Preferences.getHistoryOrderList(context);
        if (orderList.size() > 0) {
            if (orderList.get(0).getOrderKey().equals(Preferences.getOrderKey(context))) {
                orderList.set(0, orderInfo); //儲存失敗訂單index改變
            } else {
                orderList.add(0, orderInfo);
            }
        } else {
            orderList.add(0, orderInfo);
        }
        // The whole list is written back, so any change to it takes effect only after this save.
        Preferences.saveToHistoryOrderList(context, orderList);
    }

}
