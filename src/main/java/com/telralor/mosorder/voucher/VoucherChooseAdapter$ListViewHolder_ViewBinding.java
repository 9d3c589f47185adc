/*
 * Binds a VoucherChooseAdapter.ListViewHolder to its item view. The constructor fills rootLayout
 * and formView from the given view, and unbind sets both back to null. A second unbind throws.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;
import com.wishmobile.wmaformview.FormView;

public class VoucherChooseAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private VoucherChooseAdapter.ListViewHolder target;

  public VoucherChooseAdapter$ListViewHolder_ViewBinding(VoucherChooseAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the item layout lacks the id or holds a view of another type there.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
  }

  @Override
  public void unbind() {
    VoucherChooseAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.formView = null;
  }
}
