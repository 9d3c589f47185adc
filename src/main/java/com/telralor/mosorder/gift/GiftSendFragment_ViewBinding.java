/*
 * Binds GiftSendFragment's recycler view from the inflated layout and sets it back to null on
 * unbind. unbind may run only once per binding.
 */
package com.telralor.mosorder.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.R;

/**
 * Binds the record list of GiftSendFragment.
 */
public class GiftSendFragment_ViewBinding implements Unbinder {
  private GiftSendFragment target;

  @UiThread
  public GiftSendFragment_ViewBinding(GiftSendFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks recycler_view or it is not an UltimateRecyclerView; the quoted
    // field name goes into that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftSendFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
