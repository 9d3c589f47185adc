/*
 * A money summary block with amount, quantity and total rows, where the total is shown in red
 * below a separator line. The constructor builds the rows and the adapter once; setData only
 * rewrites the rows' content text, so it can be called again to update the figures.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.global.Utility;

public class GiftMoneyItem extends FormView.ItemView {

    private TextItem moneyItem;
    private TextItem qtyItem;
    private TextItem totalItem;
    private FormView.Adapter adapter;
    private Context context;

    @BindView(R.id.form_view)
    FormView formView;

    public GiftMoneyItem(@NonNull Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        this.context = context;

        adapter = new FormView.Adapter();

        moneyItem = new TextItem(context, context.getString(R.string.giftcheckout_money));
        moneyItem.setNoNext();
        qtyItem = new TextItem(context, context.getString(R.string.giftcheckout_qty));
        qtyItem.setNoNext();
        totalItem = new TextItem(context, context.getString(R.string.giftcheckout_total));
        totalItem.setNoNext();
        totalItem.getContentText().setTextColor(ContextCompat.getColor(context, R.color.main_red));

        adapter.add(moneyItem);
        adapter.add(qtyItem);
        adapter.add(new LineItem(this.context, Utility.convertDpToPixel(1, this.context), R.color.background));
        adapter.add(totalItem);

        formView.setAdapter(adapter);
    }

    public void setData(Context context, Integer money, Integer qty) {
        moneyItem.getContentText().setText(context.getString(R.string.g_money, Utility.moneyFormat(String.valueOf(money))));
        // Quantity is shown as a plain number, without the g_money format.
        qtyItem.getContentText().setText(String.valueOf(qty));
        // The total is money times qty in int arithmetic, so money 500 and qty 3 give 1500 before
        // moneyFormat; both must be non-null to unbox, and products past Integer.MAX_VALUE wrap.
        totalItem.getContentText().setText(context.getString(R.string.g_money, Utility.moneyFormat(String.valueOf(money * qty))));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gift_money_item;
    }
}
