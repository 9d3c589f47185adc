/*
 * Connects WalletTxHistoryActivity's view fields to its layout. The constructors look up the list
 * and the progress bar by id and assign them, and unbind clears them again. The one-argument
 * constructor searches the activity window's decor view. The target is nulled first, so a second
 * unbind throws IllegalStateException.
 */
package com.telralor.mosorder.wallet;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class WalletTxHistoryActivity_ViewBinding implements Unbinder {
  private WalletTxHistoryActivity target;

  public WalletTxHistoryActivity_ViewBinding(WalletTxHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletTxHistoryActivity_ViewBinding(WalletTxHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type.
    target.mTxHistoryView = Utils.findRequiredViewAsType(source, R.id.tx_history_list, "field 'mTxHistoryView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WalletTxHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxHistoryView = null;
    target.mProgressBar = null;
  }
}
