/*
 * Serves as the app's home screen: buttons and menu items open other screens, and the card, coupon
 * and voucher buttons send logged-out users to the login screen instead. On creation it reads the
 * confirm-alert extra and any deep link URI from the launch intent, then starts a paged banner
 * news search and a love code list request. Banner pages are requested one after another until a
 * response has no next value, and only then does a self-reposting runnable start advancing the
 * carousel every 5000 ms. Each resume restarts that carousel, refreshes the message icon from push
 * history when a member is logged in, and handles the pending deep link once. Static helpers build
 * launch intents with different task flags, and config updates re-run the banner search.
 */
package com.telralor.mosorder.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.ConfigHelper;
import com.telralor.mosorder.LoveCodeHelper;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.WebViewActivity;
import com.telralor.mosorder.common.ConfigListener;
import com.telralor.mosorder.global.GlobalConstant;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.guide.GuideActivity;
import com.telralor.mosorder.member.MemberActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.member.MemberLoginActivity;
import com.telralor.mosorder.membercoupon.MemberCouponActivity;
import com.telralor.mosorder.model.backend.NewsInfoListResponse;
import com.telralor.mosorder.model.backend.SearchData;
import com.telralor.mosorder.model.giftvoucher.MyVoucherActivity;
import com.telralor.mosorder.model.mos.NpobanBody;
import com.telralor.mosorder.model.mos.NpobanResponse;
import com.telralor.mosorder.model.mos.PushHistoryBody;
import com.telralor.mosorder.model.mos.PushHistoryResponse;
import com.telralor.mosorder.moscard.MosCardListActivity;
import com.telralor.mosorder.network.backend.Backend_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.news.NewsActivity;
import com.telralor.mosorder.order.setting.OrderSettingActivity;
import com.telralor.mosorder.record.OrderListActivity;
import com.telralor.mosorder.resume.ReceiptScannerActivity;
import com.telralor.mosorder.resume.StoreScannerActivity;
import com.telralor.mosorder.setting.SettingActivity;
import com.telralor.mosorder.store.SearchNearStoreActivity;
import com.telralor.mosorder.voucher.VoucherActivityActivity;
import com.telralor.mosorder.voucher.VoucherCodeRedeemActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements ConfigListener so that onUpdateConfig can re-run the banner search when the banner
 * category id changes.
 */
public class MainActivity extends BaseActivity implements ConfigListener {

    private static final String TAG = "Main";
    /**
     * Intent extra key read in getData. The first two launch helpers and launchClearTop set it
     * true, and launch(Activity, boolean) passes the caller's value. firstLaunch,
     * launchToOrderList and launchToMosCard leave it unset, so it reads as false.
     */
    private static final String HAS_SHOWN_CONFIRM_ALERT = "hasShownConfirmAlert";
    /**
     * Request codes for the login screen opened from voucher deep links. onActivityResult opens
     * the matching voucher screen only when login returns RESULT_OK.
     */
    private static final int REQUEST_CODE_TO_VOUCHER = 201;
    private static final int REQUEST_CODE_TO_VOUCHER_REDEEM = 202;
    /**
     * Positions of the entries in the product_resume_options dialog list: 0 opens the receipt
     * scanner and 1 opens the store scanner.
     */
    private static final int STORE_SCANNER_INDEX = 1;
    private static final int RECEIPT_SCANNER_INDEX = 0;

    @BindView(R.id.btn_message)
    TextView btnMessage;

    @BindView(R.id.banner_progress)
    View banner_progress;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager adPager;
    @BindView(R.id.ad_container)
    RelativeLayout adContainer;
    /**
     * Paging state for the banner search. getHomeAD sets the category id, and each response with a
     * next value copies that value into offset before the following page is requested.
     */
    private SearchData searchData = new SearchData(0);
    private boolean hasShownConfirmAlert;
    private HomeADAdapter adAdapter;
    private Handler timerHandler = new Handler();
    private Runnable adRunnable;
    /**
     * Starts true so that startPlayAD posts nothing until the last banner page arrives and the
     * listener sets it false; after that it tracks whether a tick is posted.
     */
    private boolean isADRunning = true;
    /**
     * Touch-down and touch-up x positions on the banner pager, in pixels; a horizontal move
     * smaller than clickDistance counts as a click rather than a swipe.
     */
    private float oldX = 0, newX = 0, clickDistance = 5;

    /**
     * Filled only in getData during onCreate, then handled and cleared in handleApplinkUri, so
     * each deep link is acted on once.
     */
    private Uri mApplinkUri;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_title);
        // Must run before the confirm-alert check below, because it fills hasShownConfirmAlert
        // from the intent.
        getData();


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
        // Stores false only when a member is logged in and the extra is false or absent. For
        // example, firstLaunch with a logged-in member stores false, while launch(Context) always
        // leads to true.
        if (MemberHelper.isLogin(this) && !hasShownConfirmAlert) {
            MemberHelper.setHasShownConfirmAlertDialog(this, false);
        } else {
            MemberHelper.setHasShownConfirmAlertDialog(this, true);
        }
        // Both requests start right away; the love code request also shows a progress dialog until
        // its listener reports done.
        getHomeAD();
        performLoveCodeListRequest();
    }

    private void getData() {
        if (getIntent() == null)
            finish();
        hasShownConfirmAlert = getIntent().getBooleanExtra(HAS_SHOWN_CONFIRM_ALERT, false);

        Log.d(TAG, "hasShownConfirmAlert:" + hasShownConfirmAlert);
        // Keeps the data URI only when one is present, so an ordinary launch leaves mApplinkUri
        // null and handleApplinkUri does nothing.
        if (getIntent() != null && getIntent().getData() != null) {
            mApplinkUri = getIntent().getData();
        }
    }


    @OnClick(R.id.btn_order_meal)
    void orderButtonClick() {
        OrderSettingActivity.launch(this);
    }


    @OnClick(R.id.btn_member)
    void memberButtonClick() {
        MemberActivity.launch(this);
    }

    /**
     * Logged-out users get the login screen instead of the card list; the coupon and voucher
     * buttons below follow the same rule.
     */
    @OnClick(R.id.btn_mos_card)
    void mosCardButtonClick() {
        if (MemberHelper.isLogin(this)) {
            MosCardListActivity.launch(this);
        } else {
            MemberLoginActivity.launch(this);
        }
    }

    @OnClick(R.id.btn_record)
    void record() {
        OrderListActivity.launch(this);
    }

    @OnClick(R.id.btn_message)
    void news() {
        NewsActivity.launch(this);
    }

    @OnClick(R.id.btn_store)
    void stores() {
        SearchNearStoreActivity.launch(this);
    }

    @OnClick(R.id.btn_delivery)
    void deliveryButtonClick() {
        String url = String.format("%s://%s?%s=%s", getString(R.string.app_scheme), getString(R.string.host_order), "method", "1");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @OnClick(R.id.btn_coupon)
    void couponButtonClick() {
        if (MemberHelper.isLogin(mContext)) {
            MemberCouponActivity.launch(mContext);
        } else {
            MemberLoginActivity.launch(mContext);
        }
    }

    @OnClick(R.id.btn_voucher)
    void voucherButtonClick() {
        if (MemberHelper.isLogin(mContext)) {
            MyVoucherActivity.launch(mContext);
        } else {
            MemberLoginActivity.launch(mContext);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The product resume, survey and change items are hidden here, even though
        // onOptionsItemSelected still has cases for them.
        menu.findItem(R.id.product_resume).setVisible(false);
        final MenuItem onlinestore = menu.findItem(R.id.onlinestore);
        // A menu item with a custom action view does not dispatch onOptionsItemSelected on tap, so
        // the click is forwarded by hand.
        onlinestore.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(onlinestore);
            }
        });

        MenuItem customer_satisfaction_survey = menu.findItem(R.id.customer_satisfaction_survey);
        customer_satisfaction_survey.setVisible(false);
        MenuItem change = menu.findItem(R.id.change);
        customer_satisfaction_survey.setVisible(false);
        change.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.customer_satisfaction_survey:
                // The survey link opens only when the stored value is non-empty and starts with
                // "http", which also admits https links; otherwise the tap does nothing.
                if (!SettingHelper.getCustomerSatisfactionSurvey(this).isEmpty() && SettingHelper.getCustomerSatisfactionSurvey(this).startsWith("http")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SettingHelper.getCustomerSatisfactionSurvey(this))));
                }
                break;

            case R.id.change:
                break;

            case R.id.onlinestore:
                WebViewActivity.launch(MainActivity.this, null, SettingHelper.getOnlineStore(this), getString(R.string.onlinestore));
                break;
            case R.id.product_resume:
                Utility.getBaseThemeDialogBuilder(mContext).setTitle(R.string.product_resume)
                        .setItems(R.array.product_resume_options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row of the options array, matched against
                                // the index constants; any other row just dismisses the dialog.
                                switch (which) {
                                    case STORE_SCANNER_INDEX:
                                        StoreScannerActivity.launchForResult(MainActivity.this);
                                        break;

                                    case RECEIPT_SCANNER_INDEX:
                                        ReceiptScannerActivity.launchForResult(MainActivity.this);
                                        break;

                                    default:

                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).setNeutralButton(R.string.g_cancel, null).setCancelable(true).create().show();
                break;

            case R.id.setting:
                SettingActivity.launch(this);
                break;

            case R.id.guide:
                GuideActivity.launch(this);
                break;
            default:
                // Items not handled here fall through to the base class and return its result;
                // every handled case returns true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results act, so a cancelled login leaves the user on the home screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TO_VOUCHER:
                    VoucherActivityActivity.launch(mContext);
                    break;
                case REQUEST_CODE_TO_VOUCHER_REDEEM:
                    VoucherCodeRedeemActivity.launch(mContext);
                    break;
                // Result code 1234 is only logged; no screen is opened for it.
                case 1234:
                    Log.d(TAG, "Scanner RESULT_OK");
                    break;
            }
        }
    }

    private WMARequestListener mNewsSearchRequestListener = new WMARequestListener<NewsInfoListResponse>() {
        @Override
        public void onRequestSuccess(NewsInfoListResponse response) {
            // An error or empty page leaves the carousel as it is, but onRequestDone still hides
            // the progress view.
            if (!response.isErrorResponse() && !response.isEmpty()) {
                // The first page creates the adapter and binds the indicator. Later pages hand
                // their data to the existing adapter and re-bind the indicator so its dot count
                // follows the new item count.
                if (adAdapter == null) {
                    adAdapter = new HomeADAdapter(MainActivity.this, response.getData());
                    adPager.setAdapter(adAdapter);
                    indicator.setViewPager(adPager);
                } else {
                    adAdapter.setData(response.getData());
                    adAdapter.notifyDataSetChanged();
                    indicator.setViewPager(adPager);
                }
                // A non-null next value chains another request through this same listener, so the
                // carousel is only set up once the final page arrives.
                if (response.next != null) {
                    searchData.offset = response.next;
                    Log.d(TAG, "searchData.offset:" + searchData.offset);
                    performNewsSearchRequest();
                } else {
                    Log.d(TAG, "startPlayAD, adAdapter.getCount():" + adAdapter.getCount());
                    adRunnable = () -> {
                        if (adAdapter != null && adAdapter.getCount() != 0) {
                            // Wraps to the first banner. With 4 items and current item 3, (3 + 1)
                            // % 4 = 0.
                            int page = (adPager.getCurrentItem() + 1) % adAdapter.getCount();
                            adPager.setCurrentItem(page, true);
                        }
                        // The runnable reposts itself, so it keeps ticking until stopPlayAD or
                        // onDestroy removes it.
                        timerHandler.postDelayed(adRunnable, 5000);
                    };
                    // Clearing the flag lets startPlayAD pass its guard and post the first tick.
                    isADRunning = false;
                    startPlayAD();
                }
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkFail, String rawResponse, String tag) {
        }

        @Override
        public void onRequestDone(String tag) {
            // Runs once for each page request, so the progress view is hidden after the first page
            // completes.
            banner_progress.setVisibility(View.GONE);
        }
    };

    private void getHomeAD() {
        Log.d(TAG, "getHomeAD. url:" + Preferences.getCurrentSoapApiEnv(this) + ", backend url:" + GlobalConstant.BACKEND_API_URL);
        String newsCategoryId = ConfigHelper.getBannerNewsCategoryId(this);
        // Requests only when the configured id is non-empty and not already in category_ids. If
        // the id is already present, a repeated config update makes no request.
        if (!newsCategoryId.isEmpty() && (searchData.category_ids == null || !searchData.category_ids.contains(newsCategoryId))) {
            searchData.setCateId(newsCategoryId);
            performNewsSearchRequest();

        }
    }

    private void performNewsSearchRequest() {
        // Each call sends searchData as it stands, including any offset copied from the previous
        // page.
        Backend_API.getInstance().newsSearch(searchData, new WMAService<>(mContext, mNewsSearchRequestListener));
    }

    private void startPlayAD() {
        // The guard stops a second post of the same runnable, which would advance the pager twice
        // per 5000 ms.
        if (!isADRunning) {
            timerHandler.postDelayed(adRunnable, 5000);
            isADRunning = true;
        }
    }

    private void stopPlayAD() {
        timerHandler.removeCallbacks(adRunnable);
        isADRunning = false;
    }

    @OnTouch(R.id.viewpager)
    public boolean onADTouch(MotionEvent event) {
        // Touch-down pauses auto-advance so it does not fight the user's swipe; touch-up resumes
        // it.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopPlayAD();
                oldX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                startPlayAD();
                newX = event.getX();
                // a short horizontal move counts as a click on the current banner
                if (adAdapter != null && Math.abs(oldX - newX) < clickDistance) {
                    adAdapter.itemClick(adPager.getCurrentItem());
                }
                // Example: down at x=120 and up at x=123 gives 3 < 5, which counts as a click; up
                // at x=160 is treated as a swipe. Both positions are reset for the next gesture.
                oldX = 0;
                newX = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onUpdateConfig() {
        // Re-runs getHomeAD, which issues a request only if the banner category id is new.
        Log.d(TAG, "onUpdateConfig");
        getHomeAD();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK and CLEAR_TASK start home as the only activity in a fresh task, dropping every
        // screen that was below it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(HAS_SHOWN_CONFIRM_ALERT, true);
        activity.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(HAS_SHOWN_CONFIRM_ALERT, true);
        context.startActivity(intent);
    }

    /**
     * Same task flags as the other launch helpers, but the confirm-alert extra comes from the
     * caller.
     */
    public static void launch(Activity activity, boolean hasShownConfirmDialog) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(HAS_SHOWN_CONFIRM_ALERT, hasShownConfirmDialog);
        activity.startActivity(intent);
    }

    public static void launchClearTop(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing home instance forward and finishes the
        // screens above it. That instance is not recreated, so onCreate and getData do not run
        // again for this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(HAS_SHOWN_CONFIRM_ALERT, true);
        activity.startActivity(intent);

    }

    public static void firstLaunch(Activity activity, Intent intent) {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        // Passes on the caller's deep link data with no task flags and no confirm-alert extra,
        // then replaces the caller's exit with the splash fade-out animation.
        mainIntent.setData(intent.getData());
        activity.startActivity(mainIntent);
        activity.overridePendingTransition(0, R.anim.splash_fade_out);
    }

    public static void launchToOrderList(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Starts home in a cleared task and then opens the order list right after it from the same
        // caller.
        activity.startActivity(intent);
        OrderListActivity.launch(activity);
    }

    public static void launchToMosCard(Activity activity, String giftData) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Same as launchToOrderList, except the gift data goes to the card list's gift transfer
        // launch.
        MosCardListActivity.launchForGiftTransfer(activity, giftData);
    }

    public static Intent createLaunchIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Returns the intent without starting it; the flags reuse an existing home instance in the
        // same way as launchClearTop.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_home_page));
        // adRunnable exists only after the final banner page, so resuming before then leaves the
        // carousel waiting for that page.
        if (adRunnable != null)
            startPlayAD();
        // The message icon is refreshed only for logged-in members, on every resume.
        if (MemberHelper.isLogin(this))
            pushHistoryAPI();
        // Called on every resume but acts only once, because the URI is cleared at the end of
        // handling.
        handleApplinkUri();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adRunnable != null)
            stopPlayAD();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // self-reposting banner tick.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void handleApplinkUri() {
        if (mApplinkUri != null) {
            String path = mApplinkUri.getPath();
            // Stays empty when the scheme parameter is missing or when decoding throws, which
            // turns off the fallback branch below.
            String deeplinkUrl = "";
            try {
                String deeplinkParameter = mApplinkUri.getQueryParameter("scheme");
                if (!TextUtils.isEmpty(deeplinkParameter)) {
                    deeplinkUrl = URLDecoder.decode(deeplinkParameter, "UTF-8");
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            }

            // The URI path is compared with the deep link string resources in order, and the first
            // match wins. Any other path falls back to the URL decoded from the scheme parameter.
            if (TextUtils.equals(getString(R.string.deeplink_table), path)) {
                String tableNumber = mApplinkUri.getQueryParameter("tableNumber");
                String storeId = mApplinkUri.getQueryParameter("storeID");
                String storeName = mApplinkUri.getQueryParameter("storeName");
                // The table launch needs both storeID and tableNumber; if either is missing, this
                // link does nothing.
                if (!TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(tableNumber))
                    OrderSettingActivity.launchForTable(mContext, tableNumber, storeId, storeName);
            } else if (TextUtils.equals(getString(R.string.deeplink_order), path)) {
                String method = mApplinkUri.getQueryParameter("method");
                String storeId = mApplinkUri.getQueryParameter("storeID");
                String storeName = mApplinkUri.getQueryParameter("storeName");
                String loginFlag = mApplinkUri.getQueryParameter("loginRequired");
                // Opens the method-specific order setup only when both method and storeID are
                // present; otherwise it opens the plain order screen.
                if (!TextUtils.isEmpty(method) && !TextUtils.isEmpty(storeId))
                    OrderSettingActivity.launchForMethod(mContext, method, storeId, storeName);
                else
                    OrderSettingActivity.launch(mContext);
                // The login screen is started after the order screen, and only when loginRequired
                // is exactly "true" and no member is logged in.
                if (TextUtils.equals(loginFlag, "true") && !MemberHelper.isLogin(mContext))
                    MemberLoginActivity.launch(this);
            } else if (TextUtils.equals(getString(R.string.deeplink_query), path)) {
                OrderListActivity.launch(this);
            } else if (TextUtils.equals(getString(R.string.deeplink_voucher), path)) {
                Intent intent = new Intent();
                // A logged-out member is sent to login for a result, and onActivityResult opens
                // the voucher screen on RESULT_OK.
                if (!MemberHelper.isLogin(mContext)) {
                    intent.setClass(mContext, MemberLoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_TO_VOUCHER);
                } else {
                    VoucherActivityActivity.launch(mContext);
                }
            } else if (TextUtils.equals(getString(R.string.deeplink_voucher_redeem), path)) {
                Intent intent = new Intent();
                if (!MemberHelper.isLogin(mContext)) {
                    intent.setClass(mContext, MemberLoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_TO_VOUCHER_REDEEM);
                } else {
                    VoucherCodeRedeemActivity.launch(mContext);
                }
            } else {
                // The fallback treats the decoded parameter as an app URL and acts only when its
                // scheme equals app_scheme. The host checks below are separate, and each one
                // compares against a different host resource.
                if (!TextUtils.isEmpty(deeplinkUrl)) {
                    Uri appLinkUri = Uri.parse(deeplinkUrl);
                    String mScheme = appLinkUri.getScheme();
                    if (TextUtils.equals(getString(R.string.app_scheme), mScheme)) {
                        if (TextUtils.equals(appLinkUri.getHost(), getString(R.string.host_order))) {
                            try {
                                String login = Uri.parse(deeplinkUrl).getQueryParameter("login");
                                // login=1 opens the login screen instead of the order screen; any
                                // other value, or no value, opens order setup.
                                if (TextUtils.equals(login, "1"))
                                    MemberLoginActivity.launch(this);
                                else
                                    OrderSettingActivity.launch(mContext);

                            } catch (Exception e) {
                            }
                        }
                        if (TextUtils.equals(appLinkUri.getHost(), getString(R.string.host_voucher_activity))) {
                            if (MemberHelper.isLogin(mContext)) {
                                VoucherActivityActivity.launch(mContext);
                            } else {
                                MemberLoginActivity.launch(this);
                            }
                        }
                        if (TextUtils.equals(appLinkUri.getHost(), getString(R.string.host_voucher_code_redeem))) {
                            if (MemberHelper.isLogin(mContext)) {
                                VoucherCodeRedeemActivity.launch(mContext);
                            } else {
                                MemberLoginActivity.launch(this);
                            }
                        }
                    }
                }
            }
        }
        // Cleared whether or not any branch matched, so a later resume does not replay the link.
        mApplinkUri = null;
    }

    private WMARequestListener mPushHistoryRequestListener = new WMARequestListener<PushHistoryResponse>() {
        @Override
        public void onRequestSuccess(PushHistoryResponse response) {
            // Acts only when RC is 1. At the first item whose isAppPushStatus is false, the icon
            // switches to the n_h drawable and the loop stops.
            if (response.getRC() == 1) {
                for (int i = 0; i < response.getData().size(); i++) {
                    if (!response.getData().get(i).isAppPushStatus()) {
                        btnMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.btn_home_message_n_h, 0, 0);
                        break;
                    }
                }
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkFail, String rawResponse, String tag) {
            Mos_API.showFailureDialog(mContext, isNetworkFail);
        }

        @Override
        public void onRequestDone(String tag) {
        }
    };

    private void pushHistoryAPI() {
        // The icon is reset to n_n before each request, so it shows n_h only when the latest
        // response contains a matching item.
        btnMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.btn_home_message_n_n, 0, 0);

        PushHistoryBody body = new PushHistoryBody();
        body.Token = MemberHelper.getToken(this);

        Mos_API.getInstance().pushHistory(body, new WMAService<>(mContext, mPushHistoryRequestListener));
    }

    public void performLoveCodeListRequest() {
        // The progress dialog shown here is dismissed in loveCodeRequestListener.onRequestDone.
        showProgressDialog();
        NpobanBody npobanBody = new NpobanBody();
        Mos_API.getInstance().getLoveCodeList(npobanBody, new WMAService<>(mContext, loveCodeRequestListener));
    }

    private WMARequestListener loveCodeRequestListener = new WMARequestListener<NpobanResponse>() {
        @Override
        public void onRequestSuccess(NpobanResponse response) {
            if (response.getRC() == 1) {
                // The love code data is stored only when RC is 1; failures show the shared failure
                // dialog instead.
                LoveCodeHelper.setLoveCodeInfo(mContext, response.getData());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkFail, String rawResponse, String tag) {
            Mos_API.showFailureDialog(mContext, isNetworkFail);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };


}
