/*
 * Holds the inputs of one voucher checkout in a process-wide singleton and turns them into an
 * order payment request. Screens fill it through setters. createOrderPayRequestParams then reads
 * the order number response, program, invoice method and card data, and builds a transaction
 * master, one detail line per product and gift, and a single payment line. Those four values must
 * be set before that call, since each is dereferenced there. clear discards the whole instance, so
 * the next getInstance starts empty.
 */
package com.telralor.mosorder.voucher;

import android.content.Context;
import android.text.TextUtils;

import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.gift.OrderNoResponse;
import com.telralor.mosorder.model.gift.OrderPayRequestParams;
import com.telralor.mosorder.model.gift.ProdPromoPgm;
import com.telralor.mosorder.model.gift.ProdPromoPgmGift;
import com.telralor.mosorder.model.gift.ProdPromoPgmProd;
import com.telralor.mosorder.model.gift.TxDetail;
import com.telralor.mosorder.model.gift.TxMaster;
import com.telralor.mosorder.model.gift.TxPayment;
import com.telralor.mosorder.model.soap.CardData;

import java.util.ArrayList;
import java.util.List;

public class VoucherCheckoutDataHolder {

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully constructed
     * holder to other threads.
     */
    private volatile static VoucherCheckoutDataHolder instance;

    private CardData cardData;
    private OrderNoResponse.Results orderNoResponse;
    private String payTypeId;
    private String invoiceMethodId;
    private String carrier;
    private String lovecode;
    private String name;
    private String email;
    private String mobile;
    private String taxNumber;
    private ProdPromoPgm program;
    private String webUrl;

    public static VoucherCheckoutDataHolder getInstance() {

        if (instance == null) {
            synchronized (VoucherCheckoutDataHolder.class) {
                if (instance == null) {
                    instance = new VoucherCheckoutDataHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Drops only the shared reference. Code still holding the old instance keeps its values, while
     * the next getInstance returns a new holder with every field null.
     */
    public void clear() {
        instance = null;
    }

    public CardData getCardData() {
        return cardData;
    }

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }

    public OrderNoResponse.Results getOrderNoResponse() {
        return orderNoResponse;
    }

    public void setOrderNoResponse(OrderNoResponse.Results orderNoResponse) {
        this.orderNoResponse = orderNoResponse;
    }

    /**
     * After this call, createOrderPayRequestParams throws a NullPointerException until a new
     * response is set.
     */
    public void clearOrderNoResponse() {
        orderNoResponse = null;
    }

    /**
     * Null-safe getters like this one return an empty string, so request fields and the pay type
     * comparison never see null.
     */
    public String getPayTypeId() {
        return payTypeId == null ? "" : payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    /**
     * Unlike the contact getters, this may return null, and the switch in
     * createOrderPayRequestParams throws on a null value.
     */
    public String getInvoiceMethodId() {
        return invoiceMethodId;
    }

    public void setInvoiceMethodId(String invoiceMethodId) {
        this.invoiceMethodId = invoiceMethodId;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getLoveCode() {
        return lovecode;
    }

    public void setLoveCode(String lovecode) {
        this.lovecode = lovecode;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTaxNumber() {
        return taxNumber == null ? "" : taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public ProdPromoPgm getProgram() {
        return program;
    }

    public void setProgram(ProdPromoPgm program) {
        this.program = program;
    }

    public String getWebUrl() {
        return webUrl == null ? "" : webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * The order date, order number, create date and update date of every part come from the stored
     * order number response. The update date is reused as the upload date throughout, and the
     * member id is read from context for each part. The token reaches the request only for one pay
     * type.
     */
    public OrderPayRequestParams createOrderPayRequestParams(Context context, String token) {

        OrderPayRequestParams params = new OrderPayRequestParams();
        params.setOrderDate(getOrderNoResponse().getOrderDate());
        params.setOrderNo(getOrderNoResponse().getOrderNo());
        params.setPayTypeID(getPayTypeId());
        params.setDeliveryDate(getOrderNoResponse().getOrderDate());
        // Fixed codes sent on every request, regardless of the stored choices.
        params.setDeliveryTypeID("1100");
        params.setTxSourceID("4");
        params.setUID(MemberHelper.getId(context));
        params.setName(getName());
        params.setMobilePhoneNo(getMobile());
        params.setEMail(getEmail());

        TxMaster txMaster = new TxMaster();
        txMaster.setOrderDate(getOrderNoResponse().getOrderDate());
        txMaster.setOrderNo(getOrderNoResponse().getOrderNo());
        txMaster.setTxTypeID("02");
        txMaster.setTxSubTypeID("02");
        txMaster.setDonateMark("0");
        // Only invoice methods 4, 5, 2 and 3 fill buyer or carrier fields; any other value leaves
        // them unset with donate mark 0. Method 5 also sets the donate mark to 1 and sends the
        // getLoveCode value. Method 3 uses the card number, so it needs card data.
        switch (getInvoiceMethodId()) {
            case "4":
                txMaster.setBuyerIdentifier(getTaxNumber());
                break;
            case "5":
                txMaster.setBuyerIdentifier("0000000000");
                txMaster.setDonateMark("1");
                txMaster.setNPOBAN(getLoveCode());
                break;
            case "2":
                txMaster.setCarrierType("3J0002");
                txMaster.setCarrierId1(getCarrier());
                txMaster.setCarrierId2(getCarrier());
                break;
            case "3":
                txMaster.setCarrierType("1I0001");
                txMaster.setCarrierId1(getCardData().cardNo);
                txMaster.setCarrierId2(MemberHelper.getId(context));
                break;
        }
        // The remaining master fields are the same on every order; only the dates and member id
        // vary.
        txMaster.setPrintMark("N");
        txMaster.setFreeTaxSalesAmt(0);
        txMaster.setZeroTaxSalesAmt(0);
        txMaster.setTaxType("1");
        txMaster.setTaxRate(0.05);
        txMaster.setDiscountAmt(0);
        txMaster.setCurrency("NTD");
        txMaster.setTxStatusID("U");
        txMaster.setUID(MemberHelper.getId(context));
        txMaster.setCreateDate(getOrderNoResponse().getCreateDate());
        txMaster.setUpdateDate(getOrderNoResponse().getUpdateDate());
        txMaster.setUploadDate(getOrderNoResponse().getUpdateDate());
        params.setTxMaster(txMaster);

        List<TxDetail> txDetailList = new ArrayList<>();
        // Products and gifts share one running sequence number
        int sequence = 1;
        // With two products and one gift, the products get sequence numbers 1 and 2 and the gift
        // gets 3, because the counter is not reset between the loops.
        for (int i = 0; i < program.getProdPromoPgmProdList().size(); i++) {
            ProdPromoPgmProd prod = program.getProdPromoPgmProdList().get(i);
            TxDetail detail = new TxDetail();
            detail.setOrderDate(getOrderNoResponse().getOrderDate());
            detail.setOrderNo(getOrderNoResponse().getOrderNo());
            detail.setSequenceNumber(String.valueOf(sequence++));
            detail.setPromotionID(prod.getPromotionID());
            detail.setProgramID(prod.getProgramID());
            detail.setPromotionTypeID(prod.getPromotionTypeID());
            detail.setProductID(prod.getProductID());
            detail.setProductName(prod.getProductName());
            // Every line is sent with quantity 1, and its amount is taken from the member amount
            // rather than the price.
            detail.setQuantity(1);
            detail.setUnitPrice(prod.getUnitPrice());
            detail.setPrice(prod.getPrice());
            detail.setAmt(prod.getMemberAmt());
            detail.setUID(MemberHelper.getId(context));
            detail.setCreateDate(getOrderNoResponse().getCreateDate());
            detail.setUpdateDate(getOrderNoResponse().getUpdateDate());
            detail.setUploadDate(getOrderNoResponse().getUpdateDate());
            txDetailList.add(detail);
        }
        // Gift lines are built exactly like product lines, but from ProdPromoPgmGift entries.
        for (int i = 0; i < program.getProdPromoPgmGiftList().size(); i++) {
            ProdPromoPgmGift prod = program.getProdPromoPgmGiftList().get(i);
            TxDetail detail = new TxDetail();
            detail.setOrderDate(getOrderNoResponse().getOrderDate());
            detail.setOrderNo(getOrderNoResponse().getOrderNo());
            detail.setSequenceNumber(String.valueOf(sequence++));
            detail.setPromotionID(prod.getPromotionID());
            detail.setProgramID(prod.getProgramID());
            detail.setPromotionTypeID(prod.getPromotionTypeID());
            detail.setProductID(prod.getProductID());
            detail.setProductName(prod.getProductName());
            detail.setQuantity(1);
            detail.setUnitPrice(prod.getUnitPrice());
            detail.setPrice(prod.getPrice());
            detail.setAmt(prod.getMemberAmt());
            detail.setUID(MemberHelper.getId(context));
            detail.setCreateDate(getOrderNoResponse().getCreateDate());
            detail.setUpdateDate(getOrderNoResponse().getUpdateDate());
            detail.setUploadDate(getOrderNoResponse().getUpdateDate());
            txDetailList.add(detail);
        }
        params.setTxDetailList(txDetailList);

        // Exactly one payment line is sent, always with sequence number 1.
        List<TxPayment> txPaymentList = new ArrayList<>();
        TxPayment txPayment = new TxPayment();
        txPayment.setOrderDate(getOrderNoResponse().getOrderDate());
        txPayment.setOrderNo(getOrderNoResponse().getOrderNo());
        txPayment.setSequenceNumber("1");
        txPayment.setPayTypeID(getPayTypeId());
        // The card number is read for every invoice method, so card data must be set even when
        // method 3 is not used.
        txPayment.setCAN(getCardData().cardNo);
        // The token is attached only for pay type 8000; for any other pay type the token argument
        // is ignored.
        if (TextUtils.equals(getPayTypeId(), "8000")) {
            txPayment.setToken(token);
        }
        txPayment.setUID(MemberHelper.getId(context));
        txPayment.setCreateDate(getOrderNoResponse().getCreateDate());
        txPayment.setUpdateDate(getOrderNoResponse().getUpdateDate());
        txPayment.setUploadDate(getOrderNoResponse().getUpdateDate());
        txPaymentList.add(txPayment);
        params.setTxPaymentList(txPaymentList);

        // The program's product and gift lists are also attached alongside the detail lines
        // derived from them.
        params.setProdPromoPgmProdList(program.getProdPromoPgmProdList());
        params.setProdPromoPgmGiftList(program.getProdPromoPgmGiftList());

        return params;
    }
}
