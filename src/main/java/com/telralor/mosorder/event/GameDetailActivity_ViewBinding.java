/*
 * Connects GameDetailActivity's annotated fields and click methods to its layout. The constructor
 * looks up each view by id, failing if one is missing, and wraps the history and play buttons in
 * debouncing click listeners. unbind reverses this: it nulls the fields and removes both
 * listeners, and it may run only once per binding.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GameDetailActivity_ViewBinding implements Unbinder {
  private GameDetailActivity target;

  /**
   * These two views are held only so that unbind can detach their click listeners.
   */
  private View view7f0901ff;

  private View view7f090202;

  /**
   * Looks up the views across the activity's whole window, starting from its decor view.
   */
  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mGameDetailImage = Utils.findRequiredViewAsType(source, R.id.game_detail_image, "field 'mGameDetailImage'", ImageView.class);
    target.mGameDetailTitle = Utils.findRequiredViewAsType(source, R.id.game_detail_title, "field 'mGameDetailTitle'", TextView.class);
    target.mGameDetailDuration = Utils.findRequiredViewAsType(source, R.id.game_detail_duration, "field 'mGameDetailDuration'", TextView.class);
    target.mGameDetailDescription = Utils.findRequiredViewAsType(source, R.id.game_detail_description, "field 'mGameDetailDescription'", TextView.class);
    target.mGameDetailMarkOne = Utils.findRequiredViewAsType(source, R.id.game_detail_mark_one, "field 'mGameDetailMarkOne'", TextView.class);
    target.mGameDetailMarkTwo = Utils.findRequiredViewAsType(source, R.id.game_detail_mark_two, "field 'mGameDetailMarkTwo'", TextView.class);
    target.mGameDetailMarkContainer = Utils.findRequiredViewAsType(source, R.id.game_detail_mark_container, "field 'mGameDetailMarkContainer'", LinearLayout.class);
    target.mGameAwardContainer = Utils.findRequiredViewAsType(source, R.id.game_award_container, "field 'mGameAwardContainer'", LinearLayout.class);
    target.mGameDetailNoteTitle = Utils.findRequiredViewAsType(source, R.id.game_detail_note_title, "field 'mGameDetailNoteTitle'", TextView.class);
    target.mGameDetailNote = Utils.findRequiredViewAsType(source, R.id.game_detail_note, "field 'mGameDetailNote'", WebView.class);
    view = Utils.findRequiredView(source, R.id.game_history, "method 'historyClick'");
    view7f090202 = view;
    // DebouncingOnClickListener ignores further taps until the main thread re-enables it after the
    // current click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_detail_play, "method 'playClick'");
    view7f0901ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClick();
      }
    });
  }

  @Override
  public void unbind() {
    GameDetailActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameDetailImage = null;
    target.mGameDetailTitle = null;
    target.mGameDetailDuration = null;
    target.mGameDetailDescription = null;
    target.mGameDetailMarkOne = null;
    target.mGameDetailMarkTwo = null;
    target.mGameDetailMarkContainer = null;
    target.mGameAwardContainer = null;
    target.mGameDetailNoteTitle = null;
    target.mGameDetailNote = null;

    // Removing the listeners drops their reference to the activity captured through target.
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f0901ff.setOnClickListener(null);
    view7f0901ff = null;
  }
}
