/*
 * Connects a MemoItemViewHolder to the eight TextViews of the order's closing row. The constructor
 * finds each one by id, requires it to be a TextView and assigns it to the holder. unbind nulls
 * those fields once and rejects any later call.
 */
package com.telralor.mosorder.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class OrderDetailAdapter$MemoItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the memo, payment, invoice, carrier and other-detail views. It is set back to
   * null by unbind.
   */
  private OrderDetailAdapter.MemoItemViewHolder target;

  public OrderDetailAdapter$MemoItemViewHolder_ViewBinding(
      OrderDetailAdapter.MemoItemViewHolder target, View source) {
    this.target = target;

    // Every lookup requires a TextView under the given id. The quoted field name is used in the
    // error raised when one is absent.
    target.memoTextView = Utils.findRequiredViewAsType(source, R.id.memo, "field 'memoTextView'", TextView.class);
    target.paymentTextView = Utils.findRequiredViewAsType(source, R.id.payment, "field 'paymentTextView'", TextView.class);
    target.invoiceNoTitle = Utils.findRequiredViewAsType(source, R.id.invoiceno_title, "field 'invoiceNoTitle'", TextView.class);
    target.invoiceNoContent = Utils.findRequiredViewAsType(source, R.id.invoiceno_content, "field 'invoiceNoContent'", TextView.class);
    target.carrierTypeTitle = Utils.findRequiredViewAsType(source, R.id.carriertype_title, "field 'carrierTypeTitle'", TextView.class);
    target.carrierTypeContent = Utils.findRequiredViewAsType(source, R.id.carriertype_content, "field 'carrierTypeContent'", TextView.class);
    target.otherTitle = Utils.findRequiredViewAsType(source, R.id.other_title, "field 'otherTitle'", TextView.class);
    target.otherContent = Utils.findRequiredViewAsType(source, R.id.other_content, "field 'otherContent'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailAdapter.MemoItemViewHolder target = this.target;
    // A null target means unbind already ran, so this second call fails instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memoTextView = null;
    target.paymentTextView = null;
    target.invoiceNoTitle = null;
    target.invoiceNoContent = null;
    target.carrierTypeTitle = null;
    target.carrierTypeContent = null;
    target.otherTitle = null;
    target.otherContent = null;
  }
}
