package com.telralor.mosorder.model.gift;

/**
 * Gives a gift card away: face to face by a QR code (values only), or by a code shared with the
 * giver's name and a blessing.
 */
public class SendCodeRequestParams {

    private String Session;
    private String CAN;
    private int EV;
    private int Cash;
    private int CoAmt;
    private String From;
    private String Body;

    public SendCodeRequestParams(String session, String CAN, int EV, int cash, int coAmt) {
        this.Session = session;
        this.CAN = CAN;
        this.EV = EV;
        this.Cash = cash;
        this.CoAmt = coAmt;
    }

    public SendCodeRequestParams(String session, String CAN, String from, String body, int EV) {
        this.Session = session;
        this.CAN = CAN;
        this.From = from;
        this.Body = body;
        this.EV = EV;
    }
}
