/*
 * Connects VoucherTranscationHistoryDetailActivity's leftLayout field to the view with id
 * left_layout, and clears it again on unbind. The one-argument constructor searches the activity's
 * window decor view.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherTranscationHistoryDetailActivity_ViewBinding implements Unbinder {
  private VoucherTranscationHistoryDetailActivity target;

  @UiThread
  public VoucherTranscationHistoryDetailActivity_ViewBinding(VoucherTranscationHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherTranscationHistoryDetailActivity_ViewBinding(VoucherTranscationHistoryDetailActivity target,
      View source) {
    this.target = target;

    // The required lookup throws if left_layout is missing or is not a LinearLayout.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherTranscationHistoryDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
  }
}
