/*
 * Binds GameListFragment's RecyclerView and routes clicks on the game history view to
 * historyClick, then detaches both on unbind. The history view is kept in a field so unbind can
 * remove its click listener.
 */
package com.telralor.mosorder.event;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GameListFragment_ViewBinding implements Unbinder {
  private GameListFragment target;

  private View gameHistoryView;

  @UiThread
  public GameListFragment_ViewBinding(final GameListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.game_list, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.game_history, "method 'historyClick'");
    gameHistoryView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap opens the history once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    gameHistoryView.setOnClickListener(null);
    gameHistoryView = null;
  }
}
