/*
 * Ties the fragment's recyclerView to its layout. The constructor looks the view up under source
 * at once, and unbind drops it again so the fragment stops holding the view.
 */
package com.telralor.mosorder.voucher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

/**
 * Binds recycler_view of MyVoucherAllFragment (written by hand in the generated form).
 */
public class MyVoucherAllFragment_ViewBinding implements Unbinder {
  private MyVoucherAllFragment target;

  public MyVoucherAllFragment_ViewBinding(MyVoucherAllFragment target, View source) {
    this.target = target;

    // Fails at bind time, naming the field, when source has no recycler_view that is a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyVoucherAllFragment target = this.target;
    // Clearing target first means a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
