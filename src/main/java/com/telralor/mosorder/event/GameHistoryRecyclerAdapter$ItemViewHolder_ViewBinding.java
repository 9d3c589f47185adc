/*
 * Binds a GameHistoryRecyclerAdapter.ItemViewHolder's title, time and description TextViews to the
 * views with those ids inside one inflated list row, and nulls them on unbind. The source is the
 * row view passed in, not a window, so each holder gets its own binding.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GameHistoryRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GameHistoryRecyclerAdapter.ItemViewHolder target;

  @UiThread
  public GameHistoryRecyclerAdapter$ItemViewHolder_ViewBinding(
      GameHistoryRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mGameTitle = Utils.findRequiredViewAsType(source, R.id.game_title, "field 'mGameTitle'", TextView.class);
    target.mGameTime = Utils.findRequiredViewAsType(source, R.id.game_time, "field 'mGameTime'", TextView.class);
    target.mGameDescription = Utils.findRequiredViewAsType(source, R.id.game_description, "field 'mGameDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHistoryRecyclerAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameTitle = null;
    target.mGameTime = null;
    target.mGameDescription = null;
  }
}
