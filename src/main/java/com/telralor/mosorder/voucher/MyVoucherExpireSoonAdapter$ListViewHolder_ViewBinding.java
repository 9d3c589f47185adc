/*
 * Binds the holder's formView field to the R.id.form_view view inside the given item view when
 * constructed, and nulls that field on unbind; unbind drops its target, so a second call throws
 * IllegalStateException.
 */
package com.telralor.mosorder.voucher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;
import com.wishmobile.wmaformview.FormView;

public class MyVoucherExpireSoonAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private MyVoucherExpireSoonAdapter.ListViewHolder target;

  public MyVoucherExpireSoonAdapter$ListViewHolder_ViewBinding(
      MyVoucherExpireSoonAdapter.ListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType makes construction fail if the item layout has no such view.
    target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
  }

  @Override
  public void unbind() {
    MyVoucherExpireSoonAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
  }
}
