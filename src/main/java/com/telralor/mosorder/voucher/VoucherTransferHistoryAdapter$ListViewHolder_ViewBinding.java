/*
 * Binds the rootLayout field of a VoucherTransferHistoryAdapter.ListViewHolder to the LinearLayout
 * with id root_layout inside the given row view. unbind nulls the field, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherTransferHistoryAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private VoucherTransferHistoryAdapter.ListViewHolder target;

  @UiThread
  public VoucherTransferHistoryAdapter$ListViewHolder_ViewBinding(VoucherTransferHistoryAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherTransferHistoryAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
  }
}
