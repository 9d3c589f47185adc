/*
 * Lets the user choose how an invoice is issued: a personal carrier, a company tax ID with an
 * email, or a donation code, each behind one of three tabs. Tapping a tab marks it and rebuilds
 * the nested FormView with new rows. The selectable SelectItem rows are recorded in mItems and the
 * chosen title in mSelectText, and updateView then paints the matching row as selected. Text
 * watchers copy typed values into fields that outlive tab switches, and callers read them through
 * getSelectInvoiceType, the getters and the check methods.
 */
package com.telralor.mosorder.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.LoveCodeHelper;
import com.telralor.mosorder.R;
import com.telralor.mosorder.formnew.CheckItem;
import com.telralor.mosorder.formnew.EditTextItem;
import com.telralor.mosorder.formnew.TextItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.lovecode.LoveCodeActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.wishmobile.wmaformview.formitem.FormItemView;

import java.util.ArrayList;
import java.util.List;

public class VoucherInvoiceItem extends FormItemView {
    /**
     * Kept for building rows and reading resources; setRightItems casts it to Activity.
     */
    private Context mContext;

    private LinearLayout mLayout;
    private FormView mFormView;
    private FormView.Adapter mAdapter;
    private TextView mPersonal, mCompany, mDonate;
    /**
     * Holds only the rows updateView may paint; it is replaced on each tab switch.
     */
    private List<SelectItem> mItems = new ArrayList<>();
    /**
     * Title of the chosen row, which getSelectInvoiceType maps to a type code.
     */
    private String mSelectText;
    private String mInvoiceText;
    private String mEmailText;
    private String defaultEmail = "";
    private String mCarrierText;
    private CheckItem emailCheckItem;

    /**
     * Null until the donate tab has been built; after that it is the most recently built search
     * row.
     */
    private TextItem searchItem;
    private String mSelectLoveCode;

    public VoucherInvoiceItem(Context context) {
        super(context);
        mContext = context;

        mLayout = getView().findViewById(R.id.layout);
        mPersonal = getView().findViewById(R.id.btn_personal);
        mCompany = getView().findViewById(R.id.btn_company);
        mDonate = getView().findViewById(R.id.btn_donate);
        mFormView = getView().findViewById(R.id.formView);

        mPersonal.setOnClickListener(v -> setLeftItems());
        mCompany.setOnClickListener(v -> setCenterItems());
        mDonate.setOnClickListener(v -> setRightItems());

        // The personal tab is built first, so the carrier rows exist right after construction.
        setLeftItems();
    }


    /**
     * Takes effect the next time the company tab is built; an email field already on screen keeps
     * its text.
     */
    public void setDefaultEmail(String email) {
        defaultEmail = email;
        mEmailText = email;
    }

    /**
     * Builds the personal tab: the member-card carrier row, a divider, the other-carrier row and
     * its input.
     */
    private void setLeftItems() {
        setTabClick(mPersonal, true);
        setTabClick(mCompany, false);
        setTabClick(mDonate, false);

        mAdapter = new FormView.Adapter();
        mItems = new ArrayList<>();
        SelectItem mCarrie = new SelectItem(mContext, mContext.getString(R.string.g_moscardcarrier));
        EditTextItem mEditTextItem = new EditTextItem(mContext);

        mAdapter.add(mCarrie);
        mAdapter.add(new LineItem(mContext, Utility.convertDpToPixel(1, mContext), R.color.light_gray));

        // For a logged-out member the card carrier row is greyed, ignores taps and is left out of
        // mItems, so updateView never repaints it.
        if (MemberHelper.isLogin(mContext)) {
            mCarrie.setOnPickerClickListener(() -> {
                mSelectText = mCarrie.getTitle();
                updateView();
            });
            mItems.add(mCarrie);
        } else {
            mCarrie.setOnPickerClickListener(() -> {
            });
            mCarrie.setNotSelect();
        }


        final SelectItem mOther = new SelectItem(mContext, mContext.getString(R.string.g_carrier));
        mOther.setOnPickerClickListener(() -> {
            mSelectText = mOther.getTitle();
            updateView();
        });
        // setText runs here before the watcher below is attached, so mCarrierText is set directly
        // from the same stored carrier.
        mEditTextItem.getEditText().setText(MemberHelper.getCarrier(mContext));
        mCarrierText = MemberHelper.getCarrier(mContext);
        mEditTextItem.getEditText().setHint(mContext.getString(R.string.g_p_carrier));
        mEditTextItem.getEditText().setHintTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        mEditTextItem.getEditText().setGravity(Gravity.LEFT);
        mEditTextItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit replaces the carrier text that checkCarrier and getCarrierText read.
                mCarrierText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAdapter.add(mOther);
        mAdapter.add(mEditTextItem);

        mItems.add(mOther);

        mFormView.setAdapter(mAdapter);

        // Example: a logged-in member with no stored carrier gets the card carrier chosen; with a
        // stored carrier, or when logged out, the other-carrier row is chosen.
        if (MemberHelper.isLogin(mContext) && TextUtils.isEmpty(mCarrierText)) {
            mSelectText = mCarrie.getTitle();
        } else {
            mSelectText = mOther.getTitle();
        }

        updateView();
    }

    /**
     * Builds the company tab: the tax ID row, the tax ID input, the email input and a check item.
     */
    private void setCenterItems() {
        setTabClick(mPersonal, false);
        setTabClick(mCompany, true);
        setTabClick(mDonate, false);

        final SelectItem mTaxID = new SelectItem(mContext, mContext.getString(R.string.g_taxid));

        EditTextItem mEditTextItem = new EditTextItem(mContext);
        mEditTextItem.getEditText().setHint(mContext.getString(R.string.g_p_taxid));
        mEditTextItem.getEditText().setHintTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        mEditTextItem.getEditText().setGravity(Gravity.LEFT);
        mEditTextItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInvoiceText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EditTextItem mEditTextItemEmail = new EditTextItem(mContext);
        mEditTextItemEmail.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // setText runs before the watcher is attached, so it shows the stored mEmailText,
        // which setDefaultEmail seeds.
        mEditTextItemEmail.getEditText().setText(getEmailText());
        mEditTextItemEmail.getEditText().setHint(mContext.getString(R.string.g_p_email));
        mEditTextItemEmail.getEditText().setHintTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        mEditTextItemEmail.getEditText().setGravity(Gravity.LEFT);
        mEditTextItemEmail.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEmailText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each tap flips the check state; the listener reaches the item through the field this
        // statement assigns, which is set by the time any tap arrives.
        emailCheckItem = new CheckItem(mContext, mContext.getString(R.string.vouchercheckout_taxidcheck))
                .setOnItemClickListener(() -> {
                    if (emailCheckItem != null) {
                        emailCheckItem.setCheckStatus(!emailCheckItem.isCheck());
                    }
                });

        mAdapter = new FormView.Adapter();
        mItems = new ArrayList<>();

        mAdapter.add(mTaxID);
        mAdapter.add(mEditTextItem);
        mAdapter.add(mEditTextItemEmail);
        mAdapter.add(emailCheckItem);
        mFormView.setAdapter(mAdapter);

        // The tax ID row is the only selectable row on this tab, and it is chosen at once.
        mItems.add(mTaxID);
        mSelectText = mTaxID.getTitle();

        updateView();
    }

    /**
     * Builds the donate tab: the love code row and a search row that opens LoveCodeActivity.
     */
    private void setRightItems() {
        setTabClick(mPersonal, false);
        setTabClick(mCompany, false);
        setTabClick(mDonate, true);

        final SelectItem mDonateText = new SelectItem(mContext, mContext.getString(R.string.g_lovecode));

        searchItem = new TextItem(mContext, "", mContext.getString(R.string.g_lovecode_remind));
        searchItem.getContentText().setGravity(Gravity.LEFT);
        searchItem.getContentText().setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        searchItem.getContentText().setHintTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        // mContext must be an Activity; any other Context makes this cast throw when the row is
        // tapped.
        searchItem.setOnPickClickListener(() -> LoveCodeActivity.launch((Activity) mContext));
        searchItem.setNextImage(R.mipmap.img_search_search_n);
        searchItem.setNext();


        mAdapter = new FormView.Adapter();
        mItems = new ArrayList<>();

        mAdapter.add(mDonateText);
        mAdapter.add(searchItem);
        mFormView.setAdapter(mAdapter);

        mItems.add(mDonateText);
        mSelectText = mDonateText.getTitle();

        updateView();
    }

    public LinearLayout getLayout() {
        return mLayout;
    }

    /**
     * Clears mSelectText on every call, so each set*Items method must choose a row after its three
     * setTabClick calls.
     */
    private void setTabClick(TextView tabClick, boolean isSelect) {
        mSelectText = "";

        if (isSelect) {
            tabClick.setBackgroundResource(R.drawable.bg_invoice_selected);
            tabClick.setTextColor(Color.WHITE);
        } else {
            tabClick.setBackgroundResource(R.drawable.bg_invoice_unselected);
            tabClick.setTextColor(ContextCompat.getColor(mContext, R.color.form_text));
        }
    }

    /**
     * Selects each row in mItems whose title equals mSelectText and clears the rest;
     * TextUtils.equals copes with a null on either side.
     */
    private void updateView() {
        Stream.of(mItems).forEach(
                itemView -> {
                    if (TextUtils.equals(itemView.getTitle(), mSelectText)) {
                        itemView.setSelect();
                    } else {
                        itemView.clearSelect();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_invoice_item;
    }


    /**
     * Stores the code in every case, but the shown title changes only if a donate tab has been
     * built. A later rebuild of that tab starts with an empty search row, while mSelectLoveCode
     * keeps the code.
     */
    public void setLoveCode(Context context, String loveCode) {
        mSelectLoveCode = loveCode;
        if (searchItem != null)
            searchItem.setContentText(LoveCodeHelper.getTitle(context, loveCode));

    }

    private String getSelectItemTitle() {
        return mSelectText == null ? "" : mSelectText;
    }

    /**
     * Matches the chosen display title against the same string resources, so the result follows
     * the app's language. Example: after the company tab is built, mSelectText holds the g_taxid
     * text and the result is "4"; an unmatched or empty title gives "".
     */
    public String getSelectInvoiceType(Context context) {
        if (TextUtils.equals(getSelectItemTitle(), context.getString(R.string.g_carrier))) {
            return "2";
        } else if (TextUtils.equals(getSelectItemTitle(), context.getString(R.string.g_taxid))) {
            return "4";
        } else if (TextUtils.equals(getSelectItemTitle(), context.getString(R.string.g_lovecode))) {
            return "5";
        } else if (TextUtils.equals(getSelectItemTitle(), context.getString(R.string.g_moscardcarrier))) {
            return "3";
        } else if (TextUtils.equals(getSelectItemTitle(), context.getString(R.string.g_receipt))) {
            return "1";
        } else {
            return "";
        }
    }

    public String getCarrierText() {
        return mCarrierText == null ? "" : mCarrierText;
    }

    //  檢查載具格式:"/" 開頭共 8 碼,其餘為數字、大寫英文或 + - .
    public boolean checkCarrier() {
        // Example: "/AB+12.3" has 8 characters, starts with '/', and every later character is
        // allowed, so it passes; "/ab12345" fails at 'a'.
        String param = getCarrierText();
        if (param.length() != 8) {
            return false;
        }
        if (param.charAt(0) != '/') {
            return false;
        }
        for (int i = 1; i < param.length(); i++) {
            // These are ASCII codes: 43 '+', 45 '-', 46 '.', 48–57 '0'–'9' and 65–90 'A'–'Z'.
            int code = Character.codePointAt(param, i);
            boolean isCode = (code == 43 || code == 45 || code == 46);
            boolean isNumber = (code >= 48 && code <= 57);
            boolean isUpper = (code >= 65 && code <= 90);
            if (!(isCode || isNumber || isUpper)) {
                return false;
            }
        }
        return true;
    }


    //  檢查統一編號欄位是否有輸入
    public boolean checkInvoice() {
        // Empty text fails first; an 8-character value must then still pass Utility.validate.
        // Example: "1234567" fails on length before validation runs.
        if (TextUtils.isEmpty(getInvoiceText())) {
            return false;
        }
        if (getInvoiceText().length() != 8) {
            return false;
        } else if (!Utility.validate(getInvoiceText())) {
            return false;
        } else {
            return true;
        }
    }

    public boolean checkEmail() {
        String email = getEmailText();
        int firstAt = email.indexOf("@");
        int lastAt = email.lastIndexOf("@");
        // Searching from firstAt skips dots before the '@'; with no '@', indexOf treats -1 as 0,
        // but hasAt already fails in that case.
        int firstPoint = email.indexOf(".", firstAt);
        boolean hasAt = firstAt != -1;
        boolean hasNoMoreAt = firstAt == lastAt;
        boolean atAtStart = firstAt == 0;
        boolean atAtEnd = firstAt == (email.length() - 1);
        boolean pointAtEnd = firstPoint == (email.length() - 1);
        boolean atNearPoint = firstPoint == (firstAt + 1);
        if (hasAt && hasNoMoreAt &&
                !atAtStart && !atAtEnd &&
                firstPoint != -1 && !pointAtEnd &&
                !atNearPoint) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * These getters turn null into "", so the check methods never see null.
     */
    public String getInvoiceText() {
        return mInvoiceText == null ? "" : mInvoiceText;
    }

    public String getEmailText() {
        return mEmailText == null ? "" : mEmailText;
    }

    /**
     * Null until the company tab has been built; after that it is the last one built, even while
     * another tab is shown.
     */
    public CheckItem getEmailCheckItem() {
        return emailCheckItem;
    }

    public String getSelectLoveCode() {
        return mSelectLoveCode == null ? "" : mSelectLoveCode;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }


}
