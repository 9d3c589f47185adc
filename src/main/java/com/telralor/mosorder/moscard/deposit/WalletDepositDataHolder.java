/*
 * A lazily created, process-wide single instance whose two fields are plain strings, empty until
 * set and reset to empty by clear.
 */
package com.telralor.mosorder.moscard.deposit;

/**
 * Hands the card number and amount of an e-wallet top-up from WalletDepositTermsActivity to
 * WalletDepositActivity.
 */
public class WalletDepositDataHolder {

    private static WalletDepositDataHolder instance;

    private String cardNo = "";
    private String money = "";

    /**
     * synchronized so that two first calls from different threads cannot create two instances.
     */
    public static synchronized WalletDepositDataHolder getInstance() {
        if (instance == null) {
            instance = new WalletDepositDataHolder();
        }
        return instance;
    }

    /**
     * Resets both values to empty strings, not null.
     */
    public void clear() {
        cardNo = "";
        money = "";
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
