/*
 * Runs one play of a game. It receives a GameDetailBean as JSON in the intent, plus an optional
 * card number, and shows the game's background and main pictures. Pressing play sends a
 * PlayGameBody; when RC is 1 the main picture switches to the processing picture and, after three
 * seconds, a dialog reports the result and sends the user back to GameDetailActivity. onDestroy
 * cancels a pending countdown so its result dialog is not built after the activity is gone.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.event.game.GameDetailBean;
import com.telralor.mosorder.model.event.game.PlayGameBody;
import com.telralor.mosorder.model.event.game.PlayGameResponse;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import pl.droidsonroids.gif.GifImageView;

public class GamePlayActivity extends BaseActivity {
    private static final String GAME_DETAIL = "game_detail";
    private static final String MOS_CARD_NO = "mos_card_no";
    /**
     * Milliseconds the processing picture shows before the result dialog; used as both duration
     * and interval, since onTick does nothing.
     */
    private static final int GAME_PROCESS_TIME = 3000;
    @BindView(R.id.game_image_background)
    GifImageView mGameImageBackground;
    @BindView(R.id.game_image)
    GifImageView mGameImage;

    /**
     * Parsed from the intent in initData; initView and performPlayGameRequest read its picture
     * URLs and ids.
     */
    private GameDetailBean mGameDetailBean;
    /**
     * Optional; when empty, the request is sent without a card number.
     */
    private String mMosCardNo;
    /**
     * Held so onDestroy can cancel a countdown that has not finished.
     */
    private CountDownTimer mProcessTimer;

    private WMARequestListener mPlayGameRequestListener = new WMARequestListener<PlayGameResponse>() {
        @Override
        public void onRequestSuccess(PlayGameResponse result) {
            // Only an RC of exactly 1 starts the processing picture and the result dialog. Any
            // other RC shows the server's message, whose button leads back to GameDetailActivity.
            if (result.getRC() == 1.0F) {
                Glide.with(mContext)
                        .load(mGameDetailBean.getPictureProcessUrl())
                        .into(mGameImage);
                mProcessTimer = new CountDownTimer(GAME_PROCESS_TIME, GAME_PROCESS_TIME) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        // Win 0 and 2 give a single button back to the game detail; win 1 adds a
                        // button that opens the detail with its coupon shown. Each of these
                        // dialogs puts award title, award info and message on three lines.
                        switch (result.getData().getWin()) {
                            case 0:
                            case 2:
                                // Not cancelable, so the dialog closes only through its button,
                                // which dismisses it before bringing GameDetailActivity back on
                                // top.
                                Utility.getBaseThemeDialogBuilder(mContext)
                                        .setCancelable(false)
                                        .setTitle(R.string.app_name)
                                        .setMessage(String.format("%s\n%s\n%s",
                                                result.getData().getAwardTitle(),
                                                result.getData().getAwardInfo(),
                                                result.getData().getMessage()))
                                        .setPositiveButton(R.string.g_iknow, (dialogInterface, i) -> {
                                            dialogInterface.dismiss();
                                            GameDetailActivity.launchSingleTop(mContext);
                                        })
                                        .show();
                                break;
                            case 1:
                                Utility.getBaseThemeDialogBuilder(mContext)
                                        .setCancelable(false)
                                        .setTitle(R.string.app_name)
                                        .setMessage(String.format("%s\n%s\n%s",
                                                result.getData().getAwardTitle(),
                                                result.getData().getAwardInfo(),
                                                result.getData().getMessage()))
                                        .setPositiveButton(R.string.gameplay_a_checkaward, (dialogInterface, i) -> {
                                            dialogInterface.dismiss();
                                            GameDetailActivity.launchSingleTopAndShowCoupon(mContext);
                                        })
                                        .setNegativeButton(R.string.gameplay_a_nexttime, (dialogInterface, i) -> {
                                            dialogInterface.dismiss();
                                            GameDetailActivity.launchSingleTop(mContext);
                                        })
                                        .show();
                                break;
                        }
                    }
                }.start();
            } else {
                Utility.showForceCommonDialog(mContext, result.getMessage(),
                        (dialogInterface, i) -> GameDetailActivity.launchSingleTop(mContext));
            }
        }

        @Override
        public void onRequestFailure(boolean isNetWorkError, String errorCode, String errorMessage) {
            // Failure only shows the error; the user stays on this screen and can press play
            // again.
            Mos_API.showFailureDialog(mContext, isNetWorkError, errorMessage);
        }

        @Override
        public void onRequestDone(String s) {
            dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, which loads pictures from the parsed bean.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from building a dialog after destruction; the timer stays null
        // until a play succeeds with RC 1.
        if (mProcessTimer != null) {
            mProcessTimer.cancel();
            mProcessTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_game_play;
    }

    /**
     * Left empty so back presses neither finish the activity nor interrupt a play in progress.
     */
    @Override
    public void onBackPressed() {
    }

    private void initData() {
        if (getIntent() != null) {
            mMosCardNo = getIntent().getStringExtra(MOS_CARD_NO);
            String gameDetailJson = getIntent().getStringExtra(GAME_DETAIL);
            // Skips parsing on null or empty JSON, leaving the bean null.
            if (!TextUtils.isEmpty(gameDetailJson)) {
                mGameDetailBean = new Gson().fromJson(gameDetailJson, GameDetailBean.class);
            }
        }
    }

    private void initView() {
        Glide.with(mContext)
                .load(mGameDetailBean.getPictureBackUrl())
                .into(mGameImageBackground);
        Glide.with(mContext)
                .load(mGameDetailBean.getPictureMain())
                .into(mGameImage);
    }

    private void performPlayGameRequest() {
        showProgressDialog();
        PlayGameBody body;
        // With a non-empty card number the three-argument body carries it; otherwise only the
        // activity number and award SN are sent.
        if (!TextUtils.isEmpty(mMosCardNo)) {
            body = new PlayGameBody(mGameDetailBean.getActivityNo(), mGameDetailBean.getActivityAwardSN(), mMosCardNo);
        } else {
            body = new PlayGameBody(mGameDetailBean.getActivityNo(), mGameDetailBean.getActivityAwardSN());
        }
        // The response arrives on mPlayGameRequestListener, whose onRequestDone dismisses the
        // progress dialog shown above.
        EventAPI.getInstance().playGame(body, new WMAService(mContext, mPlayGameRequestListener));
    }

    public static void launch(Context context, GameDetailBean gameDetailBean) {
        Intent intent = new Intent(context, GamePlayActivity.class);
        // The bean travels as a JSON string and is parsed back with Gson in initData.
        intent.putExtra(GAME_DETAIL, new Gson().toJson(gameDetailBean));
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument launch, but also passes the card number that performPlayGameRequest
     * adds to the body.
     */
    public static void launch(Context context, GameDetailBean gameDetailBean, String mosCardNo) {
        Intent intent = new Intent(context, GamePlayActivity.class);
        intent.putExtra(GAME_DETAIL, new Gson().toJson(gameDetailBean));
        intent.putExtra(MOS_CARD_NO, mosCardNo);
        context.startActivity(intent);
    }

    @OnClick(R.id.play_game)
    public void onViewClicked() {
        performPlayGameRequest();
    }
}
