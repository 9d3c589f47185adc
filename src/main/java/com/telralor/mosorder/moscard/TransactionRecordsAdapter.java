/*
 * Adapter for the transaction list. It holds TransactionRecordsAdapterData rows and binds each one
 * to a row view inflated from view_listitem_transaction_records. Row views are reused through a
 * ViewHolder kept in the view's tag, so inflation and view lookup happen once per row view, not
 * once per position. The data class turns the placeholder text "anyType{}" in any field into an
 * empty string, so that text is never displayed.
 */
package com.telralor.mosorder.moscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;

import java.util.List;

public class TransactionRecordsAdapter extends BaseAdapter {

    private final static String TAG = "TransRecordsAdp.";
    private Context context;
    /**
     * The same list object the caller passes in, not a copy, so the count and rows follow that
     * list.
     */
    private List<TransactionRecordsAdapterData> list;

    public TransactionRecordsAdapter(Context context, List<TransactionRecordsAdapterData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the row id; the third row has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 得到item显示的数据
        ViewHolder viewHolder = null;
        // A new row view is inflated with attachToRoot false, because the ListView adds it itself,
        // and its holder is stored in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_listitem_transaction_records, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder created when it was inflated, so only the
            // texts are set below.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TransactionRecordsAdapterData itemData = list.get(position);

        viewHolder.transactionRecordsTitle.setText(itemData.recordsTitle);
        viewHolder.transactionRecordsTime.setText(itemData.recordsTime);
        viewHolder.consumeGold.setText(itemData.consumeGoldPoints);
        viewHolder.promotionGold.setText(itemData.promotionGoldPoints);
        viewHolder.redeemGold.setText(itemData.redeemGoldPoints);
        viewHolder.transactionTypeDesc.setText(itemData.transType);
        // Only the amount goes through a format string (g_money); all other fields are shown as
        // they are stored.
        viewHolder.transactionRecordsAmount.setText(context.getString(R.string.g_money, itemData.recordsAmount));
        viewHolder.machineNo.setText(itemData.machineNo);
        viewHolder.saleNo.setText(itemData.saleNo);
        return convertView;
    }

    public class ViewHolder {

        @BindView(R.id.title)
        TextView transactionRecordsTitle;

        @BindView(R.id.time)
        TextView transactionRecordsTime;

        @BindView(R.id.consume_gold_points)
        TextView consumeGold;

        @BindView(R.id.promotion_gold_points)
        TextView promotionGold;

        @BindView(R.id.redeem_gold_points)
        TextView redeemGold;

        @BindView(R.id.type)
        TextView transactionTypeDesc;

        @BindView(R.id.amount)
        TextView transactionRecordsAmount;

        @BindView(R.id.machine)
        TextView machineNo;

        @BindView(R.id.sale)
        TextView saleNo;

        public ViewHolder(View view) {
            // Fills the nine TextView fields from the row view; each field's id comes from its
            // annotation.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One display row. All fields are strings set once in the constructor and read by getView in
     * the enclosing adapter.
     */
    public static class TransactionRecordsAdapterData{
        private String recordsTitle;
        private String recordsTime;
        private String consumeGoldPoints;
        private String promotionGoldPoints;
        private String redeemGoldPoints;
        private String transType;
        private String recordsAmount;
        private String machineNo;
        private String saleNo;

        public TransactionRecordsAdapterData(String recordsTitle,
                                             String recordsTime, String consumeGoldPoints, String promotionGoldPoints, String redeemGoldPoints,
                                             String transType, String recordsAmount, String machineNo, String saleNo) {
            // Every argument must be non-null, because equals is called on it. Only the exact text
            // "anyType{}" becomes empty; a saleNo of "anyType{}" displays blank, while "12" or ""
            // stay unchanged.
            this.recordsTitle = recordsTitle.equals("anyType{}") ? "" : recordsTitle;
            this.recordsTime = recordsTime.equals("anyType{}") ? "" : recordsTime;
            this.consumeGoldPoints = consumeGoldPoints.equals("anyType{}") ? "" : consumeGoldPoints;
            this.promotionGoldPoints = promotionGoldPoints.equals("anyType{}") ? "" : promotionGoldPoints;
            this.redeemGoldPoints = redeemGoldPoints.equals("anyType{}") ? "" : redeemGoldPoints;
            this.transType = transType.equals("anyType{}") ? "" : transType;
            this.recordsAmount = recordsAmount.equals("anyType{}") ? "" : recordsAmount;
            this.machineNo = machineNo.equals("anyType{}") ? "" : machineNo;
            this.saleNo = saleNo.equals("anyType{}") ? "" : saleNo;
        }
    }
}
