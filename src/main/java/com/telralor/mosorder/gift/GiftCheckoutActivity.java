/*
 * Checkout screen for buying gift cards. onCreate builds a form from values already held in the
 * TempGift singleton (amount, quantity, the selected activity's coupons), then starts three
 * requests: member data, stored-value card data and online pay types. load_qty counts open
 * requests: each perform method raises it and each onRequestDone calls apiEnd, which lowers it
 * and, only at zero, closes the progress dialog and makes the checkout button clickable. Checkout
 * needs a chosen pay type. It copies the pay type and member name, phone and email into TempGift,
 * then requests an order number whose success stores the response in TempGift and opens
 * GiftTermsActivity.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.formnew.GiftCouponItem;
import com.telralor.mosorder.formnew.GiftMoneyItem;
import com.telralor.mosorder.formnew.GiftPayItem;
import com.telralor.mosorder.formnew.HeaderItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.OrderNoRequestParams;
import com.telralor.mosorder.model.gift.OrderNoResponse;
import com.telralor.mosorder.model.gift.ProdPromoPgm;
import com.telralor.mosorder.model.gift.ProdPromoPgmGift;
import com.telralor.mosorder.model.giftvoucher.OnlinePayTypeRequestParams;
import com.telralor.mosorder.model.giftvoucher.OnlinePayTypeResponse;
import com.telralor.mosorder.model.soap.GetMemberData;
import com.telralor.mosorder.model.soap.GetMemberDataResponse;
import com.telralor.mosorder.model.soap.wsCardData;
import com.telralor.mosorder.model.soap.wsCardDataResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.List;

public class GiftCheckoutActivity extends BaseActivity {
    @BindView(R.id.form_view)
    FormView formView;
    private FormView.Adapter adapter;//列表
    private HeaderItem remindHeader, infoHeader;
    private GiftMoneyItem moneyItem;//金額
    private GiftPayItem payItem;//付款方式
    /**
     * Number of requests still in flight. Every increment in a perform method is matched by one
     * apiEnd call from onRequestDone.
     */
    private int load_qty = 0;
    /**
     * Set only by a successful member-data response. Otherwise they stay null, and null is what
     * checkout copies into TempGift.
     */
    private String name, phone, email;
    @BindView(R.id.btn_checkout)
    TextView btnCheckout;

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_checkout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.giftcheckout_title));
        // initView must run before the requests, because onlinePayTypeListener writes into
        // payItem, which initView creates.
        initView();
        performGetMemberDataRequest();
        performWSCardDataRequest();//判斷手機是否有線上儲值金
        performOnlinePayTypeRequest();//取付方式
    }

    private void performOnlinePayTypeRequest() {//付款方式
        showProgressDialog();
        // Raised before the request is sent, so the matching apiEnd in onRequestDone cannot drive
        // the count below zero.
        load_qty++;
        OnlinePayTypeRequestParams params = new OnlinePayTypeRequestParams();
        params.setPromotionTypeID("GiftCard");
        GiftBaseBody<OnlinePayTypeRequestParams> body = new GiftBaseBody<>(params);
        Gift_API.getInstance().getOnlinePayType(body, new WMAService<>(mContext, onlinePayTypeListener));
    }

    private WMARequestListener<OnlinePayTypeResponse> onlinePayTypeListener = new WMARequestListener<OnlinePayTypeResponse>() {
        @Override
        public void onRequestSuccess(OnlinePayTypeResponse response) {
            // Only a non-empty response with at least one entry replaces the pay list. Otherwise
            // payItem keeps its current list.
            if (!response.isEmpty()) {
                if (response.getData().size() > 0) {
                    payItem.setPayList(response.getData());
                }
            }
        }

        @Override
        public void onRequestFailure(boolean b, String s, String s1) {
            Mos_API.showFailureDialog(mContext, b, s1);
        }

        @Override
        public void onRequestDone(String s) {
            apiEnd();
        }
    };

    private void performWSCardDataRequest() {//判斷手機是否有線上儲值金
        wsCardData body = new wsCardData(MemberHelper.getToken(mContext));
        showProgressDialog();
        load_qty++;
        SoapAPI.getInstance().wsCardData(body, new WMAService<>(mContext, mWSCardDataRequestListener));
    }

    private WMARequestListener<wsCardDataResponse> mWSCardDataRequestListener = new WMARequestListener<wsCardDataResponse>() {
        @Override
        public void onRequestSuccess(wsCardDataResponse response) {
            // The first record of CardDataList is kept only when the result flag is true and
            // CardNoList is non-empty. Otherwise TempGift's card data is left unchanged.
            if (response.getResultType()) {
                if (!response.getCardNoList().isEmpty()) {
                    TempGift.getInstance().setCardData(response.getCardData().getCardDataList().get(0));
                }
            }
        }

        @Override
        public void onRequestFailure(boolean b, String s, String s1) {
            Utility.showFailureDialog(mContext, b, s1);
        }

        @Override
        public void onRequestDone(String s) {
            apiEnd();
        }
    };

    private void getOrderNo() {//送出訂單取得orderno
        showProgressDialog();
        load_qty++;
        OrderNoRequestParams params = new OrderNoRequestParams();
        GiftBaseBody<OrderNoRequestParams> body = new GiftBaseBody<>(params);
        Gift_API.getInstance().getOrderNo(body, new WMAService<>(mContext, orderNoRequestListener));
    }

    private WMARequestListener<OrderNoResponse> orderNoRequestListener = new WMARequestListener<OrderNoResponse>() {
        @Override
        public void onRequestSuccess(OrderNoResponse response) {
            // Stored before launching so the terms screen can read the order data from TempGift.
            TempGift.getInstance().setOrderNoResponse(response.getData());
            GiftTermsActivity.launch(mContext, true);
        }

        @Override
        public void onRequestFailure(boolean b, String s, String s1) {
            Mos_API.showFailureDialog(mContext, b, s1);
        }

        @Override
        public void onRequestDone(String s) {
            apiEnd();
        }
    };

    /**
     * Example: the three startup requests raise load_qty to 3, and the dialog stays up until the
     * third onRequestDone brings it to 0.
     */
    public void apiEnd() {
        load_qty--;
        if (load_qty == 0) {
            dismissProgressDialog();
            btnCheckout.setClickable(true);
        }
    }

    private void initView() {
        adapter = new FormView.Adapter();
        remindHeader = new HeaderItem(mContext, R.string.giftcheckout_remind);
        infoHeader = new HeaderItem(mContext, R.string.giftcheckout_h_info);
        moneyItem = new GiftMoneyItem(mContext);
        // Amount and quantity come from TempGift, so they must be set before this activity is
        // launched.
        moneyItem.setData(mContext, TempGift.getInstance().getMoney(), TempGift.getInstance().getQty());
        payItem = new GiftPayItem(mContext);
        adapter.add(remindHeader);
        // One-dp separator row in the background colour. The same separator goes between every
        // section below.
        adapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background)); // line
        adapter.add(infoHeader);
        adapter.add(moneyItem);//金額
        adapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
        adapter.add(payItem);//付款方式
        adapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
        // Coupon rows are added before setAdapter, so the form view gets the complete list on its
        // first bind.
        getCoupon();//優惠券列表
        formView.setAdapter(adapter);
    }

    private void getCoupon() {
        // With no selected activity in TempGift, the form has no coupon section.
        if (TempGift.getInstance().getSelectActivity() != null) {
            List<ProdPromoPgm> prodPromoPgms = TempGift.getInstance().getSelectActivity().getProdPromoPgmList();//取此活動
            // Only the first program's gift list is used, so the activity's program list is
            // expected to hold at least one entry.
            List<ProdPromoPgmGift> prodPromoPgmGifts = prodPromoPgms.get(0).getProdPromoPgmGiftList();//優惠券List
            if (prodPromoPgmGifts.size() > 0) {
                adapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
                adapter.add(new HeaderItem(mContext, getString(R.string.buygift_h_buy, TempGift.getInstance().getSelectActivity().getProdPromoPgmList().get(0).getProgramName())));//購買
                adapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
                if (prodPromoPgmGifts.size() > 0) {
                    for (int i = 0; i < prodPromoPgmGifts.size(); i++) {
                        ProdPromoPgmGift prodPromoPgmGift = prodPromoPgmGifts.get(i);
                        GiftCouponItem couponItem = new GiftCouponItem(mContext, prodPromoPgmGift);
                        //點優惠券詳細內容
                        couponItem.getWholeLayout().setOnClickListener(view -> {
                            GiftCouponActivity.launch(mContext, prodPromoPgmGift);//優惠券詳細資訊
                        });
                        adapter.add(couponItem);
                        adapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
                    }
                }
            }
        }
    }

    private void performGetMemberDataRequest() {//取會員資料
        showProgressDialog();
        load_qty++;
        GetMemberData body = new GetMemberData(MemberHelper.getToken(mContext));
        SoapAPI.getInstance().getMemberData(body, new WMAService<>(mContext, getMemberDataRequestListener));
    }

    private WMARequestListener<GetMemberDataResponse> getMemberDataRequestListener = new WMARequestListener<GetMemberDataResponse>() {
        @Override
        public void onRequestSuccess(GetMemberDataResponse response) {
            // When the result flag is false, the member error dialog is shown and name, phone and
            // email keep their old values.
            if (response.getResultType()) {
                name = response.getName();
                phone = response.getMobileNumber();
                email = response.getEmail();
            } else {
                MemberHelper.errorDialog(mContext, response.getErrorCode(), null, response.getErrorMsg());
            }
        }

        // This listener shows a failure dialog on failure. apiEnd still runs from onRequestDone.
        @Override
        public void onRequestFailure(boolean b, String s, String s1) {
            Mos_API.showFailureDialog(mContext, b, s1);
        }

        @Override
        public void onRequestDone(String s) {
            apiEnd();
        }
    };

    @OnClick(R.id.btn_checkout)
    void btnCheckout() {
        // With no pay type chosen, a dialog names the missing pay field and no order request is
        // sent.
        if (TextUtils.isEmpty(payItem.getPayType())) {
            Utility.showCommonDialog(mContext, getString(R.string.g_e_emptypickerform, getString(R.string.giftcheckout_pay)));
        } else {
            TempGift.getInstance().setPayType(payItem.getPayType());//付款方式
            TempGift.getInstance().setPayTypeName(payItem.getPayTypeName());
            TempGift.getInstance().setName(name);
            TempGift.getInstance().setPhone(phone);
            TempGift.getInstance().setEmial(email);
            // getOrderNo raises load_qty again, so the progress dialog stays up until the
            // order-number request finishes.
            getOrderNo();//訂單編號
        }

    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GiftCheckoutActivity.class);
        activity.startActivity(intent);
    }
}
