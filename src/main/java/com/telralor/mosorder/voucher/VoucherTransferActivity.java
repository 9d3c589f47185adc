/*
 * Lets the user choose how many units of a voucher to give away, then shares the resulting code.
 * launch passes a VoucherMaster as JSON, getData restores it, and initView builds a form with an
 * amount picker, a note and a confirm button. The picker offers 1 up to the voucher's remaining
 * quantity. Confirming sends a gift-voucher request, and on success the system share chooser opens
 * with a text built from the response. isSend records that success, so the next onResume moves the
 * user on to MyVoucherActivity.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.giftvoucher.MyVoucherActivity;
import com.telralor.mosorder.model.giftvoucher.SendGiftVoucherRequestParams;
import com.telralor.mosorder.model.giftvoucher.SendGiftVoucherResponse;
import com.telralor.mosorder.model.giftvoucher.VoucherMaster;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmaformview.FormView;
import com.wishmobile.wmaformview.adapter.FormViewAdapter;
import com.wishmobile.wmaformview.formitem.HeaderItem;
import com.wishmobile.wmaformview.formitem.ImageButton;
import com.wishmobile.wmaformview.formitem.SimplePickerItem;

import java.util.ArrayList;
import java.util.List;

public class VoucherTransferActivity extends BaseActivity {

    //UI
    @BindView(R.id.form_view) FormView formView;
    private SimplePickerItem amountItem;
    private HeaderItem noteItem;
    private ImageButton confirmItem;
    /**
     * Stays null when the remaining quantity is zero or less, which is why the picker click checks
     * it.
     */
    private OptionsPickerView amountPickerView;
    //Extra
    private static final String VOUCHER_DATA = "voucher_data";

    //变量
    private VoucherMaster voucherData;
    /**
     * Options behind the picker. The picker callback indexes into this list, so it must be in the
     * same order as the strings passed to setPicker.
     */
    private List<Integer> amountList = new ArrayList<>();
    /**
     * Set only after a successful send; onResume reads it to leave this screen once the user
     * returns from the share chooser.
     */
    private boolean isSend = false;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData must run before initView, because setAmountPicker reads voucherData's remaining
        // quantity.
        getData();
        initView();
    }

    @Override protected int getContentView() {
        return R.layout.activity_voucher_transfer;
    }

    private void getData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String voucher = bundle.getString(VOUCHER_DATA);

            voucherData = new Gson().fromJson(voucher, VoucherMaster.class);
        }
    }

    private void initView() {
        //设置标题
        setTitle(R.string.vouchertransfer_title);

        FormViewAdapter formViewAdapter = new FormViewAdapter();


        amountItem = new SimplePickerItem(mContext).setTitleText(R.string.vouchertransfer_amount)
            .setTitleTextColor(ContextCompat.getColor(mContext, R.color.dark_gray))
            .setBackground(R.drawable.bg_corner).setPadding(Utility.convertDpToPixel(8,mContext), Utility.convertDpToPixel(12, mContext),
                                                            Utility.convertDpToPixel(8,mContext), Utility.convertDpToPixel(12, mContext)).setRightIcon(R.mipmap.btn_listcore_indicatordown_std_n).setRightIconVisibility(true)
            .setSimplePickerClickListener(simplePickerItem -> {
                if (amountPickerView != null) {
                    amountPickerView.show();
                }
            });


        noteItem = new HeaderItem(mContext).setHeaderText(R.string.vouchertransfer_note).setHeaderTextSize(R.dimen.small);

        confirmItem = new ImageButton(mContext).setTitleText(R.string.vouchertransfer_b_share)
            .setTitleTextSize(R.dimen.normal).setTitleTextColor(ContextCompat.getColor(mContext, R.color.white)).setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_red)).setPadding(0,Utility.convertDpToPixel(12,mContext),0,Utility.convertDpToPixel(12,mContext)).
                setItemOnClickListener(imageButton -> {
                     // Nothing is sent until the picker has written a value; the string parsed
                     // here is the number the picker callback stored with setContentString.
                     if(!TextUtils.isEmpty(amountItem.getInputString()))
                    performSendGiftVoucherRequest(Integer.parseInt(amountItem.getInputString()));
                });

        formViewAdapter.add(amountItem);
        formViewAdapter.add(noteItem);
        formViewAdapter.add(confirmItem);

        formView.setAdapter(formViewAdapter);

        // Called after the form items exist, because the picker callback writes into amountItem.
        setAmountPicker();
    }

    //region Network
    private void performSendGiftVoucherRequest(int amount) {
        showProgressDialog();
        SendGiftVoucherRequestParams params = new SendGiftVoucherRequestParams("QBS", voucherData.getVoucherUID(), voucherData.getVoucherNo(), amount);

        Gift_API.getInstance().sendGiftVoucher(new GiftBaseBody<>(params), new WMAService<>(mContext, sendGiftVoucherListener));
    }

    /**
     * On success, builds the share text from the returned tx code, the product name, the picked
     * amount and the formatted expiry date, in that order for the format string, and hands it to
     * shareVoucherCode.
     */
    private WMARequestListener sendGiftVoucherListener = new WMARequestListener<SendGiftVoucherResponse>() {
        @Override
        public void onRequestSuccess(SendGiftVoucherResponse sendGiftVoucherResponse) {
            // Set before sharing, so the onResume that follows the share chooser sees it.
            isSend = true;
            String voucherNum = sendGiftVoucherResponse.getData().getTxCode();
            String productName = voucherData.getProductName();
            String amount = amountItem.getInputString();
            String expiredate = Utility.getVoucherTransferFormattedDate(sendGiftVoucherResponse.getData().getExpireDate());

            String content = getString(R.string.vouchertransfer_sharetext, voucherNum,productName, amount, expiredate);
            shareVoucherCode(content);
        }

        @Override
        public void onRequestFailure(boolean flag, String code, String message) {
            Utility.showFailureDialog(mContext, flag, message);
        }

        @Override
        public void onRequestDone(String result) {
            dismissProgressDialog();
        }
    };
    //endregion

    private void setAmountPicker() {
        // With a remaining quantity of 3, the picker lists "1", "2", "3"; choosing the second row
        // gives options1 = 1 and writes amountList.get(1) = 2 into amountItem. A quantity of 0
        // skips building the picker.
        int maxAmount = voucherData.getRemainQuantity();

        if (maxAmount > 0) {
            amountPickerView = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> amountItem.setContentString(String.valueOf(amountList.get(options1)))).
                setTitleText(getString(R.string.vouchertransfer_chooseamounttitle)).
                setSubmitText(getString(R.string.g_ok)).setCancelText(getString(R.string.g_cancel)).setSubmitColor(getResources().getColor(R.color.dark_gray)).
                setCancelColor(getResources().getColor(R.color.light_gray)).setTitleSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize)).
                setSubCalSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize)).setContentTextSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize)).build();

            //renew options data
            amountList = generateAmountList(maxAmount);

            List<String> amountStringList = Stream.of(amountList).map(String::valueOf).toList();

            amountPickerView.setPicker(amountStringList);
        }
    }

    private List<Integer> generateAmountList(int maxAmount) {
        // rangeClosed includes both ends, so a maxAmount of 3 yields [1, 2, 3], and anything below
        // 1 yields an empty list.
        return IntStream.rangeClosed(1, maxAmount).boxed().collect(Collectors.toList());
    }

    /**
     * Sends the text as plain text through a chooser with an empty title;
     * FLAG_ACTIVITY_NEW_DOCUMENT asks for the chosen target to open as its own document task.
     */
    private void shareVoucherCode(String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * onResume also runs at first start, when isSend is still false, so only a return after a
     * successful send moves on.
     */
    @Override protected void onResume() {
        super.onResume();
        if (isSend) {
            MyVoucherActivity.launch(mContext);
        }
    }

    /**
     * Serializes bean to JSON under VOUCHER_DATA so getData can rebuild a VoucherMaster from it.
     */
    public static void launch(Activity activity, VoucherMaster bean) {
        Intent intent = new Intent(activity, VoucherTransferActivity.class);
        intent.putExtra(VOUCHER_DATA, new Gson().toJson(bean));
        activity.startActivity(intent);
    }
}
