/*
 * Shows a payment QR code for one card, with a random code, a hint text and a countdown to expiry.
 * The launch method packs the card number, session, title and cover URL into the intent; onCreate
 * reads them back in getData and at once sends a wsGenQRCode request through SoapAPI behind a
 * progress dialog. The request listener stores the returned code, random string and expiry
 * minutes, or an error message, and then calls initViews, so all view content is filled only after
 * the response. initViews reads the shared errorMsg and QRCode fields to decide whether to draw
 * the code and start the timer, and onDestroy stops that timer.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.ConfigHelper;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.QRCodeEncoder;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.soap.wsGenQRCode;
import com.telralor.mosorder.model.soap.wsGenQRCodeResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.concurrent.TimeUnit;

/**
 * 付款碼揭露頁
 */
public class PaymentCodeActivity extends BaseActivity {


    /**
     * These five view fields are assigned by PaymentCodeActivity_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.card_title)
    TextView title;
    @BindView(R.id.code)
    ImageView code;
    @BindView(R.id.random_code)
    TextView randomCode;
    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.avaliable_time)
    TextView availableTime;
    /**
     * Created only in initViews after a successful response, so it stays null otherwise, which
     * onDestroy checks before cancelling.
     */
    private CountDownTimer countDownTimer;
    private static final String TAG = "Payment";

    /**
     * Set from the response only on success; after a failed call they keep these empty and zero
     * values.
     */
    private String QRCode = "";
    private String rndCode = "";
    private int countDownMinutes = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_payment_code;
    }

    /**
     * Intent extra keys written by launch and read back by getData.
     */
    public static final String CARD_NUMBER = "card_number";
    public static final String CARD_TITLE = "card_title";
    public static final String CARD_COVER = "card_cover";
    public static final String CARD_SESSION = "card_session";
    String cardNumber = "";
    String cardTitle = "";
    String cardCover = "";
    String cardSession = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the card list refresh-delay preference to true as soon as this page opens, and the
        // log line reads it back.
        Preferences.setMosCardListRefreshDelay(this, true);
        Preferences.setMosCardListRefreshDelay(this, true);
        Log.d(TAG, "delay:" + Preferences.getMosCardListRefreshDelay(this));
        // Must come before the request, because the request is built from cardNumber and
        // cardSession.
        getData();
        performGenQRCodeRequest();
    }

    @Override
    protected void onResume() {
        // Reports this screen to the application tracker on every resume, not only on first
        // creation.
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_mos_card_barcode_payment));
    }

    private void performGenQRCodeRequest() {
        Log.d(TAG, "performGenQRCodeRequest");
        showProgressDialog();
        // The request carries the member token, the card number, the fixed type "02" and the card
        // session; ReceiptPrintCodeActivity sends the same call with "01".
        wsGenQRCode wsGenQRCode = new wsGenQRCode(MemberHelper.getToken(this), cardNumber, "02", cardSession);
        SoapAPI.getInstance().wsGenQRCode(wsGenQRCode, new WMAService<>(mContext, mWSGenQRCodeRequestListener));
    }

    /**
     * Empty after a successful response; a non-empty value marks failure, which suppresses the
     * countdown and, when no QR string arrived, the code image.
     */
    private String errorMsg = "";

    private WMARequestListener mWSGenQRCodeRequestListener = new WMARequestListener<wsGenQRCodeResponse>() {
        @Override
        public void onRequestSuccess(wsGenQRCodeResponse wsGenQRCodeResponse) {
            if (wsGenQRCodeResponse.getResultType()) {
                String expireMin = wsGenQRCodeResponse.getExpireMin();
                // The expiry arrives as a string of whole minutes: "5" gives 5, while a
                // non-numeric value makes parseInt throw NumberFormatException before initViews is
                // reached.
                countDownMinutes = Integer.parseInt(expireMin);
                QRCode = wsGenQRCodeResponse.getQrCode();
                rndCode = wsGenQRCodeResponse.getRnd();
            } else {
                // Falls back to the generic failure text when the server sends no message, so a
                // negative result never leaves errorMsg empty and the countdown stays off.
                errorMsg = wsGenQRCodeResponse.getErrorMsg() == null || wsGenQRCodeResponse.getErrorMsg().isEmpty()
                        ? getString(R.string.qr_code_fail) : wsGenQRCodeResponse.getErrorMsg();
                MemberHelper.errorQRCodeDialog(PaymentCodeActivity.this, wsGenQRCodeResponse.getErrorCode(), null, wsGenQRCodeResponse.getErrorMsg());
            }
            // Runs on both branches, so the page is built whether or not the server gave a code.
            initViews();

        }

        @Override
        public void onRequestFailure(boolean isTimeout, String errorCode, String errorMessage) {
            Log.d(TAG, "onRequestFailure");
            // A failed call is shown, and the screen without a code or countdown.
            dismissProgressDialog();
            errorMsg = getString(R.string.qr_code_fail);
            // The network text is passed in every case, and the listener's own message only when
            // the call timed out.
            MemberHelper.errorQRCodeDialog(PaymentCodeActivity.this, errorCode, getString(R.string.g_e_network), isTimeout ? errorMessage : null);
            initViews();
        }

        @Override
        public void onRequestDone(@Nullable String requestLabel) {

        }
    };

    protected void getData() {
        if (getIntent() == null)
            finish();
        // getStringExtra returns null for a missing extra, and that null is passed on as is to the
        // request, title and cover load.
        cardNumber = getIntent().getStringExtra(CARD_NUMBER);
        cardTitle = getIntent().getStringExtra(CARD_TITLE);
        cardCover = getIntent().getStringExtra(CARD_COVER);
        cardSession = getIntent().getStringExtra(CARD_SESSION);
        Log.d(TAG, "cardNumber:" + cardNumber + ", cardTitle:" + cardTitle + ", cardCover:" + cardCover);
    }

    protected void initViews() {
        // Keeps the screen on and sets this window's brightness to the maximum value 1F while the
        // code is displayed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.screenBrightness = 1F;
        getWindow().setAttributes(layout);
        setTitle(cardTitle);

        title.setText(R.string.payment_code);

        // Loads the card cover asynchronously, multiplies it with dark gray and sets it as the
        // background of the code view, so the QR bitmap set as its image sits over a darkened
        // cover.
        Glide.with(mContext).asBitmap().load(cardCover).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable bitmapDrawable = new BitmapDrawable(getResources(), resource);
                bitmapDrawable.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                code.setBackground(bitmapDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });


        // The code is skipped only when an error is set and no QR string arrived; after a
        // successful response errorMsg is empty, so the else branch draws the code and random
        // code.
        if (!errorMsg.isEmpty() && QRCode.equals(""))
            ;
        else {
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder();
            try {
                // Encodes the QR string into a square bitmap whose side is the barcode_width
                // dimension in pixels; an encoding failure is only printed, leaving the view
                // without a code image.
                code.setImageBitmap(qrCodeEncoder.encodeAsBitmap(QRCode, BarcodeFormat.QR_CODE,
                        getResources().getDimensionPixelSize(R.dimen.barcode_width),
                        getResources().getDimensionPixelSize(R.dimen.barcode_width)));
            } catch (WriterException e) {
                e.printStackTrace();
            }

            //顯示亂數
            randomCode.setText(rndCode);
        }


        /* 出現文案 */
        note.setText(ConfigHelper.getPaymentHint(this));

        //產生倒計時
        if (errorMsg.isEmpty()) {

            // The extra second makes the display start at the full minute count: 5 minutes give
            // 301000 ms, so the first tick, a few ms under that, shows "05:00" instead of "04:59".
            long millisInFuture = TimeUnit.MINUTES.toMillis(countDownMinutes) + TimeUnit.SECONDS.toMillis(1);
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Minutes are the whole minutes left and seconds the remainder: 125000 ms
                    // gives 2 and 125 - 120 = 5, shown as "02:05".
                    availableTime.setText((String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))));
                }

                // At expiry the display is forced to 00:00, and the dialog cannot be dismissed by
                // back or outside touch; its only button closes the page.
                public void onFinish() {
                    availableTime.setText("00:00");
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(getString(R.string.qr_code_fail))
                            .setMessage(getString(R.string.e_qr_code_message))
                            .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                                finish();
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }

            }.start();

        }


        // Closes the progress dialog opened by performGenQRCodeRequest; on failure the listener
        // has already dismissed it once.
        dismissProgressDialog();
    }

    /**
     * 啟動方法
     *
     * @param activity    開啟此Activity的Activity
     * @param cardNumber
     * @param cardSession
     * @param cardTitle
     * @param cardCover
     */
    public static void launch(Activity activity, String cardNumber, String cardSession, String cardTitle, String cardCover) {
        //開啟Activity的意圖
        Intent intent = new Intent(activity, PaymentCodeActivity.class);
        //放參數
        intent.putExtra(CARD_NUMBER, cardNumber);
        // The extras go under the same keys getData reads, so a renamed key must change in both
        // places.
        intent.putExtra(CARD_SESSION, cardSession);
        intent.putExtra(CARD_TITLE, cardTitle);
        intent.putExtra(CARD_COVER, cardCover);
        //開始Activity
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks and keeps onFinish from opening its dialog after the page
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
