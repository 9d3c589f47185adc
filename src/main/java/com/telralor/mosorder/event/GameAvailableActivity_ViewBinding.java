/*
 * Connects GameAvailableActivity's used-count and available-count TextViews and its play history
 * RecyclerView to the views with matching IDs, and clears them on unbind.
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

public class GameAvailableActivity_ViewBinding implements Unbinder {
  private GameAvailableActivity target;

  @UiThread
  public GameAvailableActivity_ViewBinding(GameAvailableActivity target) {
    // Uses the window decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameAvailableActivity_ViewBinding(GameAvailableActivity target, View source) {
    this.target = target;

    target.mUsedCount = Utils.findRequiredViewAsType(source, R.id.used_count, "field 'mUsedCount'", TextView.class);
    target.mAvailableCount = Utils.findRequiredViewAsType(source, R.id.available_count, "field 'mAvailableCount'", TextView.class);
    // mRecyclerView is bound to the play_history ID; each lookup fails with the field name if the
    // view is missing or of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.play_history, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAvailableActivity target = this.target;
    // A second unbind throws here because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsedCount = null;
    target.mAvailableCount = null;
    target.mRecyclerView = null;
  }
}
