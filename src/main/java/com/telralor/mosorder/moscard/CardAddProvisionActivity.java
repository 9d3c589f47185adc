/*
 * Shows the card-registration terms (a title label and a web view of the terms text) with an agree
 * bar underneath. The bar stays disabled until the web view reports the page has finished loading.
 * A tap opens `CardAddActivity` for a result, and when that returns `RESULT_OK` with request code
 * 13 this screen finishes too.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.form.LabelItem;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.form.WebViewItem;

public class CardAddProvisionActivity extends BaseActivity {

    private static final String TAG = "AddP.";

    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.bottom_bar)
    TextView bottomBar;

    private String provisionTitle = "";
    private String provision = "";
    private LabelItem provisionLabelItem;
    private WebViewItem provisionDetailItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.register_card);

        // Terms title and body come from `SettingHelper`; they must be read before `initViews`
        // builds the form from them.
        provisionTitle = SettingHelper.getCardRegisterTermsTitle(this);
        provision = SettingHelper.getCardRegisterTerms(this);

        initViews();
    }

    @OnClick(R.id.bottom_bar)
    void launchAddCardActivity() {
        CardAddActivity.launch(this);
    }

    protected void initViews() {
        bottomBar.setText(getString(R.string.i_agree, provisionTitle));
        bottomBar.setVisibility(View.VISIBLE);
        // Disabled so the member cannot agree before the terms page has loaded; `onPageFinished`
        // enables it.
        bottomBar.setEnabled(false);

        FormView.Adapter adapter = new FormView.Adapter();

        provisionLabelItem = new LabelItem(this, provisionTitle);
        adapter.add(provisionLabelItem);
        provisionDetailItem = new WebViewItem(this, provision);
        adapter.add(provisionDetailItem);
        adapter.add(new LineItem(this));

        formView.setAdapter(adapter);

        provisionDetailItem.getWebView().setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // `onPageFinished` may fire more than once; each call only re-enables the bar.
                bottomBar.setEnabled(true);
            }

        });

        dismissProgressDialog();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CardAddProvisionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishing on a successful registration skips past the terms when the member goes back;
        // cancelling from the card-add form leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 13) {
            finish();
        }
    }
}
