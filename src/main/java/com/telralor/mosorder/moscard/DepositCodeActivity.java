/*
 * Shows a deposit QR code and a short code for one card, fetched with the wsGenQRCode SOAP call,
 * along with a countdown to expiry. onCreate sets the card-list refresh-delay preference, reads
 * the card extras and sends the request. Both the success and failure callbacks then call
 * initViews, which draws the screen from whatever countDownMinutes, QRCode, rndCode and errorMsg
 * hold. The screen stays on at full brightness, with the darkened card cover behind the code. When
 * the countdown ends a dialog closes the screen, and onDestroy cancels any running timer.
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

public class DepositCodeActivity extends BaseActivity {
    private static final String TAG = "Deposit";

    public static final String CARD_NUMBER = "card_number";
    public static final String CARD_TITLE = "card_title";
    public static final String CARD_COVER = "card_cover";
    public static final String CARD_SESSION = "card_session";

    String cardNumber = "";
    String cardTitle = "";
    String cardCover = "";
    String cardSession = "";

    /**
     * Expiry in minutes from the response; it sets the countdown length in initViews.
     */
    private int countDownMinutes;
    private CountDownTimer countDownTimer;
    private String QRCode = "";
    private String rndCode = "";
    /**
     * Non-empty only after a failed result or a failed call. Together with QRCode it decides
     * whether the code and the countdown are shown.
     */
    private String errorMsg = "";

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

    private WMARequestListener mWSGenQRCodeRequestListener =
            new WMARequestListener<wsGenQRCodeResponse>() {
                @Override
                public void onRequestSuccess(wsGenQRCodeResponse wsGenQRCodeResponse) {
                    if (wsGenQRCodeResponse.getResultType()) {
                        // getExpireMin must hold a decimal integer, because Integer.parseInt
                        // throws NumberFormatException otherwise.
                        countDownMinutes = Integer.parseInt(wsGenQRCodeResponse.getExpireMin());
                        QRCode = wsGenQRCodeResponse.getQrCode();
                        rndCode = wsGenQRCodeResponse.getRnd();
                    } else {
                        // Falls back to the qr_code_fail text when the response gives no message,
                        // so errorMsg is never empty after a failed result. The dialog still gets
                        // the response's own message.
                        errorMsg = wsGenQRCodeResponse.getErrorMsg() == null || wsGenQRCodeResponse.getErrorMsg().isEmpty()
                                ? getString(R.string.qr_code_fail) : wsGenQRCodeResponse.getErrorMsg();
                        MemberHelper.errorQRCodeDialog(DepositCodeActivity.this, wsGenQRCodeResponse.getErrorCode(), null, wsGenQRCodeResponse.getErrorMsg());
                    }
                    initViews();
                }

                // A failed call is shown, and the screen without a code or countdown.
                @Override
                public void onRequestFailure(boolean offlineClicked, String url, String errorMessage) {
                    dismissProgressDialog();
                    Log.d(TAG, "onRequestFailure");
                    errorMsg = getString(R.string.qr_code_fail);
                    // The network layer's error text reaches the dialog only when offlineClicked
                    // is true.
                    MemberHelper.errorQRCodeDialog(DepositCodeActivity.this, null, getString(R.string.g_e_network), offlineClicked ? errorMessage : null);
                    initViews();
                }

                // The progress dialog is dismissed in initViews and onRequestFailure instead.
                @Override
                public void onRequestDone(String url) {
                }
            };


    protected void getData() {
        if(getIntent() == null)
            finish();

        // getStringExtra yields null for a missing extra. cardNumber and cardSession are sent in
        // the request as they are.
        cardNumber = getIntent().getStringExtra(CARD_NUMBER);
        cardTitle = getIntent().getStringExtra(CARD_TITLE);
        cardCover = getIntent().getStringExtra(CARD_COVER);
        cardSession = getIntent().getStringExtra(CARD_SESSION);

        Log.d(TAG, "cardNumber:" + cardNumber
                + ", cardTitle:" + cardTitle
                + ", cardCover:" + cardCover);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preferences.setMosCardListRefreshDelay(this,true);
        Preferences.setMosCardListRefreshDelay(this,true);
        Log.d(TAG, "delay:" + Preferences.getMosCardListRefreshDelay(this));
        // getData must run before performGenQRCodeRequest, which sends cardNumber and cardSession.
        getData();
        performGenQRCodeRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_mos_card_barcode_deposit));
    }

    private void performGenQRCodeRequest() {
        Log.d(TAG, "performGenQRCodeRequest");
        showProgressDialog();

        // The member token goes into the request together with the card number and session.
        String token = MemberHelper.getToken(this);
        wsGenQRCode requestObj = new wsGenQRCode(token, cardNumber, "04", cardSession);
        SoapAPI.getInstance().wsGenQRCode(requestObj, new WMAService<>(mContext, mWSGenQRCodeRequestListener));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_deposit_code;
    }

    protected void initViews() {
        // Keeps the display awake and sets this window to full brightness; both apply only while
        // this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 1.0f;
        getWindow().setAttributes(lp);
        
        setTitle(cardTitle);
        title.setText(R.string.deposit_code);

        // Loads the cover as a bitmap, multiplies it with dark gray and sets it as the code view's
        // background, so the QR image draws over a darkened cover.
        Glide.with(mContext).asBitmap().load(cardCover).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Drawable d = new BitmapDrawable(getResources(), resource);
                d.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                code.setBackground(d);
            }
        });

        // Runs when errorMsg is empty, which holds after any successful result, or when a code was
        // received. After a failed result or call with no code, the image and short code stay
        // unset.
        if(errorMsg.isEmpty() || !QRCode.equals("")) {
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder();
            try {
                // The width dimension is used for both sides, giving a square bitmap. An encoding
                // failure is printed and the image left as it was.
                code.setImageBitmap(qrCodeEncoder.encodeAsBitmap(QRCode, BarcodeFormat.QR_CODE,
                        getResources().getDimensionPixelSize(R.dimen.barcode_width),
                        getResources().getDimensionPixelSize(R.dimen.barcode_width)));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            randomCode.setText(rndCode);
        }

        note.setText(ConfigHelper.getDepositHint(this));

        // The countdown needs both an empty errorMsg and a received code, so a failed call shows
        // neither a timer nor the expiry dialog.
        if(errorMsg.isEmpty() && !QRCode.equals("")) {
            // Count Down Timer
            long delay = TimeUnit.MINUTES.toMillis(countDownMinutes);
            long period = TimeUnit.SECONDS.toMillis(1);

            // One extra period makes the first tick show the full time. For 5 minutes the timer
            // runs 301000 ms, and the first tick at about 300999 ms formats as 05:00; a 300000 ms
            // timer would first show 04:59.
            countDownTimer = new CountDownTimer(delay + period, period) {
                @Override
                public void onTick(long l) {
                    // Minutes are the whole minutes left and seconds the remainder: 125400 ms
                    // gives 2 minutes and 125 - 120 = 5 seconds, shown as 02:05.
                    String out =
                            String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(l),
                                    TimeUnit.MILLISECONDS.toSeconds(l) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l)));

                    availableTime.setText(out);
                }

                @Override
                public void onFinish() {
                    // Sets the label to 00:00 because CountDownTimer may skip its last tick. The
                    // dialog cannot be cancelled, so OK, which finishes the activity, is the only
                    // way out.
                    availableTime.setText("00:00");
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(getString(R.string.qr_code_fail))
                            .setMessage(getString(R.string.e_qr_code_message))
                            .setPositiveButton(R.string.g_ok, (dialogInterface, i) -> {
                                finish();
                            })
                            .setCancelable(false)
                            .create().show();
                }
            }.start();
        }

        // Closes the dialog from performGenQRCodeRequest on success; after a failed call
        // onRequestFailure has already dismissed it once.
        dismissProgressDialog();
    }

    public static void launch(Activity activity, String cardNumber, String cardSession,
                              String cardTitle, String cardCover) {

        Intent intent = new Intent(activity, DepositCodeActivity.class);
        intent.putExtra(CARD_NUMBER, cardNumber);
        intent.putExtra(CARD_SESSION, cardSession);
        intent.putExtra(CARD_TITLE, cardTitle);
        intent.putExtra(CARD_COVER, cardCover);

        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps ticks and the expiry dialog from firing after the activity is
        // destroyed. The timer stays null when no countdown was started.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
