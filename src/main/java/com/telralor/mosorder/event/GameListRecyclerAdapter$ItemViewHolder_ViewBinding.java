/*
 * Binds a GameListRecyclerAdapter.ItemViewHolder's root layout, animated game image, title,
 * duration and limit views to the views with those ids in one list row, and nulls all five on
 * unbind. The root layout is bound so the adapter can hang the row's click listener on it. An id
 * missing from the row layout, or a view of another type, makes the lookup throw during binding.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

import pl.droidsonroids.gif.GifImageView;

public class GameListRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GameListRecyclerAdapter.ItemViewHolder target;

  @UiThread
  public GameListRecyclerAdapter$ItemViewHolder_ViewBinding(
      GameListRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
    target.mGameImage = Utils.findRequiredViewAsType(source, R.id.game_image, "field 'mGameImage'", GifImageView.class);
    target.mGameTitle = Utils.findRequiredViewAsType(source, R.id.game_title, "field 'mGameTitle'", TextView.class);
    target.mGameDuration = Utils.findRequiredViewAsType(source, R.id.game_duration, "field 'mGameDuration'", TextView.class);
    target.mGameLimit = Utils.findRequiredViewAsType(source, R.id.game_limit, "field 'mGameLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw "Bindings already cleared."
    // rather than run again.
    this.target = null;

    target.mRootLayout = null;
    target.mGameImage = null;
    target.mGameTitle = null;
    target.mGameDuration = null;
    target.mGameLimit = null;
  }
}
