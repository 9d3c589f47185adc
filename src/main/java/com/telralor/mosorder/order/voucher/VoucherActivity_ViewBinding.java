/*
 * Connects VoucherActivity's view fields and confirm button to its layout with ButterKnife
 * helpers, and undoes those links in unbind. The constructor looks up the two FormView fields and
 * the list title, and the ButterKnife helpers throw if a required id is missing. It also wires
 * btn_confirm through a debouncing listener to confirmUse. unbind nulls the fields and removes the
 * listener, and it can succeed only once for each binding.
 */
package com.telralor.mosorder.order.voucher;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class VoucherActivity_ViewBinding implements Unbinder {
  private VoucherActivity target;

  private View btnConfirmView;

  public VoucherActivity_ViewBinding(VoucherActivity target) {
    // With no explicit root, the lookups search the activity window's decor view, so any id in the
    // window's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherActivity_ViewBinding(final VoucherActivity target, View source) {
    this.target = target;

    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    target.voucherListTitle = Utils.findRequiredViewAsType(source, R.id.voucher_list_title, "field 'voucherListTitle'", LinearLayout.class);
    target.voucherList = Utils.findRequiredViewAsType(source, R.id.voucher_list, "field 'voucherList'", FormView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirmUse'");
    btnConfirmView = view;
    // DebouncingOnClickListener ignores further clicks until the current click has been handled,
    // so a quick double tap calls confirmUse only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmUse();
      }
    });
  }

  @Override
  public void unbind() {
    VoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
    target.voucherListTitle = null;
    target.voucherList = null;

    // The button reference is kept only so that its listener can be removed here. Removing it
    // drops the listener's reference to the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
