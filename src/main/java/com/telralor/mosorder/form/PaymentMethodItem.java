/*
 * Titled list of payment options shown through an inner FormView, with single selection tracked by
 * payment id. setItems builds one SelectItem per choice and wires each click to notify the
 * listener, store the id and re-mark the rows; setSelectItemInfo instead replaces the list with
 * one preselected row. selectPaymentId is the shared state: updateView compares it against every
 * row in mItems, so mItems must hold the same rows the adapter shows.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.mos.ChoiceInfo;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodItem extends FormView.ItemView {
    private List<SelectItem> mItems;
    private Context mContext;
    private LinearLayout mLayout;
    private TextView mTitleText;
    private FormView mFormView;
    private FormView.Adapter mAdapter;
    /**
     * Starts at "-1", which matches no row unless a choice has that value, so getSelectPaymentId
     * returns "-1" until something is chosen.
     */
    private String selectPaymentId = "-1";

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(String paymentId);
    }

    public PaymentMethodItem(Context context) {
        super(context);
        mItems = new ArrayList<>();
        mContext = context;
        mLayout = getView().findViewById(R.id.layout);
        mTitleText = getView().findViewById(R.id.title_text);
        mFormView = getView().findViewById(R.id.formView);
    }

    /**
     * Sets the title from a string resource and strips its padding.
     */
    public PaymentMethodItem(Context context, int title, int itemCount) {
        this(context);

        mTitleText.setText(title);
        mTitleText.setPadding(0,0,0,0);

    }

    public void setItems(List<ChoiceInfo> choiceInfos){
        // Each call discards the previous rows and adapter; updateView is not called, so no new
        // row is marked until one is clicked, even if selectPaymentId already matches it.
        mItems = new ArrayList<>();
        mAdapter = new FormView.Adapter();
        Stream.of(choiceInfos).forEach(choiceInfo -> {
            SelectItem selectItem = new SelectItem(mContext, getPaymentTitle(choiceInfo.getValue(), choiceInfo.getTitle()), getPaymentImgRes(choiceInfo.getValue()),choiceInfo.getValue());
            selectItem.setOnPickerClickListener(() -> {

                // The listener fires before selectPaymentId changes, so getSelectPaymentId inside
                // the callback still returns the previous id.
                if (itemClickListener != null) itemClickListener.itemClick(selectItem.getPaymentTypeId());
                selectPaymentId = selectItem.getPaymentTypeId();
                updateView();
            });
            mItems.add(selectItem);
            mAdapter.add(selectItem);
        });
        mFormView.setAdapter(mAdapter);
    }

    public LinearLayout getLayout() {
        return mLayout;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public String getSelectPaymentId() {
        return selectPaymentId;
    }

    /**
     * The single row gets no click listener from this class, and selectPaymentId takes its value
     * directly.
     */
    public void setSelectItemInfo(ChoiceInfo choiceInfo) {
        selectPaymentId = choiceInfo.getValue();
        SelectItem selectItem = new SelectItem(mContext, getPaymentTitle(choiceInfo.getValue(), choiceInfo.getTitle()), getPaymentImgRes(choiceInfo.getValue()),choiceInfo.getValue());
        selectItem.setSelect();
        mItems = new ArrayList<>();
        mItems.add(selectItem);
        mAdapter = new FormView.Adapter();
        mAdapter.add(selectItem);
        mFormView.setAdapter(mAdapter);
    }

    private void updateView() {
        Stream.of(mItems).forEach(selectItem -> {
            if (TextUtils.equals(selectItem.getPaymentTypeId(), selectPaymentId)) {
                selectItem.setSelect();
            } else {
                selectItem.clearSelect();
            }
        });
    }

    /**
     * A switch on a String throws NullPointerException for a null id. Example: "13" returns its
     * logo resource, while "5" falls through to 0.
     */
    private int getPaymentImgRes(String paymentId) {
        switch (paymentId) {
            case "11":
                return R.mipmap.img_payment_logo_linepay_n;

            case "12":
                return R.mipmap.img_payment_logo_jkopay_n;

            case "13":
                return R.mipmap.img_payment_logo_easywallet_n;
        }

        return 0;
    }

    /**
     * Ids "11" to "13" get an empty title, leaving only the logo from getPaymentImgRes; any other
     * id keeps the given title, so ("7", "Cash") returns "Cash".
     */
    private String getPaymentTitle(String paymentId, String title) {
        switch (paymentId) {
            case "11":
            case "12":
            case "13":
                return "";
        }

        return title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_payment_method_item;
    }
}
