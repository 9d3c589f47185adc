/*
 * onCreate reads the card extras and at once sends the QR request, but the views are filled only
 * afterwards by initViews, which both listener outcomes call. The listener leaves its result in
 * QRCode, rndCode, countDownMinutes and errorMsg, and initViews decides from these fields whether
 * to draw the code and whether to start the countdown. A successful answer draws the code and
 * starts the timer, and when the timer runs out a dialog ends the screen. A refused or failed
 * request leaves the code undrawn, starts no timer and raises an error dialog through
 * MemberHelper.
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

/**
 * Shows the time-limited QR code with which the counter cancels a deposit made to the card,
 * fetched through wsGenQRCode (type "13"), with a countdown to expiry.
 */
public class CancelDepositActivity extends BaseActivity {

    /**
     * Intent extra keys; launch writes all four and getData reads them back.
     */
    public static final String CARD_NUMBER = "card_number";
    public static final String CARD_TITLE = "card_title";
    public static final String CARD_COVER = "card_cover";
    public static final String CARD_SESSION = "card_session";

    private static final String TAG = "CancelDeposit";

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

    String cardNumber = "";
    String cardTitle = "";
    String cardCover = "";
    String cardSession = "";

    /**
     * Results of the QR request, empty until the listener sets them; initViews reads them, so
     * these defaults decide what a failed request shows.
     */
    private String QRCode = "";
    private String rndCode = "";
    private String errorMsg = "";
    /**
     * Validity of the code in minutes as sent by the server; stays 0 unless the request succeeds.
     */
    private int countDownMinutes;
    /**
     * Created only after a successful answer and null otherwise, which onDestroy checks.
     */
    private CountDownTimer countDownTimer;

    private WMARequestListener<wsGenQRCodeResponse> wsGenQRCodeRequestListener = new WMARequestListener<wsGenQRCodeResponse>() {

        @Override
        public void onRequestSuccess(wsGenQRCodeResponse response) {
            if (response.getResultType()) {
                // A non-numeric ExpireMin makes parseInt throw here, before QRCode and rndCode are
                // set and before initViews is reached.
                countDownMinutes = Integer.parseInt(response.getExpireMin());
                QRCode = response.getQrCode();
                rndCode = response.getRnd();
            } else {
                // A non-empty errorMsg is what later stops initViews from drawing the code and
                // starting the timer; when the server message is null or empty, the generic
                // qr_code_fail text is used so the field is still non-empty.
                errorMsg = response.getErrorMsg() == null || response.getErrorMsg().isEmpty()
                        ? getString(R.string.qr_code_fail) : response.getErrorMsg();
                MemberHelper.errorQRCodeDialog(mContext, response.getErrorCode(), null, response.getErrorMsg());
            }
            // Runs on both branches, so the title, card cover and hint text appear even when no
            // code was received.
            initViews();
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            Utility.appDebugLog(TAG, errorMessage);
            // Set unconditionally so initViews treats a network failure like a refused request: no
            // code and no timer. The server message is passed to the dialog only when isApiError
            // is true.
            errorMsg = getString(R.string.qr_code_fail);
            MemberHelper.errorQRCodeDialog(mContext, errorCode, getString(R.string.g_e_network), isApiError ? errorMessage : null);
            initViews();
        }

        @Override
        public void onRequestDone(String requestId) {
            // Closes the progress dialog opened by performGenQRCodeRequest after either outcome.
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
        getData();
        performGenQRCodeRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_mos_card_barcode_cancel_deposit));
    }

    private void performGenQRCodeRequest() {
        // The progress dialog stays up until onRequestDone or initViews dismisses it.
        showProgressDialog();
        // Sends the member's login token with the card number and card session that getData took
        // from the intent, so getData must run before this call.
        wsGenQRCode wsData = new wsGenQRCode(MemberHelper.getToken(mContext), cardNumber, "13", cardSession);
        SoapAPI.getInstance().wsGenQRCode(wsData, new WMAService<>(mContext, wsGenQRCodeRequestListener));
    }

    protected void getData() {
        // getStringExtra returns null for a missing extra, and that null replaces the empty-string
        // default.
        cardNumber = getIntent().getStringExtra(CARD_NUMBER);
        cardTitle = getIntent().getStringExtra(CARD_TITLE);
        cardCover = getIntent().getStringExtra(CARD_COVER);
        cardSession = getIntent().getStringExtra(CARD_SESSION);
    }

    protected void initViews() {
        // Keeps the screen on and raises this window's brightness to full while the code is shown;
        // the attributes must be read, changed and set back on the window for the brightness to
        // take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(layoutParams);

        setTitle(cardTitle);
        title.setText(R.string.cancel_deposit);
        // Loads the card cover as a bitmap and sets it, darkened, as the background of the code
        // image, so the QR bitmap set as the image is drawn over it.
        Glide.with(mContext)
                .asBitmap()
                .load(cardCover)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(getResources(), resource);
                        // MULTIPLY with dark grey scales every colour channel down, dimming the
                        // cover behind the code.
                        drawable.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                        code.setBackground(drawable);
                    }
                });

        // True after a successful answer (errorMsg empty) or whenever a code was received; after a
        // failure errorMsg is set and QRCode is still empty, so both the image and the random code
        // are skipped.
        if (errorMsg.isEmpty() || !QRCode.equals("")) {
            try {
                // The code is rendered square, barcode_width pixels on each side; an encoding
                // failure is only printed, and no QR bitmap is set.
                code.setImageBitmap(new QRCodeEncoder().encodeAsBitmap(QRCode, BarcodeFormat.QR_CODE,
                        getResources().getDimensionPixelSize(R.dimen.barcode_width),
                        getResources().getDimensionPixelSize(R.dimen.barcode_width)));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            randomCode.setText(rndCode);
        }

        note.setText(ConfigHelper.getCancelDepositHint(this));

        // The countdown runs only after a successful answer, so after a failure availableTime
        // keeps its layout text.
        if (errorMsg.isEmpty()) {
            // One extra second makes the first tick show the full minutes: for 5 minutes the timer
            // gets 301,000 ms, and a first tick at about 300,990 ms gives minutes 5 and seconds
            // 300 − 300 = 0, shown as 05:00; without the extra second the first tick would fall
            // just under 300,000 ms and read 04:59.
            long timeCountInMilliSeconds = TimeUnit.MINUTES.toMillis(countDownMinutes) + TimeUnit.SECONDS.toMillis(1);
            countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {

                @SuppressLint("DefaultLocale")
                public void onTick(long millisUntilFinished) {
                    // Seconds are the remainder after whole minutes: at 125,400 ms left, minutes
                    // is 2 and seconds is 125 − 120 = 5, shown as 02:05.
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                    availableTime.setText(String.format("%02d:%02d", minutes,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(minutes)));
                }

                @SuppressLint("SetTextI18n")
                public void onFinish() {
                    availableTime.setText("00:00");
                    // The dialog cannot be cancelled, and its OK button finishes the activity, so
                    // an expired code always ends the screen.
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(R.string.qr_code_fail)
                            .setMessage(R.string.e_qr_code_message)
                            .setPositiveButton(R.string.g_ok, (dialog, which) -> CancelDepositActivity.this.finish())
                            .setCancelable(false)
                            .show();
                }
            };
            countDownTimer.start();
        }
        dismissProgressDialog();
    }

    /**
     * The session is the second argument, ahead of title and cover, which is not the order of the
     * extra keys, so callers must follow the parameter order.
     */
    public static void launch(Activity activity, String cardNumber, String cardSession, String cardTitle, String cardCover) {
        Intent intent = new Intent(activity, CancelDepositActivity.class);
        intent.putExtra(CARD_NUMBER, cardNumber);
        intent.putExtra(CARD_SESSION, cardSession);
        intent.putExtra(CARD_TITLE, cardTitle);
        intent.putExtra(CARD_COVER, cardCover);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful answer; cancelling it stops further ticks and
        // keeps onFinish from opening its dialog after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
