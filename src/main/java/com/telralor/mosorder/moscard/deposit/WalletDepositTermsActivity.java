/*
 * Shows the deposit terms before a wallet top-up and keeps the agree button inactive until the
 * user has scrolled to the end of the terms, or enables it at once when they fit. The terms title
 * and text come from the same credit card settings as the online deposit screen, and the allowed
 * amounts come from the deposit level choices. A global layout listener compares the container and
 * form heights, and setAgreeButton writes the isScrollBottom flag that decides whether agree opens
 * the amount picker or a warning. Confirming an amount stores the card number and amount in
 * WalletDepositDataHolder and then starts WalletDepositActivity.
 */
package com.telralor.mosorder.moscard.deposit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.ChoiceHelper;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.form.LabelItem;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.form.WebViewItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.ChoiceInfo;

import java.util.ArrayList;
import java.util.List;

public class WalletDepositTermsActivity extends BaseActivity {

    /**
     * Intent extra keys shared by launch and gatData.
     */
    private static final String CARD_NO = "CARD_NO";
    private static final String IS_PAY = "isPay";
    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.agree_btn)
    TextView agree_btn;
    @BindView(R.id.container)
    NestedScrollView container;
    private String cardNo = "";
    private String creditCardTermsTitle = "";
    private String creditCardTerms = "";
    /**
     * Becomes true only once the terms have been scrolled to the end or need no scrolling, and it
     * gates the agree button.
     */
    private boolean isScrollBottom = false;
    /**
     * Display values of the deposit levels in ChoiceHelper's order; they are both the picker's
     * labels and the amount stored for the deposit.
     */
    private ArrayList<String> depositMoneyLevelValueList = new ArrayList<>();
    /**
     * Held in a field so that onDestroy can remove the same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private boolean isPay;

    @Override
    protected int getContentView() {return R.layout.activity_wallet_deposit_terms;}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which uses the terms text loaded here.
        gatData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the height check from running again for this screen.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void gatData() {
        creditCardTermsTitle = SettingHelper.getCreditCardTermsTitle(mContext);
        creditCardTerms = SettingHelper.getCreditCardTerms(mContext);
        List<ChoiceInfo> depositMoneyLevelList = ChoiceHelper.getDepositMoneyLevel(mContext);

        // An empty level list gives a picker dialog with no items.
        for (int i = 0; i < depositMoneyLevelList.size(); i++) {
            depositMoneyLevelValueList.add(depositMoneyLevelList.get(i).getValue());
        }


        if (getIntent() != null) {
            // A missing extra yields null here, replacing the empty default.
            cardNo = getIntent().getStringExtra(CARD_NO);
            isPay = getIntent().getBooleanExtra(IS_PAY, false);
        }

    }

    private void initView(){
        setTitle(R.string.walletdepositterms_title);

        FormView.Adapter adapter = new FormView.Adapter();

        adapter.add(new LabelItem(mContext, creditCardTermsTitle));
        adapter.add(new WebViewItem(mContext, creditCardTerms));
        adapter.add(new LineItem(mContext));

        formView.setAdapter(adapter);
        // Disabled look until the first layout pass decides otherwise.
        agree_btn.setTextColor(ContextCompat.getColor(mContext, R.color.disable_edit));

        onGlobalLayoutListener = () -> checkScrollViewHeight(formView.getHeight());
        // Called on every layout pass, so the height comparison is repeated whenever the layout
        // changes.
        container.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        agree_btn.setOnClickListener(v -> {
            if (isScrollBottom) {
                showDepositSelectDialog();
            } else {
                showAlert();
            }
        });
    }


    private void checkScrollViewHeight(int formViewHeight){
        // Example: a 900 px container holding a 1500 px form needs scrolling, so the button stays
        // off; a 700 px form enables it straight away.
        boolean needScrollView = container.getHeight() < formViewHeight;
        if (needScrollView) {
            setAgreeButton(false);
            container.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // The last child of the scroll view is the scrolling content.
                View contentView = container.getChildAt(container.getChildCount() - 1);
                int contentViewLayoutMargin = 0;
                if (contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                    // Top and bottom margins extend the scroll range, so they count toward the
                    // distance still left.
                    contentViewLayoutMargin = layoutParams.bottomMargin + layoutParams.topMargin;
                }

                // Distance still to scroll: content 1500, container 900, scrollY 592 and margins 0
                // give 1500 - 900 - 592 = 8, which is no more than 10, so agree is enabled.
                // Nothing here turns it off again on scrolling up.
                if (contentView.getHeight() - container.getHeight() - container.getScrollY() + contentViewLayoutMargin <= 10) {
                    setAgreeButton(true);
                }
            });
        } else {
            setAgreeButton(true);
        }



    }

    private void setAgreeButton(boolean isBottom) {
        // Runs on the UI thread, directly if already there; the flag and the button's look change
        // together.
        runOnUiThread(() -> {
            isScrollBottom = isBottom;
            if (isBottom) {
                agree_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_red));
                agree_btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                // Only the text color changes when disabling.
                agree_btn.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            }
        });

    }

    private void showDepositSelectDialog() {
        // Final so the item click lambda can turn the tapped index back into its amount string.
        final String[] depositMoneyLevelValueArray = getDepositMoneyLevelArray();

        AlertDialog alertDialog = Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.walletdepositterms_select_dollar)
                .setItems(depositMoneyLevelValueArray, (dialog, which) -> showDepositConfirmDialog(dialog, depositMoneyLevelValueArray[which]))
                .setNegativeButton(R.string.g_cancel, null)
                .setCancelable(true)
                .create();
        ListView listView = alertDialog.getListView();
        Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null);
        listView.setDivider(divider);
        listView.setFooterDividersEnabled(false);
        alertDialog.show();
    }

    private void showDepositConfirmDialog(DialogInterface selectdialog, String money) {
        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.walletdepositterms_a_confirm_msg, money))
                .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                    // Clearing first drops values left from an earlier deposit; the holder must be
                    // filled before the launch because WalletDepositActivity gets the card and
                    // amount through it, not through the intent.
                    WalletDepositDataHolder.getInstance().clear();
                    WalletDepositDataHolder.getInstance().setCardNo(cardNo);
                    WalletDepositDataHolder.getInstance().setMoney(money);
                    WalletDepositActivity.launch(mContext, isPay);
                    // Cancel in the confirmation closes only that dialog, so the picker stays open
                    // for another choice.
                    selectdialog.dismiss();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.g_cancel, null)
                .setCancelable(true)
                .create().show();
    }


    private String[] getDepositMoneyLevelArray(){
        String[] depositMoneyLevelValueArray = new String[depositMoneyLevelValueList.size()];
        // Fills the presized array and returns it.
        return depositMoneyLevelValueList.toArray(depositMoneyLevelValueArray);
    }

    private void showAlert() {
        // Warns when agree is tapped before the end of the terms has been reached.
        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.app_name)
                .setMessage(R.string.walletdepositterms_a_disable_msg)
                .setPositiveButton(R.string.g_ok, (dialog, which) -> dialog.dismiss())
                .create().show();
    }




    /**
     * isPay is passed on to WalletDepositActivity at confirmation.
     */
    public static void launch(Activity activity, String cardNo, boolean isPay) {
        Intent intent = new Intent(activity, WalletDepositTermsActivity.class);
        intent.putExtra(CARD_NO, cardNo);
        intent.putExtra(IS_PAY, isPay);
        activity.startActivity(intent);
    }


}
