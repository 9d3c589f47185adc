/*
 * Parameters naming the member and card token of an order list request, set through setters and
 * with no getters.
 */
package com.telralor.mosorder.model.wallet;

public class GetOrderListRequestParams {

    private String MemberId;
    private String CardToken;

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setCardToken(String cardToken) {
        CardToken = cardToken;
    }
}
