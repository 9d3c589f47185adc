package com.telralor.mosorder.form;

import android.content.Context;
import android.webkit.WebView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

/**
 * A form row showing an HTML text (terms and provisions) in a WebView.
 */
public class WebViewItem extends FormView.ItemView {
    WebView webView = getView().findViewById(R.id.web_view);

    public WebViewItem(Context context, String html) {
        super(context);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_webview_item;
    }
}
