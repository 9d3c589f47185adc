package com.telralor.mosorder.model.mos;

public class CardOLTopup {
    private String CardNo = "";
    private String Amount = "";
    private String Token = "";
    /** An e-wallet credit card to charge; empty for a top-up on the card payment page. */
    private String CardToken = "";

    public CardOLTopup(String cardNo, String amount, String token) {
        this.CardNo = cardNo;
        this.Amount = amount;
        this.Token = token;
    }

    public CardOLTopup(String cardNo, String amount, String token, String cardToken) {
        this(cardNo, amount, token);
        this.CardToken = cardToken;
    }
}
