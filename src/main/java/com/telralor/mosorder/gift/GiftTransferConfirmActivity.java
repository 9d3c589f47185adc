/*
 * Shows a transfer summary and sends the gift card transfer. The source gift card and the chosen
 * destination card come from the intent as JSON. They are shown as a form of a reminder header,
 * the source card, an arrow image and the destination card. A tap on the bottom bar asks for a
 * password in a dialog. Confirming sends a SOAP card-change request with the member token, the
 * password, the source card's CAN and the destination card number. Success opens the main screen
 * on the destination card; a refusal shows an error dialog.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.ImageItem;
import com.telralor.mosorder.formnew.GiftCardItem;
import com.telralor.mosorder.formnew.HeaderItem;
import com.telralor.mosorder.formnew.MosCardItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.gift.GiftCardMaster;
import com.telralor.mosorder.model.soap.CardData;
import com.telralor.mosorder.model.soap.wsCardChange;
import com.telralor.mosorder.model.soap.wsCardChangeResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class GiftTransferConfirmActivity extends BaseActivity {

    /**
     * Intent extra keys for the two cards as JSON; launch writes them and initData reads them.
     */
    private static final String FROM_DATA = "FROM_DATA";
    private static final String TO_DATA = "TO_DATA";

    @BindView(R.id.bottom_bar)
    TextView bottomBar;
    @BindView(R.id.formView)
    FormView formView;

    private GiftCardMaster fromData;
    private CardData toData;

    private HeaderItem remindItem;
    private GiftCardItem fromItem;
    private ImageItem arrowRow;
    private MosCardItem toItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_transfer_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gifttransferconfirm_title);
        // initData must come first, because the form items are built from fromData and toData.
        initData();
        initViews();
    }

    protected void initViews() {
        FormView.Adapter adapter = new FormView.Adapter();

        // Rows appear in the form in the order they are added.
        adapter.add(remindItem = new HeaderItem(this, R.string.gifttransferconfirm_remind));
        adapter.add(fromItem = new GiftCardItem(this, fromData));
        adapter.add(arrowRow = new ImageItem(this, R.mipmap.img_transfer_arrow_n));
        adapter.add(toItem = new MosCardItem(this, toData));

        formView.setAdapter(adapter);

        bottomBar.setOnClickListener(view -> {
            AlertDialog.Builder builder = Utility.getBaseThemeDialogBuilder(mContext);
            final EditText editText = new EditText(mContext);
            // Masks the typed text as a password.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            builder.setTitle(getString(R.string.gifttransferconfirm_a_title))
                    .setMessage(getString(R.string.gifttransferconfirm_a_msg))
                    .setView(editText)
                    .setPositiveButton(getString(R.string.gifttransferconfirm_a_confirm), (dialog, which) -> {
                        // The typed text is sent as entered, and an empty entry still sends a
                        // request.
                        performCardTransferRequest(editText.getText().toString());
                    })
                    .setNegativeButton(getString(R.string.g_cancel), null);
            // show() creates and displays the dialog; the message view exists only after that, so
            // centering has to follow it.
            AlertDialog dialog = builder.show();
            TextView messageView = dialog.findViewById(android.R.id.message);
            messageView.setGravity(Gravity.CENTER);
            dialog.show();
        });
    }

    private void performCardTransferRequest(String pin) {
        showProgressDialog();
        // Both fromData and toData must be non-null here; each is set only when its intent extra
        // was present.
        wsCardChange request = new wsCardChange(MemberHelper.getToken(this), pin, fromData.getCAN(), toData.cardNo);
        SoapAPI.getInstance().wsCardChange(request, new WMAService<>(mContext, mWSCardChangeRequestListener));
    }

    private WMARequestListener mWSCardChangeRequestListener  = new WMARequestListener<wsCardChangeResponse>() {
        @Override
        public void onRequestSuccess(wsCardChangeResponse response) {
            // A delivered response with a false result flag is a refused transfer, and the
            // server's message is shown under the transfer-failed title.
            if (response.getResultType()) {
                MainActivity.launchToMosCard(mContext, toData.cardNo);
            } else {
                Utility.showCommonDialog(mContext, getString(R.string.transfer_card_fail), response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isShowErrorDialog, String errorCode, String errorMesg) {
            // Transport or service failures go through Mos_API's failure dialog.
            Mos_API.showFailureDialog(mContext, isShowErrorDialog, errorMesg);
        }

        @Override
        public void onRequestDone(String requestID) {
            // Runs after either outcome and closes the dialog opened in
            // performCardTransferRequest.
            dismissProgressDialog();
        }
    };


    private void initData() {
        if (getIntent() != null) {
            String fromdata = getIntent().getStringExtra(FROM_DATA);
            if (!TextUtils.isEmpty(fromdata)) {
                fromData = new Gson().fromJson(fromdata, GiftCardMaster.class);
            }

            String todata = getIntent().getStringExtra(TO_DATA);
            if (!TextUtils.isEmpty(todata)) {
                toData = new Gson().fromJson(todata, CardData.class);
            }
        }
    }

    /**
     * Each card is sent as its own Gson JSON string under a separate key.
     */
    public static void launch(Activity activity, GiftCardMaster fromData, CardData toData) {
        Intent intent = new Intent(activity, GiftTransferConfirmActivity.class);
        intent.putExtra(FROM_DATA, new Gson().toJson(fromData));
        intent.putExtra(TO_DATA, new Gson().toJson(toData));
        activity.startActivity(intent);
    }
}
