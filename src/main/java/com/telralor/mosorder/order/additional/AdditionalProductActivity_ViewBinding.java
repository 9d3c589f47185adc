/*
 * Connects the list field of AdditionalProductActivity to its RecyclerView and disconnects it
 * again. The one-argument constructor searches the activity window's decor view, and unbind sets
 * the field back to null; it can be called only once.
 */
package com.telralor.mosorder.order.additional;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.R;

public class AdditionalProductActivity_ViewBinding implements Unbinder {
  private AdditionalProductActivity target;

  public AdditionalProductActivity_ViewBinding(AdditionalProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdditionalProductActivity_ViewBinding(AdditionalProductActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", UltimateRecyclerView.class);
  }

  @Override
  public void unbind() {
    AdditionalProductActivity target = this.target;
    // A second unbind throws here because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
