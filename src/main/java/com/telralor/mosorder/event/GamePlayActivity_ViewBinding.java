/*
 * Binds GamePlayActivity's background and main GifImageViews and routes clicks on the play view to
 * onViewClicked, which sends the play request. The one-argument constructor looks the views up in
 * the window's decor view, so the activity's content must already be set. unbind nulls the image
 * fields and removes the play click listener.
 */
package com.telralor.mosorder.event;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

import pl.droidsonroids.gif.GifImageView;

public class GamePlayActivity_ViewBinding implements Unbinder {
  private GamePlayActivity target;

  private View playGameView;

  @UiThread
  public GamePlayActivity_ViewBinding(GamePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamePlayActivity_ViewBinding(final GamePlayActivity target, View source) {
    this.target = target;

    target.mGameImageBackground = Utils.findRequiredViewAsType(source, R.id.game_image_background, "field 'mGameImageBackground'", GifImageView.class);
    target.mGameImage = Utils.findRequiredViewAsType(source, R.id.game_image, "field 'mGameImage'", GifImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.play_game, "method 'onViewClicked'");
    playGameView = view;
    // Debouncing drops a second click that arrives before the first is handled, so a quick double
    // tap sends one play request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GamePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameImageBackground = null;
    target.mGameImage = null;

    playGameView.setOnClickListener(null);
    playGameView = null;
  }
}
