/*
 * Shows the card-change terms from SettingHelper as a title label and a web view, with a bottom
 * bar that stays disabled until the terms page finishes loading. The source card number and seven
 * card lists arrive as intent extras through launch. They are kept unchanged in fields and passed
 * on to CardTransferActivity when the bar is tapped. getData runs before initViews, and the terms
 * strings are read between the two so initViews can render them. A RESULT_OK for request code 14
 * closes this screen.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

public class CardTransferProvisionActivity extends BaseActivity {
    private static final String TAG = "TransferP.";

    @BindView(R.id.bottom_bar)
    TextView bottomBar;
    @BindView(R.id.formView)
    FormView formView;

    // FormView item list
    private LabelItem provisionLabelItem;
    private WebViewItem provisionDetailItem;

    /**
     * Replaced in getData by the CARD_NUMBER extra, which getStringExtra returns as null when the
     * extra is absent.
     */
    String sourceCardNumber = "";
    /**
     * Each list is replaced in getData by the intent's list for its key. cardNumberList must be
     * present, because getData reads its size right after.
     */
    List<String> cardNumberList = new ArrayList<>();
    List<String> cardTitleList = new ArrayList<>();
    List<String> cardNotesList = new ArrayList<>();
    List<String> cardCoverList = new ArrayList<>();
    List<String> cardAmountList = new ArrayList<>();
    List<String> cardPointsList = new ArrayList<>();
    List<String> cardStatusList = new ArrayList<>();

    private String provisionTitle = "";
    private String provision = "";

    public static final String CARD_NUMBER = "card_number";
    public static final String CARD_NUMBER_LIST = "card_number_list";
    public static final String CARD_TITLE_LIST = "card_title_list";
    public static final String CARD_NOTES_LIST = "card_notes_list";
    public static final String CARD_COVER_LIST = "card_cover_list";
    public static final String CARD_AMOUNT_LIST = "card_amount_list";
    public static final String CARD_POINTS_LIST = "card_points_list";
    public static final String CARD_STATUS_LIST = "card_status_list";

    /**
     * Enables the agreement bar once the terms page has loaded, so the bar cannot be tapped before
     * the terms are displayed. A second onPageFinished only enables it again.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            bottomBar.setEnabled(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.transfer_card);
        // Card values are read first so they are in place before the bar can be tapped.
        getData();

        provisionTitle = SettingHelper.getCardChangeTermsTitle(this);
        provision = SettingHelper.getCardChangeTerms(this);

        // initViews renders provisionTitle and provision, so it must run after both are read.
        initViews();
    }

    void getData() {
        if (getIntent() == null)
            finish();

        sourceCardNumber = getIntent().getStringExtra(CARD_NUMBER);

        cardNumberList = getIntent().getStringArrayListExtra(CARD_NUMBER_LIST);
        cardTitleList = getIntent().getStringArrayListExtra(CARD_TITLE_LIST);
        cardNotesList = getIntent().getStringArrayListExtra(CARD_NOTES_LIST);
        cardCoverList = getIntent().getStringArrayListExtra(CARD_COVER_LIST);
        cardAmountList = getIntent().getStringArrayListExtra(CARD_AMOUNT_LIST);
        cardPointsList = getIntent().getStringArrayListExtra(CARD_POINTS_LIST);
        cardStatusList = getIntent().getStringArrayListExtra(CARD_STATUS_LIST);

        Log.d(TAG, "sourceCardNumber:" + sourceCardNumber
                + ", cardNumberList.size():" + cardNumberList.size());
    }

    protected void initViews() {
        // The bar's label puts the terms title into the i_agree format string. The bar starts
        // disabled and is enabled by mWebViewClient.
        bottomBar.setText(getString(R.string.i_agree, provisionTitle));
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.setEnabled(false);

        FormView.Adapter a = new FormView.Adapter();
        // The form has three rows: the terms title, the terms body in a web view, and a divider
        // line.
        a.add(provisionLabelItem = new LabelItem(this, provisionTitle));
        a.add(provisionDetailItem = new WebViewItem(this, provision));
        a.add(new LineItem(this));
        formView.setAdapter(a);

        // The client goes on the WebViewItem's own web view, after the adapter that holds the item
        // is set.
        provisionDetailItem.getWebView().setWebViewClient(mWebViewClient);

        // This screen sends no request, so the progress dialog is dismissed as soon as the views
        // are built.
        dismissProgressDialog();
    }

    /**
     * Bound to the bottom bar's click. It forwards the source card and all seven lists unchanged.
     */
    @OnClick(R.id.bottom_bar)
    void launchAddCardActivity() {
        CardTransferActivity.launch(this, sourceCardNumber, cardNumberList,
                cardTitleList, cardNotesList, cardCoverList, cardAmountList,
                cardPointsList, cardStatusList);
    }

    /**
     * Each list must be an ArrayList, because it is cast before being put in the intent; any other
     * List type throws ClassCastException here.
     */
    public static void launch(Activity activity, String cardNumber, List<String> cardNumberList,
                              List<String> cardTitleList, List<String> cardNotesList,
                              List<String> cardCoverList,List<String> cardAmountList,
                              List<String> cardPointsList,List<String> cardStatusList) {

        Intent intent = new Intent(activity, CardTransferProvisionActivity.class);
        intent.putExtra(CARD_NUMBER, cardNumber);
        intent.putStringArrayListExtra(CARD_NUMBER_LIST, (ArrayList<String>) cardNumberList);
        intent.putStringArrayListExtra(CARD_TITLE_LIST, (ArrayList<String>) cardTitleList);
        intent.putStringArrayListExtra(CARD_NOTES_LIST, (ArrayList<String>) cardNotesList);
        intent.putStringArrayListExtra(CARD_COVER_LIST, (ArrayList<String>) cardCoverList);
        intent.putStringArrayListExtra(CARD_AMOUNT_LIST, (ArrayList<String>) cardAmountList);
        intent.putStringArrayListExtra(CARD_POINTS_LIST, (ArrayList<String>) cardPointsList);
        intent.putStringArrayListExtra(CARD_STATUS_LIST, (ArrayList<String>) cardStatusList);

        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 14 closes this screen; other codes and cancelled
        // results leave it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 14:
                    finish();
                    break;
            }
        }
    }
}
