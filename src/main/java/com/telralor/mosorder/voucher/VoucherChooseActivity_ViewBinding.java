/*
 * Wires a VoucherChooseActivity to its layout. The constructor finds the recycler view and the use
 * button in a root view, stores the recycler view on the activity and routes button clicks to
 * btnUse. unbind undoes all of this and may run only once; a second call throws.
 */
package com.telralor.mosorder.voucher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherChooseActivity_ViewBinding implements Unbinder {
  private VoucherChooseActivity target;

  /**
   * Keeps the use button so unbind can remove the click listener set on it.
   */
  private View view7f0900de;

  public VoucherChooseActivity_ViewBinding(VoucherChooseActivity target) {
    // When no root view is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherChooseActivity_ViewBinding(final VoucherChooseActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_use, "method 'btnUse'");
    view7f0900de = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUse();
      }
    });
  }

  @Override
  public void unbind() {
    VoucherChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.recyclerView = null;

    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
  }
}
