/*
 * Connects VoucherScannerActivity's viewfinder, preview surface and tip fields to the views with
 * matching ids, and clears them again in unbind.
 */
package com.telralor.mosorder.order.voucher;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.app.zxing.ViewfinderView;
import com.telralor.mosorder.R;

public class VoucherScannerActivity_ViewBinding implements Unbinder {
  private VoucherScannerActivity target;

  public VoucherScannerActivity_ViewBinding(VoucherScannerActivity target) {
    // Searches the activity's window decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherScannerActivity_ViewBinding(VoucherScannerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or if the view found is of a different type.
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
    target.tv_scan_tip = Utils.findRequiredViewAsType(source, R.id.tv_scan_tip, "field 'tv_scan_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherScannerActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewfinderView = null;
    target.surfaceView = null;
    target.tv_scan_tip = null;
  }
}
