/*
 * Lists the news for one deal category, passed in through the fragment arguments, and, for
 * logged-in members, their latest push history above the first row. When the activity is created,
 * the fragment reads the category id and starts a backend news search. The success listener
 * appends each page to newsInfoList and requests again with the returned offset until next is
 * null, and only then builds the adapter. After that final page, and on every resume once an
 * adapter exists, a push history request is sent and its entries are handed to the adapter.
 * haveNews and havePush together decide whether checkIsEmpey shows the empty message.
 */
package com.telralor.mosorder.news;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.backend.NewsInfo;
import com.telralor.mosorder.model.backend.NewsInfoListResponse;
import com.telralor.mosorder.model.backend.SearchData;
import com.telralor.mosorder.model.mos.PushHistoryBody;
import com.telralor.mosorder.model.mos.PushHistoryResponse;
import com.telralor.mosorder.network.backend.Backend_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.widget.SimpleDividerItemDecoration;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment {
    private static final String TAG="NewsListFrag.";

    @BindView(R.id.news_list)
    UltimateRecyclerView newsList;

    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    @BindView(R.id.empty_text)
    TextView emptyText;


    private String dealCategoryId;
    NewsListAdapter adapter;

    /**
     * haveNews is decided after the last news page and havePush after a successful push response.
     * The empty message shows only while both are false.
     */
    boolean haveNews = false;
    boolean havePush = false;
    public static final String DEAL_CATEGORY_ID = "deal_category_id";
    /**
     * Kept for the fragment's lifetime. Its category ids and offset carry over between page
     * requests and decide whether a later initView searches again.
     */
    private SearchData searchData = new SearchData(0);
    /**
     * Collects every page in order and is the same list the adapter displays.
     */
    List<NewsInfo> newsInfoList = new ArrayList<>();

    /**
     * getData reads the category id back from these arguments when the activity is created.
     */
    public static NewsListFragment newInstance(String dealCategoryId) {
        Bundle args = new Bundle();
        args.putString(DEAL_CATEGORY_ID, dealCategoryId);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getData has to run first because the search condition reads dealCategoryId.
        getData();
        initView();
    }

    private void getData() {
        Bundle args = getArguments();
        dealCategoryId = args.getString(DEAL_CATEGORY_ID);
    }

    protected void initView() {

        this.performNewsSearchRequest();

    }


    private void performNewsSearchRequest() {
        if (!WMAUtility.isInvalidContext(mContext)) {
            Log.d(TAG, "performNewsSearchRequest");
            // A request is sent only when the id is non-empty and not already in
            // searchData.category_ids. Otherwise an existing adapter is re-attached without a
            // request, and with no adapter nothing happens.
            if(!dealCategoryId.isEmpty() &&
                    (searchData.category_ids==null ||
                            !searchData.category_ids.contains(dealCategoryId))) {
                showProgressDialog();
                searchData.setCateId(dealCategoryId);
                // The same listener handles every page, so one call here can lead to several
                // backend requests.
                Backend_API.getInstance().newsSearch(searchData, new WMAService<>(mContext,mNewsSearchRequestListener));
            } else if (adapter != null) {
                // Already loaded: attach the existing adapter to the re-created view
                newsList.setVisibility(View.VISIBLE);
                newsList.setLayoutManager(new LinearLayoutManager(mContext));
                newsList.setAdapter(adapter);
                newsList.addItemDecoration(new SimpleDividerItemDecoration(mContext));
                checkIsEmpey();
            }
        }
    }
    private WMARequestListener<NewsInfoListResponse> mNewsSearchRequestListener
            = new WMARequestListener<NewsInfoListResponse>() {
        @Override
        public void onRequestSuccess(NewsInfoListResponse response) {
            if (!WMAUtility.isInvalidContext(mContext)) {

                // A page with null or empty data adds nothing, but its next value is still
                // followed.
                if (response.getData() != null) {
                    if (response.getData().size() != 0)
                        newsInfoList.addAll(response.getData());
                }

                // Keep paging until the backend reports no further offset
                if (response.next != null) {
                    // Only the offset changes between pages, so each follow-up request asks for
                    // the next slice of the same category search.
                    searchData.offset = response.next;
                    Log.d(TAG, "searchData.offset:" + searchData.offset);
                    // Passing this keeps paging inside the current listener until a response
                    // arrives without next.
                    Backend_API.getInstance().newsSearch(searchData, new WMAService<>(getContext(), this));
                } else {
                    Log.d(TAG, "No more data. newsInfoList:" + newsInfoList.size());

                    // Both the empty view and the list are made visible. The single placeholder
                    // row keeps the list non-empty so the push panel still has row 0 to appear in.
                    if (newsInfoList.size() == 0) {
                        haveNews=false;
                        emptyView.setVisibility(View.VISIBLE);
                        newsList.setVisibility(View.VISIBLE);

                        // Placeholder item so the push history row can still be shown
                        NewsInfo n =new NewsInfo();
                        newsInfoList.add(n);
                        adapter = new NewsListAdapter(mContext, newsInfoList);
                        adapter.setOnItemClickListener(new OnItemClickListener());
                        newsList.setLayoutManager(new LinearLayoutManager(mContext));
                        newsList.setAdapter(adapter);
                        SimpleDividerItemDecoration itemDecoration =
                                new SimpleDividerItemDecoration(mContext);
                        newsList.addItemDecoration(itemDecoration);

                    } else {
                        // Every page has arrived by this point, so the adapter is built once over
                        // the complete list.
                        haveNews=true;
                        emptyView.setVisibility(View.GONE);
                        newsList.setVisibility(View.VISIBLE);
                        newsList.setLayoutManager(new LinearLayoutManager(mContext));

                        adapter = new NewsListAdapter(mContext, newsInfoList);
                        adapter.setOnItemClickListener(new OnItemClickListener());

                        newsList.setAdapter(adapter);

                        SimpleDividerItemDecoration itemDecoration =
                                new SimpleDividerItemDecoration(mContext);
                        newsList.addItemDecoration(itemDecoration);
                    }

                    // This runs only after the adapter exists, so the push listener can safely
                    // hand its data to the adapter.
                    if(MemberHelper.isLogin(mContext))
                        pushHistoryAPI();
                }
            }
        }

        @Override
        public void onRequestFailure(boolean isBackendError, String errorCode, String errorMessage) {
            // A failed page search replaces the list with the network error message, and no push
            // request follows.
            if (!WMAUtility.isInvalidContext(mContext)) {
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.g_e_network);
                newsList.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRequestDone(String requestName) {
            dismissProgressDialog();
        }
    };


    /**
     * Opens the detail screen for the news id reported by the tapped row.
     */
    class OnItemClickListener implements NewsListAdapter.OnItemClickListener{

        @Override
        public void onClick(int id) {
            Log.d(TAG,"news detail id:"+id);
            NewsDetailActivity.launch((Activity) mContext,id);
        }
    }
    private void pushHistoryAPI(){
        showProgressDialog();
        PushHistoryBody body = new PushHistoryBody();
        // The member token is the only field set on the request body.
        body.Token = MemberHelper.getToken(mContext);
        Mos_API.getInstance().pushHistory(body,new WMAService<>(mContext,mPushHistoryRequestListener));
    }
    private WMARequestListener<PushHistoryResponse> mPushHistoryRequestListener =
            new WMARequestListener<PushHistoryResponse>() {
                @Override
                public void onRequestSuccess(PushHistoryResponse response) {
                    if(!WMAUtility.isInvalidContext(mContext)){
                        // Only an RC of exactly 1.0 is handled. Any other code leaves havePush,
                        // the panel and the empty view as they were.
                        if(response.getRC()== 1.0F){
                            if(response.getData().size()>0) {
                                // adapter is non-null here because every caller of pushHistoryAPI
                                // runs after it was assigned.
                                adapter.addPushList(response.getData());
                                adapter.notifyDataSetChanged();
                                havePush = true;
                            }else
                                havePush=false;

                            checkIsEmpey();
                        }

                    }
                }

                @Override
                public void onRequestFailure(boolean isBackendError, String errorCode, String errorMessage) {
                    // A failure shows a dialog but keeps the push state and panel from the last
                    // successful response.
                    Mos_API.showFailureDialog(mContext, isBackendError);
                }

                @Override
                public void onRequestDone(String requestName) {
                    dismissProgressDialog();
                }
            };
    /**
     * The message hides as soon as either source has content. For example, no news but two push
     * entries gives haveNews false and havePush true, so the empty view is GONE and the panel
     * shows.
     */
    private void checkIsEmpey(){
        if(!haveNews && !havePush) {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.g_e_empty_data_message);
        }else
            emptyView.setVisibility(View.GONE);
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_news_list;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume records the screen view with the application's tracker.
        if (!WMAUtility.isInvalidContext(mContext)) {
            ((MyApplication) ((Activity) mContext).getApplication())
                    .sendTrackerScreen(getString(R.string.ga_screen_news_list));

            // The adapter check skips the push refresh on the first resume, before the news paging
            // has finished and built the adapter.
            if(MemberHelper.isLogin(mContext) && adapter !=null)
                pushHistoryAPI();
        }

    }

}
