/*
 * Wires GameHistoryActivity's two tab TextViews and its RecyclerView to the views with matching
 * ids in the given source, and clears those fields again on unbind. The one-argument constructor
 * uses the activity window's decor view as the source, so it must run after the content view is
 * set. Any missing id makes the lookup fail while binding.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GameHistoryActivity_ViewBinding implements Unbinder {
  private GameHistoryActivity target;

  @UiThread
  public GameHistoryActivity_ViewBinding(GameHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameHistoryActivity_ViewBinding(GameHistoryActivity target, View source) {
    this.target = target;

    target.mLeftTab = Utils.findRequiredViewAsType(source, R.id.left_tab, "field 'mLeftTab'", TextView.class);
    target.mRightTab = Utils.findRequiredViewAsType(source, R.id.right_tab, "field 'mRightTab'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.game_history_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHistoryActivity target = this.target;
    // A second unbind finds target already nulled and throws, so each binding unbinds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTab = null;
    target.mRightTab = null;
    target.mRecyclerView = null;
  }
}
