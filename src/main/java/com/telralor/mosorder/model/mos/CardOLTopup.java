package com.telralor.mosorder.model.mos;

public class CardOLTopup {
    private String CardNo = "";
    private String Amount = "";
    private String Token = "";

    public CardOLTopup(String cardNo, String amount, String token) {
        this.CardNo = cardNo;
        this.Amount = amount;
        this.Token = token;
    }
}
