package com.telralor.mosorder.model.soap;

/** One member card as the card pickers show it; balance and gold are display texts. */
public class CardData {

    public String cardNo;
    public String cardTypeName;
    public String artWorkURL;
    public String balance;
    public String gold;
}
