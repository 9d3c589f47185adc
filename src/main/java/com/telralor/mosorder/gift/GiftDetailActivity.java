/*
 * Shows one gift card's value and number and lets the user make a time-limited QR code for
 * checkout, checkout cancellation or transfer, or start a return or a holder transfer. The card
 * arrives as JSON in the intent extra that launch writes. Each QR action stores its choice in
 * clickButton and first fetches the card master record again to refresh data. The master listener
 * then routes by clickButton to the QR-code request or the send-code request. Both paths end in
 * initQrcodeView, which fills the card overlay, brightens the screen and runs a countdown whose
 * expiry offers a reload that repeats the same chain.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.QRCodeEncoder;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.GiftCardMaster;
import com.telralor.mosorder.model.gift.GiftCardMasterRequestParams;
import com.telralor.mosorder.model.gift.GiftCardMasterResponse;
import com.telralor.mosorder.model.gift.GiftCardQRCodeRequestParams;
import com.telralor.mosorder.model.gift.GiftCardQRCodeResponse;
import com.telralor.mosorder.model.gift.OrderInfoOfGCCANRequestParams;
import com.telralor.mosorder.model.gift.OrderInfoOfGCCANResponse;
import com.telralor.mosorder.model.gift.SendCodeRequestParams;
import com.telralor.mosorder.model.gift.SendCodeResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.concurrent.TimeUnit;

public class GiftDetailActivity extends BaseActivity {

    /**
     * Intent extra key shared by launch, which writes the card JSON, and initData, which reads it.
     */
    private static final String CARDDATA = "carddata";
    /**
     * Values for clickButton; they pick which request follows the master refresh and the overlay's
     * title, reminder and header image.
     */
    private final int CLICK_CHECKOUT = 2; // 扣除結帳金額
    private final int CLICK_SEND = 3;
    private final int CLICK_CANCEL = 4;  // 取消扣除
    /**
     * Item indexes in the giftdetail_other list; showOtherDialog acts only on OTHER_RETURN.
     */
    private final int OTHER_RETURN = 0; // 退換貨
    private final int OTHER_CANCEL = 1;
    /**
     * Last QR action chosen, read later by the master listener, initQrcodeView and the reload
     * click, so it must be set before perforGiftCardMasterRequest is called. It starts at 0, which
     * matches none of the CLICK_ values.
     */
    private int clickButton;
    @BindView(R.id.code)
    ImageView code;
    @BindView(R.id.view_random_code)
    TextView view_random_code;
    @BindView(R.id.random_code)
    TextView randomCode;
    @BindView(R.id.avaliable_time)
    TextView availableTime;
    @BindView(R.id.view_card)
    RelativeLayout viewCard;
    @BindView(R.id.card_title)
    TextView card_title;
    @BindView(R.id.card_title_bg)
    ImageView card_title_bg;
    @BindView(R.id.card_remind)
    TextView card_remind;
    @BindView(R.id.view_no)
    TextView view_no;
    @BindView(R.id.view_money)
    TextView view_money;
    /**
     * Current card, first parsed from the intent, then replaced by the first record of each master
     * response so later requests use the refreshed session and amounts.
     */
    private GiftCardMaster data;
    /**
     * Only one countdown is kept; a new QR code cancels the previous timer before starting its
     * own.
     */
    private CountDownTimer countDownTimer;
    /**
     * Handles the transfer-code request; success passes an empty random code, so the random-code
     * rows are hidden.
     */
    private WMARequestListener SendCodeRequestListener = new WMARequestListener<SendCodeResponse>() {
        @Override
        public void onRequestSuccess(SendCodeResponse item) {
            if (!item.isEmpty()) {
                item.getData().getQRCode();
                initQrcodeView(item.getData().getQRCode(), "", item.getData().getExpireMin());
            }
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            // Error code 662 shows a local waiting message instead of the server text; any other
            // code shows the server message.
            if (errorCode.equals("662")) {
                Utility.showFailureDialog(mContext, isApiError, getString(R.string.giftdetail_a_waitmsg));
            } else {
                Utility.showFailureDialog(mContext, isApiError, errorMessage);
            }
        }

        @Override
        public void onRequestDone(String rawResponse) {
            dismissProgressDialog();
        }
    };
    /**
     * Handles the checkout and cancel QR request; unlike the send flow it passes the returned RND
     * value, which is shown under the code.
     */
    private WMARequestListener getGiftCardQRCodeRequestListener = new WMARequestListener<GiftCardQRCodeResponse>() {
        @Override
        public void onRequestSuccess(GiftCardQRCodeResponse item) {
            if (!item.isEmpty()) {
                initQrcodeView(item.getData().getQRCode(), item.getData().getRND(),
                        Integer.valueOf(item.getData().getExpireMin()));
            }
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            Utility.showFailureDialog(mContext, isApiError, errorMessage);
        }

        @Override
        public void onRequestDone(String rawResponse) {
            dismissProgressDialog();
        }
    };
    /**
     * Refreshes the card before any QR action and then dispatches on clickButton.
     */
    private WMARequestListener getGiftCardMasterRequestListener = new WMARequestListener<GiftCardMasterResponse>() {
        @Override
        public void onRequestSuccess(GiftCardMasterResponse item) {
            // An empty response or empty list ends the chain, with only the progress dialog
            // dismissed.
            if (!item.isEmpty() && item.getData().size() > 0) {
                data = item.getData().get(0);
                if (clickButton == CLICK_CHECKOUT) {
                    // The transaction type string is the only difference between the checkout and
                    // cancel requests.
                    perforGiftCardQRCodeRequest("02");
                } else if (clickButton == CLICK_CANCEL) {
                    perforGiftCardQRCodeRequest("14");
                } else if (clickButton == CLICK_SEND) {
                    getSendCode();
                }
            }
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            Utility.showFailureDialog(mContext, isApiError, errorMessage);
        }

        @Override
        public void onRequestDone(String rawResponse) {
            dismissProgressDialog();
        }
    };
    /**
     * Fetches order info for a return; success opens GiftReturnActivity with the returned data.
     */
    private WMARequestListener mGetOrderInfoByGiftCardNumberRequestListener = new WMARequestListener<OrderInfoOfGCCANResponse>() {

        @Override
        public void onRequestSuccess(OrderInfoOfGCCANResponse item) {
            GiftReturnActivity.launch(mContext, item.getData());
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {

            String msg = errorMessage;

            // Codes 441, 442 and 443 get local messages; any other code keeps the server's
            // message.
            switch (errorCode) {
                case "441":
                    msg = getString(R.string.giftdetail_a_return441);
                    break;
                case "442":
                    msg = getString(R.string.giftdetail_a_return442);
                    break;
                case "443":
                    msg = getString(R.string.giftdetail_a_return443);
                    break;
            }
            Utility.showFailureDialog(mContext, isApiError, msg);

        }

        @Override
        public void onRequestDone(String rawResponse) {
            dismissProgressDialog();
        }
    };

    public GiftDetailActivity() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.giftdetail_title);
        // initData must run before initView, which reads data.
        initData();
        initView();
    }


    /**
     * Dereferences data, so the activity needs the card JSON extra that launch supplies.
     */
    private void initView() {
        view_money.setText(mContext.getString(R.string.g_money, String.valueOf(data.getEV())));
        view_no.setText(data.getCAN());
    }

    /**
     * Leaves data null when there is no intent or the extra is missing or empty.
     */
    private void initData() {
        if (getIntent() != null) {
            String json = getIntent().getStringExtra(CARDDATA);
            if (!TextUtils.isEmpty(json)) {
                data = new Gson().fromJson(json, GiftCardMaster.class);
            }
        }
    }


    /**
     * Transfer menu: the first item makes a transfer QR code through the master refresh chain, the
     * second opens GiftSendActivity with the current card, and any other index just cancels the
     * dialog.
     */
    private void showSendDialog() {
        String[] sort = getResources().getStringArray(R.array.giftdetail_transfer);
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.giftdetail_a_send_title)
                .setItems(sort, (dialog, which) -> {
                    switch (which) {
                        case 0: // 轉送
                            clickButton = CLICK_SEND;
                            perforGiftCardMasterRequest(data.getCAN());
                            break;
                        case 1: // 持卡人轉移
                            GiftSendActivity.launch(mContext, data);
                            break;
                        default:
                            dialog.cancel();
                            break;
                    }

                })
                .create()
                .show();
    }

    /**
     * Sends session, card number, EV, cash and CoAmt from the latest data, so it runs only after
     * the master refresh has replaced data.
     */
    private void getSendCode() {
        SendCodeRequestParams requestParams = new SendCodeRequestParams(
                data.getSession(),
                data.getCAN(),
                data.getEV(),
                data.getCash(),
                data.getCoAmt()
        );
        GiftBaseBody<SendCodeRequestParams> body = new GiftBaseBody<>(requestParams);
        WMAService<SendCodeResponse> wmaService =
                new WMAService<>(mContext, SendCodeRequestListener);
        showProgressDialog();
        Gift_API.getInstance().getSendCode(body, wmaService);
    }

    /**
     * Requests a QR code for the given transaction type with the refreshed card number and
     * session; it opens no progress dialog of its own, and initQrcodeView dismisses any that is
     * open.
     */
    private void perforGiftCardQRCodeRequest(String transtype) {

        GiftCardQRCodeRequestParams requestParams = new GiftCardQRCodeRequestParams();
        requestParams.setCAN(data.getCAN());
        requestParams.setSession(data.getSession());
        requestParams.setTransType(transtype);

        WMAService<GiftCardQRCodeResponse> wmaService =
                new WMAService<GiftCardQRCodeResponse>(mContext, getGiftCardQRCodeRequestListener);
        Gift_API.getInstance().getGiftCardQRCode(new GiftBaseBody<GiftCardQRCodeRequestParams>(requestParams), wmaService);
    }


    /**
     * Shows the overlay for the current clickButton and starts an expiry countdown of expireTime
     * minutes; code1 is the optional random code shown beside the QR image.
     */
    protected void initQrcodeView(String qrCodeText, String code1, int expireTime) {
        viewCard.setVisibility(View.VISIBLE);

        // A clickButton outside the three CLICK_ values leaves the title, reminder and header
        // image as they were.
        if (clickButton == CLICK_CHECKOUT) {
            card_title.setText(getString(R.string.giftdetail_checkout_title));
            card_remind.setText(getString(R.string.giftdetail_checkout_remind));
            card_title_bg.setImageResource(R.mipmap.img_mygiftcard_code_pay_top);
        } else if (clickButton == CLICK_CANCEL) {
            card_title.setText(getString(R.string.giftdetail_cancel_title));
            card_remind.setText(getString(R.string.giftdetail_cancel_remind));
            card_title_bg.setImageResource(R.mipmap.img_mygiftcard_code_pay_top);
        } else if (clickButton == CLICK_SEND) {
            card_title.setText(getString(R.string.giftdetail_send_title));
            card_remind.setText(getString(R.string.giftdetail_send_remind));
            card_title_bg.setImageResource(R.mipmap.img_mygiftcard_code_transfer_top);
        }

        // 螢幕保持亮著
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //螢幕最亮
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = 1f;
        getWindow().setAttributes(layoutParams);

        // With empty text the QR image and random-code rows keep their previous state, yet the
        // countdown still restarts.
        if (!qrCodeText.equals("")) {
            QRCodeEncoder qrcode = new QRCodeEncoder();
            Bitmap qrcodeBitmap = null;
            try {
                // The same width dimension is used for both sides, so the bitmap is square; on
                // WriterException the previous image stays.
                qrcodeBitmap = qrcode.encodeAsBitmap(qrCodeText, BarcodeFormat.QR_CODE, getResources().getDimensionPixelSize(R.dimen.gift_barcode_width), getResources().getDimensionPixelSize(R.dimen.gift_barcode_width));
                code.setImageBitmap(qrcodeBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(code1)) {
                view_random_code.setVisibility(View.VISIBLE);
                randomCode.setVisibility(View.VISIBLE);
                randomCode.setText(code1);
            } else {
                view_random_code.setVisibility(View.GONE);
                randomCode.setVisibility(View.GONE);
            }
        }

        // Replaces any reload listener left by an earlier countdown, so tapping the time while a
        // code is valid does nothing.
        availableTime.setOnClickListener(v -> {

        });
        // Cancelling first keeps the old timer from overwriting the text or installing a reload
        // listener during the new countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second over expireTime minutes plus one second; for 5 minutes the timer
        // runs 301000 ms, so the display begins near 05:00 rather than 04:59.
        countDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(expireTime) + TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onFinish() {
                // On expiry the time text becomes a reload button that re-runs the master refresh;
                // clickButton, still holding the last action, decides which request follows.
                availableTime.setText(getString(R.string.giftdetail_b_reload));
                availableTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickButton == CLICK_CHECKOUT) {
                            perforGiftCardMasterRequest(data.getCAN());
                        } else if (clickButton == CLICK_CANCEL) {
                            perforGiftCardMasterRequest(data.getCAN());
                        } else if (clickButton == CLICK_SEND) {
                            perforGiftCardMasterRequest(data.getCAN());
                        }
                    }
                });
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Minutes, then leftover seconds: 125000 ms gives 2 minutes and 125 - 120 = 5
                // seconds, shown as 02:05.
                String timeText = String.format(
                        "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );
                availableTime.setText(timeText);
            }
        }.start();
        // Closes the progress dialog left open from the master refresh or the send-code request.
        dismissProgressDialog();
    }

    /**
     * Starts every QR action and every reload; the master listener routes the result according to
     * clickButton.
     */
    private void perforGiftCardMasterRequest(String can) {
        showProgressDialog();
        GiftCardMasterRequestParams requestParams = new GiftCardMasterRequestParams();
        requestParams.setCAN(can);

        WMAService<GiftCardMasterResponse> wmaService =
                new WMAService<>(mContext, getGiftCardMasterRequestListener);
        Gift_API.getInstance().getGiftCardMaster(new GiftBaseBody<GiftCardMasterRequestParams>(requestParams), wmaService);
    }

    /**
     * Looks up the order for this card number, sent in the USN field.
     */
    private void performGetOrderInfoByGiftCardNumberRequest(String GCCAN) {
        showProgressDialog();
        OrderInfoOfGCCANRequestParams requestParams = new OrderInfoOfGCCANRequestParams();
        requestParams.setUSN(GCCAN);

        WMAService<OrderInfoOfGCCANResponse> wmaService =
                new WMAService<>(mContext, mGetOrderInfoByGiftCardNumberRequestListener);
        Gift_API.getInstance().getOrderInfoByGiftCardNumber(
                new GiftBaseBody<OrderInfoOfGCCANRequestParams>(requestParams), wmaService);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer touch this activity's views.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.btn_checkout)
    void btnCheckout() {
        // The first item makes a checkout code and the second a cancel code; each sets clickButton
        // before the master refresh.
        String[] sort = getResources().getStringArray(R.array.giftdetail_qrcode);
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.giftdetail_a_transaction_title)
                .setItems(sort, (dialog, which) -> {
                    switch (which) {
                        case 0: // 扣除結帳
                            clickButton = CLICK_CHECKOUT;
                            perforGiftCardMasterRequest(data.getCAN());
                            break;
                        case 1: // 取消結帳
                            clickButton = CLICK_CANCEL;
                            perforGiftCardMasterRequest(data.getCAN());
                            break;
                        default:
                            dialog.cancel();
                            break;
                    }

                })
                .create()
                .show();
    }

    private void showOtherDialog() {

        // Only the return item sends a request; choosing any other item just closes the list.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.giftdetail_a_choosereturntitle));

        String[] items = getResources().getStringArray(R.array.giftdetail_other);
        builder.setItems(items, (dialogInterface, i) -> {

                    if (i == OTHER_RETURN) {
                        performGetOrderInfoByGiftCardNumberRequest(data.getCAN());
                    }

                }
        );
        builder.create().show();
    }

    @OnClick(R.id.btn_transfer)
    void btnTransfer() {
        showSendDialog();
    }

    @OnClick(R.id.btn_moscard)
    void btnMoscard() {
        // Opens the transfer terms screen with the current card.
        GiftTransferTermsActivity.launch(mContext, data);
    }

    @OnClick(R.id.btn_return)
    void btnReturn() {
        showOtherDialog();
    }

    /**
     * Tapping the overlay hides it and stops the countdown; since a cancelled CountDownTimer never
     * calls onFinish, no reload listener is installed.
     */
    @OnClick(R.id.view_card)
    void view_card() {
        viewCard.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Serializes the card with Gson into the extra that initData parses back.
     */
    public static void launch(Activity activity, GiftCardMaster data) {
        Intent intent = new Intent(activity, GiftDetailActivity.class);
        intent.putExtra(CARDDATA, new Gson().toJson(data));
        activity.startActivity(intent);
    }

}
