/*
 * Fills the view fields of a VoucherActivityAdapter.CardViewHolder from its item view, and empties
 * them again in unbind. The constructor looks up each id under the source view and stores the
 * typed view in the holder. unbind sets the same ten fields back to null and can succeed only once
 * per binding.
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

public class VoucherActivityAdapter$CardViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private VoucherActivityAdapter.CardViewHolder target;

  @UiThread
  public VoucherActivityAdapter$CardViewHolder_ViewBinding(VoucherActivityAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing under source or the
    // view is not of the given class. A layout lacking any of these ten ids therefore cannot be
    // bound.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", CardView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", TextView.class);
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'mMaskView'", ConstraintLayout.class);
    target.mMaskImageView = Utils.findRequiredViewAsType(source, R.id.mask_image_view, "field 'mMaskImageView'", ImageView.class);
    target.mMaskTextView = Utils.findRequiredViewAsType(source, R.id.mask_text_view, "field 'mMaskTextView'", TextView.class);
    target.mMaskColorView = Utils.findRequiredViewAsType(source, R.id.mask_color_view, "field 'mMaskColorView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherActivityAdapter.CardViewHolder target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the holder from referencing the card's views.
    target.mRootLayout = null;
    target.mImage = null;
    target.mTitle = null;
    target.mDuration = null;
    target.mAmount = null;
    target.mBtnBuy = null;
    target.mMaskView = null;
    target.mMaskImageView = null;
    target.mMaskTextView = null;
    target.mMaskColorView = null;
  }
}
