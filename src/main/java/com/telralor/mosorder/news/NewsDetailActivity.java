/*
 * Shows one news item. onCreate resolves its id, then sends a detail request, whose reply fills
 * the title, time, image and summary, and a report request, whose reply is ignored. The id comes
 * either from the id query parameter of a link, accepted only when the host matches the news host
 * string, or from the int extra set by launch. A missing or unparsable id finishes the activity
 * before either request is sent.
 */
package com.telralor.mosorder.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.model.backend.EmptyResultResponse;
import com.telralor.mosorder.model.backend.NewsDetail;
import com.telralor.mosorder.model.backend.NewsInfo;
import com.telralor.mosorder.model.backend.NewsInfoResponse;
import com.telralor.mosorder.model.backend.NewsReport;
import com.telralor.mosorder.network.backend.Backend_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class NewsDetailActivity extends BaseActivity {

    private static final String ID = "id";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.feature_image)
    ImageView feature_image;
    @BindView(R.id.summary)
    TextView summary;

    private int newsId;

    /**
     * Fills the screen only when both results and its news_info are present; otherwise the views
     * stay as laid out. onRequestDone closes the progress dialog that performRequest opened.
     */
    private WMARequestListener mNewsDetailRequestListener = new WMARequestListener<NewsInfoResponse>() {
        @Override
        public void onRequestSuccess(NewsInfoResponse newsInfoResponse) {
            if (newsInfoResponse.results == null) {
                return;
            }
            if (newsInfoResponse.results.news_info == null) { // No data
                return;
            }
            updateLayout(newsInfoResponse.getData());
        }

        @Override
        public void onRequestFailure(boolean b, String s, String s1) {

        }

        @Override
        public void onRequestDone(String s) {
            dismissProgressDialog();
        }
    };

    /**
     * Receives the reply to the report request; every callback is empty, so its outcome never
     * changes the screen.
     */
    private WMARequestListener mNewsReportRequestListener = new WMARequestListener<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse responseResult) {

        }

        @Override
        public void onRequestFailure(boolean b, String s, String s1) {

        }

        @Override
        public void onRequestDone(String s) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication mMyApplication = (MyApplication) getApplication();
        mMyApplication.sendTrackerScreen(getString(R.string.ga_screen_news_detail));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.news_detail);

        Uri uri = getIntent().getData();

        // For a link with ?id=42 the id becomes 42. A wrong host, a missing or empty id, or text
        // such as abc that fails to parse finishes the activity, and the return stops onCreate
        // there.
        if (uri != null) {  // App link
            if (!uri.getHost().equals(getString(R.string.host_news))) {
                finish();
                return;
            }
            String value = uri.getQueryParameter("id");
            if (value == null || value.isEmpty()) {
                finish();
                return;
            }
            try {
                newsId = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                finish();
                return;
            }
        } else {
            // -1 marks a missing extra, so an id of -1 is treated as absent and finishes the
            // activity.
            newsId = getIntent().getIntExtra(ID, -1);
            if (newsId == -1) {
                finish();
                return;
            }
        }

        // Both requests start only once a valid id is set.
        performRequest();
        performReportRequest();
    }

    private void performRequest() {
        showProgressDialog();

        NewsDetail newsDetail = new NewsDetail(newsId);
        Backend_API.getInstance().newsDetail(newsDetail, new WMAService<>(mContext, mNewsDetailRequestListener));
    }

    private void performReportRequest() {
        NewsReport newsReport = new NewsReport(newsId);
        Backend_API.getInstance().newsReport(newsReport, new WMAService<>(mContext, mNewsReportRequestListener));
    }

    /**
     * Refreshes the options menu, then copies the item's fields into the bound views, loading the
     * image through ImageHelper.
     */
    private void updateLayout(NewsInfo data) {
        invalidateOptionsMenu();

        title.setText(data.getTitle());
        time.setText(data.getOnlineTime());

        ImageHelper.loadImage(mContext, feature_image, data.getImageUrl());
        summary.setText(data.getSummary());
    }

    /**
     * Starts the detail screen with the id in the extra that onCreate reads when the intent
     * carries no link data.
     */
    public static void launch(Activity activity, int id) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra(ID, id);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_news_detail;
    }
}
