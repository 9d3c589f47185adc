package com.telralor.mosorder.model.wallet;

/**
 * Envelope of every wallet request: the member, when it was sent, and the call's own parameters.
 */
public class WalletBaseRequestBody<T> {

    private String MemberId;
    private String TimeStamp;
    private String TransNo;
    private T Params;

    public WalletBaseRequestBody(String memberId, T params) {
        MemberId = memberId;
        Params = params;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public void setTransNo(String transNo) {
        TransNo = transNo;
    }
}
