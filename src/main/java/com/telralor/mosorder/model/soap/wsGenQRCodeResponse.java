package com.telralor.mosorder.model.soap;

/** A counter QR code for a card, its random code and how many minutes it stays valid. */
public class wsGenQRCodeResponse {

    private boolean ResultType;
    private String ErrorCode;
    private String ErrorMsg;
    private String ExpireMin;
    private String QrCode;
    private String Rnd;

    public boolean getResultType() {
        return ResultType;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getExpireMin() {
        return ExpireMin;
    }

    public String getQrCode() {
        return QrCode;
    }

    public String getRnd() {
        return Rnd;
    }
}
