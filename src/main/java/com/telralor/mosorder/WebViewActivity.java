/*
 * Shows a web page or a block of HTML, opened either by a deep link or by launch from inside the
 * app. onCreate takes the URL from the intent, plus the title and HTML when launched from the app.
 * initialize then configures the WebView, sends non-web links to other apps and loads the URL,
 * falling back to the HTML when there is no URL.
 */
package com.telralor.mosorder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

public class WebViewActivity extends BaseActivity {
    public static final String PUSH = "push";
    private static final String HTML = "html";
    private static final String TITLE = "title";
    private static final String TAG = "WebView";
    private static final String URL = "url";
    @BindView(R.id.webview)WebView webView;

    private String url = null;
    private String html = null;

    public static void launch(Activity activity, String html, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(HTML, html);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A data Uri marks a deep-link launch; the title and HTML extras are then ignored.
        Uri deepLink = getIntent().getData();
        if (deepLink != null) {
            // Open from Deep Link
            if (getIntent().getDataString() != null) {
                // Check Url
                url = getIntent().getDataString();
            }

            if (deepLink.getHost().equals(getString(R.string.host_link))) {
                url = deepLink.getQueryParameter(URL);
                if (url != null && !url.isEmpty()) {
                    if (!url.contains("://")) {
                        url = "http://" + url;
                    }
                }
            }

        } else {
            // Open from App
            if (getIntent().getStringExtra(TITLE) != null) {
                // Check Title
                setTitle(getIntent().getStringExtra(TITLE));
            }

            url = getIntent().getStringExtra(URL);
            html = getIntent().getStringExtra(HTML);
        }

        initialize();
    }

    private void initialize() {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.requestLayout();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http and https are handed to another app, and returning true
                // stops WebView from trying to load them itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can handle this link
                    }

                    return true;
                }

                // Web links fall back to WebView's default handling and load in place.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        WebSettings settings = webView.getSettings();

        // 內建縮放控制項
        settings.setBuiltInZoomControls(false);
        // support縮放
        settings.setSupportZoom(false);
        // 是否支持Javascript
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());

        // If Android version is Lolipop or newer, block insecure scripts on secure pages; plain images still show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Runs only on API 11 through 16, the releases on which WebView registers the
        // searchBoxJavaBridge_ interface itself.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            fixWebView();
        }

        // Clears the memory and disk cache, so each launch fetches the page again.
        webView.clearCache(true);

        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            // Loading about:blank first replaces any earlier page before the HTML string is shown
            // without a base URL.
            webView.loadUrl("about:blank");
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    private void fixWebView() {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }
}
