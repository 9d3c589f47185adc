/*
 * Shows one game event's details and starts play. On create, or when brought back by a single-top
 * launch, it posts a detail request built from the activity number and award serial of the
 * launching intent. The response fills the image, title, dates, marks, award list and note, and
 * prefetches three more pictures. The shared workList holds a key for each pending request or
 * download, and the progress dialog closes only when it is empty. The play button either fetches
 * the member's cards and lets the user pick one in a result screen, or confirms in a dialog,
 * before opening the play screen.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.membercoupon.MemberCouponActivity;
import com.telralor.mosorder.model.event.game.GameDetailBean;
import com.telralor.mosorder.model.event.game.GameDetailBody;
import com.telralor.mosorder.model.event.game.GameDetailResponse;
import com.telralor.mosorder.model.soap.wsCardData;
import com.telralor.mosorder.model.soap.wsCardDataResponse;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameDetailActivity extends BaseActivity {
    /**
     * Intent extra keys: launch writes the first two and onNewIntent reads the third.
     */
    private static final String ACTIVITY_NO = "activity_no";
    private static final String AWARD_SN = "award_sn";
    private static final String SHOW_COUPON_LIST = "show_coupon_list";
    /**
     * Ties the card-selection result back to onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_CARD = 123;

    @BindView(R.id.game_detail_image)
    ImageView mGameDetailImage;
    @BindView(R.id.game_detail_title)
    TextView  mGameDetailTitle;
    @BindView(R.id.game_detail_duration)
    TextView  mGameDetailDuration;
    @BindView(R.id.game_detail_description)
    TextView  mGameDetailDescription;
    @BindView(R.id.game_detail_mark_one)
    TextView  mGameDetailMarkOne;
    @BindView(R.id.game_detail_mark_two)
    TextView  mGameDetailMarkTwo;
    @BindView(R.id.game_detail_mark_container)
    LinearLayout mGameDetailMarkContainer;
    @BindView(R.id.game_award_container)
    LinearLayout mGameAwardContainer;
    @BindView(R.id.game_detail_note_title)
    TextView     mGameDetailNoteTitle;
    @BindView(R.id.game_detail_note)
    WebView      mGameDetailNote;

    /**
     * Detail from the last successful request; it stays null until one arrives, which playClick
     * checks before acting.
     */
    private GameDetailBean mGameDetailBean;
    /**
     * Read from the launching intent in initData and reused for every later request, including
     * those after onNewIntent.
     */
    private String         mActivityNo;
    private String         mAwardSN;

    // Pending request and image download keys; the progress dialog closes once this is empty.
    private List<String> workList = new ArrayList<>();

    /**
     * On success this stores the bean and redraws. On done it removes the request's tag from
     * workList, and updateWorkStatus then closes the dialog only if no image download is still
     * listed.
     */
    private WMARequestListener mGameDetailRequestListener = new WMARequestListener<GameDetailResponse>() {
        @Override
        public void onRequestSuccess(GameDetailResponse response) {
            mGameDetailBean = response.getData();
            setGameDetail();
        }

        @Override
        public void onRequestFailure(boolean canRetry, String errorCode, String errorMessage) {
            Mos_API.showFailureDialog(mContext, canRetry, errorMessage);
        }

        @Override
        public void onRequestDone(String requestTag) {
            workList.remove(requestTag);
            updateWorkStatus();
        }
    };

    /**
     * The selection screen opens only when the result type is true and at least one card number
     * came back; otherwise success shows nothing. The dialog opened by performWSCardDataRequest is
     * closed in onRequestDone whatever the outcome.
     */
    private WMARequestListener mWSCardDataRequestListener = new WMARequestListener<wsCardDataResponse>() {
        @Override
        public void onRequestSuccess(wsCardDataResponse response) {
            if (response.getResultType() && !response.getCardNoList().isEmpty()) {
                MosCardSelectForResultActivity.launchForResult(
                        mContext,
                        getString(R.string.gameselectmoscard_title),
                        getString(R.string.gameselectmoscard_hint),
                        mGameDetailBean.getMessage(),
                        getString(R.string.gamedetail_a_play),
                        response.getCardData(),
                        REQUEST_CODE_SELECT_CARD
                );
            }
        }

        @Override
        public void onRequestFailure(boolean canRetry, String errorCode, String errorMessage) {
            Utility.showFailureDialog(mContext, canRetry, errorMessage);
        }

        @Override
        public void onRequestDone(String requestTag) {
            mContext.dismissProgressDialog();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_game_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_CARD:
                // A cancelled selection or missing data leaves the user here; otherwise the chosen
                // card number goes to the play screen with the current detail.
                if (resultCode == RESULT_OK && data != null) {
                    String selectedMosMember = data.getStringExtra("result_card_no");
                    GamePlayActivity.launch(mContext, mGameDetailBean, selectedMosMember);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The single-top launchers carry no activity number, so this request reuses the fields
        // read from the first intent and refreshes the shown detail.
        performGameDetailRequest();
        if (intent != null) {
            // The extra defaults to false, so only launchSingleTopAndShowCoupon opens the coupon
            // list on top of this screen.
            if (intent.getBooleanExtra(SHOW_COUPON_LIST, false)) {
                MemberCouponActivity.launch(mContext);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before performGameDetailRequest, which builds its body from
        // mActivityNo and mAwardSN.
        initView();
        initData();
        performGameDetailRequest();
    }

    private void initData() {
        // Without the extras both fields stay null, and the request is sent with null values.
        if (getIntent() != null) {
            mActivityNo = getIntent().getStringExtra(ACTIVITY_NO);
            mAwardSN = getIntent().getStringExtra(AWARD_SN);
        }
    }

    private void initView() {
        setTitle(R.string.gamedetail_title);
    }

    /**
     * Fills every view from mGameDetailBean and is called only after a successful detail response.
     */
    private void setGameDetail() {
        Glide.with(mContext).load(mGameDetailBean.getPictureUrl()).into(mGameDetailImage);
        mGameDetailTitle.setText(mGameDetailBean.getGameName());
        mGameDetailDuration.setText(getString(R.string.gamedetail_duration, mGameDetailBean.getEventDate()));
        // The mark area shows the mark texts, except when the game is not yet playable and
        // countDown is non-zero; then mark one shows a countdown instead.
        if (!mGameDetailBean.isGamePlayable()) {
            if (mGameDetailBean.getCountDown() == 0) {
                setMarkInfo();
            } else {
                // countDown is a duration in milliseconds, split into whole hours and the remaining
                // minutes. For 5,400,000 this shows hour 1, minute 30. This
                // branch leaves mark two unchanged.
                long countDown = mGameDetailBean.getCountDown();
                int hour = (int) TimeUnit.MILLISECONDS.toHours(countDown);
                int minute = (int) (TimeUnit.MILLISECONDS.toMinutes(countDown) % 60);
                mGameDetailMarkOne.setText(getString(R.string.gamedetail_countdown, hour, minute));
            }
        } else {
            setMarkInfo();
        }
        setGameAward();
        mGameDetailNoteTitle.setText(mGameDetailBean.getNoteTitle());
        Utility.loadLocalWebContent(mContext, mGameDetailNote, mGameDetailBean.getNote());
        // Each prefetch adds its URL to workList before submitting and removes it on success or on
        // failure, so a failed download still lets the dialog close. Returning false lets Glide
        // carry on with its default handling. If two URLs are equal, each remove drops one copy,
        // so adds and removes stay paired.
        workList.add(mGameDetailBean.getPictureMain());
        Glide.with(mContext).downloadOnly().load(mGameDetailBean.getPictureMain()).addListener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                workList.remove(mGameDetailBean.getPictureMain());
                updateWorkStatus();
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                workList.remove(mGameDetailBean.getPictureMain());
                updateWorkStatus();
                return false;
            }
        }).submit();
        // Same add-then-remove pairing for the back picture.
        workList.add(mGameDetailBean.getPictureBackUrl());
        Glide.with(mContext).downloadOnly().load(mGameDetailBean.getPictureBackUrl()).addListener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                workList.remove(mGameDetailBean.getPictureBackUrl());
                updateWorkStatus();
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                workList.remove(mGameDetailBean.getPictureBackUrl());
                updateWorkStatus();
                return false;
            }
        }).submit();
        // Third prefetch; the dialog stays open until this one has also ended.
        workList.add(mGameDetailBean.getPictureProcessUrl());
        Glide.with(mContext).downloadOnly().load(mGameDetailBean.getPictureProcessUrl()).addListener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                workList.remove(mGameDetailBean.getPictureProcessUrl());
                updateWorkStatus();
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                workList.remove(mGameDetailBean.getPictureProcessUrl());
                updateWorkStatus();
                return false;
            }
        }).submit();
    }

    /**
     * Rebuilds the award list. The container is emptied first, so a second response, for example
     * after onNewIntent, does not append a duplicate set. The title row comes first, then one row
     * per award string with a top gap of the padding_16 dimension.
     */
    private void setGameAward() {
        if (mGameAwardContainer.getChildCount() != 0) {
            mGameAwardContainer.removeAllViews();
        }
        TextView gameAwardTitle = new TextView(mContext);
        gameAwardTitle.setTextColor(ContextCompat.getColor(mContext, R.color.form_text));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps setTextSize from scaling it
        // again.
        gameAwardTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.small));
        gameAwardTitle.setText(mGameDetailBean.getAwardTitle());
        mGameAwardContainer.addView(gameAwardTitle);
        Stream.of(mGameDetailBean.getAward())
                .map(s -> {
                    TextView gameAward = new TextView(mContext);
                    gameAward.setPadding(
                            0,
                            getResources().getDimensionPixelSize(R.dimen.padding_16),
                            0,
                            0
                    );
                    gameAward.setTextColor(ContextCompat.getColor(mContext, R.color.form_text));
                    gameAward.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.small));
                    gameAward.setText(s);
                    return gameAward;
                }).forEach(view -> mGameAwardContainer.addView(view));
    }

    /**
     * Hides each mark whose text is empty, and hides the whole container when both marks are
     * hidden.
     */
    private void setMarkInfo() {
        if (!TextUtils.isEmpty(mGameDetailBean.getMark1())) {
            mGameDetailMarkOne.setText(mGameDetailBean.getMark1());
        } else {
            mGameDetailMarkOne.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mGameDetailBean.getMark2())) {
            mGameDetailMarkTwo.setText(mGameDetailBean.getMark2());
            // Only with history enabled does mark two get a right-hand icon and a tap that opens
            // the availability list for this activity number.
            if (mGameDetailBean.isShowHistory()) {
                mGameDetailMarkTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.img_game_info_n_n, 0);
                mGameDetailMarkTwo.setOnClickListener(view -> {
                    if (mGameDetailBean != null) {
                        GameAvailableActivity.launch(mContext, mActivityNo, mGameDetailBean.getGameName());
                    }
                });
            }
        } else {
            mGameDetailMarkTwo.setVisibility(View.GONE);
        }
        if (mGameDetailMarkOne.getVisibility() == View.GONE && mGameDetailMarkTwo.getVisibility() == View.GONE) {
            mGameDetailMarkContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after each workList removal; the dialog closes only when no request or download
     * remains.
     */
    private void updateWorkStatus() {
        if (workList.isEmpty()) {
            dismissProgressDialog();
        }
    }

    /**
     * Shows the dialog and lists this request in workList before sending. Because the image keys
     * are added during the success callback, the dialog stays open until both the response and the
     * image downloads are done.
     */
    private void performGameDetailRequest() {
        showProgressDialog();
        GameDetailBody body = new GameDetailBody(mActivityNo, mAwardSN);
        workList.add(mGameDetailRequestListener.getClass().getName());
        EventAPI.getInstance().gameDetail(body, new WMAService(mContext, mGameDetailRequestListener));
    }

    /**
     * Fetches the member's card list with the stored token. This dialog is not tracked in
     * workList; the card listener closes it.
     */
    private void performWSCardDataRequest() {
        wsCardData body = new wsCardData(MemberHelper.getToken(mContext));
        mContext.showProgressDialog();
        SoapAPI.getInstance().wsCardData(body, new WMAService(mContext, mWSCardDataRequestListener));
    }

    @OnClick(R.id.game_history)
    void historyClick() {
        GameHistoryActivity.launch(mContext, mActivityNo);
    }

    /**
     * Does nothing before the detail has loaded. A playable game with card checking fetches cards
     * first, a playable game without it asks for confirmation in a dialog, and a game that is not
     * playable only shows the server message.
     */
    @OnClick(R.id.game_detail_play)
    void playClick() {
        if (mGameDetailBean != null) {
            if (mGameDetailBean.isGamePlayable()) {
                if (mGameDetailBean.isCheckMosCard()) {
                    performWSCardDataRequest();
                } else {
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(R.string.app_name)
                            .setMessage(mGameDetailBean.getMessage())
                            .setPositiveButton(R.string.gamedetail_a_play, (dialog, which) -> {
                                GamePlayActivity.launch(mContext, mGameDetailBean);
                            })
                            .setNegativeButton(R.string.g_cancel, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();
                }
            } else {
                Utility.showCommonDialog(mContext, mGameDetailBean.getMessage());
            }
        }
    }

    /**
     * Normal launch, carrying the activity number and award serial that the detail request needs.
     */
    public static void launch(Context context, String activityNo, String awardSN) {
        Intent gameDetailIntent = new Intent(context, GameDetailActivity.class);
        gameDetailIntent.putExtra(ACTIVITY_NO, activityNo);
        gameDetailIntent.putExtra(AWARD_SN, awardSN);
        context.startActivity(gameDetailIntent);
    }

    /**
     * If an instance is already in the task, the activities above it are cleared and that instance
     * gets onNewIntent; otherwise a new one starts without an activity number.
     */
    public static void launchSingleTop(Context context) {
        Intent gameDetailIntent = new Intent(context, GameDetailActivity.class);
        gameDetailIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(gameDetailIntent);
    }

    /**
     * Same as launchSingleTop, plus the extra that makes onNewIntent open the coupon list.
     */
    public static void launchSingleTopAndShowCoupon(Context context) {
        Intent gameDetailIntent = new Intent(context, GameDetailActivity.class);
        gameDetailIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gameDetailIntent.putExtra(SHOW_COUPON_LIST, true);
        context.startActivity(gameDetailIntent);
    }
}
