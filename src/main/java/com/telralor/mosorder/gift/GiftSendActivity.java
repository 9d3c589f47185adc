/*
 * Lets the user send a gift card to someone else. The card arrives as Gson JSON in an intent extra
 * and is parsed once in onCreate. The screen shows a form with a name input and a blessing input.
 * When the share button is tapped and the user confirms, both inputs are checked and sent with the
 * card's session, CAN and EV fields to request a transfer code. A non-empty code is then shown in
 * a dialog and passed to the system share sheet.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.formnew.EditTextItem;
import com.telralor.mosorder.formnew.GiftBlessItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.GiftCardMaster;
import com.telralor.mosorder.model.gift.SendCodeRequestParams;
import com.telralor.mosorder.model.gift.SendCodeResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class GiftSendActivity extends BaseActivity {

    /**
     * Intent extra key: launch writes the card's JSON under this key and initData reads it back.
     */
    private static final String CARDDATA = "carddata";

    @BindView(R.id.form_view)
    FormView formView;

    /**
     * Stays null when the extra is missing or empty. getNumber reads getSession, getCAN and getEV
     * from it without a null check.
     */
    private GiftCardMaster data;
    private FormView.Adapter adapter;
    private EditTextItem nameItem;
    private GiftBlessItem giftBlessItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_transfer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.giftsend_title);
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            String json = getIntent().getStringExtra(CARDDATA);
            // A missing or empty extra skips parsing, so data keeps its previous value, which is
            // null on first creation.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                data = gson.fromJson(json, GiftCardMaster.class);
            }
        }
    }

    private void initView() {
        adapter = new FormView.Adapter();

        nameItem = new EditTextItem(mContext, getString(R.string.giftsend_name), getString(R.string.giftsend_p_name));
        giftBlessItem = new GiftBlessItem(mContext);

        adapter.add(nameItem);
        // Row added between the name item and the blessing item, drawn with the background colour.
        adapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
        adapter.add(giftBlessItem);

        formView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_share)
    void btnSare() {
        // The transfer-code request starts only from the confirm button of this two-button dialog.
        // Dismissing the dialog sends nothing.
        Utility.showTwoButtonCommonDialog(mContext, getString(R.string.giftsend_a_remindmsg), (dialog, which) -> {
            getNumber();
        });
    }

    /**
     * Checks the name first and then the blessing, stopping at the first empty one. If both are
     * empty, only the name error shows: the g_e_emptyform message with the giftsend_name label
     * filled in.
     */
    private void getNumber() {
        String name = nameItem.getEditText().getText().toString();
        String blessing = giftBlessItem.getBlessingText();

        if (TextUtils.isEmpty(name)) {
            Utility.showCommonDialog(mContext, getString(R.string.g_e_emptyform, getString(R.string.giftsend_name)));
            return;
        }

        if (TextUtils.isEmpty(blessing)) {
            Utility.showCommonDialog(mContext, getString(R.string.g_e_emptyform, getString(R.string.giftsend_blessing)));
            return;
        }

        // Needs data to have been parsed in initData, because its three card fields go into the
        // request alongside the typed name and blessing.
        SendCodeRequestParams params = new SendCodeRequestParams(data.getSession(), data.getCAN(), name, blessing, data.getEV());

        // The progress dialog is closed again in the listener's onRequestDone.
        showProgressDialog();
        Gift_API.getInstance().getSendCode(new GiftBaseBody<>(params), new WMAService<>(mContext, SendCodeRequestListener));
    }

    private WMARequestListener SendCodeRequestListener = new WMARequestListener<SendCodeResponse>() {
        @Override
        public void onRequestSuccess(SendCodeResponse resultObj) {
            // An empty or missing transaction code shows nothing further, and no share sheet
            // opens.
            if (!TextUtils.isEmpty(resultObj.getData().getTxCode())) {

                final AlertDialog alertDialog = Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(getString(R.string.g_hint))
                        .setMessage(getString(R.string.giftsend_a_applysuccessmsg, resultObj.getData().getTxCode()))
                        .setPositiveButton(getString(R.string.giftsend_a_sharecode), null)
                        .setNegativeButton(getString(R.string.giftsend_a_gifthome), (dialogInterface, i) -> {
                            MyGiftActivity.launch(mContext);
                        }).setCancelable(false)
                        .create();

                // getButton returns the dialog's button only after show(), so this call must come
                // before the listener is replaced.
                alertDialog.show();

                // Setting the listener directly on the button skips the dialog's automatic
                // dismiss. The dialog stays open, so the code can be shared again.
                // setCancelable(false) also stops the back key from closing it, which leaves the
                // negative button as the exit to MyGiftActivity.
                Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(view -> {
                    send(resultObj.getData().getTxCode());
                });

                // Opens the share sheet once right away, without waiting for a tap on the positive
                // button.
                send(resultObj.getData().getTxCode());

            }
        }

        @Override
        public void onRequestFailure(boolean isOffLine, String errorCode, String errorMessage) {
            // Error code "662" shows the fixed giftdetail_a_waitmsg text in place of the server's
            // message. Every other code shows the server's message.
            if (errorCode.equals("662")) {
                Utility.showFailureDialog(mContext, isOffLine, getString(R.string.giftdetail_a_waitmsg));
            } else {
                Utility.showFailureDialog(mContext, isOffLine, errorMessage);
            }
        }

        @Override
        public void onRequestDone(String errorMessage) {
            dismissProgressDialog();
        }
    };

    /**
     * Puts the code into the giftsend_sharetext string and sends it as a plain-text ACTION_SEND.
     * It is wrapped in a chooser so the user picks the target app on each share.
     */
    private void send(String number) {

        String shareBody = getString(R.string.giftsend_sharetext, number);

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, this.getResources().getString(R.string.giftsend_b_share)));
    }

    /**
     * Serialises the card with Gson into the CARDDATA extra, which initData parses back into a
     * GiftCardMaster.
     */
    public static void launch(Activity activity, GiftCardMaster data) {
        Intent intent = new Intent(activity, GiftSendActivity.class);
        intent.putExtra(CARDDATA, new Gson().toJson(data));
        activity.startActivity(intent);
    }

}
