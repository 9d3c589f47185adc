/*
 * Stores the header TextView of a VoucherActivityAdapter.HeaderViewHolder when bound and clears it
 * in unbind, which throws if the binding was already cleared.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherActivityAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private VoucherActivityAdapter.HeaderViewHolder target;

  @UiThread
  public VoucherActivityAdapter$HeaderViewHolder_ViewBinding(
      VoucherActivityAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws with the field name in its message if the header id is missing or is not a TextView.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherActivityAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
  }
}
