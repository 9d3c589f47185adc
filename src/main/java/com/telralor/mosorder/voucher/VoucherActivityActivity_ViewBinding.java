/*
 * Butter Knife binding for VoucherActivityActivity: it finds the view-mode radio group, the filter
 * text and the recycler view under the given root and assigns them to the activity's fields, with
 * no click handlers; unbind clears those fields.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherActivityActivity_ViewBinding implements Unbinder {
  private VoucherActivityActivity target;

  public VoucherActivityActivity_ViewBinding(VoucherActivityActivity target) {
    // Searches from the window's decor view when no root is passed.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherActivityActivity_ViewBinding(VoucherActivityActivity target, View source) {
    this.target = target;

    target.mViewModeRadioGroup = Utils.findRequiredViewAsType(source, R.id.view_mode_radio_group, "field 'mViewModeRadioGroup'", RadioGroup.class);
    target.mFilterTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mFilterTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VoucherActivityActivity target = this.target;
    // Unbinding twice fails, as the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewModeRadioGroup = null;
    target.mFilterTextView = null;
    target.mRecyclerView = null;
  }
}
