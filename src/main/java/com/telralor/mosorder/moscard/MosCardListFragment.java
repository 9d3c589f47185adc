/*
 * Shows one stored-value card as a page with its title, number, balance, points, bonus, cover
 * image and action buttons. The newInstance overloads replace each "anyType{}" string with "" and
 * pack the values into the arguments bundle, onCreate copies them into fields, and onCreateView
 * binds the layout and fills it. The status field picks which button layout is visible: "01" shows
 * the usable layout and a more-options menu that launchActivity dispatches, "04" shows the lost
 * layout with a single records option, and any other status shows one of two unusual layouts.
 * Activity launches and dialogs all use the context stored in onAttach, cast to Activity for
 * launches. Transfer actions are only forwarded to the OnCardTransferClickListener given to
 * setOnClickListener, so nothing happens until a host registers one.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telralor.mosorder.R;
import com.telralor.mosorder.WebViewActivity;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.moscard.deposit.CreditCardOnlineDepositActivity;
import com.telralor.mosorder.moscard.deposit.WalletDepositTermsActivity;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.util.Calendar;

public class MosCardListFragment extends Fragment {
    private static final String TAG = "CardListFrag.";

    /**
     * Set in onAttach and read by every click handler and dialog; launches cast it to Activity, so
     * the fragment must be attached to an Activity host when they run.
     */
    private Context context;
    private OnCardTransferClickListener onCardTransferClickListener;

    /**
     * Positions in the more_options item list, matched against the clicked position in
     * launchActivity; position 5 is FIRST_CARD_TRANSFORM_INDEX and positions 6 and 7 are declared
     * further down.
     */
    private static final int RECEIPT_INDEX = 0;
    private static final int TRANSACTION_RECORDS_INDEX = 1;
    private static final int CARD_REMAIN__INDEX = 2;
    private static final int GOLD_RECORD__INDEX = 3;
    private static final int CANCEL_TRANSACTION_INDEX = 4;

    /**
     * Positions in the receipt_options list shown by the RECEIPT_INDEX branch of launchActivity.
     */
    private static final int RECEIPT_SETTING_INDEX = 0;
    private static final int RECEIPT_PRINT_INDEX = 1;
    private static final int RECEIPT_SEARCH_PLATFORM_INDEX = 2;
    private static final int SHOW_VERIFY_CODE_INDEX = 3;

    /**
     * Positions in the cancel_transaction_options list shown by the CANCEL_TRANSACTION_INDEX
     * branch.
     */
    private static final int CANCEL_PAYMENT_INDEX = 0;
    private static final int CANCEL_DEPOSIT_INDEX = 1;

    /**
     * CARD_REMOVE_INDEX and the other positions below it up to CARD_LOST_INDEX belong to the
     * card_options list shown for non-vCard cards, while V_BALANCE_POINT_TRANSFER_INDEX belongs to
     * v_card_options; the lists are separate switches, so equal values do not clash.
     */
    private static final int CARD_REMOVE_INDEX = 0;
    private static final int V_BALANCE_POINT_TRANSFER_INDEX = 0;
    private static final int BALANCE_POINT_TRANSFER_INDEX = 1;
    private static final int CARD_NOTE_EDIT_INDEX = 2;

    /**
     * Position 3 of card_options, not of more_options, where 3 is GOLD_RECORD__INDEX.
     */
    private static final int CARD_LOST_INDEX = 3;
    /**
     * More_options position that opens the card setting menu; which menu appears depends on vCard.
     */
    private static final int CARD_CHANGE_INDEX = 6;

    /**
     * More_options position that opens cardExplanationUrl in WebViewActivity.
     */
    private static final int CARD_USE_EXPLANATION_INDEX = 7;

    /**
     * Note-edit position within the shorter v_card_options list, one less than
     * CARD_NOTE_EDIT_INDEX because that list has no remove entry.
     */
    private static final int V_CARD_NOTE_EDIT_INDEX = 1;


    /**
     * Positions in the doposit_options list used by the deposit button dialog in onCreateView.
     */
    private static final int STORE_DEPOSIT = 0;
    private static final int CREDIT_CARD_ONLINE_DEPOSIT = 1;
    private static final int WALLET_DEPOSIT = 2;
    /**
     * A more_options position that sits between CANCEL_TRANSACTION_INDEX and CARD_CHANGE_INDEX.
     */
    private static final int FIRST_CARD_TRANSFORM_INDEX = 5;


    /**
     * Bundle keys shared by both newInstance overloads and onCreate; a key written under one name
     * and read under another would leave the field null.
     */
    public static final String TITLE = "title";
    public static final String NUMBER = "number";
    public static final String VERIFY = "verify";
    public static final String SESSION = "session";
    public static final String AMOUNT = "amount";
    public static final String POINTS = "points";
    public static final String COVER = "cover";
    public static final String BONUS = "bonus";

    /**
     * E-invoice values passed unchanged to ReceiptSettingActivity from the receipt menu.
     */
    public static final String E_INVOICE_ID = "eInvoiceID";
    public static final String E_INV_DONATE_ID = "eInvDonateID";
    public static final String E_INV_PRINT = "eInvPrint";

    /**
     * Filled from the arguments in onCreate. A value that came in as "anyType{}" arrives here as
     * "".
     */
    private String title, number, verify, cover, amount, points, status, statusName, session,bonus;

    /**
     * Status "01" and "04" get their own button layouts in showButtonLayout; statusName is shown
     * beside the title when status is not "01".
     */
    public static final String STATUS = "status";
    public static final String STATUS_NAME = "statusName";
    /**
     * These keys are written only by the first newInstance overload; when they are absent,
     * onCreate defaults both to true.
     */
    public static final String SHOW_LEFT_ARROW = "showLeftArrow";
    public static final String SHOW_RIGHT_ARROW = "showRightArrow";
    public static final String RECEIPT_SEARCH_URL = "receipt_search_url";
    public static final String CARD_EXPLANATION_URL = "card_explanation_url";
    public static final String NOTES = "notes";
    public static final String V_CARD = "vCard";
    public static final String CARD_RE_FUND = "cardReFund";
    /**
     * The three gold-expiry amounts listed in showGoldRecord against year-end of the current year
     * and the two years after it.
     */
    public static final String GOLDEXPIRE1 = "goldExpire1";
    public static final String GOLDEXPIRE2 = "goldExpire2";
    public static final String GOLDEXPIRE3 = "goldExpire3";
    /**
     * Cash and coamt values are shown with amount as the total in the card-remain dialog.
     */
    public static final String CASH = "cash";
    public static final String COAMT = "coamt";

    private String eInvoiceID;
    private String notes;
    private String vCard;
    private String cardReFund;
    private String eInvDonateID;
    private String eInvPrint;
    /**
     * Boxed, but onCreate fills them from getBoolean, so they are non-null by the time showArrows
     * unboxes them.
     */
    private Boolean showLeftArrow;
    private Boolean showRightArrow;
    private String receiptSearchUrl;
    private String cardExplanationUrl;
    private String goldExpire1, goldExpire2, goldExpire3, cash, coAmt;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.number)
    TextView mNumber;

    @BindView(R.id.view_bonus)
    TextView  view_bonus;

    @BindView(R.id.left_arrow)
    ImageView leftArrow;

    @BindView(R.id.right_arrow)
    ImageView rightArrow;

    @BindView(R.id.cover)
    ImageView mCover;

    @BindView(R.id.amount)
    TextView mAmount;

    @BindView(R.id.points_bonus)
    TextView mPointsBonus;

    @BindView(R.id.wallet_pay)
    LinearLayout mPay;

    @BindView(R.id.deposit)
    LinearLayout mDeposit;

    @BindView(R.id.transfer)
    LinearLayout mTransfer;

    @BindView(R.id.remove)
    LinearLayout mRemove;

    @BindView(R.id.records)
    LinearLayout mRecords;

    @BindView(R.id.remove_unusual)
    LinearLayout mRemoveUnusual;

    @BindView(R.id.more)
    ImageView mMore;

    @BindView(R.id.vCard_records)
    LinearLayout vCardRecords;

    /**
     * canUseLayout and the three layouts below it are toggled together by showButtonLayout, which
     * makes exactly one of them visible.
     */
    @BindView(R.id.can_use)
    LinearLayout canUseLayout;

    @BindView(R.id.unusual_layout)
    LinearLayout unusualLayout;

    @BindView(R.id.lost_layout)
    LinearLayout LostLayout;

    @BindView(R.id.vCard_unusual)
    LinearLayout vCardUnusualLayout;

    /**
     * Both detail rows open dialogs: detail1 opens the card remain breakdown and detail2 opens the
     * gold record.
     */
    @BindView(R.id.detail1)
    LinearLayout detail1;

    @BindView(R.id.detail2)
    LinearLayout detail2;

    /**
     * The framework re-creates fragments through this constructor, which is why all card data
     * travels in the arguments bundle rather than in constructor parameters.
     */
    public MosCardListFragment() {
        // Required empty public constructor
    }

    /**
     * Every string parameter except bonus is dereferenced with equals, so passing null for any of
     * them throws a NullPointerException. The arrow flags are unboxed by putBoolean, so a null
     * Boolean also throws.
     */
    public static MosCardListFragment newInstance(String title, String number, String verify,
                                                  String cover, String amount, String points,
                                                  String status, String statusName, String session,
                                                  String vCard, String cardReFund, String notes,
                                                  String eInvoiceID, String eInvDonateID,
                                                  String eInvPrint, String receiptSearchUrl,
                                                  String cardExplanationUrl,
                                                  Boolean showLeftArrow, Boolean showRightArrow,
                                                  String goldExpire1, String goldExpire2, String goldExpire3,
                                                  String cash, String coAmt,String bonus) {

        // A new fragment is built for each call and gets its own bundle, so pages never share
        // argument state.
        MosCardListFragment fragment = new MosCardListFragment();
        Bundle args = new Bundle();

        args.putString(TITLE, (title.equals("anyType{}") ? "" : title)); //處理欄位出現anyType{}的狀況
        args.putString(NUMBER, (number.equals("anyType{}") ? "" : number));

        // The constant comes first here, so a null bonus is stored as null instead of throwing;
        // onCreateView then hides the bonus line.
        args.putString(BONUS, ("anyType{}".equals(bonus) ? "" : bonus));
        args.putString(VERIFY, (verify.equals("anyType{}") ? "" : verify));
        args.putString(COVER, (cover.equals("anyType{}") ? "" : cover));
        args.putString(AMOUNT, (amount.equals("anyType{}") ? "" : amount));
        args.putString(POINTS, (points.equals("anyType{}") ? "" : points));
        args.putString(STATUS, (status.equals("anyType{}") ? "" : status));
        args.putString(STATUS_NAME, (statusName.equals("anyType{}") ? "" : statusName));
        args.putString(SESSION, (session.equals("anyType{}") ? "" : session));
        args.putString(V_CARD, (vCard.equals("anyType{}") ? "" : vCard));
        args.putString(CARD_RE_FUND, (cardReFund.equals("anyType{}") ? "" : cardReFund));
        args.putString(NOTES, (notes.equals("anyType{}") ? "" : notes));
        args.putString(E_INVOICE_ID, (eInvoiceID.equals("anyType{}") ? "" : eInvoiceID));
        args.putString(E_INV_DONATE_ID, (eInvDonateID.equals("anyType{}") ? "" : eInvDonateID));
        args.putString(E_INV_PRINT, (eInvPrint.equals("anyType{}") ? "" : eInvPrint));
        args.putString(RECEIPT_SEARCH_URL, (receiptSearchUrl.equals("anyType{}") ? "" : receiptSearchUrl));
        args.putString(CARD_EXPLANATION_URL, (cardExplanationUrl.equals("anyType{}") ? "" : cardExplanationUrl));
        // Stored as primitives; false hides the matching arrow in showArrows.
        args.putBoolean(SHOW_LEFT_ARROW, showLeftArrow);
        args.putBoolean(SHOW_RIGHT_ARROW, showRightArrow);

        args.putString(GOLDEXPIRE1, (goldExpire1.equals("anyType{}") ? "" : goldExpire1));
        args.putString(GOLDEXPIRE2, (goldExpire2.equals("anyType{}") ? "" : goldExpire2));
        args.putString(GOLDEXPIRE3, (goldExpire3.equals("anyType{}") ? "" : goldExpire3));
        args.putString(CASH, (cash.equals("anyType{}") ? "" : cash));
        args.putString(COAMT, (coAmt.equals("anyType{}") ? "" : coAmt));

        fragment.setArguments(args);

        return fragment;

    }


    /**
     * Same as the first overload without the arrow flags: no SHOW_LEFT_ARROW or SHOW_RIGHT_ARROW
     * key is written, so onCreate falls back to true and both arrows are shown.
     */
    public static MosCardListFragment newInstance(String title, String number, String verify,
                                                  String cover, String amount, String points,
                                                  String status, String statusName, String session,
                                                  String vCard, String cardReFund, String notes,
                                                  String eInvoiceID, String eInvDonateID,
                                                  String eInvPrint, String receiptSearchUrl,
                                                  String cardExplanationUrl,
                                                  String goldExpire1, String goldExpire2, String goldExpire3,
                                                  String cash, String coAmt,String bonus) {

        MosCardListFragment fragment = new MosCardListFragment();
        Bundle args = new Bundle();

        args.putString(TITLE, (title.equals("anyType{}") ? "" : title)); //處理欄位出現anyType{}的狀況
        args.putString(NUMBER, (number.equals("anyType{}") ? "" : number));

        // Null-tolerant like the first overload, so a null bonus survives as null and hides the
        // bonus line.
        args.putString(BONUS, ("anyType{}".equals(bonus) ? "" : bonus));
        args.putString(VERIFY, (verify.equals("anyType{}") ? "" : verify));
        args.putString(COVER, (cover.equals("anyType{}") ? "" : cover));
        args.putString(AMOUNT, (amount.equals("anyType{}") ? "" : amount));
        args.putString(POINTS, (points.equals("anyType{}") ? "" : points));
        args.putString(STATUS, (status.equals("anyType{}") ? "" : status));
        args.putString(STATUS_NAME, (statusName.equals("anyType{}") ? "" : statusName));
        args.putString(SESSION, (session.equals("anyType{}") ? "" : session));
        args.putString(V_CARD, (vCard.equals("anyType{}") ? "" : vCard));
        args.putString(CARD_RE_FUND, (cardReFund.equals("anyType{}") ? "" : cardReFund));
        args.putString(NOTES, (notes.equals("anyType{}") ? "" : notes));
        args.putString(E_INVOICE_ID, (eInvoiceID.equals("anyType{}") ? "" : eInvoiceID));
        args.putString(E_INV_DONATE_ID, (eInvDonateID.equals("anyType{}") ? "" : eInvDonateID));
        args.putString(E_INV_PRINT, (eInvPrint.equals("anyType{}") ? "" : eInvPrint));
        args.putString(RECEIPT_SEARCH_URL, (receiptSearchUrl.equals("anyType{}") ? "" : receiptSearchUrl));
        args.putString(CARD_EXPLANATION_URL, (cardExplanationUrl.equals("anyType{}") ? "" : cardExplanationUrl));

        args.putString(GOLDEXPIRE1, (goldExpire1.equals("anyType{}") ? "" : goldExpire1));
        args.putString(GOLDEXPIRE2, (goldExpire2.equals("anyType{}") ? "" : goldExpire2));
        args.putString(GOLDEXPIRE3, (goldExpire3.equals("anyType{}") ? "" : goldExpire3));
        args.putString(CASH, (cash.equals("anyType{}") ? "" : cash));
        args.putString(COAMT, (coAmt.equals("anyType{}") ? "" : coAmt));

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the whole attachment and used instead of getActivity() by almost every handler.
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are required. A fragment made with the empty constructor and no
        // setArguments gets a null bundle here. getString returns null for an absent key, and
        // later code calls equals on status, vCard, cardReFund and notes (a null bonus is hidden).
        Bundle bundle = getArguments();
        title = bundle.getString(TITLE);
        number = bundle.getString(NUMBER);
        bonus = bundle.getString(BONUS);
        verify = bundle.getString(VERIFY);
        cover = bundle.getString(COVER);
        amount = bundle.getString(AMOUNT);
        points = bundle.getString(POINTS);
        status = bundle.getString(STATUS);
        statusName = bundle.getString(STATUS_NAME);
        session = bundle.getString(SESSION);
        vCard = bundle.getString(V_CARD);
        cardReFund = bundle.getString(CARD_RE_FUND);
        notes = bundle.getString(NOTES);

        eInvoiceID = bundle.getString(E_INVOICE_ID);
        eInvDonateID = bundle.getString(E_INV_DONATE_ID);
        eInvPrint = bundle.getString(E_INV_PRINT);
        receiptSearchUrl = bundle.getString(RECEIPT_SEARCH_URL);
        cardExplanationUrl = bundle.getString(CARD_EXPLANATION_URL);
        // The default only applies to fragments made with the second overload; true keeps both
        // arrows visible.
        showLeftArrow = bundle.getBoolean(SHOW_LEFT_ARROW, true);
        showRightArrow = bundle.getBoolean(SHOW_RIGHT_ARROW, true);

        goldExpire1 = bundle.getString(GOLDEXPIRE1);
        goldExpire2 = bundle.getString(GOLDEXPIRE2);
        goldExpire3 = bundle.getString(GOLDEXPIRE3);
        cash = bundle.getString(CASH);
        coAmt = bundle.getString(COAMT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.view_listitem_mos_card, container, false);
        // Binding must run before the show* helpers below, since they write to the bound views.
        ButterKnife.bind(this, view);

        // Arrows, title and button layout are set once per view creation from the fields read in
        // onCreate.
        showArrows();
        showCardTitle();
        showButtonLayout();
        mNumber.setText(number);


        // Only a null bonus or the exact string "0" hides the bonus line. An empty string, including
        // one converted from "anyType{}", is still shown through cardlist_redbonus.
        if (bonus != null && !bonus.equals("0")){
            // Example: bonus "5" is formatted through cardlist_redbonus; bonus "0" or null takes
            // the else branch and the line is removed with GONE rather than left blank.
            view_bonus.setText(getString(R.string.cardlist_redbonus,bonus));
        }else{
            view_bonus.setVisibility(View.GONE);
        }

        // cover is passed to Glide as the source string; an empty string from "anyType{}" gives
        // Glide nothing usable to load.
        Glide.with(context).load(cover).into(mCover);
        // amount is inserted into the g_money format, while points is shown as raw text.
        mAmount.setText(getString(R.string.g_money, amount));
        mPointsBonus.setText(points);

        mPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card number is saved with MemberHelper before most launches in this class;
                // the online and wallet deposit launches and the note-edit launches skip it.
                MemberHelper.saveRememberCardNumber(context, number);
                PaymentCodeActivity.launch((Activity) context, number, session, title, cover);
            }
        });

        // The check on WMAUtility.isInvalidContext skips the dialog entirely when the context is
        // no longer usable, so a tap during teardown does nothing.
        mDeposit.setOnClickListener(v -> {
            if (!WMAUtility.isInvalidContext(context)) {
                AlertDialog dialog =
                        Utility.getBaseThemeDialogBuilder(context)
                                .setTitle(R.string.cardlist_a_deposit_msg)
                                .setItems(R.array.doposit_options, (di, i) -> {
                                    // The clicked position is matched to STORE_DEPOSIT,
                                    // CREDIT_CARD_ONLINE_DEPOSIT or WALLET_DEPOSIT; any other
                                    // position falls through and only dismisses.
                                    switch (i) {
                                        case STORE_DEPOSIT:
                                            MemberHelper.saveRememberCardNumber(context, number);
                                            // Only the store deposit passes session, title and
                                            // cover; the two online options get just the number
                                            // and a false flag.
                                            DepositCodeActivity.launch((Activity) context, number, session, title, cover);
                                            break;
                                        case CREDIT_CARD_ONLINE_DEPOSIT:
                                            CreditCardOnlineDepositActivity.launch((Activity) context, number, false);
                                            break;
                                        case WALLET_DEPOSIT:
                                            WalletDepositTermsActivity.launch((Activity) context, number, false);
                                            break;
                                    }
                                    di.dismiss();
                                })
                                .setNegativeButton(R.string.g_cancel, null)
                                .setCancelable(true)
                                .create();
                // The list view exists once create() has run, so the divider can be restyled
                // before show(); footer dividers are turned off so no line follows the last item.
                ListView listView = dialog.getListView();
                listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
                listView.setFooterDividersEnabled(false);
                dialog.show();
            }
        });

        mTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps the number in the inner listener, which forwards to the host callback only
                // if one has been registered.
                new OnItemCardTransferClickListener(number).onClick(v);
            }
        });

        mRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberHelper.saveRememberCardNumber(context, number);
                // Same provision screen as the remove_unusual button below; the two buttons sit in
                // different layouts chosen by status.
                CardRemoveProvisionActivity.launch((Activity) context, number);
            }
        });

        mRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberHelper.saveRememberCardNumber(context, number);
                // Same records screen as vCardRecords below, which sits in the vCard unusual
                // layout.
                TransactionRecordsActivity.launch((Activity) context, number);
            }
        });

        mRemoveUnusual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberHelper.saveRememberCardNumber(context, number);
                CardRemoveProvisionActivity.launch((Activity) context, number);
            }
        });

        vCardRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberHelper.saveRememberCardNumber(context, number);
                TransactionRecordsActivity.launch((Activity) context, number);
            }
        });

        detail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardRemain();
            }
        });

        detail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoldRecord();
            }
        });

        return view;
    }

    private void showArrows() {
        // Unboxes the Boolean fields; both are set in onCreate, so this runs only after arguments
        // were read.
        if (showLeftArrow) {
            leftArrow.setVisibility(View.VISIBLE);
        } else {
            leftArrow.setVisibility(View.GONE);
        }
        if (showRightArrow) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.GONE);
        }
    }

    /**
     * The label is notes when it is non-empty and title otherwise. A vCard refund (vCard and
     * cardReFund both "Y") gets the card_re_found text through g_title_notes. Otherwise status
     * "01" shows the bare label and any other status pairs it with statusName. Example: notes "",
     * title "A", status "04" gives g_title_notes("A", statusName). A null notes, vCard, cardReFund
     * or status throws here.
     */
    private void showCardTitle() {
        if (!notes.equals("")) {
            if (vCard.equals("Y") && cardReFund.equals("Y")) {
                mTitle.setText(context.getString(R.string.g_title_notes, notes, context.getString(R.string.card_re_found)));
            } else {
                if (status.equals("01")) {
                    mTitle.setText(notes);
                } else {
                    mTitle.setText(context.getString(R.string.g_title_notes, notes, statusName));
                }
            }
        } else {
            if (vCard.equals("Y") && cardReFund.equals("Y")) {
                mTitle.setText(context.getString(R.string.g_title_notes, title, context.getString(R.string.card_re_found)));
            } else {
                if (status.equals("01")) {
                    mTitle.setText(title);
                } else {
                    mTitle.setText(context.getString(R.string.g_title_notes, title, statusName));
                }
            }
        }
    }

    private void showButtonLayout() {
        // A switch on a null String throws NullPointerException, so status must come through the
        // bundle as a non-null value.
        switch (status) {
            case "01":
                canUseLayout.setVisibility(View.VISIBLE);
                LostLayout.setVisibility(View.GONE);
                unusualLayout.setVisibility(View.GONE);
                vCardUnusualLayout.setVisibility(View.GONE);
                // The more button's click listener is attached only in the "01" and "04" branches;
                // the default branch hides the button instead.
                mMore.setOnClickListener(v -> {
                    if (!WMAUtility.isInvalidContext(context)) {
                        AlertDialog dialog =
                                Utility.getBaseThemeDialogBuilder(context)
                                        .setTitle(R.string.more_options)
                                        .setItems(R.array.more_options, (di, i) -> {
                                            // The clicked position goes to launchActivity, which
                                            // matches it against the more_options index constants.
                                            launchActivity(i);
                                            di.dismiss();
                                        })
                                        .setNegativeButton(R.string.g_cancel, null)
                                        .setCancelable(true)
                                        .create();
                        ListView listView = dialog.getListView();
                        listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
                        listView.setFooterDividersEnabled(false);
                        dialog.show();
                    }
                });
                break;
            case "04":
                canUseLayout.setVisibility(View.GONE);
                LostLayout.setVisibility(View.VISIBLE);
                unusualLayout.setVisibility(View.GONE);
                vCardUnusualLayout.setVisibility(View.GONE);
                mMore.setOnClickListener(v -> {
                    if (!WMAUtility.isInvalidContext(context)) {
                        AlertDialog dialog =
                                Utility.getBaseThemeDialogBuilder(context)
                                        .setTitle(R.string.more_options)
                                        .setItems(R.array.more_option, (di, i) -> {
                                            switch (i) {
                                                case 0:
                                                    MemberHelper.saveRememberCardNumber(context, number);
                                                    TransactionRecordsActivity.launch((Activity) context, number);
                                                    break;
                                            }
                                        })
                                        .setNeutralButton(R.string.g_cancel, null)
                                        .setCancelable(true)
                                        .create();
                        ListView listView = dialog.getListView();
                        listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
                        listView.setFooterDividersEnabled(false);
                        dialog.show();
                    }
                });
                break;
            default:
                // Any status other than "01" and "04" lands here; vCard "Y" picks the vCard
                // unusual layout and any other value, including "", picks the plain unusual
                // layout.
                if (vCard.equals("Y")) {
                    canUseLayout.setVisibility(View.GONE);
                    LostLayout.setVisibility(View.GONE);
                    unusualLayout.setVisibility(View.GONE);
                    vCardUnusualLayout.setVisibility(View.VISIBLE);
                } else {
                    canUseLayout.setVisibility(View.GONE);
                    LostLayout.setVisibility(View.GONE);
                    unusualLayout.setVisibility(View.VISIBLE);
                    vCardUnusualLayout.setVisibility(View.GONE);
                }
                mMore.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Dispatches on i, a position in the more_options list. Some positions act directly, such as
     * records, remain and gold; others open a second menu; a position without a case does nothing.
     */
    private void launchActivity(int i) {
        switch (i) {
            case RECEIPT_INDEX:
                if (!WMAUtility.isInvalidContext(context)) {
                    AlertDialog dialog =
                            Utility.getBaseThemeDialogBuilder(context)
                                    .setTitle(R.string.receipt_options)
                                    .setItems(R.array.receipt_options, (di, i1) -> {
                                        switch (i1) {
                                            case RECEIPT_SETTING_INDEX:
                                                MemberHelper.saveRememberCardNumber(context, number);
                                                ReceiptSettingActivity.launch((Activity) context, eInvoiceID, eInvDonateID, eInvPrint, number, session);
                                                break;

                                            case RECEIPT_PRINT_INDEX:
                                                MemberHelper.saveRememberCardNumber(context, number);
                                                ReceiptPrintCodeActivity.launch((Activity) context, number, session, title, cover);
                                                break;

                                            case RECEIPT_SEARCH_PLATFORM_INDEX:
                                                // The URL must be non-null, non-empty and begin with
                                                // "http", which "https" links also satisfy; anything
                                                // else makes this item a silent no-op.
                                                if(receiptSearchUrl != null && !receiptSearchUrl.isEmpty() && receiptSearchUrl.startsWith("http")){
                                                    Intent openURL = new Intent(Intent.ACTION_VIEW, Uri.parse(receiptSearchUrl));
                                                    // Unlike the other launches this goes through
                                                    // getActivity(), which is null when the fragment is
                                                    // detached.
                                                    getActivity().startActivity(openURL);
                                                }
                                                break;
                                            case SHOW_VERIFY_CODE_INDEX:
                                                // Shows the verify value from the arguments as the
                                                // message of a common dialog.
                                                Utility.showCommonDialog(context, getString(R.string.show_card_verify_code), verify, null);
                                                break;
                                        }
                                        di.dismiss();
                                    })
                                    .setNeutralButton(R.string.g_cancel, null)
                                    .setCancelable(true)
                                    .create();
                    ListView listView = dialog.getListView();
                    listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
                    listView.setFooterDividersEnabled(false);
                    dialog.show();
                }
                break;
            case TRANSACTION_RECORDS_INDEX:
                MemberHelper.saveRememberCardNumber(context, number);
                TransactionRecordsActivity.launch((Activity) context, number);
                break;
            case CARD_REMAIN__INDEX:
                showCardRemain();
                break;
            case GOLD_RECORD__INDEX:
                showGoldRecord();
                break;
            case CANCEL_TRANSACTION_INDEX:
                if (!WMAUtility.isInvalidContext(context)) {
                    AlertDialog dialog =
                            Utility.getBaseThemeDialogBuilder(context)
                                    .setTitle(R.string.cancel_transaction_options)
                                    .setItems(R.array.cancel_transaction_options, (di, i1) -> {
                                        switch (i1) {
                                            case CANCEL_PAYMENT_INDEX:
                                                MemberHelper.saveRememberCardNumber(context, number);
                                                CancelPaymentActivity.launch((Activity) context, number, session, title, cover);
                                                break;
                                            case CANCEL_DEPOSIT_INDEX:
                                                MemberHelper.saveRememberCardNumber(context, number);
                                                CancelDepositActivity.launch((Activity) context, number, session, title, cover);
                                                break;
                                        }
                                        di.dismiss();
                                    })
                                    .setNeutralButton(R.string.g_cancel, null)
                                    .setCancelable(true)
                                    .create();
                    ListView listView = dialog.getListView();
                    listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
                    listView.setFooterDividersEnabled(false);
                    dialog.show();
                }
                break;
            case FIRST_CARD_TRANSFORM_INDEX:
                MemberHelper.saveRememberCardNumber(context, number);
                FirstCardTransformCodeActivity.launch((Activity) context, number, session, title, cover);
                break;
            case CARD_CHANGE_INDEX:
                // Only the exact string "Y" selects the shorter vCard menu, which has no remove or
                // lost options.
                if (vCard.equals("Y")) {
                    if (!WMAUtility.isInvalidContext(context)) {
                        AlertDialog dialog =
                                Utility.getBaseThemeDialogBuilder(context)
                                        .setTitle(R.string.card_setting)
                                        .setItems(R.array.v_card_options, (di, i1) -> {
                                            switch (i1) {
                                                case V_BALANCE_POINT_TRANSFER_INDEX:
                                                    // Passes the fragment's root view, not the clicked
                                                    // menu row, to the host's transfer callback.
                                                    new OnItemCardTransferClickListener(number).onClick(getView());
                                                    break;
                                                case V_CARD_NOTE_EDIT_INDEX:
                                                    CardNoteEditActivity.launch((Activity) context, number, notes);
                                                    break;
                                            }
                                            di.dismiss();
                                        })
                                        .setNeutralButton(R.string.g_cancel, null)
                                        .setCancelable(true)
                                        .create();
                        ListView listView = dialog.getListView();
                        listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
                        listView.setFooterDividersEnabled(false);
                        dialog.show();
                    }
                } else {
                    if (!WMAUtility.isInvalidContext(context)) {
                        AlertDialog dialog =
                                Utility.getBaseThemeDialogBuilder(context)
                                        .setTitle(R.string.card_setting)
                                        .setItems(R.array.card_options, (di, i1) -> {
                                            switch (i1) {
                                                case CARD_REMOVE_INDEX:
                                                    // Remove and note edit launch without saving the
                                                    // card number first, while the lost option below
                                                    // saves it.
                                                    CardRemoveProvisionActivity.launch((Activity) context, number);
                                                    break;
                                                case BALANCE_POINT_TRANSFER_INDEX:
                                                    new OnItemCardTransferClickListener(number).onClick(getView());
                                                    break;
                                                case CARD_NOTE_EDIT_INDEX:
                                                    CardNoteEditActivity.launch((Activity) context, number, notes);
                                                    break;
                                                case CARD_LOST_INDEX:
                                                    MemberHelper.saveRememberCardNumber(context, number);
                                                    CardLostProvisionActivity.launch((Activity) context, number);
                                                    break;
                                            }
                                            di.dismiss();
                                        })
                                        .setNeutralButton(R.string.g_cancel, null)
                                        .setCancelable(true)
                                        .create();
                        ListView listView = dialog.getListView();
                        listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
                        listView.setFooterDividersEnabled(false);
                        dialog.show();
                    }
                }
                break;
            case CARD_USE_EXPLANATION_INDEX:
                // The URL must pass both the emptiness check and URLUtil.isValidUrl; otherwise the
                // menu item does nothing.
                if (!TextUtils.isEmpty(cardExplanationUrl) && URLUtil.isValidUrl(cardExplanationUrl)) {
                    // The first argument is passed as an empty string, and the screen title comes
                    // from card_usage.
                    WebViewActivity.launch((Activity) context, "", cardExplanationUrl, context.getString(R.string.card_usage));
                }
                break;
        }
    }


    /**
     * Holds a single callback, and each call replaces the previous one; passing null turns
     * transfer actions into no-ops.
     */
    public void setOnClickListener(OnCardTransferClickListener onCardTransferClickListener) {
        this.onCardTransferClickListener = onCardTransferClickListener;
    }


    /**
     * Captures the card number when it is built, but reads the outer onCardTransferClickListener
     * at click time, so a callback registered later is still used.
     */
    private class OnItemCardTransferClickListener implements View.OnClickListener {
        String number;

        public OnItemCardTransferClickListener(String number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            if (onCardTransferClickListener != null) {
                onCardTransferClickListener.OnClick(v, number);
            }
        }
    }


    /**
     * Implemented by the host to handle balance and point transfer; it receives the view that
     * triggered the action and the card number.
     */
    public interface OnCardTransferClickListener {
        void OnClick(View v, String number);
    }

    /**
     * 卡別剩餘
     */
    private void showCardRemain() {
        // Builds a three-line message: cash, then coAmt, then amount as the total, each formatted
        // through g_money. It uses a plain AlertDialog.Builder rather than the themed builder used
        // by the menus.
        if (!WMAUtility.isInvalidContext(context)) {
            StringBuilder sb = new StringBuilder()
                    .append(getString(R.string.cardlist_a_cardmomey_msg)).append(getString(R.string.g_money, cash)).append("\n")
                    .append(getString(R.string.cardlist_a_cardgift_msg)).append(getString(R.string.g_money, coAmt)).append("\n")
                    .append(getString(R.string.cardlist_a_cardtotal_msg)).append(getString(R.string.g_money, amount));

            new AlertDialog.Builder(context)
                    .setTitle(R.string.cardlist_a_cardremain_title)
                    .setMessage(sb.toString())
                    .setPositiveButton(R.string.g_ok, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * 金有紀錄
     */
    private void showGoldRecord() {
        if (!WMAUtility.isInvalidContext(context)) {
            // The year comes from the device clock in the default time zone, so the listed
            // year-ends move when the calendar year changes.
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            // For current year Y the lines read Y/12/31, Y+1/12/31 and Y+2/12/31, each followed by
            // goldExpire1, goldExpire2 and goldExpire3 in that order, then a blank line and the
            // gold record note. A null amount is appended by StringBuilder as the text "null".
            StringBuilder sb = new StringBuilder()
                    .append(nowYear).append("/12/31 ").append(getString(R.string.cardlist_a_goldcount_msg)).append(goldExpire1).append("\n")
                    .append(nowYear + 1).append("/12/31 ").append(getString(R.string.cardlist_a_goldcount_msg)).append(goldExpire2).append("\n")
                    .append(nowYear + 2).append("/12/31 ").append(getString(R.string.cardlist_a_goldcount_msg)).append(goldExpire3).append("\n")
                    .append("\n").append(getString(R.string.cardlist_a_goldrecord_msg));

            // Shown only after the invalid-context check above passes; the OK button simply
            // dismisses.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.cardlist_a_goldrecord_title)
                    .setMessage(sb.toString())
                    .setPositiveButton(R.string.g_ok, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

}
