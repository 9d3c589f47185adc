/*
 * Connects an AdditionalItemViewHolder to the views inside its row. The constructor looks up nine
 * child views of source by resource id and stores each one in the matching holder field. unbind
 * later sets those fields back to null, and it can succeed only once per binding.
 */
package com.telralor.mosorder.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class OrderDetailAdapter$AdditionalItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private OrderDetailAdapter.AdditionalItemViewHolder target;

  public OrderDetailAdapter$AdditionalItemViewHolder_ViewBinding(
      OrderDetailAdapter.AdditionalItemViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and that it has the given class. The quoted
    // description names the holder field in the error raised when the id is missing from source or
    // the view has another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iconsLayout = Utils.findRequiredViewAsType(source, R.id.icons, "field 'iconsLayout'", LinearLayout.class);
    target.redTitle = Utils.findRequiredViewAsType(source, R.id.red_title, "field 'redTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.singlePrice = Utils.findRequiredViewAsType(source, R.id.single_price, "field 'singlePrice'", TextView.class);
    target.subDetailLayout = Utils.findRequiredViewAsType(source, R.id.sub_detail, "field 'subDetailLayout'", LinearLayout.class);
    target.sideDetailLayout = Utils.findRequiredViewAsType(source, R.id.side_detail, "field 'sideDetailLayout'", LinearLayout.class);
    target.voucherCode = Utils.findRequiredViewAsType(source, R.id.voucher, "field 'voucherCode'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailAdapter.AdditionalItemViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind fails here and never
    // touches a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iconsLayout = null;
    target.redTitle = null;
    target.title = null;
    target.singlePrice = null;
    target.subDetailLayout = null;
    target.sideDetailLayout = null;
    target.voucherCode = null;
    target.price = null;
  }
}
