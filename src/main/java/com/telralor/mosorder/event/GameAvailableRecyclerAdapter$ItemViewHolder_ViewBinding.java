/*
 * Connects one play history row's four TextViews to the views inside that row, and clears them
 * again on unbind.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GameAvailableRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GameAvailableRecyclerAdapter.ItemViewHolder target;

  /**
   * Searches only the given row view, so all four IDs must exist in the item layout.
   */
  @UiThread
  public GameAvailableRecyclerAdapter$ItemViewHolder_ViewBinding(
      GameAvailableRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mPlayAmount = Utils.findRequiredViewAsType(source, R.id.play_amount, "field 'mPlayAmount'", TextView.class);
    target.mTxnTitle = Utils.findRequiredViewAsType(source, R.id.play_history_title, "field 'mTxnTitle'", TextView.class);
    target.mTxnTime = Utils.findRequiredViewAsType(source, R.id.play_history_txn_time, "field 'mTxnTime'", TextView.class);
    // mTxnDescription is bound to the play_history_txn_type ID.
    target.mTxnDescription = Utils.findRequiredViewAsType(source, R.id.play_history_txn_type, "field 'mTxnDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAvailableRecyclerAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes any later unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayAmount = null;
    target.mTxnTitle = null;
    target.mTxnTime = null;
    target.mTxnDescription = null;
  }
}
