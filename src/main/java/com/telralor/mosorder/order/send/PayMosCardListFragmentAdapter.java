/*
 * Feeds a FragmentStatePagerAdapter pager with one PayMosCardListFragment per card. The
 * constructor stores parallel per-card lists and a set of order-wide values such as buyer details,
 * payment, totals and invoice choices. getCount takes the page count from the card-number list.
 * getItem reads index position from every per-card list and passes those values, with the shared
 * order values, to PayMosCardListFragment.newInstance. Since the pager may drop and rebuild pages,
 * getItem can run more than once for the same position and must rebuild the fragment from these
 * stored values alone.
 */
package com.telralor.mosorder.order.send;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PayMosCardListFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Parallel per-card lists: index i of each list describes the same card. Every list must hold
     * at least as many entries as mCardNo, because getItem reads all of them at the page index and
     * a shorter list throws IndexOutOfBoundsException. The constructor replaces these empty
     * initial lists.
     */
    private List<String> mCardNo = new ArrayList<>();
    private List<String> mVerifyCode = new ArrayList<>();
    private List<String> mArtWorkURL = new ArrayList<>();
    private List<String> mCardTypeName = new ArrayList<>();
    private List<String> mCash = new ArrayList<>();
    private List<String> mPoints = new ArrayList<>();
    private List<String> mStatus = new ArrayList<>();
    private List<String> mStatusName = new ArrayList<>();
    private List<String> mSession = new ArrayList<>();
    private List<String> mVCard = new ArrayList<>();
    private List<String> mCardReFund = new ArrayList<>();
    private List<String> mNotes = new ArrayList<>();

    /**
     * Per-card values passed on to the fragment, indexed the same way as the card lists above and
     * under the same length rule.
     */
    private List<String> mEInvoiceID = new ArrayList<>();
    private List<String> mEInvDonateID = new ArrayList<>();
    private List<String> mEInvPrint = new ArrayList<>();


    /**
     * Order-wide values that every page receives unchanged. The constructor replaces these initial
     * values.
     */
    private String name = "";
    private String phone = "";
    private String sex = "";
    private String gender = "";
    private String vat = "";
    private String memo = "";
    private String payment = "";
    private String total = "0";
    private String shipping_fee = "";
    private String discount = "";
    private boolean isFromGold = false;
    private boolean cup = false;
    private String carrier = "";
    private String lovecode = "";
    private String invoiceType = "";

    public PayMosCardListFragmentAdapter(FragmentManager fm,
                                         List<String> cardNo, List<String> verifyCode, List<String> artWorkURL,
                                         List<String> cardTypeName, List<String> cash, List<String> points,
                                         List<String> status, List<String> statusName, List<String> session, List<String> vCard,
                                         List<String> cardReFund, List<String> notes,
                                         List<String> eInvoiceID, List<String> eInvDonateID, List<String> eInvPrint,
                                         String name, String phone, String sex, String gender, String vat, String memo, String payment,
                                         String total, String shipping_fee, String discount, boolean isFromGold,
                                         boolean cup, String carrier, String lovecode, String invoiceType) {
        // The lists are kept by reference, so later changes by the caller change what getItem
        // reads. The pager learns of a change in size only when notifyDataSetChanged is called on
        // this adapter.
        super(fm);
        this.mCardNo = cardNo;
        this.mVerifyCode = verifyCode;
        this.mArtWorkURL = artWorkURL;
        this.mCardTypeName = cardTypeName;
        this.mCash = cash;
        this.mPoints = points;
        this.mStatus = status;
        this.mStatusName = statusName;
        this.mSession = session;
        this.mVCard = vCard;
        this.mCardReFund = cardReFund;
        this.mNotes = notes;
        this.mEInvoiceID = eInvoiceID;
        this.mEInvDonateID = eInvDonateID;
        this.mEInvPrint = eInvPrint;

        this.name = name;
        this.phone = phone;
        this.sex = sex;
        this.gender = gender;
        this.vat = vat;
        this.memo = memo;
        this.payment = payment;
        this.total = total;
        this.shipping_fee = shipping_fee;
        this.discount = discount;
        this.isFromGold = isFromGold;
        this.cup = cup;
        this.carrier = carrier;
        this.lovecode = lovecode;
        this.invoiceType = invoiceType;
    }

    /**
     * Builds a new fragment on each call from index position of every per-card list plus the
     * shared order values; position runs from 0 to getCount() - 1.
     */
    @Override
    public PayMosCardListFragment getItem(int position) {
        // Two flags passed to the fragment for the first and last page; the branches below pick
        // their values from the card count and the position.
        boolean mIsFirstCard = false;
        boolean mIsLastCard = false;
        // With a single card both flags are false. Example: mCardNo of size 1 at position 0 gives
        // first = false and last = false.
        if (mCardNo.size() == 1) {
            mIsFirstCard = false;
            mIsLastCard = false;
            return PayMosCardListFragment.newInstance(mCardTypeName.get(position), mCardNo.get(position), mVerifyCode.get(position),
                    mArtWorkURL.get(position), mCash.get(position), mPoints.get(position), mStatus.get(position),
                    mStatusName.get(position), mSession.get(position), mVCard.get(position), mCardReFund.get(position), mNotes.get(position)
                    , mEInvoiceID.get(position), mEInvDonateID.get(position), mEInvPrint.get(position),
                    name, phone, sex, gender, vat, memo, payment, total, shipping_fee, discount, mIsFirstCard, mIsLastCard, isFromGold, cup
                    , carrier, lovecode, invoiceType);
        } else {
            // With several cards, position 0 gets mIsFirstCard false and mIsLastCard true, and the
            // last index gets the opposite pair. Example: with three cards, position 0 gives
            // (false, true) and position 2 gives (true, false).
            if (position == 0) {
                mIsFirstCard = false;
                mIsLastCard = true;
                return PayMosCardListFragment.newInstance(mCardTypeName.get(position), mCardNo.get(position), mVerifyCode.get(position),
                        mArtWorkURL.get(position), mCash.get(position), mPoints.get(position), mStatus.get(position),
                        mStatusName.get(position), mSession.get(position), mVCard.get(position), mCardReFund.get(position), mNotes.get(position)
                        , mEInvoiceID.get(position), mEInvDonateID.get(position), mEInvPrint.get(position),
                        name, phone, sex, gender, vat, memo, payment, total, shipping_fee, discount, mIsFirstCard, mIsLastCard, isFromGold, cup
                        , carrier, lovecode, invoiceType);
            } else if (position == mCardNo.size() - 1) {
                // Reached only when there are two or more cards and position is not 0. With
                // exactly two cards, position 1 lands here, so no page uses the middle overload.
                mIsFirstCard = true;
                mIsLastCard = false;
                return PayMosCardListFragment.newInstance(mCardTypeName.get(position), mCardNo.get(position), mVerifyCode.get(position),
                        mArtWorkURL.get(position), mCash.get(position), mPoints.get(position), mStatus.get(position),
                        mStatusName.get(position), mSession.get(position), mVCard.get(position), mCardReFund.get(position), mNotes.get(position)
                        , mEInvoiceID.get(position), mEInvDonateID.get(position), mEInvPrint.get(position),
                        name, phone, sex, gender, vat, memo, payment, total, shipping_fee, discount, mIsFirstCard, mIsLastCard, isFromGold, cup
                        , carrier, lovecode, invoiceType);
            } else {
                // Middle cards use the overload without the edge flags
                return PayMosCardListFragment.newInstance(mCardTypeName.get(position), mCardNo.get(position), mVerifyCode.get(position),
                        mArtWorkURL.get(position), mCash.get(position), mPoints.get(position), mStatus.get(position),
                        mStatusName.get(position), mSession.get(position), mVCard.get(position), mCardReFund.get(position), mNotes.get(position)
                        , mEInvoiceID.get(position), mEInvDonateID.get(position), mEInvPrint.get(position),
                        name, phone, sex, gender, vat, memo, payment, total, shipping_fee, discount, isFromGold, cup
                        , carrier, lovecode, invoiceType);
            }
        }
    }

    @Override
    public int getCount() {
        // The page count comes only from mCardNo. An empty list gives no pages.
        return mCardNo.size();
    }
}
