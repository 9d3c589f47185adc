/*
 * Shows the member registration terms in a form and opens member registration once the user
 * agrees. onCreate reads the terms title and body from SettingHelper before initViews builds a
 * label, a web view item and a divider. The agree bar starts disabled and is enabled when the web
 * view finishes loading the terms. Tapping the bar turns the security options into parallel title
 * and value lists for MemberRegisterActivity. When a later screen returns RESULT_OK for request
 * code 10, this screen returns RESULT_OK to its own caller and closes.
 */
package com.telralor.mosorder.member;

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
import com.telralor.mosorder.ChoiceHelper;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.form.LabelItem;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.form.WebViewItem;
import com.telralor.mosorder.model.mos.ChoiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Register Provision
 */

public class MemberRegisterProvisionActivity extends BaseActivity {

    private static final String TAG = "RegisterP.";
    @BindView(R.id.bottom_bar)
    TextView bottomBar;
    @BindView(R.id.formView)
    FormView formView;

    /**
     * Overwritten in onCreate before initViews reads them, so the bar text, label and web view all
     * use the stored terms rather than these empty defaults.
     */
    private String provisionTitle = "";
    private String provision = "";

    private LabelItem provisionLabelItem;
    /**
     * Kept as a field so its WebView can be given a client after the adapter has been set.
     */
    private WebViewItem provisionDetailItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.register_provision);

        // These reads must come before initViews, which formats the bar text and builds the form
        // items from both values.
        provisionTitle = SettingHelper.getMemberRegisterTermsTitle(this);
        provision = SettingHelper.getMemberRegisterTerms(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the screen is tracked again each time, not
        // only on first creation.
        final MyApplication application = (MyApplication) this.getApplication();
        application.sendTrackerScreen(getString(R.string.ga_screen_member_register_terms));
    }

    protected void initViews() {
        bottomBar.setText(getString(R.string.i_agree, provisionTitle));
        bottomBar.setVisibility(View.VISIBLE);
        // Disabled so the user cannot agree before the terms have rendered; the WebViewClient
        // below enables it again.
        bottomBar.setEnabled(false);

        FormView.Adapter adapter = new FormView.Adapter();

        //provision
        adapter.add(provisionLabelItem = new LabelItem(this, provisionTitle));
        adapter.add(provisionDetailItem = new WebViewItem(this, provision));
        adapter.add(new LineItem(this));

        formView.setAdapter(adapter);

        // Enabling is the only reaction to a load finishing, so any later page load just sets the
        // bar enabled again with no other effect.
        provisionDetailItem.getWebView().setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                bottomBar.setEnabled(true);
            }
        });

        // Runs at the end of setup without waiting for the terms page to finish loading.
        dismissProgressDialog();
    }

    @OnClick(R.id.bottom_bar)
    void launchMemberRegisterActivity() {
        // Builds two lists in the same order, so index i holds one option's title in listStr and
        // its value in listValue; an empty option list gives two empty lists.
        List<ChoiceInfo> list = ChoiceHelper.getSecurityOption(this);
        List<String> listStr = new ArrayList<>();
        List<String> listValue = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listStr.add(list.get(i).getTitle());
            listValue.add(list.get(i).getValue());
        }

        MemberRegisterActivity.launch(this, listStr, listValue);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MemberRegisterProvisionActivity.class);
        // Request code 11 is the code the caller sees in its own onActivityResult for this screen.
        activity.startActivityForResult(intent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 10 is acted on: the success is passed up to the caller
        // and this screen closes. Any other code or result leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected int getContentView() {
        // This layout also holds the bottom_bar and formView views that the binding looks up.
        return R.layout.activity_member;
    }
}
