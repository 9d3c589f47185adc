/*
 * Shows one voucher promotion. onCreate reads the promotion id from the launching intent and
 * requests the promotion details; the response listener picks the result whose id matches and
 * fills the header. The promotion's programs feed a picker. Choosing a program, or the first one
 * by default, rebuilds the product and gift list, the description, the price and the checkout
 * state, and records selectedProgramId for checkout. A second entry point brings an existing
 * instance forward to start another activity named in the intent.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.formnew.GiftVoucherView;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.GiftCardPromoDetailResponse;
import com.telralor.mosorder.model.gift.ProdPromoPgm;
import com.telralor.mosorder.model.gift.ProdPromoPgmGift;
import com.telralor.mosorder.model.gift.ProdPromoPgmProd;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherPromoDetailRequestParams;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.common.WMAUtility;
import com.wishmobile.wmaformview.FormView;
import com.wishmobile.wmaformview.adapter.FormViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class VoucherActivityDetailActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_voucher_activity_detail;
    }

    /**
     * Extra keys shared by the two launch methods and by getData and onNewIntent. The first key
     * contains a space, so callers must use these constants rather than retyping the key.
     */
    private static final String PROMOTION_ID = "promotion id";
    private static final String DESTINATION_ACTIVITY = "destination_activity";
    /**
     * Programs of the displayed promotion, replaced in initView. Picker positions index into this
     * list.
     */
    private List<ProdPromoPgm> programList = new ArrayList<>();
    private String promotionId;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.activity_detail_title)
    TextView activityDetailTitle;
    @BindView(R.id.activity_detail_form)
    LinearLayout activityDetailForm;
    @BindView(R.id.activity_choose_program_title)
    TextView activityChooseProgramTitle;
    @BindView(R.id.activity_choose_program)
    TextView activityChooseProgram;
    @BindView(R.id.voucher_form_view)
    FormView voucherFormView;
    @BindView(R.id.description)
    WebView description;
    @BindView(R.id.discount_price)
    TextView discountPrice;
    @BindView(R.id.original_price)
    TextView originalPrice;
    @BindView(R.id.activity_status_view)
    TextView activityStatusView;
    @BindView(R.id.checkout_view)
    RelativeLayout checkoutView;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    /**
     * ID of the program currently shown, which is passed to checkout. It is null until
     * setProgramView first runs.
     */
    private String selectedProgramId;
    private OptionsPickerView pickerView;

    private WMARequestListener giftVoucherPromoDetailListener = new WMARequestListener<GiftCardPromoDetailResponse>() {
        @Override
        public void onRequestSuccess(GiftCardPromoDetailResponse response) {
            // Keeps only the first result whose promotion ID equals promotionId. If none matches,
            // initView never runs and the screen stays unfilled.
            Stream.of(response.getData())
                    .filter(result -> TextUtils.equals(result.getPromotionID(),promotionId))
                    .findFirst()
                    .ifPresent(result -> initView(result));
        }

        @Override
        public void onRequestFailure(boolean isSessionError, String errorCode, String errorMessage) {
            Utility.showFailureDialog(mContext, isSessionError, errorMessage);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WMAUtility.setTransparentNavigation(mContext, btnBack);
        // Must run before the request, because the request body is built from promotionId.
        getData();
        performGiftVoucherPromoDetailRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String destinationActivity = intent.getStringExtra(DESTINATION_ACTIVITY);
        try {
            Intent destinationIntent = new Intent(mContext, Class.forName(destinationActivity));
            startActivity(destinationIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        // Leaves promotionId null when the activity starts without extras; the detail request is
        // then sent with a null ID.
        if (getIntent() != null && getIntent().getExtras() != null) {
            promotionId = getIntent().getExtras().getString(PROMOTION_ID);
        }
    }

    private void performGiftVoucherPromoDetailRequest() {
        showProgressDialog();
        Gift_API.getInstance().getGiftVoucherPromoDetail(
                new GiftBaseBody<>(
                        new GiftVoucherPromoDetailRequestParams(promotionId)),
                new WMAService<>(mContext, giftVoucherPromoDetailListener));
    }

    private void initView(GiftCardPromoDetailResponse.Results results) {
        // Set before setProgramPicker, which builds the picker names and the default program from
        // this list.
        programList = results.getProdPromoPgmList();

        ImageHelper.loadCommonImage(
                mContext,
                image,
                results.getImageURL());

        amount.setText(getString(R.string.voucheractivitydetail_amount, String.valueOf(results.getAvailableQty())));
        activityDetailTitle.setText(results.getPromotionName());

        // Each call appends two new rows to activityDetailForm.
        TextView duration = new TextView(mContext);
        duration.setText(getString(R.string.voucheractivitydetail_duration, results.getSaleEndFormattedDate()));

        TextView limitedQty = new TextView(mContext);
        limitedQty.setText(getString(R.string.voucheractivitydetail_upperlimit, String.valueOf(results.getLimitedBuyQty())));
        activityDetailForm.addView(duration);
        activityDetailForm.addView(limitedQty);

        setProgramPicker();
    }

    /**
     * Requires at least one program, because the first name and the first program are shown before
     * any selection is made.
     */
    private void setProgramPicker() {
        pickerView = new OptionsPickerBuilder(
                mContext,
                (options1, option2, options3, v) -> {
                    // options1 is the position chosen in the one-level picker. It matches
                    // programList because setPicker receives the names in the same order.
                    String programId = programList.get(options1).getProgramID();
                    String programName = programList.get(options1).getProgramName();
                    activityChooseProgram.setText(programName);

                    voucherFormView.removeAllViews();
                    // The program is looked up again by ID, so when IDs repeat, the first program
                    // with that ID is shown.
                    Stream.of(programList)
                            .filter(pgm -> TextUtils.equals(pgm.getProgramID(), programId))
                            .findFirst()
                            .ifPresent(this::setProgramView);
                })
                .setTitleText(getString(R.string.voucheractivitydetail_chooseprogramtitle))
                .setSubmitText(getString(R.string.g_ok))
                .setCancelText(getString(R.string.g_cancel))
                .setSubmitColor(getResources().getColor(R.color.dark_gray))
                .setCancelColor(getResources().getColor(R.color.light_gray))
                .setTitleSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setSubCalSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setContentTextSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .build();
        activityChooseProgram.setOnClickListener(v -> {
            if (pickerView != null) {
                pickerView.show();
            }
        });

        List<String> programName = Stream.of(programList)
                .map(ProdPromoPgm::getProgramName)
                .toList();
        pickerView.setPicker(programName);
        activityChooseProgram.setText(programName.get(0));
        setProgramView(programList.get(0));
    }

    /**
     * Rebuilds the program area. Product rows come first with the buy tag, then gift rows with the
     * present tag. Each row opens VoucherDetailActivity for its own item.
     */
    private void setProgramView(ProdPromoPgm pgm) {
        selectedProgramId = pgm.getProgramID();

        voucherFormView.removeAllViews();
        FormViewAdapter formViewAdapter = new FormViewAdapter();
        for (ProdPromoPgmProd prod: pgm.getProdPromoPgmProdList()) {
            GiftVoucherView voucherView = new GiftVoucherView.Builder(mContext)
                    .setTitle(prod.getProductName())
                    .setDuration(prod.getVoucherDuration(mContext))
                    .setAmount(getString(R.string.g_voucher_productamount, String.valueOf(prod.getQuantity())))
                    .setImageUrl(prod.getPreviewImageURL())
                    .setTag(R.mipmap.img_myticket_tag_buy_n)
                    .build();
            voucherView.setOnClickListener(() -> VoucherDetailActivity.launch(mContext, prod));
            formViewAdapter.add(voucherView);
        }
        for (ProdPromoPgmGift gift: pgm.getProdPromoPgmGiftList()) {
            GiftVoucherView voucherView = new GiftVoucherView.Builder(mContext)
                    .setTitle(gift.getProductName())
                    .setDuration(gift.getVoucherDuration(mContext))
                    .setAmount(getString(R.string.g_voucher_productamount, String.valueOf(gift.getQuantity())))
                    .setImageUrl(gift.getPreviewImageURL())
                    .setTag(R.mipmap.img_myticket_tag_present_n)
                    .build();
            voucherView.setOnClickListener(() -> VoucherDetailActivity.launch(mContext, gift));
            formViewAdapter.add(voucherView);
        }
        voucherFormView.setAdapter(formViewAdapter);

        // Description, price and status are refreshed from the same program, so the checkout bar
        // always reflects the program last shown.
        setProgramDescription(pgm);
        setProgramPrice(pgm);
        setProgramStatus(pgm);
    }

    private void setProgramDescription(ProdPromoPgm pgm) {
        WMAUtility.loadLocalWebContent(
                mContext,
                description,
                pgm.getDescription());
    }

    private void setProgramPrice(ProdPromoPgm pgm) {
        // When price and member amount are equal, one price is shown and the original is blanked.
        // Otherwise, for example with price 300 and member amount 250, discountPrice shows 250 and
        // originalPrice shows 300 struck through.
        if (pgm.getPrice() == pgm.getMemberAmt()) {
            discountPrice.setText(getString(R.string.g_money, String.valueOf(pgm.getPrice())));
            originalPrice.setText("");
        } else {
            discountPrice.setText(getString(R.string.g_money, String.valueOf(pgm.getMemberAmt())));
            originalPrice.setText(getString(R.string.g_money, String.valueOf(pgm.getPrice())));
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void setProgramStatus(ProdPromoPgm pgm) {
        // Status "01" shows the sold-out text and hides the checkout bar. Every other status,
        // including unknown codes, shows checkout and hides the status text.
        switch (pgm.getStatusID()) {
            case "01":
                activityStatusView.setText(R.string.g_voucheractivity_soldout);
                checkoutView.setVisibility(View.GONE);
                activityStatusView.setVisibility(View.VISIBLE);
                break;

            default:
                checkoutView.setVisibility(View.VISIBLE);
                activityStatusView.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.btn_back)
    void btnBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_checkout)
    void btnCheckout() {
        // Sends the promotion and the program last shown by setProgramView. Before the detail
        // response arrives, selectedProgramId is still null.
        VoucherCheckoutActivity.launch(mContext, promotionId, selectedProgramId);
    }

    public static void launch(Activity activity, String promotionId){
        Intent intent = new Intent(activity, VoucherActivityDetailActivity.class);
        intent.putExtra(PROMOTION_ID, promotionId);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, Class destinationActivity){
        Intent intent = new Intent(activity, VoucherActivityDetailActivity.class);
        // CLEAR_TOP with SINGLE_TOP makes an existing instance in the task receive onNewIntent
        // instead of being recreated. Only the class name travels in the extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(DESTINATION_ACTIVITY, destinationActivity.getName());
        activity.startActivity(intent);
    }
}
