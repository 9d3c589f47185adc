/*
 * Lets the user redeem a voucher by typing its code. initView builds a form with a numeric code
 * field, a note header and a confirm button. Tapping the button shows a progress dialog and sends
 * the typed code to the gift voucher service. The listener shows a success dialog whose button
 * opens MyVoucherActivity, or one of two failure messages picked by the return code, and closes
 * the progress dialog when the request is done.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.giftvoucher.GainGiftVoucherRequestParams;
import com.telralor.mosorder.model.giftvoucher.GainGiftVoucherResponse;
import com.telralor.mosorder.model.giftvoucher.MyVoucherActivity;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmaformview.FormView;
import com.wishmobile.wmaformview.adapter.FormViewAdapter;
import com.wishmobile.wmaformview.formitem.EditTextItem;
import com.wishmobile.wmaformview.formitem.HeaderItem;
import com.wishmobile.wmaformview.formitem.ImageButton;

/**
 * 序號兌換
 */
public class VoucherCodeRedeemActivity extends BaseActivity {

    /**
     * Starts the screen with no extras, since it needs no input.
     */
    public static void launch(Activity activity) {

        activity.startActivity(new Intent(activity, VoucherCodeRedeemActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_voucher_code_redeem;
    }

    @BindView(R.id.form_view)
    FormView formView;

    /**
     * Kept as fields so the confirm button's handler can read the typed code.
     */
    private EditTextItem codeItem;
    private HeaderItem noteItem;
    private ImageButton confirmItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        setTitle(R.string.vouchercoderedeem_title);

        FormViewAdapter adapter = new FormViewAdapter();

        // The number input type brings up a numeric keyboard. Padding is 8 dp on the left and
        // right and 12 dp on the top and bottom, converted to pixels.
        codeItem = new EditTextItem(mContext)
                .setTitleText(R.string.vouchercoderedeem_code)
                .setTitleTextColor(ContextCompat.getColor(mContext, R.color.dark_gray))
                .setTitleTextSize(R.dimen.normal)
                .setEditTextColor(ContextCompat.getColor(mContext, R.color.form_text))
                .setEditTextSize(R.dimen.normal)
                .setHint(R.string.vouchercoderedeem_p_code)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setBackground(R.drawable.bg_corner)
                .setPadding(
                        Utility.convertDpToPixel(8, mContext),
                        Utility.convertDpToPixel(12, mContext),
                        Utility.convertDpToPixel(8, mContext),
                        Utility.convertDpToPixel(12, mContext)
                );

        noteItem = new HeaderItem(mContext)
                .setHeaderText(R.string.vouchercoderedeem_note)
                .setHeaderTextSize(R.dimen.small);

        // On tap, the handler reads the field's text as it stands at that moment and sends it.
        confirmItem = new ImageButton(mContext)
                .setTitleText(R.string.vouchercoderedeem_b_ok)
                .setTitleTextSize(R.dimen.normal)
                .setTitleTextColor(ContextCompat.getColor(mContext, R.color.white))
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_red))
                .setPadding(
                        0,
                        Utility.convertDpToPixel(12, mContext),
                        0,
                        Utility.convertDpToPixel(12, mContext))
                .setItemOnClickListener(formItem -> performGainGiftVoucherRequest(codeItem.getInputString()));

        // The order in which items are added is their on-screen order: code field, note, then
        // button.
        adapter.add(codeItem);
        adapter.add(noteItem);
        adapter.add(confirmItem);

        formView.setAdapter(adapter);
    }

    private void performGainGiftVoucherRequest(String code) {
        // Shown before the request goes out; onRequestDone in the listener dismisses it.
        showProgressDialog();

        GainGiftVoucherRequestParams params = new GainGiftVoucherRequestParams();
        params.setTxCode(code);
        // The params are wrapped in GiftBaseBody, the body type that gainGiftVoucher takes.
        GiftBaseBody<GainGiftVoucherRequestParams> body = new GiftBaseBody<>(params);

        // WMAService ties the request to this screen's context and sends results to
        // gainGiftVoucherListener.
        Gift_API.getInstance().gainGiftVoucher(body, new WMAService<>(mContext, gainGiftVoucherListener));
    }

    /**
     * Initialized when the activity is constructed, so it exists before any click can start a
     * request.
     */
    private WMARequestListener<GainGiftVoucherResponse> gainGiftVoucherListener = new WMARequestListener<GainGiftVoucherResponse>() {
        @Override
        public void onRequestSuccess(GainGiftVoucherResponse data) {

            Utility.showCommonDialog(
                    mContext,
                    getString(R.string.vouchercoderedeem_a_success_msg),
                    (dialog, which) -> MyVoucherActivity.launch(mContext));
        }

        @Override
        public void onRequestFailure(boolean success, String returnCode, String returnMessage) {

            // Return code "192" gets its own message. TextUtils.equals accepts null, so a null
            // code falls through to the generic failure message.
            if(TextUtils.equals(returnCode, "192")) {
                Utility.showCommonDialog(
                        mContext,
                        getString(R.string.vouchercoderedeem_a_return192));
            }
            else {
                Utility.showCommonDialog(
                        mContext,
                        getString(R.string.vouchercoderedeem_a_failure_msg));
            }
        }

        @Override
        public void onRequestDone(String apiPath) {

            dismissProgressDialog();
        }
    };
}
