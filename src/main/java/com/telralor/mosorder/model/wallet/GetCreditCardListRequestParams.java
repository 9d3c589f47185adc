/*
 * Carries only the member id whose wallet cards are being listed.
 */
package com.telralor.mosorder.model.wallet;

public class GetCreditCardListRequestParams {

    private String MemberId;

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }
}
