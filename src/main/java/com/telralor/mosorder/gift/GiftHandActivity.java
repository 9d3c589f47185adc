/*
 * Lets the user type a numeric transfer code and send it to the scan-code service. On success it
 * shows an overlay with the sender, the total amount and the message. The toolbar's scan item
 * swaps this screen for GiftScanActivity, and the overlay's confirm button opens MyGiftActivity.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.formnew.EditTextItem;
import com.telralor.mosorder.formnew.HeaderItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.ScanCodeRequestParams;
import com.telralor.mosorder.model.gift.ScanCodeResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class GiftHandActivity extends BaseActivity {

    @BindView(R.id.card_title)
    TextView card_title;
    @BindView(R.id.card_money)
    TextView card_money;
    @BindView(R.id.card_msg)
    TextView card_msg;
    private EditTextItem numberItem;
    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.view_card)
    RelativeLayout view_card;
    /**
     * Any failure shows the same fixed error dialog; neither errorCode nor the server message is
     * shown.
     */
    private WMARequestListener ScanCodeRequestListener = new WMARequestListener<ScanCodeResponse>() {
        @Override
        public void onRequestSuccess(ScanCodeResponse item) {

            // The sender name is put into the formatted gifthand_a_transfer string.
            card_title.setText(getString(R.string.gifthand_a_transfer, item.getData().getFrom()));
            card_money.setText(String.valueOf(item.getData().getTotalAmt()));
            card_msg.setText(item.getData().getBody());
            view_card.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            Utility.showCommonDialog(mContext, getString(R.string.gifthand_a_error));
        }

        @Override
        public void onRequestDone(String rawResponse) {
            dismissProgressDialog();
        }
    };

    public GiftHandActivity() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_hand;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gifthand_title);
        // Form rows, in order: a digit-only code field, a divider line and a reminder header.
        FormView.Adapter mAdapter = new FormView.Adapter();

        numberItem = new EditTextItem(this, R.string.gifthand_number, R.string.gifthand_p_number);
        EditText numberEdit = numberItem.getEditText();
        // TYPE_CLASS_NUMBER brings up a numeric keyboard for the code.
        numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mAdapter.add(numberItem);


        mAdapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
        mAdapter.add(new HeaderItem(mContext, R.string.gifthand_remind));

        formView.setAdapter(mAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_gift_hand, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // Scanning replaces this screen: the scanner is launched and this activity finished,
            // so Back does not return here.
            case R.id.scan:
                GiftScanActivity.launch(mContext);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Hides the keyboard before showing the progress dialog; the listener's onRequestDone closes
     * the dialog.
     */
    private void scanCode(String code) {
        Utility.hideSoftKeyboard(mContext);
        showProgressDialog();

        ScanCodeRequestParams requestParams = new ScanCodeRequestParams();
        requestParams.setTxCode(code);
        WMAService<ScanCodeResponse> wmaService =
                new WMAService<>(mContext, ScanCodeRequestListener);
        GiftBaseBody<ScanCodeRequestParams> body = new GiftBaseBody<>(requestParams);

        Gift_API.getInstance().getScanCode(body, wmaService);
    }


    @OnClick(R.id.btn_ok)
    void btn_ok() {

        // The text is sent as typed; only emptiness is checked, not length or format.
        String number = numberItem.getEditText().getText().toString();

        if (TextUtils.isEmpty(number)) {
            // The empty-field message names the code field through the g_e_emptyform format.
            Utility.showCommonDialog(mContext, getString(R.string.g_e_emptyform, getString(R.string.gifthand_number)));
            return;
        }

        scanCode(number);
    }

    @OnClick(R.id.card_btn_ok)
    void card_btn_ok() {
        // Opens the gift list without finishing this screen.
        MyGiftActivity.launch(mContext);
    }

    /**
     * Needs no extras; the screen starts with an empty form.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GiftHandActivity.class);
        activity.startActivity(intent);
    }


}
