/*
 * One page of transaction history: a success flag, an error code and message, ten lists with one
 * entry per transaction, and the offset of the next page. Each field stays null until it is filled
 * in, so check ResultType first.
 */
package com.telralor.mosorder.model.soap;

import java.util.List;

/** One page of a card's transactions as parallel lists; NextOffset is the next page, or "-1" after the last. */
public class wsTransDataResponse {

    private boolean ResultType;
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Index i in each of the ten lists refers to the same transaction, so read all of them at one
     * index.
     */
    private List<String> RetailerNameList;
    private List<String> TransTypeDescList;
    /**
     * A transaction's date and its time sit in two lists at the same index and are kept as
     * strings.
     */
    private List<String> TransDateList;
    private List<String> TransTimeList;
    /**
     * The stored-value amount and the three gold lists are numbers held as text, so parse them
     * before summing.
     */
    private List<String> TransEVList;
    private List<String> ConsumeGoldList;
    private List<String> PromotionGoldList;
    private List<String> RedeemGoldList;
    private List<String> MachineNoList;
    private List<String> SaleNoList;
    private String NextOffset;

    public boolean getResultType() {
        return ResultType;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<String> getRetailerNameList() {
        return RetailerNameList;
    }

    public List<String> getTransTypeDescList() {
        return TransTypeDescList;
    }

    public List<String> getTransDateList() {
        return TransDateList;
    }

    public List<String> getTransTimeList() {
        return TransTimeList;
    }

    public List<String> getTransEVList() {
        return TransEVList;
    }

    public List<String> getConsumeGoldList() {
        return ConsumeGoldList;
    }

    public List<String> getPromotionGoldList() {
        return PromotionGoldList;
    }

    public List<String> getRedeemGoldList() {
        return RedeemGoldList;
    }

    public List<String> getMachineNoList() {
        return MachineNoList;
    }

    public List<String> getSaleNoList() {
        return SaleNoList;
    }

    /**
     * Pass this value back unchanged as wsTransData's Offset; it is compared as a string, since
     * nothing here parses it.
     */
    public String getNextOffset() {
        return NextOffset;
    }
}
