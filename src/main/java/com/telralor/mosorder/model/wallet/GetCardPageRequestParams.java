/*
 * Request parameters for the card-binding page: the order number, member id and payment type. They
 * are set through setters and never read back here, and any field left unset stays null.
 */
package com.telralor.mosorder.model.wallet;

public class GetCardPageRequestParams {

    private String OrderNo;
    private String MemberId;
    private String PaymentType;

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }
}
