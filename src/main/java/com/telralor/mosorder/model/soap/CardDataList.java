/*
 * Wraps the list of CardData; getCardDataList returns null when no list was set.
 */
package com.telralor.mosorder.model.soap;

import java.util.List;

public class CardDataList {

    private List<CardData> CardDataList;

    public List<CardData> getCardDataList() {
        return CardDataList;
    }
}
