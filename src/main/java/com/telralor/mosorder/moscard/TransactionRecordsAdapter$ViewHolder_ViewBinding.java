/*
 * Fills the nine TextView fields of a TransactionRecordsAdapter row holder from a row view, and
 * sets them all back to null on unbind. The adapter's ViewHolder constructor binds it through
 * ButterKnife.bind. Each lookup is a required one, so the row layout must contain every listed id
 * as a TextView, or binding fails at row creation instead of later at setText.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class TransactionRecordsAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private TransactionRecordsAdapter.ViewHolder target;

    public TransactionRecordsAdapter$ViewHolder_ViewBinding(TransactionRecordsAdapter.ViewHolder target, View source)
    {
        this.target = target;

        // The string names the field so that a failed lookup says which holder field had no
        // matching view.
        target.transactionRecordsTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'transactionRecordsTitle'", TextView.class);
        target.transactionRecordsTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'transactionRecordsTime'", TextView.class);
        target.consumeGold = Utils.findRequiredViewAsType(source, R.id.consume_gold_points, "field 'consumeGold'", TextView.class);
        target.promotionGold = Utils.findRequiredViewAsType(source, R.id.promotion_gold_points, "field 'promotionGold'", TextView.class);
        target.redeemGold = Utils.findRequiredViewAsType(source, R.id.redeem_gold_points, "field 'redeemGold'", TextView.class);
        target.transactionTypeDesc = Utils.findRequiredViewAsType(source, R.id.type, "field 'transactionTypeDesc'", TextView.class);
        target.transactionRecordsAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'transactionRecordsAmount'", TextView.class);
        target.machineNo = Utils.findRequiredViewAsType(source, R.id.machine, "field 'machineNo'", TextView.class);
        target.saleNo = Utils.findRequiredViewAsType(source, R.id.sale, "field 'saleNo'", TextView.class);
    }

    @Override
    public void unbind()
    {
        TransactionRecordsAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Target is cleared before the fields, so a repeated unbind hits the check above and
        // throws instead of running twice.
        this.target = null;

        target.transactionRecordsTitle = null;
        target.transactionRecordsTime = null;
        target.consumeGold = null;
        target.promotionGold = null;
        target.redeemGold = null;
        target.transactionTypeDesc = null;
        target.transactionRecordsAmount = null;
        target.machineNo = null;
        target.saleNo = null;
    }
}
