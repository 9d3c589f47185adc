/*
 * Fills the ten view fields of a VoucherActivityAdapter.ListViewHolder from its item view and
 * clears them in unbind. It matches the card binding except that the list row has a
 * bottom_description text in place of the amount text. Both layouts must therefore share the other
 * nine ids.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherActivityAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * The first unbind sets this to null, so any later unbind call throws.
   */
  private VoucherActivityAdapter.ListViewHolder target;

  @UiThread
  public VoucherActivityAdapter$ListViewHolder_ViewBinding(VoucherActivityAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // These are required lookups. A missing id, or a view of another class, makes construction
    // fail with a message naming the field.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", CardView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", TextView.class);
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'mMaskView'", ConstraintLayout.class);
    target.mMaskImageView = Utils.findRequiredViewAsType(source, R.id.mask_image_view, "field 'mMaskImageView'", ImageView.class);
    target.mMaskTextView = Utils.findRequiredViewAsType(source, R.id.mask_text_view, "field 'mMaskTextView'", TextView.class);
    target.mMaskColorView = Utils.findRequiredViewAsType(source, R.id.mask_color_view, "field 'mMaskColorView'", ImageView.class);
    // This is the only field the card binding lacks. onBindViewHolder writes the available
    // quantity here for on-sale list rows.
    target.mBottomDescription = Utils.findRequiredViewAsType(source, R.id.bottom_description, "field 'mBottomDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherActivityAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.mRootLayout = null;
    target.mImage = null;
    target.mTitle = null;
    target.mDuration = null;
    target.mBtnBuy = null;
    target.mMaskView = null;
    target.mMaskImageView = null;
    target.mMaskTextView = null;
    target.mMaskColorView = null;
    target.mBottomDescription = null;
  }
}
