/*
 * Shows card news while the fragment is visible: on each showing it loads the first choice and
 * opens a three-item picker, and each pick switches between two backend news categories, shown as
 * a list, and a configured web page. A category search fetches page after page by writing each
 * reply's next value into the shared searchData offset until no next is given, then shows all
 * gathered items at once. searchData also marks which search is current: every request remembers
 * the object it started with, and its callbacks are passed on only while that object is still
 * current, so replies from an earlier choice are dropped.
 */
package com.telralor.mosorder.news;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.ConfigHelper;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.backend.NewsInfo;
import com.telralor.mosorder.model.backend.NewsInfoListResponse;
import com.telralor.mosorder.model.backend.SearchData;
import com.telralor.mosorder.network.backend.Backend_API;
import com.telralor.mosorder.widget.SimpleDividerItemDecoration;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class CardNewsListFragment extends BaseFragment {

    private static final String TAG = "CardNews";
    /**
     * Picker positions. initPickerValues adds the labels in this same order and performRequest
     * switches on these values, so the three must stay in step.
     */
    private static final int BROWSE_CARD_INDEX = 0;
    private static final int CARD_NEWS_INDEX = 1;
    private static final int CARD_POINT_NEWS_INDEX = 2;
    /**
     * Last loaded choice, with -1 for none. Being static it is shared by every instance of this
     * fragment; performRequest skips a choice equal to it, and hiding the fragment resets it so
     * the next showing loads again.
     */
    private static int selectedIndex = -1;

    @BindView(R.id.news_list)
    UltimateRecyclerView newsList;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Picker labels, filled by initPickerValues in index order.
     */
    private List<String> pickerDisplayValue = new ArrayList<>();
    private NewsListAdapter adapter;
    private List<NewsInfo> newsInfoList = new ArrayList<>();
    /**
     * Query and paging offset of the current category search; set to null when no search should be
     * current, so late replies are dropped.
     */
    private SearchData searchData;
    /**
     * Picker position to preselect when the dialog opens, kept equal to the last choice loaded.
     */
    private int numberPickerValue = 0;
    /**
     * List that already has the divider decoration, so repeated loads add it once instead of
     * stacking dividers.
     */
    private UltimateRecyclerView decoratedList;

    /**
     * Receives only the replies that performNewsSearchRequest() passes on for the current search.
     */
    private WMARequestListener mNewsSearchRequestListener = new WMARequestListener<NewsInfoListResponse>() {
        @Override
        public void onRequestSuccess(NewsInfoListResponse responseResult) {
            // A page with no items adds nothing but still goes on to the next-page check below.
            if (responseResult.getData() != null && responseResult.getData().size() != 0) {
                newsInfoList.addAll(responseResult.getData());
            }
            // Pages are chained: when next is set, the offset moves to it and the same query is
            // sent again, and only the last page builds the list. For example, 10 items with a
            // next value and then 4 items with none shows a list of 14.
            if (responseResult.next == null) {
                Log.d(TAG, "No more data. newsInfoList:" + newsInfoList.size());

                if (newsInfoList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.g_e_empty_data_message);
                    newsList.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    newsList.setVisibility(View.VISIBLE);

                    // A new adapter is built over the whole gathered list each time a search
                    // completes.
                    adapter = new NewsListAdapter(getActivity(), newsInfoList);
                    adapter.setOnItemClickListener(new OnItemClickListener());
                    newsList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    newsList.setAdapter(adapter);
                    if (decoratedList != newsList) {
                        SimpleDividerItemDecoration itemDecoration = new SimpleDividerItemDecoration(getActivity());
                        newsList.addItemDecoration(itemDecoration);
                        decoratedList = newsList;
                    }
                }
            } else {
                // Changes the current searchData in place, so the chained request below captures
                // the same object and its reply is still accepted.
                searchData.offset = responseResult.next;
                Log.d(TAG, "searchData.offset:" + searchData.offset);
                performNewsSearchRequest();
            }
        }

        @Override
        public void onRequestFailure(boolean b, String s, String s1) {
            // A failed page hides the list and shows the network error message, even when earlier
            // pages had already added items.
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.g_e_network);
            newsList.setVisibility(View.GONE);
        }

        @Override
        public void onRequestDone(String s) {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Opens the detail screen for the id the adapter reports for a tapped item.
     */
    class OnItemClickListener implements NewsListAdapter.OnItemClickListener {

        @Override
        public void onClick(int id) {
            Log.d(TAG, "news detail id:" + id);
            NewsDetailActivity.launch(getActivity(), id);
        }
    }

    /**
     * Shows the progress bar while the web page loads and hides it once progress reaches 100.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                progressBar.setVisibility(ProgressBar.VISIBLE);
            }

            if (newProgress == 100) { // Loading is finish
                progressBar.setVisibility(ProgressBar.GONE);
            }
        }
    };

    /**
     * Loads every requested link in this same WebView and returns true, so navigation never leaves
     * the page view.
     */
    WebViewClient webViewClient = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    public static CardNewsListFragment newInstance() {
        return new CardNewsListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPickerValues();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "isVisibleToUser: " + isVisibleToUser + ", " + selectedIndex);
        if (isVisibleToUser) {
            performRequest(0);
            showPickerDialog();
        } else {
            selectedIndex = -1;
        }
    }

    /**
     * Labels must be added in index order to match the constants that performRequest switches on.
     */
    private void initPickerValues() {
        pickerDisplayValue.clear();
        pickerDisplayValue.add(getActivity().getString(R.string.browse_card));
        pickerDisplayValue.add(getActivity().getString(R.string.card_news));
        pickerDisplayValue.add(getActivity().getString(R.string.card_point_news));
    }

    /**
     * Builds the picker over the labels and preselects numberPickerValue. OK passes the chosen
     * position to performRequest; closing the dialog any other way loads nothing.
     */
    public void showPickerDialog() {
        View pickerView = numberPickerView(pickerDisplayValue.toArray(new String[pickerDisplayValue.size()]));
        final NumberPicker numberPicker = pickerView.findViewById(R.id.number_picker);
        numberPicker.setValue(numberPickerValue);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.card_news_list))
                .setView(pickerView)
                .setPositiveButton(getActivity().getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        performRequest(numberPicker.getValue());
                    }
                });
        AlertDialog dialog = builder.show();
        // No message is set on this dialog, so this view may be absent; the null check covers
        // that.
        TextView messageText = dialog.findViewById(android.R.id.message);
        if (messageText != null) {
            messageText.setGravity(Gravity.CENTER);
        }
        dialog.show();
    }

    /**
     * Switches to a choice unless it is already the loaded one. The two list choices clear the
     * items, hide the web page and start a category search. The web choice hides the empty view,
     * shows the web page and sets searchData to null, so any search still running is ignored. An
     * unknown index does nothing.
     */
    private void performRequest(int index) {
        if (selectedIndex == index) {
            return;
        }
        switch (index) {
            case BROWSE_CARD_INDEX:
                selectedIndex = BROWSE_CARD_INDEX;
                numberPickerValue = BROWSE_CARD_INDEX;
                webView.setVisibility(View.GONE);
                newsInfoList.clear();
                // Category ids come from ConfigHelper; an empty one is handled in
                // performNewsSearchRequest(String).
                performNewsSearchRequest(ConfigHelper.getMoscardCategoryId(getActivity()));
                break;
            case CARD_NEWS_INDEX:
                selectedIndex = CARD_NEWS_INDEX;
                numberPickerValue = CARD_NEWS_INDEX;
                webView.setVisibility(View.GONE);
                newsInfoList.clear();
                performNewsSearchRequest(ConfigHelper.getMoscardDealCategoryId(getActivity()));
                break;
            case CARD_POINT_NEWS_INDEX:
                selectedIndex = CARD_POINT_NEWS_INDEX;
                numberPickerValue = CARD_POINT_NEWS_INDEX;
                emptyView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                newsInfoList.clear();
                searchData = null;
                webView.setWebViewClient(webViewClient);
                webView.setWebChromeClient(webChromeClient);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.loadUrl(ConfigHelper.getRedeemCardBonusLink(getActivity()));
                break;
            default:
                break;
        }
    }

    private void performNewsSearchRequest(String id) {
        Log.d(TAG, "performNewsSearchRequest. id:" + id);

        // An empty category id stops here. The list is already cleared, no request is sent and the
        // progress bar is hidden, as a request still loading is dropped.
        if (id.isEmpty()) {
            Log.d(TAG, "id is null, return.");
            searchData = null;
            progressBar.setVisibility(View.GONE);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // A fresh SearchData makes every earlier request stale, since their callbacks compare
        // against this object.
        searchData = new SearchData(id);
        performNewsSearchRequest();
    }

    private void performNewsSearchRequest() {
        // Captures the current query. Each callback compares it by identity with searchData and
        // forwards to mNewsSearchRequestListener only while they still match. Replies that arrive
        // after a choice switch, after searchData is set to null or after a newer search has
        // started are dropped, and that includes onRequestDone, so the progress bar is left to the
        // newer request.
        final SearchData requestData = searchData;
        Backend_API.getInstance().newsSearch(requestData, new WMAService<>(getActivity(), new WMARequestListener<NewsInfoListResponse>() {
            @Override
            public void onRequestSuccess(NewsInfoListResponse responseResult) {
                if (requestData == searchData) {
                    mNewsSearchRequestListener.onRequestSuccess(responseResult);
                }
            }

            @Override
            public void onRequestFailure(boolean b, String s, String s1) {
                if (requestData == searchData) {
                    mNewsSearchRequestListener.onRequestFailure(b, s, s1);
                }
            }

            @Override
            public void onRequestDone(String s) {
                if (requestData == searchData) {
                    mNewsSearchRequestListener.onRequestDone(s);
                }
            }
        }));
    }

    /**
     * Inflates the picker layout and limits its range to 0 through length-1, matching the index
     * constants, with wrapping off so the ends do not loop.
     */
    private View numberPickerView(String[] displayedValues) {
        View pickerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.view_number_picker, null);
        NumberPicker numberPicker = pickerView.findViewById(R.id.number_picker);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDisplayedValues(displayedValues);
        numberPicker.setMaxValue(displayedValues.length - 1);
        numberPicker.setMinValue(0);
        // Starts at 0; showPickerDialog then moves it to the last loaded choice.
        numberPicker.setValue(0);
        return pickerView;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_card_news_list;
    }
}
