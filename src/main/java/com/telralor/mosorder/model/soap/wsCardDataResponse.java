/*
 * Result of a card-data request. It holds ResultType with ErrorCode and ErrorMsg, then twenty-one
 * list fields and the same cards again as a CardDataList. Every field is null until it is filled
 * in, so after a failed call any of the lists can be null. Check ResultType and null before
 * indexing.
 */
package com.telralor.mosorder.model.soap;

import java.util.List;

/** The member's cards as parallel lists, one entry per card in the same order, and the same cards as CardData. */
public class wsCardDataResponse {

    private boolean ResultType;
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Read every list at the same index for the same card; for example, getCardNoList().get(0) and
     * getBalanceList().get(0) both belong to the first card.
     */
    private List<String> CardNoList;
    private List<String> VerifyCodeList;
    private List<String> ArtWorkURLList;
    private List<String> CardTypeNameList;
    /**
     * Bonus, balance, gold, cash and similar values are strings, so they must be parsed before any
     * arithmetic.
     */
    private List<String> BonusList;
    private List<String> BalanceList;
    private List<String> GoldList;
    private List<String> StatusList;
    private List<String> StatusNameList;
    /**
     * wsGenQRCode and wsUpdEInv each carry a CardNo and Session pair, the same pairing that this
     * list and CardNoList give for each card.
     */
    private List<String> SessionList;
    private List<String> VcardList;
    private List<String> CardReFundList;
    private List<String> NotesList;
    /**
     * These three e-invoice lists match the three e-invoice fields that wsUpdEInv sends for one
     * card.
     */
    private List<String> EInvoiceIDList;
    private List<String> EInvDonateIDList;
    private List<String> EInvPrintList;
    /**
     * Three gold-expiry lists, each still holding one entry per card.
     */
    private List<String> GoldExpire1List;
    private List<String> GoldExpire2List;
    private List<String> GoldExpire3List;
    private List<String> CashList;
    private List<String> CoAmtList;
    /**
     * Named like the CardData class but holds a CardDataList, whose getCardDataList gives the
     * per-card objects.
     */
    private CardDataList CardData;

    public boolean getResultType() {
        return ResultType;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<String> getCardNoList() {
        return CardNoList;
    }

    public List<String> getVerifyCodeList() {
        return VerifyCodeList;
    }

    public List<String> getArtWorkURLList() {
        return ArtWorkURLList;
    }

    public List<String> getCardTypeNameList() {
        return CardTypeNameList;
    }

    public List<String> getBonusList() {
        return BonusList;
    }

    public List<String> getBalanceList() {
        return BalanceList;
    }

    public List<String> getGoldList() {
        return GoldList;
    }

    public List<String> getStatusList() {
        return StatusList;
    }

    public List<String> getStatusNameList() {
        return StatusNameList;
    }

    public List<String> getSessionList() {
        return SessionList;
    }

    public List<String> getVcardList() {
        return VcardList;
    }

    public List<String> getCardReFundList() {
        return CardReFundList;
    }

    public List<String> getNotesList() {
        return NotesList;
    }

    public List<String> getEInvoiceIDList() {
        return EInvoiceIDList;
    }

    public List<String> getEInvDonateIDList() {
        return EInvDonateIDList;
    }

    public List<String> getEInvPrintList() {
        return EInvPrintList;
    }

    public List<String> getGoldExpire1List() {
        return GoldExpire1List;
    }

    public List<String> getGoldExpire2List() {
        return GoldExpire2List;
    }

    public List<String> getGoldExpire3List() {
        return GoldExpire3List;
    }

    public List<String> getCashList() {
        return CashList;
    }

    public List<String> getCoAmtList() {
        return CoAmtList;
    }

    public CardDataList getCardData() {
        return CardData;
    }
}
