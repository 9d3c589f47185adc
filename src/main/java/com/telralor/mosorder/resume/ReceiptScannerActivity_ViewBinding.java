/*
 * Fills ReceiptScannerActivity's three @BindView fields by looking up their ids in a source view,
 * which defaults to the window's decor view. Each lookup through ButterKnife's required-view
 * helper throws if the view is absent or of another type. unbind clears the same fields and may be
 * called only once per binding.
 */
package com.telralor.mosorder.resume;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.app.zxing.ViewfinderView;
import com.telralor.mosorder.R;

public class ReceiptScannerActivity_ViewBinding implements Unbinder {
  private ReceiptScannerActivity target;

  public ReceiptScannerActivity_ViewBinding(ReceiptScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiptScannerActivity_ViewBinding(ReceiptScannerActivity target, View source) {
    this.target = target;

    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
    target.tv_scan_tip = Utils.findRequiredViewAsType(source, R.id.tv_scan_tip, "field 'tv_scan_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiptScannerActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewfinderView = null;
    target.surfaceView = null;
    target.tv_scan_tip = null;
  }
}
