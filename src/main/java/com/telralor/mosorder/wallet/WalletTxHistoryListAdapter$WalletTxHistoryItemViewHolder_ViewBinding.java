/*
 * Binds the four TextViews of one transaction row holder to views inside the row layout by id, and
 * clears them on unbind. The stored target is cleared before the fields, so calling unbind a
 * second time throws IllegalStateException instead of nulling the fields again.
 */
package com.telralor.mosorder.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class WalletTxHistoryListAdapter$WalletTxHistoryItemViewHolder_ViewBinding implements Unbinder {
  private WalletTxHistoryListAdapter.WalletTxHistoryItemViewHolder target;

  public WalletTxHistoryListAdapter$WalletTxHistoryItemViewHolder_ViewBinding(WalletTxHistoryListAdapter.WalletTxHistoryItemViewHolder target,
      View source) {
    this.target = target;

    target.txTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txTitle'", TextView.class);
    target.txDate = Utils.findRequiredViewAsType(source, R.id.tx_date, "field 'txDate'", TextView.class);
    target.txStatus = Utils.findRequiredViewAsType(source, R.id.tx_status, "field 'txStatus'", TextView.class);
    // The amount field is bound to the card_amount id, not to an id named after the field.
    target.txAmount = Utils.findRequiredViewAsType(source, R.id.card_amount, "field 'txAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletTxHistoryListAdapter.WalletTxHistoryItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txTitle = null;
    target.txDate = null;
    target.txStatus = null;
    target.txAmount = null;
  }
}
