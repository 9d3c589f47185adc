/*
 * Shows a time-limited QR code for the card named in the launching Intent, drawn over a darkened
 * copy of that card's cover image. launch packs the card number, session, title and cover URL into
 * extras. onCreate reads them in getData and then sends the SOAP QR request behind a progress
 * dialog. The response listener sets QRCode, rndCode, countDownMinutes or errorMsg and then calls
 * initViews, which reads those fields to decide whether to draw the code and start the countdown.
 * When the countdown ends, a dialog finishes the activity, and onDestroy cancels a timer that is
 * still running.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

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

public class FirstCardTransformCodeActivity extends BaseActivity {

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
    @BindView(R.id.card)
    RelativeLayout card;

    /**
     * Created only when a code arrived without error and null otherwise, which is why onDestroy
     * checks it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Empty until a successful response; initViews compares it with "" to tell a received code
     * from a failed request.
     */
    private String QRCode = "";
    private String rndCode = "";
    /**
     * Validity from the response, in minutes; it stays 0 on failure, when no timer is started.
     */
    private int countDownMinutes = 0;
    private static final String TAG = "FirstCard";

    String cardNumber = "";
    String cardTitle = "";
    String cardCover = "";
    String cardSession = "";

    /**
     * Becomes non-empty once any failure is recorded, and then initViews starts no countdown.
     */
    private String errorMsg = "";

    /**
     * Extra keys shared by launch, which writes them, and getData, which reads them.
     */
    public static final String CARD_NUMBER = "card_number";
    public static final String CARD_TITLE = "card_title";
    public static final String CARD_COVER = "card_cover";
    public static final String CARD_SESSION = "card_session";


    @Override
    protected int getContentView() {
        return R.layout.activity_receipt_print_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Preferences.setMosCardListRefreshDelay(this,true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Context.getDrawable(int) needs API 21, so older devices load the same image through
            // ContextCompat and use the older setter.
            card.setBackground(getDrawable(R.mipmap.bg_card_transfer_n));
        } else {
            card.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.bg_card_transfer_n));
        }
        Preferences.setMosCardListRefreshDelay(this,true);
        Log.d(TAG, "delay:" + Preferences.getMosCardListRefreshDelay(this));

        // getData must run first, because the request built next uses cardNumber and cardSession.
        getData();
        performGenQRCodeRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_mos_card_barcode_transform));
    }

    /**
     * A failed call is shown, and the screen without a code or countdown.
     */
    private WMARequestListener mWSGenQRCodeRequestListener = new WMARequestListener<wsGenQRCodeResponse>() {
        @Override
        public void onRequestFailure(boolean isHttpCallSuccess, String s, String s1) {
            Log.d(TAG, "onRequestFailure");
            dismissProgressDialog();
            errorMsg = getString(R.string.qr_code_fail);
            // The last dialog argument is passed only when the HTTP exchange itself succeeded, and
            // null otherwise.
            MemberHelper.errorQRCodeDialog(FirstCardTransformCodeActivity.this, s, getString(R.string.g_e_network), isHttpCallSuccess ? s1 : null);
            initViews();
        }

        @Override
        public void onRequestSuccess(wsGenQRCodeResponse api) {
            if (api.getResultType()) {
                // The expiry arrives as a string of minutes; it is turned into milliseconds when
                // the timer is built.
                countDownMinutes = Integer.parseInt(api.getExpireMin());
                QRCode = api.getQrCode();
                rndCode = api.getRnd();
            } else {
                // A null or empty server message falls back to the generic failure text for
                // errorMsg, while the dialog below still gets the raw message.
                errorMsg = api.getErrorMsg() == null || api.getErrorMsg().isEmpty()
                        ? getString(R.string.qr_code_fail) : api.getErrorMsg();
                MemberHelper.errorQRCodeDialog(FirstCardTransformCodeActivity.this, api.getErrorCode(), null, api.getErrorMsg());
            }
            // Called on both branches, so the title, cover and hint are shown and the progress
            // dialog closes either way.
            initViews();
        }

        @Override
        public void onRequestDone(String message) {
        }
    };

    private void performGenQRCodeRequest() {
        Log.d(TAG, "performGenQRCodeRequest");
        showProgressDialog();
        wsGenQRCode wsGenQRCode = new wsGenQRCode(MemberHelper.getToken(this), cardNumber, "24", cardSession);
        SoapAPI.getInstance().wsGenQRCode(wsGenQRCode,
                new WMAService<>(mContext, mWSGenQRCodeRequestListener));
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

    /**
     * Runs after the request ends, once the listener has set the result fields it reads.
     */
    protected void initViews() {

        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // maximum screen brightness
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = 1f;
        getWindow().setAttributes(layoutParams);

        setTitle(cardTitle);
        title.setText(R.string.first_card_transform);

        // The cover bitmap becomes the ImageView background, so the QR bitmap set as its image
        // draws on top of it.
        Glide.with(mContext).asBitmap().load(cardCover).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable image = new BitmapDrawable(getResources(), resource);
                // MULTIPLY with dark gray scales every color channel down, darkening the cover
                // behind the code.
                image.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                code.setBackground(image);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });


        // Draws the code when no error was recorded or a code string exists, while the countdown
        // below needs both no error and a code. Width and height both use barcode_width, which
        // gives a square bitmap.
        if (errorMsg.isEmpty() || !QRCode.equals("")) {
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder();
            try {
                Bitmap bitmap = qrCodeEncoder.encodeAsBitmap(QRCode, BarcodeFormat.QR_CODE,
                        getResources().getDimensionPixelSize(R.dimen.barcode_width),
                        getResources().getDimensionPixelSize(R.dimen.barcode_width));
                code.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // An encoding failure is only logged and leaves the image unset.
                e.printStackTrace();
            }
            randomCode.setText(rndCode);
        }
        note.setText(ConfigHelper.getTransformHint(this));

        // count down timer
        if (errorMsg.isEmpty() && !"".equals(QRCode)) {
            // The extra second allows for the first tick, which fires at once with slightly less
            // than the total left. For example, 3 minutes gives 181000 ms, so a first tick at
            // about 180990 ms shows "03:00" instead of "02:59".
            long countDownMillis = TimeUnit.MINUTES.toMillis(countDownMinutes) + TimeUnit.SECONDS.toMillis(1);
            countDownTimer = new CountDownTimer(countDownMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Minutes are truncated, and seconds are the total seconds minus the whole
                    // minutes. For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds,
                    // shown as "02:05".
                    String countDown = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    );
                    availableTime.setText(countDown);
                }

                @Override
                public void onFinish() {
                    availableTime.setText("00:00");
                    // The dialog cannot be cancelled, and its only button finishes the activity.
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(getString(R.string.qr_code_fail))
                            .setMessage(getString(R.string.e_qr_code_message))
                            .setPositiveButton(R.string.g_ok, (dialogInterface, i) -> finish())
                            .setCancelable(false)
                            .create().show();
                }
            }.start();
        }

        dismissProgressDialog();
    }

    /**
     * Starts this activity with the extras that getData reads; the session argument comes before
     * the title.
     */
    public static void launch(Activity activity, String cardNumber, String cardSession, String cardTitle, String cardCover) {
        Intent intent = new Intent(activity, FirstCardTransformCodeActivity.class);
        intent.putExtra(CARD_NUMBER, cardNumber);
        intent.putExtra(CARD_SESSION, cardSession);
        intent.putExtra(CARD_TITLE, cardTitle);
        intent.putExtra(CARD_COVER, cardCover);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops onTick and onFinish from firing after destruction, when they would update views
        // and try to show a dialog on a finished activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
