/*
 * Shows a one-time QR code and random code that the server issues for cancelling a payment on the
 * card passed in the launching intent. `onCreate` reads the intent extras, then sends a SOAP
 * request. Either listener callback stores the result or an error message in fields and then calls
 * `initViews`. `initViews` draws the card cover, the QR bitmap and the hint. On success it also
 * starts a per-second countdown that ends in a dialog closing the screen. `onDestroy` cancels that
 * countdown.
 */
package com.telralor.mosorder.moscard;

import android.annotation.SuppressLint;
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

public class CancelPaymentActivity extends BaseActivity {

    /**
     * Intent extra keys, written by `launch` and read back by `getData`.
     */
    public static final String CARD_NUMBER = "card_number";
    public static final String CARD_TITLE = "card_title";
    public static final String CARD_COVER = "card_cover";
    public static final String CARD_SESSION = "card_session";

    private static final String TAG = "X.Payment";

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
     * QR content from the server; stays empty unless the request succeeded.
     */
    private String QRCode = "";

    private String rndCode = "";

    String cardNumber = "";
    String cardTitle = "";
    String cardCover = "";
    String cardSession = "";

    private CountDownTimer countDownTimer;

    /**
     * Expiry length in minutes from the response; it sets the countdown total.
     */
    private int countDownMinutes;

    /**
     * Stays empty on success; any failure path fills it, and `initViews` then skips the QR drawing
     * and the countdown.
     */
    private String errorMsg = "";

    /**
     * initViews runs from onRequestSuccess, whether the result is success or error, and from
     * onRequestFailure. The error paths leave QRCode, rndCode and countDownMinutes at their defaults.
     */
    private WMARequestListener wsGenQRCodeRequestListener = new WMARequestListener<wsGenQRCodeResponse>() {

        @Override
        public void onRequestSuccess(wsGenQRCodeResponse response) {
            if (response.getResultType()) {
                // `parseInt` throws `NumberFormatException` if the expiry value is not a plain
                // decimal integer.
                countDownMinutes = Integer.parseInt(response.getExpireMin());
                QRCode = response.getQrCode();
                rndCode = response.getRnd();
            } else {
                // Falls back to the generic failure string when the server message is null or
                // empty, so `errorMsg` is never left empty on this path.
                errorMsg = response.getErrorMsg() == null || response.getErrorMsg().isEmpty()
                        ? getString(R.string.qr_code_fail) : response.getErrorMsg();
                MemberHelper.errorQRCodeDialog(mContext, response.getErrorCode(), null, response.getErrorMsg());
            }
            initViews();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.appDebugLog(TAG, errorMessage);
            errorMsg = getString(R.string.qr_code_fail);
            // The server's message is shown only for network errors; other failures pass null in
            // its place.
            MemberHelper.errorQRCodeDialog(mContext, errorCode, getString(R.string.g_e_network), isNetworkError ? errorMessage : null);
            initViews();
        }

        @Override
        public void onRequestDone(String requestId) {
            dismissProgressDialog();
        }

    };

    @Override
    protected int getContentView() {
        return R.layout.activity_cancel_payment_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preferences.setMosCardListRefreshDelay(this, true);
        Preferences.setMosCardListRefreshDelay(this, true);
        Log.d(TAG, "delay:" + Preferences.getMosCardListRefreshDelay(this));
        // Must run before the request, because the request body is built from `cardNumber` and
        // `cardSession`.
        getData();
        performGenQRCodeRequest();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication)getApplication()).sendTrackerScreen(getString(R.string.ga_screen_mos_card_barcode_cancel_payment));
    }

    private void performGenQRCodeRequest() {
        Log.d(TAG, "performGenQRCodeRequest");
        showProgressDialog();
        // The request carries the member token, the card number, a fixed "14" and the card session
        // taken from the intent.
        wsGenQRCode wsData = new wsGenQRCode(MemberHelper.getToken(mContext), cardNumber, "14", cardSession);
        SoapAPI.getInstance().wsGenQRCode(wsData, new WMAService<>(mContext, wsGenQRCodeRequestListener));
    }

    protected void getData() {
        if (getIntent() == null) {
            finish();
        }
        cardNumber = getIntent().getStringExtra(CARD_NUMBER);
        cardTitle = getIntent().getStringExtra(CARD_TITLE);
        cardCover = getIntent().getStringExtra(CARD_COVER);
        cardSession = getIntent().getStringExtra(CARD_SESSION);
        Log.d(TAG, "cardNumber:" + cardNumber + ", cardTitle:" + cardTitle + ", cardCover:" + cardCover);
    }

    @SuppressLint("SetTextI18n")
    protected void initViews() {
        // Keeps the screen on at full brightness for as long as this window shows the code; the
        // flag is not cleared later.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(layoutParams);

        setTitle(cardTitle);
        title.setText(R.string.cancel_payment);
        Glide.with(mContext)
                .asBitmap()
                .load(cardCover)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The cover is multiplied by dark grey and set as the `ImageView`
                        // background, so it sits dimmed behind the QR bitmap drawn as the image.
                        Drawable drawable = new BitmapDrawable(getResources(), resource);
                        drawable.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                        code.setBackground(drawable);
                    }
                });

        // On success `errorMsg` is empty, so the QR is drawn. On either error path `errorMsg` is
        // set and `QRCode` is still "", so this block is skipped and the random code stays blank.
        if (errorMsg.isEmpty() || !QRCode.equals("")) {
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder();
            try {
                // The bitmap is square, using `barcode_width` for both sides. If encoding throws,
                // the image is left unset but the random code is still shown.
                code.setImageBitmap(qrCodeEncoder.encodeAsBitmap(QRCode, BarcodeFormat.QR_CODE,
                        getResources().getDimensionPixelSize(R.dimen.barcode_width),
                        getResources().getDimensionPixelSize(R.dimen.barcode_width)));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            randomCode.setText(rndCode);
        }

        note.setText(ConfigHelper.getCancelPaymentHint(this));

        if (errorMsg.isEmpty()) {
            // The total is the expiry plus one second, e.g. expireMin "5" gives 300000 + 1000 =
            // 301000 ms, ticking every 1000 ms.
            long timeCountInMilliSeconds = TimeUnit.MINUTES.toMillis(countDownMinutes) + TimeUnit.SECONDS.toMillis(1);
            countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {

                @SuppressLint({"DefaultLocale", "SetTextI18n"})
                public void onTick(long millisUntilFinished) {
                    // Shows whole minutes and the leftover seconds, e.g. 125000 ms gives 2 minutes
                    // and 125 - 120 = 5 seconds, shown as "02:05".
                    String text = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    availableTime.setText(text);
                }

                @SuppressLint("SetTextI18n")
                public void onFinish() {
                    // On expiry the dialog cannot be dismissed except by OK, which finishes the
                    // activity.
                    availableTime.setText("00:00");
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(R.string.qr_code_fail)
                            .setMessage(R.string.e_qr_code_message)
                            .setPositiveButton(R.string.g_ok, (dialog, which) -> CancelPaymentActivity.this.finish())
                            .setCancelable(false)
                            .show();
                }

            };
            countDownTimer.start();
        }
        // Also dismissed here because `initViews` runs from inside the listener callbacks, before
        // `onRequestDone`.
        dismissProgressDialog();
    }

    /**
     * The four values travel as string extras; `getData` receives null for any that were passed as
     * null.
     */
    public static void launch(Activity activity, String cardNumber, String cardSession, String cardTitle, String cardCover) {
        Intent intent = new Intent(activity, CancelPaymentActivity.class);
        intent.putExtra(CARD_NUMBER, cardNumber);
        intent.putExtra(CARD_SESSION, cardSession);
        intent.putExtra(CARD_TITLE, cardTitle);
        intent.putExtra(CARD_COVER, cardCover);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops `onFinish` from opening a dialog on a destroyed activity; the timer is
        // null when the request failed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
