/*
 * Collects the buyer, payment method, invoice choice, memo and own-cup flag for the cart saved in
 * Preferences, then routes the order. send() copies the form into fields and validates it, and
 * pay() picks a route by payment code. Store payment and credit card go through confirmAndSend,
 * which builds the request with newOrderingSend and posts it. orderingSendRequestListener then
 * saves the buyer and history, clears the cart, and either shows the result or opens the
 * card-payment page. The member card, e-wallet and gift card routes hand the same fields to their
 * own screens instead.
 */
package com.telralor.mosorder.order.send;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.ChoiceHelper;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LabelItem;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.form.PaymentMethodItem;
import com.telralor.mosorder.form.PickerItem;
import com.telralor.mosorder.form.VoucherInvoiceItem;
import com.telralor.mosorder.gift.GiftSelectActivity;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.lovecode.LoveCodeActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.model.mos.ChoiceInfo;
import com.telralor.mosorder.model.mos.OrderInfo;
import com.telralor.mosorder.model.mos.OrderingSend;
import com.telralor.mosorder.model.mos.OrderingSendResponse;
import com.telralor.mosorder.model.mos.Pay;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.order.creditcard.CreditCardWebActivity;
import com.telralor.mosorder.service.MosorderBroadcastReceiver;
import com.telralor.mosorder.wallet.WalletCardPayActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The order form: the buyer, the payment method, the invoice, the memo (with the memos used
 * before) and the own cup. Sending hands the order to the chosen payment: the member card list
 * (after logging in), the e-wallet, a gift card, or, paid at the store or by credit card on the
 * card-payment page, straight to the server from here.
 */
public class SendOrderActivity extends BaseActivity {
    /**
     * Extra key for the order total, which is shown in the first label and sent with the order as
     * given.
     */
    private static final String TOTAL = "total";
    /**
     * Request code for a login answer; on RESULT_OK the gift-card route continues.
     */
    private static final int LOGIN = 0;
    /**
     * Request code under which onActivityResult takes the memo picked from the history list.
     */
    private static final int NOTE_HISTORY = 7;
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000;

    /** The payment codes of R.array.payment_method_ids ("1" is paying at the store). */
    private static final String PAY_MOS_CARD = "2";
    private static final String PAY_CREDIT_CARD = "3";
    private static final String PAY_E_WALLET = "4";
    private static final String PAY_GIFT_CARD = "5";

    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.order_memo)
    EditText orderMemo;
    @BindView(R.id.upTitle)
    TextView upTitle;
    @BindView(R.id.cup_check_box)
    CheckBox cuponCheck;
    @BindView(R.id.view_cup)
    LinearLayout viewCup;

    private EditTextItem nameItem, phoneItem;
    private PickerItem genderItem;
    private PaymentMethodItem paymentItem;
    private VoucherInvoiceItem invoiceItem;

    private String total = "0";
    /**
     * send() fills these from the form, and pay(), newOrderingSend and the success callback read
     * them later, so send() must run before any of those.
     */
    private String name = "", phone = "", gender = "", vat = "", memo = "", payment = "",
            carrier = "", lovecode = "", invoiceType = "";
    /**
     * Empty until the first request is built, then kept for the life of the activity, so every
     * later send from this form reuses the same key.
     */
    private String orderKey = "";
    /** The cart the form was opened with: sent again with the form's key after a cancelled payment page. */
    private List<ShoppingInfo> shoppingInfoList;
    /**
     * Read once in onCreate, like the cart list, so later changes to the saved lists do not reach
     * this form.
     */
    private List<AdditionalProduct> additionalProductList;

    @Override
    protected int getContentView() {
        return R.layout.activity_send_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sendorder_title);
        total = getIntent().getStringExtra(TOTAL);
        shoppingInfoList = Preferences.getShoppingCartList(this);
        additionalProductList = Preferences.getAdditionalProductList(this);
        initViews();
    }

    private void initViews() {
        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(new LabelItem(this, getString(R.string.sendorder_total, total)));

        // The buyer of the last order is filled in again.
        nameItem = new EditTextItem(this, R.string.name, R.string.sendorder_p_name);
        // The success callback of the previous accepted order saved this value.
        nameItem.getEditText().setText(Preferences.getCustomerName(this));
        adapter.add(nameItem);
        adapter.add(new LineItem(this));

        List<String> genders = new ArrayList<>();
        for (ChoiceInfo choiceInfo : ChoiceHelper.getGender(this)) {
            genders.add(choiceInfo.getTitle());
        }
        genderItem = new PickerItem(this, R.string.gender, R.string.gender_hint);
        // Only the titles are passed, so the picker's text is the gender title, and send() sends
        // that title as it is.
        genderItem.initPicker(genders.toArray(new String[0]), false);
        genderItem.getPicker().setText(Preferences.getCustomerGender(this));
        adapter.add(genderItem);
        adapter.add(new LineItem(this));

        phoneItem = new EditTextItem(this, R.string.cellphone, R.string.sendorder_p_phone);
        phoneItem.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        phoneItem.getEditText().setText(Preferences.getCustomerTel(this));
        adapter.add(phoneItem);

        paymentItem = new PaymentMethodItem(this, R.string.sendorder_payment, 0);
        // getPaymentMethods filters the list once, when the form is built, so the cart is not
        // checked again at send time.
        paymentItem.setItems(getPaymentMethods());
        adapter.add(paymentItem);

        invoiceItem = new VoucherInvoiceItem(this);
        adapter.add(invoiceItem);
        formView.setAdapter(adapter);

        // An own cup is for orders taken at the store.
        viewCup.setVisibility(Preferences.getDeliverType(this).equals("6") ? View.GONE : View.VISIBLE);
        findViewById(R.id.send_order).setOnClickListener(v -> send());
    }

    private boolean hasGold() {
        // Reads the saved cart on each call rather than the shoppingInfoList field.
        for (ShoppingInfo shoppingInfo : Preferences.getShoppingCartList(this)) {
            if (shoppingInfo.getGold() > 0) return true;
        }
        return false;
    }

    /**
     * The methods the store takes (saved by the cart's check): online payments only where the store
     * allows them, and gold items only with the member card.
     */
    private List<ChoiceInfo> getPaymentMethods() {
        boolean hasGold = hasGold();
        List<ChoiceInfo> methods = new ArrayList<>();
        // Example: a cart with one gold item keeps only the member card, and only when getIsPay is
        // true; every other code is dropped. With no gold items, credit card needs
        // getIsCreditcard, e-wallet needs getIsEWallet, gift card needs getIsPay, and any other
        // code, such as store payment, is always kept.
        for (ChoiceInfo choiceInfo : ChoiceHelper.getPaymentMethod(this)) {
            boolean offered;
            switch (choiceInfo.getValue()) {
                case PAY_MOS_CARD:
                    offered = Preferences.getIsPay(this);
                    break;
                case PAY_CREDIT_CARD:
                    offered = !hasGold && Preferences.getIsCreditcard(this);
                    break;
                case PAY_E_WALLET:
                    offered = !hasGold && Preferences.getIsEWallet(this);
                    break;
                case PAY_GIFT_CARD:
                    offered = !hasGold && Preferences.getIsPay(this);
                    break;
                default:
                    offered = !hasGold;
            }
            if (offered) methods.add(choiceInfo);
        }
        return methods;
    }

    void historyMemo() {
        // The saved old memo is added to the history before the history is read, so the list shown
        // includes it. The memo typed now is passed separately.
        Preferences.saveOldMemoToOrderMemoHistory(this);
        List<String> memos = Preferences.getOrderMemoHistory(this);
        NoteHistoryActivity.launch(this, memos.toArray(new String[0]), orderMemo.getText().toString());
    }

    /**
     * Reads and checks the form (every problem in one dialog), then pays with the chosen method.
     */
    private void send() {
        name = nameItem.getEditText().getText().toString().trim();
        // Spaces are stripped before the length check, so "12 3456 7890" counts as 10 characters.
        phone = phoneItem.getEditText().getText().toString().replace(" ", "");
        gender = genderItem.getPicker().getText().toString();
        payment = paymentItem.getSelectPaymentId();
        memo = orderMemo.getText().toString();
        invoiceType = invoiceItem.getSelectInvoiceType(this);
        // Only the field that matches the invoice type is kept and the others are sent empty. Type
        // "4" carries a tax id, "2" a carrier and "5" a love code.
        vat = invoiceType.equals("4") ? invoiceItem.getInvoiceText() : "";
        carrier = invoiceType.equals("2") ? invoiceItem.getCarrierText() : "";
        lovecode = invoiceType.equals("5") ? invoiceItem.getSelectLoveCode() : "";
        // Switching the type here makes the check below skip checkCarrier for an empty carrier.
        if (invoiceType.equals("2") && carrier.isEmpty()) {
            // The carrier may be left empty (ValidateHelper.validateCarrierLength): a paper invoice.
            invoiceType = "1";
        }

        // Every check runs so all problems show together, and the order goes on only when the list
        // is empty.
        List<String> errorList = new ArrayList<>();
        if (name.isEmpty()) {
            errorList.add(getString(R.string.g_e_emptyform, getString(R.string.name)));
        }
        if (gender.isEmpty()) {
            errorList.add(getString(R.string.g_e_emptypickerform, getString(R.string.gender)));
        }
        // Any length other than 10, including an empty phone, is a format error.
        if (phone.length() != 10) {
            errorList.add(getString(R.string.g_e_formatform, getString(R.string.cellphone)));
        }
        // "-1" is the id for no method selected.
        if (payment.equals("-1")) {
            errorList.add(getString(R.string.g_e_emptypickerform, getString(R.string.sendorder_payment)));
        }
        switch (invoiceType) {
            case "2":
                if (!invoiceItem.checkCarrier()) {
                    errorList.add(getString(R.string.g_e_formatform, getString(R.string.g_carrier)));
                }
                break;
            case "4":
                if (!invoiceItem.checkInvoice()) {
                    errorList.add(getString(R.string.g_e_formatform, getString(R.string.g_taxid)));
                }
                break;
            case "5":
                if (lovecode.isEmpty()) {
                    errorList.add(getString(R.string.g_e_emptyform, getString(R.string.g_lovecode)));
                }
                break;
        }
        if (!errorList.isEmpty()) {
            // The messages are joined one per line.
            Utility.showCommonDialog(this, TextUtils.join("\n", errorList));
            return;
        }
        pay();
    }

    private void pay() {
        boolean cup = cuponCheck.isChecked();
        // Example routes: "2" with gold items and a card already chosen confirms with the saved
        // Pay. Otherwise "2" opens the card list when logged in, or the login page when not. "4"
        // opens the wallet page with no Pay, and "5" needs a login first. Store payment and "3"
        // confirm with an empty Pay.
        switch (payment) {
            case PAY_MOS_CARD:
                if (hasGold() && Preferences.getIsChooseCard(this)) {
                    // The card was chosen when the gold items were put in the cart.
                    confirmAndSend(Preferences.getPayInfo(this));
                } else if (MemberHelper.isLogin(this)) {
                    PayMosCardListActivity.launch(this, name, phone, gender, gender, vat, memo, payment, total,
                            "0", "0", cup, carrier, lovecode, invoiceType);
                } else {
                    PayMemberLoginActivity.launch(this, name, phone, gender, gender, vat, memo, payment, total,
                            "0", "0", cup, carrier, lovecode, invoiceType);
                }
                break;
            case PAY_E_WALLET:
                // The wallet screen gets the full request built without a Pay, and the order key
                // is made here if it does not exist yet.
                WalletCardPayActivity.launch(this, newOrderingSend(null));
                break;
            case PAY_GIFT_CARD:
                if (MemberHelper.isLogin(this)) {
                    payByGiftCard();
                } else {
                    // onActivityResult continues to payByGiftCard when RESULT_OK arrives under
                    // request code LOGIN.
                    PayMemberLoginActivity.launch(this);
                }
                break;
            default:
                confirmAndSend(new Pay("", "", "", "", ""));
        }
    }

    private void payByGiftCard() {
        GiftSelectActivity.launch(this, name, phone, gender, gender, vat, memo, payment, total, "0", "0",
                cuponCheck.isChecked(), carrier, lovecode, invoiceType);
    }

    private void confirmAndSend(Pay pay) {
        // Nothing is sent until the buyer accepts the dialog that shows the total. The progress
        // dialog opened here is closed in onRequestDone.
        Utility.showTwoButtonCommonDialog(this, getString(R.string.sendorder_a_confirm_msg, total), (dialog, which) -> {
            showProgressDialog();
            Mos_API.getInstance().orderingSend(newOrderingSend(pay), new WMAService<>(mContext, orderingSendRequestListener));
        });
    }

    /**
     * The order key is made once per form, so a resent order is known to the server: the hour
     * (yyyyMMddHH), the store, the phone, the total and 4 random digits.
     */
    private OrderingSend newOrderingSend(Pay pay) {
        // Example: for total "150" and random digits 0, 4, 2, 7, the key ends in "1500427", after
        // the hour digits, the store id and the phone.
        if (orderKey.isEmpty()) {
            StringBuilder random = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                // Math.random() is below 1, so each digit is 0 to 9.
                random.append((int) (Math.random() * 10));
            }
            // SimpleDateFormat uses the device's default time zone and locale here.
            orderKey = new SimpleDateFormat("yyyyMMddHH").format(Calendar.getInstance().getTime())
                    + Preferences.getDeliverStoreId(this) + phone + total + random;
        }
        // The Pay is null on the e-wallet route. The platform version and the device's Android ID
        // are sent with the order, along with the cart lists read in onCreate.
        return new OrderingSend(Preferences.getOrderingTime(this), Preferences.getDeliverTime(this),
                Preferences.getDeliverType(this), Preferences.getDeliverStoreId(this), Preferences.getDeliverAddress(this),
                phone, name, gender, vat, memo, payment, "App_A_" + Build.VERSION.RELEASE,
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), MemberHelper.getToken(this),
                pay, shoppingInfoList, additionalProductList,
                total, "0", "0", orderKey, Preferences.getTableOrder(this), cuponCheck.isChecked(),
                carrier, lovecode, invoiceType, null);
    }

    private WMARequestListener<OrderingSendResponse> orderingSendRequestListener = new WMARequestListener<OrderingSendResponse>() {
        @Override
        public void onRequestSuccess(OrderingSendResponse response) {
            // Any code other than 1 is a refusal: its message is shown and nothing is saved or
            // cleared.
            if (response.getRC() != 1) {
                Utility.showCommonDialog(mContext, response.getRM());
                return;
            }
            OrderInfo order = response.getData();
            Preferences.setStopTimer(mContext, true);
            Preferences.saveCustomerName(mContext, name);
            Preferences.saveCustomerGender(mContext, gender);
            Preferences.saveCustomerTel(mContext, phone);
            Preferences.saveCustomerCarrier(mContext, carrier);
            // These are saved only after the server accepts, so a refused order leaves the cart,
            // the buyer and the memo history unchanged.
            Preferences.saveOrderMemoHistory(mContext, memo);
            scheduleReminder(order);
            Preferences.saveToHistoryOrderList(mContext, order);
            if (order.getIsMember()) {
                Preferences.saveToMemberHistoryOrderList(mContext, order);
            }
            // Cleared on every accepted order, including credit card orders that still have to be
            // paid on the next page.
            Preferences.clearShoppingCartList(mContext);
            Preferences.clearAdditionalShoppingCartList(mContext);
            Preferences.saveIsChooseCard(mContext, false);

            if (payment.equals(PAY_CREDIT_CARD)) {
                // The order waits for its payment on the card-payment page.
                CreditCardWebActivity.lanuch(mContext, response.getRedirectUrlForAndroid(),
                        getString(R.string.sendorder_a_deliver_time, order.getDeliverTime()), order.getId());
                return;
            }
            // Example for the member card: with 500 gold points saved and an order using 120, the
            // message shows 380 left.
            String message = payment.equals(PAY_MOS_CARD)
                    ? getString(R.string.sendorder_a_goldsuccess_msg, order.getEV(),
                            String.valueOf(Integer.valueOf(Preferences.getGoldPoint(mContext)) - Integer.valueOf(order.getTotalGold())), order.getDeliverTime())
                    : getString(R.string.sendorder_a_success_msg, order.getDeliverTime());
            // The dialog cannot be cancelled, so the only way out is OK, which opens the main
            // screen.
            Utility.getBaseThemeDialogBuilder(mContext)
                    .setTitle(R.string.online_pay_success_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.g_ok, (dialog, which) -> MainActivity.launch(mContext))
                    .setCancelable(false)
                    .show();
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String message) {
            Mos_API.showFailureDialog(mContext, isApiError, message);
        }

        @Override
        public void onRequestDone(String requestName) {
            // Closes the progress dialog opened in confirmAndSend.
            dismissProgressDialog();
        }
    };

    /**
     * As the other senders do, and the boot service again for every order not ended: an order not
     * delivered is reminded of one hour before its time, when that is at least two hours away.
     */
    private void scheduleReminder(OrderInfo order) {
        // Orders of type "6" get no reminder; this is the same type that hides the own-cup option.
        if (order.getDeliverType().equals("6")) return;
        try {
            long deliverTime = Utility.NEWS_DATE_FORMAT.parse(order.getDeliverTime()).getTime();
            // Example: a delivery at 18:00 when it is now 15:30 is 2.5 hours away, so an alarm is
            // set for 17:00. At 16:30 it is 1.5 hours away and no alarm is set.
            if (deliverTime - System.currentTimeMillis() >= 2 * HOUR) {
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // RTC_WAKEUP fires at wall-clock time and wakes the device.
                alarmManager.set(AlarmManager.RTC_WAKEUP, deliverTime - HOUR,
                        MosorderBroadcastReceiver.getOrderNotificationIntent(this, order.getId()));
            }
        } catch (ParseException e) {
            // A delivery time that cannot be parsed only skips the reminder; the rest of the
            // success handling still runs.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled answers change nothing, including a login the buyer gave up on.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case NOTE_HISTORY:
                orderMemo.setText(data.getStringExtra(NoteHistoryActivity.SELECTED_MEMO));
                break;
            case LoveCodeActivity.REQUEST_LOVE_CODE:
                invoiceItem.setLoveCode(this, data.getStringExtra(LoveCodeActivity.SELECTED_ID));
                break;
            case LOGIN:
                payByGiftCard();
                break;
        }
    }

    public static void launch(Activity activity, String total) {
        Intent intent = new Intent(activity, SendOrderActivity.class);
        intent.putExtra(TOTAL, total);
        activity.startActivity(intent);
    }
}
