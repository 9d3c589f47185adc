/*
 * Runs the checkout screen for one gift-voucher program. It loads the program, the online pay
 * types and the member profile in parallel, builds two forms once all three replies are in, then
 * validates the user's choices. On checkout it copies the order data into the shared
 * VoucherCheckoutDataHolder singleton and hands off to payment. A list of pending-work tags plus
 * the canCheckout flag gate both phases: each request adds a tag, each completion removes one, and
 * the next step runs only when the list is empty and no failure has cleared the flag.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.creditcard.VoucherCreditCardWebActivity;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.VoucherInvoiceItem;
import com.telralor.mosorder.formnew.CheckoutPriceItem;
import com.telralor.mosorder.formnew.FormDividerItem;
import com.telralor.mosorder.formnew.GiftVoucherView;
import com.telralor.mosorder.formnew.TextItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.member.MemberIdHelper;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.GiftCardPromoDetailResponse;
import com.telralor.mosorder.model.gift.OrderNoResponse;
import com.telralor.mosorder.model.gift.OrderPayResponse;
import com.telralor.mosorder.model.gift.ProdPromoPgm;
import com.telralor.mosorder.model.gift.ProdPromoPgmGift;
import com.telralor.mosorder.model.gift.ProdPromoPgmProd;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherPromoDetailRequestParams;
import com.telralor.mosorder.model.giftvoucher.OnlinePayType;
import com.telralor.mosorder.model.giftvoucher.OnlinePayTypeRequestParams;
import com.telralor.mosorder.model.giftvoucher.OnlinePayTypeResponse;
import com.telralor.mosorder.model.soap.CardData;
import com.telralor.mosorder.model.soap.GetMemberData;
import com.telralor.mosorder.model.soap.GetMemberDataResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.telralor.mosorder.wallet.VoucherWalletCardPayActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmaformview.FormView;
import com.wishmobile.wmaformview.adapter.FormViewAdapter;
import com.wishmobile.wmaformview.formitem.CheckItem;
import com.wishmobile.wmaformview.formitem.HeaderItem;
import com.wishmobile.wmaformview.formitem.LineItem;

import java.util.ArrayList;
import java.util.List;

public class VoucherCheckoutActivity extends BaseActivity {
    /**
     * Intent extra keys written by the three-argument launch and read back in getData; both sides
     * must use the same constants.
     */
    private static final String PROMOTION_ID = "promotion_id";
    private static final String PROGRAM_ID = "program_id";

    /**
     * The upper form holds the program cards, price, pay method and invoice rows; the lower one
     * holds the privacy check and closing headers. Both stay empty until initView runs.
     */
    @BindView(R.id.form_view)
    FormView formView;
    @BindView(R.id.other_form_view)
    FormView otherFormView;
    /**
     * Built in initView, so they stay null until every start-up request has succeeded and the
     * program was found; checkInputData guards on invoiceItem for this reason.
     */
    private TextItem checkoutMethodItem;
    private OptionsPickerView checkoutMethodPickerView;
    private VoucherInvoiceItem invoiceItem;
    private CheckItem privacyItem;

    private String promotionId;
    private String programId;
    private ProdPromoPgm program;
    /**
     * Pay types in the same order as the picker rows, so a picker index maps straight to an entry
     * here.
     */
    private List<OnlinePayType> onlinePayTypeList = new ArrayList<>();
    private String selectedPayTypeId;
    /**
     * Member profile fields; they stay null if the member request fails or reports a false result
     * type, and are copied into the holder at checkout.
     */
    private String name;
    private String mobileNumber;
    private String email;

    /**
     * Tags of requests still in flight. A tag is added before each request starts and removed in
     * its done or finish callback. List.remove drops only one matching entry, so two loads that
     * share a tag each need their own removal before the list empties.
     */
    private List<String> workList = new ArrayList<>();
    /**
     * Cleared by any failure that should stop the flow and checked once workList drains.
     */
    private boolean canCheckout = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.vouchercheckout_title);

        // The extras must be read before the promo request below, because that request sends
        // promotionId. The holder is cleared so card data and an order number from an earlier
        // visit are not reused.
        getData();
        VoucherCheckoutDataHolder.getInstance().clear();

        // The three requests run concurrently; whichever finishes last triggers updateWorkStatus,
        // which builds the form.
        performGiftVoucherPromoDetailRequest();
        performOnlinePayTypeRequest();
        performGetMemberDataRequest();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_voucher_checkout;
    }

    private void getData() {
        // Either extra may be absent, which leaves the matching ID null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            promotionId = getIntent().getExtras().getString(PROMOTION_ID);
            programId = getIntent().getExtras().getString(PROGRAM_ID);
        }
    }

    /**
     * Each of the three start-up calls shows the progress dialog, and it is dismissed only once,
     * in updateWorkStatus, after all of them have finished.
     */
    private void performGiftVoucherPromoDetailRequest() {
        showProgressDialog();
        // The anonymous listener's class name is the tag. onRequestDone removes requestTag, so the
        // tag reported by the service must equal this name for the list to drain.
        workList.add(giftVoucherPromoDetailListener.getClass().getName());
        GiftVoucherPromoDetailRequestParams params = new GiftVoucherPromoDetailRequestParams(promotionId);
        GiftBaseBody<GiftVoucherPromoDetailRequestParams> body = new GiftBaseBody<>(params);
        Gift_API.getInstance().getGiftVoucherPromoDetail(body, new WMAService<>(mContext, giftVoucherPromoDetailListener));
    }

    private WMARequestListener<GiftCardPromoDetailResponse> giftVoucherPromoDetailListener = new WMARequestListener<GiftCardPromoDetailResponse>() {
        @Override
        public void onRequestSuccess(GiftCardPromoDetailResponse response) {
            // Picks the first promotion whose ID equals promotionId, then the first of its
            // programs whose ID equals programId. If either lookup finds nothing, program stays
            // null and updateWorkStatus does not build the form, and no error is shown.
            Stream.of(response.getData())
                    .filter(aggPromotion -> TextUtils.equals(aggPromotion.getPromotionID(), promotionId))
                    .findFirst()
                    .ifPresent(aggPromotion -> Stream.of(aggPromotion.getProdPromoPgmList())
                            .filter(prodPromoPgm -> TextUtils.equals(prodPromoPgm.getProgramID(), programId))
                            .findFirst()
                            .ifPresent(prodPromoPgm -> program = prodPromoPgm));
        }

        @Override
        public void onRequestFailure(boolean isConnectionError, String errorCode, String errorMessage) {
            // The form is then never built, and btnCheckout stops at checkInputData because
            // invoiceItem stays null.
            canCheckout = false;
            Utility.showFailureDialog(mContext, isConnectionError, errorMessage);
        }

        @Override
        public void onRequestDone(String requestTag) {
            // Drops this request's tag; if it was the last one, updateWorkStatus closes the dialog
            // and may build the form.
            workList.remove(requestTag);
            updateWorkStatus();
        }
    };

    private void performOnlinePayTypeRequest() {
        showProgressDialog();
        workList.add(onlinePayTypeListener.getClass().getName());
        OnlinePayTypeRequestParams params = new OnlinePayTypeRequestParams();
        params.setPromotionTypeID("GiftVoucher");
        GiftBaseBody<OnlinePayTypeRequestParams> body = new GiftBaseBody<>(params);
        Gift_API.getInstance().getOnlinePayType(body, new WMAService<>(mContext, onlinePayTypeListener));
    }

    private WMARequestListener<OnlinePayTypeResponse> onlinePayTypeListener = new WMARequestListener<OnlinePayTypeResponse>() {
        @Override
        public void onRequestSuccess(OnlinePayTypeResponse response) {
            // The first pay type is preselected so checkout works even if the picker is never
            // opened; setCheckoutMethodPicker shows the same first name.
            onlinePayTypeList = response.getData();
            if (!onlinePayTypeList.isEmpty()) {
                selectedPayTypeId = onlinePayTypeList.get(0).getPayTypeID();
            }
        }

        @Override
        public void onRequestFailure(boolean isConnectionError, String errorCode, String errorMessage) {
            canCheckout = false;
            Utility.showFailureDialog(mContext, isConnectionError, errorMessage);
        }

        @Override
        public void onRequestDone(String requestTag) {
            workList.remove(requestTag);
            updateWorkStatus();
        }
    };

    private void performGetMemberDataRequest() {
        showProgressDialog();
        workList.add(getMemberDataRequestListener.getClass().getName());
        GetMemberData getMemberData = new GetMemberData(MemberHelper.getToken(mContext));
        SoapAPI.getInstance().getMemberData(getMemberData, new WMAService<>(mContext, getMemberDataRequestListener));
    }

    private WMARequestListener<GetMemberDataResponse> getMemberDataRequestListener = new WMARequestListener<GetMemberDataResponse>() {
        @Override
        public void onRequestSuccess(GetMemberDataResponse response) {
            // The profile is copied only when the result type is true. Storing the member ID here
            // lets btnCheckout skip the MemberIdHelper lookup later.
            if (response.getResultType()) {
                name = response.getName();
                mobileNumber = response.getMobileNumber();
                email = response.getEmail();
                MemberHelper.saveId(mContext, response.getId());
            }
        }

        // A failure here leaves canCheckout true, so the form is still built, with a null name and
        // mobile and no default invoice email.
        @Override
        public void onRequestFailure(boolean isConnectionError, String errorCode, String errorMessage) {

        }

        @Override
        public void onRequestDone(String requestTag) {
            workList.remove(requestTag);
            updateWorkStatus();
        }
    };

    /**
     * Called from each start-up request's done callback, and only the last one to finish passes
     * the empty check. The form needs both no recorded failure and a matched program; otherwise
     * only the dialog is dismissed and the screen stays blank.
     */
    private void updateWorkStatus() {
        if (workList.isEmpty()) {
            dismissProgressDialog();
            if (canCheckout && program != null) {
                initView();
                setCheckoutMethodPicker();
            }
        }
    }

    /**
     * Builds both adapters from program and the member's email. Purchased products and gift items
     * each get a card with a different tag image, and tapping a card opens that item's detail
     * screen.
     */
    private void initView() {
        FormViewAdapter formViewAdapter = new FormViewAdapter();
        FormViewAdapter otherFormViewAdapter = new FormViewAdapter();

        formViewAdapter.add(new HeaderItem(mContext)
                .setHeaderText(getString(R.string.vouchercheckout_programtitle, program.getProgramName())));

        for (ProdPromoPgmProd prodPromoPgmProd : program.getProdPromoPgmProdList()) {
            GiftVoucherView giftVoucherView = new GiftVoucherView.Builder(mContext)
                    .setTitle(prodPromoPgmProd.getProductName())
                    .setDuration(prodPromoPgmProd.getVoucherDuration(mContext))
                    .setAmount(getString(R.string.g_voucher_productamount, String.valueOf(prodPromoPgmProd.getQuantity())))
                    .setImageUrl(prodPromoPgmProd.getPreviewImageURL())
                    .setTag(R.mipmap.img_myticket_tag_buy_n)
                    .build();
            // The lambda captures the loop item, so each card opens its own product.
            giftVoucherView.setOnClickListener(() -> VoucherDetailActivity.launch(mContext, prodPromoPgmProd));
            formViewAdapter.add(giftVoucherView);
        }

        for (ProdPromoPgmGift prodPromoPgmGift : program.getProdPromoPgmGiftList()) {
            GiftVoucherView giftVoucherView = new GiftVoucherView.Builder(mContext)
                    .setTitle(prodPromoPgmGift.getProductName())
                    .setDuration(prodPromoPgmGift.getVoucherDuration(mContext))
                    .setAmount(getString(R.string.g_voucher_productamount, String.valueOf(prodPromoPgmGift.getQuantity())))
                    .setImageUrl(prodPromoPgmGift.getPreviewImageURL())
                    .setTag(R.mipmap.img_myticket_tag_present_n)
                    .build();
            giftVoucherView.setOnClickListener(() -> VoucherDetailActivity.launch(mContext, prodPromoPgmGift));
            formViewAdapter.add(giftVoucherView);
        }

        // The discount is derived as price minus member amount. With a price of 1000 and a member
        // amount of 800, the rows read subtotal 1000, discount 200 and total 800. Values pass
        // through String.valueOf into the money format string, with no extra rounding here.
        CheckoutPriceItem checkoutPriceItem = new CheckoutPriceItem.Builder(mContext)
                .addKeyValue(getString(R.string.vouchercheckout_subtotal), getString(R.string.g_money, String.valueOf(program.getPrice())))
                .addKeyValue(getString(R.string.vouchercheckout_discount), getString(R.string.g_money, String.valueOf(program.getPrice() - program.getMemberAmt())))
                .setTotalTitle(getString(R.string.vouchercheckout_total))
                .setTotal(getString(R.string.g_money, String.valueOf(program.getMemberAmt())))
                .build();

        // Starts with empty content; setCheckoutMethodPicker, which runs right after initView,
        // fills in the first pay type name and wires the tap that opens the picker.
        checkoutMethodItem = generateTextItem(getString(R.string.vouchercheckout_checkoutmethod), "");
        FormDividerItem checkoutMethodDividerItem = new FormDividerItem.Builder(mContext)
                .addItemView(checkoutMethodItem)
                .build();

        invoiceItem = new VoucherInvoiceItem(this);
        // The email comes from member data and may be null if that request failed or returned a
        // false result type.
        invoiceItem.setDefaultEmail(email);

        // Tapping the row opens the terms screen. checkInputData reads the check state and refuses
        // checkout while it is unchecked.
        privacyItem = new CheckItem(mContext)
                .setTitleText(getString(R.string.vouchercheckout_privacy))
                .setCheckDrawable(ContextCompat.getDrawable(mContext, R.drawable.cb_selector))
                .setRightIconDrawable(ContextCompat.getDrawable(mContext, R.mipmap.img_record_darkmoredetail_n))
                .setRightIconVisibility(View.VISIBLE)
                .setPadding(Utility.convertDpToPixel(8, mContext),
                        Utility.convertDpToPixel(8, mContext),
                        Utility.convertDpToPixel(8, mContext),
                        Utility.convertDpToPixel(8, mContext))
                .setOnItemClickListener(() -> VoucherTermsActivity.launch(mContext));

        formViewAdapter.add(new HeaderItem(mContext)
                .setHeaderText(getString(R.string.vouchercheckout_checkouttitle)));
        formViewAdapter.add(checkoutPriceItem);
        formViewAdapter.add(new LineItem(mContext)
                .setItemHeight(Utility.convertDpToPixel(8, mContext))
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.background)));
        formViewAdapter.add(checkoutMethodDividerItem);
        formViewAdapter.add(new LineItem(mContext)
                .setItemHeight(Utility.convertDpToPixel(8, mContext))
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.background)));
        formViewAdapter.add(invoiceItem);
        formView.setAdapter(formViewAdapter);

        otherFormViewAdapter.add(new HeaderItem(mContext)
                .setHeaderText(R.string.vouchercheckout_othertitle));
        otherFormViewAdapter.add(privacyItem);
        otherFormViewAdapter.add(new HeaderItem(mContext)
                .setHeaderText(getString(R.string.vouchercheckout_business)));
        otherFormViewAdapter.add(new LineItem(mContext)
                .setItemHeight(Utility.convertDpToPixel(8, mContext))
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.background)));
        otherFormView.setAdapter(otherFormViewAdapter);
    }

    /**
     * Used for the pay method row, which changes only through the picker and not by typing.
     */
    private TextItem generateTextItem(String title, String content) {
        TextItem textItem = new TextItem(mContext, title, content);
        textItem.setNoNext();
        textItem.setPadding(Utility.convertDpToPixel(8, mContext),
                Utility.convertDpToPixel(12, mContext),
                Utility.convertDpToPixel(8, mContext),
                Utility.convertDpToPixel(12, mContext));
        return textItem;
    }

    private EditTextItem generateEditTextItem(String title, String content, String hint) {
        return new EditTextItem(mContext)
                .setTitleText(title)
                .setContentText(content)
                .setHintText(hint);
    }

    /**
     * Must run after initView, because it uses checkoutMethodItem.
     */
    private void setCheckoutMethodPicker() {
        checkoutMethodPickerView = new OptionsPickerBuilder(mContext, (options1, option2, option3, v) -> {
            //返回的分别是三个级别的选中位置
            selectedPayTypeId = onlinePayTypeList.get(options1).getPayTypeID();
            String name = onlinePayTypeList.get(options1).getPayTypeName();
            checkoutMethodItem.setContentText(name);
        })
                .setSubmitText(getString(R.string.g_ok))//确定按钮文字
                .setCancelText(getString(R.string.g_cancel))//取消按钮文字
                .setSubmitColor(getResources().getColor(R.color.dark_gray))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.light_gray))//取消按钮文字颜色
                .setTitleSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))//標題字體大小
                .setSubCalSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))//取消 ok字體大小
                .setContentTextSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))//文字
                .build();
        checkoutMethodItem.setOnPickClickListener(() -> {
            if (checkoutMethodPickerView != null) {
                checkoutMethodPickerView.show();
            }
        });

        // With an empty pay type list the picker has no rows and the row stays blank.
        // selectedPayTypeId is then empty, and checkInputData reports the missing method.
        List<String> pickerList = Stream.of(onlinePayTypeList)
                .map(OnlinePayType::getPayTypeName)
                .toList();
        checkoutMethodPickerView.setPicker(pickerList);
        if (!pickerList.isEmpty()) {
            checkoutMethodItem.setContentText(pickerList.get(0));
        }
    }

    /**
     * Collects every problem instead of stopping at the first, then shows them all in one dialog,
     * one per line. It returns false before any check when the form was never built. Invoice types
     * other than the three cases add no invoice checks, and the privacy box is required in every
     * case.
     */
    private boolean checkInputData() {
        if (invoiceItem == null) {
            return false;
        }
        List<String> errorList = new ArrayList<>();

        if (TextUtils.isEmpty(selectedPayTypeId)) {
            errorList.add(getString(R.string.g_e_emptypickerform, getString(R.string.vouchercheckout_checkoutmethod)));
        }

        switch (invoiceItem.getSelectInvoiceType(mContext)) {
            case "2": // 雲端發票
                // An empty carrier gets only the missing-value message; the format is checked only
                // for a non-empty carrier, so the user never sees both messages.
                if (TextUtils.isEmpty(invoiceItem.getCarrierText())) {
                    errorList.add(getString(R.string.g_e_emptyform, getString(R.string.g_carrier)));
                } else {
                    if (!invoiceItem.checkCarrier()) {
                        errorList.add(getString(R.string.g_e_formatform, getString(R.string.g_carrier)));
                    }
                }
                break;
            case "4": // 統一編號
                if (!invoiceItem.checkInvoice()) {
                    errorList.add(getString(R.string.g_e_formatform, getString(R.string.g_taxid)));
                }
                if (!invoiceItem.checkEmail()) {
                    errorList.add(getString(R.string.g_e_formatform, getString(R.string.g_email)));
                }
                // The confirmation check is enforced only when the invoice item exposes one.
                if (invoiceItem.getEmailCheckItem() != null && !invoiceItem.getEmailCheckItem().isCheck()) {
                    errorList.add(getString(R.string.vouchercheckout_e_taxidcheck));
                }
                break;
            case "5": // 愛心碼
                if (TextUtils.isEmpty(invoiceItem.getSelectLoveCode())) {
                    errorList.add(getString(R.string.g_e_emptyform, getString(R.string.g_lovecode)));
                }
                break;
        }

        if (!privacyItem.isChecked()) {
            errorList.add(getString(R.string.vouchercheckout_e_privacy));
        }

        if (errorList.size() > 0) {
            Utility.showCommonDialog(mContext, TextUtils.join("\n", errorList));
            return false;
        }

        return true;
    }


    /**
     * Runs after validation passes. Card data and the order number are fetched only when the
     * holder lacks them. Each fetch ends in checkoutWorkStatus, which proceeds once no tags remain
     * and no failure occurred. When both values are already cached, payment starts at once.
     */
    @OnClick({
            R.id.btn_checkout
    })
    void btnCheckout() {
        if (checkInputData()) {
            canCheckout = true;
            boolean needLoadCardData = VoucherCheckoutDataHolder.getInstance().getCardData() == null;
            boolean needLoadOrderNoData = VoucherCheckoutDataHolder.getInstance().getOrderNoResponse() == null;

            if (needLoadCardData) {
                getMosCardData();
            }

            if (needLoadOrderNoData) {
                // The order number request needs a member ID. If none is stored yet, the ID is
                // fetched first and the order number is requested from onSuccess.
                if (!TextUtils.isEmpty(MemberHelper.getId(mContext))) {
                    getOrderNoData();
                } else {
                    MemberIdHelper.getInstance().getMemberId(mContext, new MemberIdHelper.MemberIdCallback() {
                        @Override
                        public void onStartLoad() {
                            showProgressDialog();
                            // Shares workList with the card data load, so payment waits for both.
                            workList.add(MemberIdHelper.class.getName());
                        }

                        @Override
                        public void onFinishLoad() {
                            workList.remove(MemberIdHelper.class.getName());
                            checkoutWorkStatus();
                        }

                        @Override
                        public void onSuccess() {
                            getOrderNoData();
                        }

                        @Override
                        public void onFailure(boolean isConnectionError, String errorCode, String errorMessage) {
                            canCheckout = false;
                            Utility.showFailureDialog(mContext, isConnectionError, errorMessage);
                        }
                    });
                }
            }

            if (!needLoadCardData && !needLoadOrderNoData) {
                orderCheckout();
            }
        }
    }

    private void getMosCardData() {
        VoucherCheckoutHelper.getInstance().getMosCardData(mContext, new VoucherCheckoutHelper.MosCardCallback() {
            @Override
            public void onSuccess(CardData data) {
                // The flag is reset when checkout is tapped, so a retry after an earlier failure
                // can continue to payment.
                VoucherCheckoutDataHolder.getInstance().setCardData(data);
            }

            @Override
            public void onFailure(boolean isConnectionError, String errorCode, String errorMessage) {
                // A failure stops checkoutWorkStatus from paying. The holder still has no card, so
                // the next tap fetches it again.
                canCheckout = false;
                Utility.showFailureDialog(mContext, isConnectionError, errorMessage);
            }

            @Override
            public void onStartLoad() {
                showProgressDialog();
                // Both helper loads add this same tag. Each finish removes one copy, so the list
                // empties only after both have ended.
                workList.add(VoucherCheckoutHelper.class.getName());
            }

            @Override
            public void onFinishLoad() {
                workList.remove(VoucherCheckoutHelper.class.getName());
                checkoutWorkStatus();
            }
        });
    }

    private void getOrderNoData() {
        VoucherCheckoutHelper.getInstance().getOrderNoData(mContext, new VoucherCheckoutHelper.OrderNoCallback() {
            @Override
            public void onSuccess(OrderNoResponse orderNoResponse) {
                // Only the inner data object is cached. A failed order pay later clears it, so the
                // next attempt gets a new order number.
                VoucherCheckoutDataHolder.getInstance().setOrderNoResponse(orderNoResponse.getData());
            }

            @Override
            public void onFailure(boolean isConnectionError, String errorCode, String errorMessage) {
                canCheckout = false;
                Utility.showFailureDialog(mContext, isConnectionError, errorMessage);
            }

            @Override
            public void onStartLoad() {
                showProgressDialog();
                workList.add(VoucherCheckoutHelper.class.getName());
            }

            @Override
            public void onFinishLoad() {
                workList.remove(VoucherCheckoutHelper.class.getName());
                checkoutWorkStatus();
            }
        });
    }

    /**
     * Copies everything payment needs into the holder singleton, which the pay request and the
     * wallet screen read. The tax number is set to empty first and filled in only for the tax ID
     * invoice type.
     */
    private void generateOrderPayData() {
        VoucherCheckoutDataHolder.getInstance().setProgram(program);
        VoucherCheckoutDataHolder.getInstance().setPayTypeId(selectedPayTypeId); // 付款方式
        VoucherCheckoutDataHolder.getInstance().setName(name); // 姓名
        VoucherCheckoutDataHolder.getInstance().setMobile(mobileNumber); // 電話號碼
        VoucherCheckoutDataHolder.getInstance().setInvoiceMethodId(invoiceItem.getSelectInvoiceType(mContext)); // 發票方式
        VoucherCheckoutDataHolder.getInstance().setTaxNumber(""); // 統一編號

        switch (invoiceItem.getSelectInvoiceType(mContext)) {
            case "2": // 雲端發票
                VoucherCheckoutDataHolder.getInstance().setCarrier(invoiceItem.getCarrierText()); // 載具
                break;
            case "4": // 統一編號
                VoucherCheckoutDataHolder.getInstance().setTaxNumber(invoiceItem.getInvoiceText()); // 統一編號
                VoucherCheckoutDataHolder.getInstance().setEmail(invoiceItem.getEmailText()); // 電子信箱
                break;
            case "5": // 愛心碼
                VoucherCheckoutDataHolder.getInstance().setLoveCode(invoiceItem.getSelectLoveCode()); // 愛心碼
                break;
        }
    }

    /**
     * Unlike updateWorkStatus, this does not test program. It is reached only from btnCheckout,
     * which requires a built form, and a built form means a program was found.
     */
    private void checkoutWorkStatus() {
        if (workList.isEmpty()) {
            dismissProgressDialog();
            if (canCheckout) {
                orderCheckout();
            }
        }
    }

    /**
     * Only two pay type IDs lead anywhere. Any other selected ID still saves the holder data but
     * starts no payment.
     */
    private void orderCheckout() {
        generateOrderPayData();

        if (TextUtils.equals(selectedPayTypeId, "6000")) { // 線上刷卡
            showProgressDialog();
            // null is passed as the second argument of createOrderPayRequestParams. On success,
            // the URL from the reply is opened in a web screen.
            Gift_API.getInstance().getOrderPay(new GiftBaseBody<>(VoucherCheckoutDataHolder.getInstance()
                    .createOrderPayRequestParams(mContext, null)), new WMAService<>(mContext, orderPayRequestListener));
        } else if (TextUtils.equals(selectedPayTypeId, "8000")) { // 會員卡
            VoucherWalletCardPayActivity.launch(mContext);
        }
    }

    private WMARequestListener<OrderPayResponse> orderPayRequestListener = new WMARequestListener<OrderPayResponse>() {
        @Override
        public void onRequestSuccess(OrderPayResponse response) {
            VoucherCreditCardWebActivity.launch(mContext, response.getData().getHttpUrl());
        }

        @Override
        public void onRequestFailure(boolean isConnectionError, String errorCode, String errorMessage) {
            // Clearing the order number makes the next tap request a fresh one instead of reusing
            // this one.
            VoucherCheckoutDataHolder.getInstance().clearOrderNoResponse();
            Utility.showFailureDialog(mContext, isConnectionError, errorMessage);
        }

        @Override
        public void onRequestDone(String requestTag) {
            // Closes the dialog shown in orderCheckout; this request adds no workList tag.
            dismissProgressDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result for this request code passes the selected_id extra to the invoice item as
        // its love code. Other codes and non-OK results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4142421:
                    invoiceItem.setLoveCode(mContext, data.getStringExtra("selected_id"));
                    break;
            }
        }
    }

    /**
     * Sends no extras. With CLEAR_TOP and SINGLE_TOP, a running instance is brought to the top and
     * reused rather than recreated, so onCreate and its requests do not run again. If no instance
     * exists, a new one starts with null IDs.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, VoucherCheckoutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Starts a new screen; the two IDs select the program from the promo detail reply.
     */
    public static void launch(Activity activity, String promotionId, String programId) {
        Intent intent = new Intent(activity, VoucherCheckoutActivity.class);
        intent.putExtra(PROMOTION_ID, promotionId);
        intent.putExtra(PROGRAM_ID, programId);
        activity.startActivity(intent);
    }
}
