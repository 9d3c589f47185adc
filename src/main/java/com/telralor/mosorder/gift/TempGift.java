/*
 * Holds the gift-card purchase in progress as a process-wide singleton and turns it into an order
 * payment request. Setters fill the amount, quantity, selected activity, member card, order number
 * response, pay type and buyer contact as the purchase goes on. getOrderPayRequestParams then
 * reads them to build the master, detail and payment records. It needs the selected activity with
 * a first program, the order number response, money and qty set beforehand. clear drops the
 * singleton, so the next getInstance() creates an empty one.
 */
package com.telralor.mosorder.gift;

import android.content.Context;
import android.text.TextUtils;

import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.gift.GiftCardPromoDetailResponse;
import com.telralor.mosorder.model.gift.OrderNoResponse;
import com.telralor.mosorder.model.gift.OrderPayRequestParams;
import com.telralor.mosorder.model.gift.ProdPromoPgm;
import com.telralor.mosorder.model.gift.ProdPromoPgmGift;
import com.telralor.mosorder.model.gift.TxDetail;
import com.telralor.mosorder.model.gift.TxMaster;
import com.telralor.mosorder.model.gift.TxPayment;
import com.telralor.mosorder.model.soap.CardData;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift cards being bought: filled by BuyGiftActivity and GiftCheckoutActivity, sent as an order
 * by GiftTermsActivity or GiftWalletPayActivity.
 */
public class TempGift {

    /**
     * The shared instance: null until the first getInstance() and again after clear().
     */
    private static TempGift instance;

    /**
     * Face value of one card, multiplied by qty for the card line's amount.
     */
    private Integer money;
    private Integer qty;
    private GiftCardPromoDetailResponse.Results selectActivity;
    /**
     * The member's card; while null, the order carries no carrier and the payment no CAN.
     */
    private CardData cardData;
    /**
     * Source of the order number and the dates that every master, detail and payment record
     * copies.
     */
    private OrderNoResponse.Results orderNoResponse;
    private String payType;
    private String payTypeName;
    private String name;
    private String phone;
    private String email;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized TempGift getInstance() {
        if (instance == null) {
            instance = new TempGift();
        }
        return instance;
    }

    /** Forgets the purchase: the next getInstance() is empty. */
    public void clear() {
        // Only the static reference is dropped; code already holding the old instance still sees
        // its values.
        instance = null;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public GiftCardPromoDetailResponse.Results getSelectActivity() {
        return selectActivity;
    }

    public void setSelectActivity(GiftCardPromoDetailResponse.Results selectActivity) {
        this.selectActivity = selectActivity;
    }

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }

    public void setOrderNoResponse(OrderNoResponse.Results orderNoResponse) {
        this.orderNoResponse = orderNoResponse;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmial(String email) {
        this.email = email;
    }

    /**
     * The order of qty cards of money each under the selected activity's first program: one card
     * line (no product id), one line per gift of the program (one set per card) and one payment
     * line. The token is the e-wallet card's, sent only for pay type "8000".
     */
    public OrderPayRequestParams getOrderPayRequestParams(Context context, String token) {
        String uid = MemberHelper.getId(context);
        OrderNoResponse.Results order = orderNoResponse;
        // Only the program at index 0 is used; an empty program list makes get(0) throw
        // IndexOutOfBoundsException.
        ProdPromoPgm program = selectActivity.getProdPromoPgmList().get(0);

        OrderPayRequestParams params = new OrderPayRequestParams();
        params.setOrderDate(order.getOrderDate());
        params.setOrderNo(order.getOrderNo());
        params.setPayTypeID(payType);
        // The delivery date is the order date itself.
        params.setDeliveryDate(order.getOrderDate());
        // Delivery type "1100" and source "4" are fixed codes sent as is.
        params.setDeliveryTypeID("1100");
        params.setTxSourceID("4");
        params.setUID(uid);
        params.setName(name);
        params.setMobilePhoneNo(phone);
        params.setEMail(email);

        TxMaster txMaster = new TxMaster();
        txMaster.setOrderDate(order.getOrderDate());
        txMaster.setOrderNo(order.getOrderNo());
        txMaster.setTxTypeID("01");
        txMaster.setTxSubTypeID("01");
        txMaster.setDonateMark("0");
        // The invoice goes to the member card's carrier when the member has a card.
        if (cardData != null) {
            txMaster.setCarrierType("1I0001");
            txMaster.setCarrierId1(cardData.cardNo);
            txMaster.setCarrierId2(uid);
        }
        txMaster.setPrintMark("N");
        txMaster.setFreeTaxSalesAmt(0);
        txMaster.setZeroTaxSalesAmt(0);
        txMaster.setTaxType("1");
        // Tax type "1" at rate 0.05, with zero tax-free, zero-tax and discount amounts.
        txMaster.setTaxRate(0.05);
        txMaster.setDiscountAmt(0);
        txMaster.setCurrency("NTD");
        txMaster.setTxStatusID("U");
        txMaster.setUID(uid);
        txMaster.setCreateDate(order.getCreateDate());
        txMaster.setUpdateDate(order.getUpdateDate());
        txMaster.setUploadDate(order.getUpdateDate());
        params.setTxMaster(txMaster);

        List<TxDetail> txDetailList = new ArrayList<>();
        // Sequence numbers start at 1 on the card line and rise by one per gift line; for example,
        // a program with two gifts gives 1, 2, 3.
        int sequence = 1;
        TxDetail card = newDetail(context, sequence++);
        card.setPromotionID(selectActivity.getPromotionID());
        card.setProgramID(program.getProgramID());
        card.setPromotionTypeID(selectActivity.getPromotionTypeID());
        card.setProductName(program.getProgramName());
        card.setQuantity(qty);
        card.setUnitPrice(money);
        card.setPrice(money);
        // For example, money 500 and qty 3 give an amount of 1500; both are Integer and unbox
        // here, so each must be set.
        card.setAmt(money * qty);
        txDetailList.add(card);
        for (ProdPromoPgmGift gift : program.getProdPromoPgmGiftList()) {
            TxDetail detail = newDetail(context, sequence++);
            detail.setPromotionID(selectActivity.getPromotionID());
            detail.setProgramID(program.getProgramID());
            detail.setPromotionTypeID(selectActivity.getPromotionTypeID());
            detail.setProductID(gift.getProductID());
            detail.setProductName(gift.getProductName());
            detail.setQuantity(qty);
            detail.setUnitPrice(gift.getUnitPrice());
            detail.setPrice(gift.getPrice());
            // The amount is the gift's member amount times qty, for example 30 with qty 3 gives
            // 90, while unit price and price keep the gift's own values.
            detail.setAmt(gift.getMemberAmt() * qty);
            txDetailList.add(detail);
        }
        params.setTxDetailList(txDetailList);

        TxPayment txPayment = new TxPayment();
        txPayment.setOrderDate(order.getOrderDate());
        txPayment.setOrderNo(order.getOrderNo());
        // One payment line, sequence 1, covers the whole order.
        txPayment.setSequenceNumber("1");
        txPayment.setPayTypeID(payType);
        if (cardData != null) {
            txPayment.setCAN(cardData.cardNo);
        }
        // TextUtils.equals accepts null, so with no pay type set the token is simply left out.
        if (TextUtils.equals(payType, "8000")) {
            txPayment.setToken(token);
        }
        txPayment.setUID(uid);
        txPayment.setCreateDate(order.getCreateDate());
        txPayment.setUpdateDate(order.getUpdateDate());
        txPayment.setUploadDate(order.getUpdateDate());
        List<TxPayment> txPaymentList = new ArrayList<>();
        txPaymentList.add(txPayment);
        params.setTxPaymentList(txPaymentList);

        // The program's own product and gift lists are sent alongside the lines built above.
        params.setProdPromoPgmProdList(program.getProdPromoPgmProdList());
        params.setProdPromoPgmGiftList(program.getProdPromoPgmGiftList());
        return params;
    }

    /**
     * Fills the fields that every detail line shares: the order number and dates from
     * orderNoResponse, the sequence as a string, and the member id.
     */
    private TxDetail newDetail(Context context, int sequence) {
        TxDetail detail = new TxDetail();
        detail.setOrderDate(orderNoResponse.getOrderDate());
        detail.setOrderNo(orderNoResponse.getOrderNo());
        detail.setSequenceNumber(String.valueOf(sequence));
        detail.setUID(MemberHelper.getId(context));
        detail.setCreateDate(orderNoResponse.getCreateDate());
        detail.setUpdateDate(orderNoResponse.getUpdateDate());
        detail.setUploadDate(orderNoResponse.getUpdateDate());
        return detail;
    }
}
