/*
 * Thin read-only view over a SOAP-model CardData. It reads the card's public fields directly, and
 * balance and gold stay strings as received.
 */
package com.telralor.mosorder.model.local;

import com.telralor.mosorder.model.soap.CardData;

/**
 * One member card on the card picker's pages.
 */
public class StampEventMosCardData {

    private final CardData card;

    public StampEventMosCardData(CardData card) {
        this.card = card;
    }

    public String getCardNumber() {
        return card.cardNo;
    }

    public String getCardTypeName() {
        return card.cardTypeName;
    }

    public String getArtWorkUrl() {
        return card.artWorkURL;
    }

    public String getBalance() {
        return card.balance;
    }

    public String getGold() {
        return card.gold;
    }
}
