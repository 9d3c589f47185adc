/*
 * Supplies one MosCardListFragment page per card, built from the parallel per-card lists the
 * activity passes in. getCount is the size of the card-number list, and getItem reads index
 * position from every list, so each list needs at least that many entries. Pages differ only in
 * two boolean arguments, chosen by whether the card is the only, first, last or a middle one. Each
 * page gets a click listener that remembers its card and opens the transfer flow.
 */
package com.telralor.mosorder.moscard;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telralor.mosorder.member.MemberHelper;

import java.util.ArrayList;
import java.util.List;

public class MosCardListFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Set from the constructor to the activity's own list objects, so clearing them in the
     * activity also empties them here.
     */
    public List<String> goldExpire1 = new ArrayList<>();
    public List<String> goldExpire2 = new ArrayList<>();
    public List<String> goldExpire3 = new ArrayList<>();
    public List<String> cash = new ArrayList<>();
    public List<String> coAmt = new ArrayList<>();

    private List<String> mCardNo = new ArrayList<>();
    private List<String> mVerifyCode = new ArrayList<>();
    private List<String> mArtWorkURL = new ArrayList<>();
    private List<String> mCardTypeName = new ArrayList<>();
    private List<String> mEv = new ArrayList<>();
    private List<String> mPoints = new ArrayList<>();
    private List<String> mBonus = new ArrayList<>();
    private List<String> mStatus = new ArrayList<>();
    private List<String> mStatusName = new ArrayList<>();
    private List<String> mSession = new ArrayList<>();
    private List<String> mVCard = new ArrayList<>();
    private List<String> mCardReFund = new ArrayList<>();
    private List<String> mNotes = new ArrayList<>();
    private List<String> mEInvoiceID = new ArrayList<>();
    private List<String> mEInvDonateID = new ArrayList<>();
    private List<String> mEInvPrint = new ArrayList<>();
    private String receiptSearchUrl = "";
    private String cardExplanationUrl = "";

    /**
     * Argument order differs from field order: val becomes mEv, and bonus comes last. The two URLs
     * are the same for every page.
     */
    public MosCardListFragmentAdapter(FragmentManager fm, List<String> cardNo, List<String> verifyCode, List<String> artWorkURL, List<String> cardTypeName,
                                      List<String> val, List<String> points, List<String> status, List<String> statusName, List<String> session,
                                      List<String> vCard, List<String> cardReFund, List<String> notes, List<String> eInvoiceID, List<String> eInvDonateID,
                                      List<String> eInvPrint, String receiptSearchUrl, String cardExplanationUrl, List<String> goldExpire1, List<String> goldExpire2,
                                      List<String> goldExpire3, List<String> cash, List<String> coAmt, List<String> bonus) {
        super(fm);
        this.mCardNo = cardNo;
        this.mVerifyCode = verifyCode;
        this.mArtWorkURL = artWorkURL;
        this.mCardTypeName = cardTypeName;
        this.mEv = val;
        this.mPoints = points;
        this.mBonus = bonus;
        this.mStatus = status;
        this.mStatusName = statusName;
        this.mSession = session;
        this.mVCard = vCard;
        this.mCardReFund = cardReFund;
        this.mNotes = notes;
        this.mEInvoiceID = eInvoiceID;
        this.mEInvDonateID = eInvDonateID;
        this.mEInvPrint = eInvPrint;
        this.receiptSearchUrl = receiptSearchUrl;
        this.cardExplanationUrl = cardExplanationUrl;
        this.goldExpire1 = goldExpire1;
        this.goldExpire2 = goldExpire2;
        this.goldExpire3 = goldExpire3;
        this.cash = cash;
        this.coAmt = coAmt;
    }

    @Override
    public MosCardListFragment getItem(int position) {
        MosCardListFragment fragment;
        // The single-card check comes before position == 0, so a lone card gets (false, false)
        // rather than the first-page pair.
        if (mCardNo.size() == 1) {
            fragment = MosCardListFragment.newInstance(
                    mCardTypeName.get(position),
                    mCardNo.get(position),
                    mVerifyCode.get(position),
                    mArtWorkURL.get(position),
                    mEv.get(position),
                    mPoints.get(position),
                    mStatus.get(position),
                    mStatusName.get(position),
                    mSession.get(position),
                    mVCard.get(position),
                    mCardReFund.get(position),
                    mNotes.get(position),
                    mEInvoiceID.get(position),
                    mEInvDonateID.get(position),
                    mEInvPrint.get(position),
                    receiptSearchUrl,
                    cardExplanationUrl,
                    false,
                    false,
                    goldExpire1.get(position),
                    goldExpire2.get(position),
                    goldExpire3.get(position),
                    cash.get(position),
                    coAmt.get(position),
                    mBonus.get(position));
        } else if (position == 0) {
            // First of several cards gets (false, true). With three cards, position 0 lands here,
            // 1 in the middle branch and 2 in the last-card branch.
            fragment = MosCardListFragment.newInstance(
                    mCardTypeName.get(position),
                    mCardNo.get(position),
                    mVerifyCode.get(position),
                    mArtWorkURL.get(position),
                    mEv.get(position),
                    mPoints.get(position),
                    mStatus.get(position),
                    mStatusName.get(position),
                    mSession.get(position),
                    mVCard.get(position),
                    mCardReFund.get(position),
                    mNotes.get(position),
                    mEInvoiceID.get(position),
                    mEInvDonateID.get(position),
                    mEInvPrint.get(position),
                    receiptSearchUrl,
                    cardExplanationUrl,
                    false,
                    true,
                    goldExpire1.get(position),
                    goldExpire2.get(position),
                    goldExpire3.get(position),
                    cash.get(position),
                    coAmt.get(position),
                    mBonus.get(position));
        } else if (position == mCardNo.size() - 1) {
            // Last of several cards gets (true, false).
            fragment = MosCardListFragment.newInstance(
                    mCardTypeName.get(position),
                    mCardNo.get(position),
                    mVerifyCode.get(position),
                    mArtWorkURL.get(position),
                    mEv.get(position),
                    mPoints.get(position),
                    mStatus.get(position),
                    mStatusName.get(position),
                    mSession.get(position),
                    mVCard.get(position),
                    mCardReFund.get(position),
                    mNotes.get(position),
                    mEInvoiceID.get(position),
                    mEInvDonateID.get(position),
                    mEInvPrint.get(position),
                    receiptSearchUrl,
                    cardExplanationUrl,
                    true,
                    false,
                    goldExpire1.get(position),
                    goldExpire2.get(position),
                    goldExpire3.get(position),
                    cash.get(position),
                    coAmt.get(position),
                    mBonus.get(position));
        } else {
            // Middle pages use the newInstance overload that takes neither boolean.
            fragment = MosCardListFragment.newInstance(
                    mCardTypeName.get(position),
                    mCardNo.get(position),
                    mVerifyCode.get(position),
                    mArtWorkURL.get(position),
                    mEv.get(position),
                    mPoints.get(position),
                    mStatus.get(position),
                    mStatusName.get(position),
                    mSession.get(position),
                    mVCard.get(position),
                    mCardReFund.get(position),
                    mNotes.get(position),
                    mEInvoiceID.get(position),
                    mEInvDonateID.get(position),
                    mEInvPrint.get(position),
                    receiptSearchUrl,
                    cardExplanationUrl,
                    goldExpire1.get(position),
                    goldExpire2.get(position),
                    goldExpire3.get(position),
                    cash.get(position),
                    coAmt.get(position),
                    mBonus.get(position));
        }
        // The listener captures this page's position. It stores mCardNo at that position as the
        // remembered card, so the list pages back to it later. It then starts the transfer flow
        // with the number reported by the click and the shared card lists.
        fragment.setOnClickListener(new MosCardListFragment.OnCardTransferClickListener() {
            @Override
            public void OnClick(View v, String cardNo) {
                if(mCardNo != null && mCardNo.size() != 0){
                    MemberHelper.saveRememberCardNumber(fragment.getActivity(),mCardNo.get(position));
                }
                CardTransferProvisionActivity.launch(fragment.getActivity(),
                        cardNo,
                        mCardNo, mCardTypeName, mNotes,
                        mArtWorkURL,
                        mEv, mPoints, mStatus
                );
            }
        });
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows only the card-number list; the other lists' lengths are not
        // checked.
        return mCardNo.size();
    }
}
