/*
 * Shows the configured fan-page link in a WebView with JavaScript on and zoom controls off, while
 * a progress bar follows page loading. onActivityCreated calls initView, which attaches the two
 * clients and loads the link; the chrome client then drives the bar and the view client keeps
 * navigation inside the view.
 */
package com.telralor.mosorder.news;

import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.ConfigHelper;
import com.telralor.mosorder.R;
import com.wishmobile.wmacommonkit.common.WMAUtility;

public class FansPageFragment extends BaseFragment {

    private static final String TAG = "FansPage";

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Skips the update once the context is no longer usable, so progress reported late
            // does not touch the views.
            if (WMAUtility.isInvalidContext(mContext)) {
                return;
            }

            progressBar.setProgress(newProgress);
            // The bar is shown while progress is below 100 and hidden when it reaches 100.
            if ((newProgress < 100) && (progressBar.getVisibility() == ProgressBar.GONE)) {
                progressBar.setVisibility(ProgressBar.VISIBLE);
            }

            if (newProgress == 100) { // Loading is finish
                progressBar.setVisibility(ProgressBar.GONE);
            }
        }
    };

    WebViewClient webViewClient = new WebViewClient() {
        // Valid URLs load in this WebView and others are ignored; returning true in both cases
        // means no link opens outside it.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (URLUtil.isValidUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }
    };

    public static FansPageFragment newInstance() {
        return new FansPageFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    protected void initView() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(ConfigHelper.getFansPageLink(mContext));
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_fans_page;
    }
}
