/*
 * Binds FeatureImageListFragment's views from its inflated layout and wires the close button to
 * close(). The button is kept in btnCloseView so unbind can remove its listener. unbind clears the
 * fragment's fields and the listener; a second call throws IllegalStateException because target is
 * already null.
 */
package com.telralor.mosorder.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

import me.relex.circleindicator.CircleIndicator;

public class FeatureImageListFragment_ViewBinding implements Unbinder {
  private FeatureImageListFragment target;

  private View btnCloseView;

  public FeatureImageListFragment_ViewBinding(final FeatureImageListFragment target, View source) {
    this.target = target;

    target.photo_container = Utils.findRequiredView(source, R.id.photo_container, "field 'photo_container'");
    target.photo_indicator = Utils.findRequiredViewAsType(source, R.id.photo_indicator, "field 'photo_indicator'", CircleIndicator.class);
    target.photoPager = Utils.findRequiredViewAsType(source, R.id.photo_pager, "field 'photoPager'", ViewPager.class);
    View view;
    // The button is both assigned to the field and used for the click listener, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'close'");
    target.btn_close = view;
    btnCloseView = view;
    // DebouncingOnClickListener ignores clicks that follow another too closely, so rapid taps call
    // close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    FeatureImageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_container = null;
    target.photo_indicator = null;
    target.photoPager = null;
    target.btn_close = null;

    // Removes the listener so the button no longer reaches the fragment through it.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
