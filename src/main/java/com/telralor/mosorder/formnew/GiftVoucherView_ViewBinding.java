/*
 * Looks up each of GiftVoucherView's bound fields by id in the source view, assigns it after a
 * type check, and nulls every one of them again in unbind. Construction throws an exception naming
 * the field when a required view is absent or has a different class. The layout's ids and widget
 * types must therefore match the fields declared in GiftVoucherView.
 */
package com.telralor.mosorder.formnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftVoucherView_ViewBinding implements Unbinder {
  private GiftVoucherView target;

  public GiftVoucherView_ViewBinding(GiftVoucherView target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.durationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationView'", TextView.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.amountPickerLayout = Utils.findRequiredViewAsType(source, R.id.amount_picker_layout, "field 'amountPickerLayout'", RelativeLayout.class);
    target.amountPickerTextView = Utils.findRequiredViewAsType(source, R.id.amount_picker_text, "field 'amountPickerTextView'", TextView.class);
    // mask_view must be a ConstraintLayout in the layout, unlike the RelativeLayout containers
    // above.
    target.maskView = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'maskView'", ConstraintLayout.class);
    target.maskColorView = Utils.findRequiredViewAsType(source, R.id.mask_color_view, "field 'maskColorView'", ImageView.class);
    target.maskTextView = Utils.findRequiredViewAsType(source, R.id.mask_text_view, "field 'maskTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftVoucherView target = this.target;
    // Each binding can be unbound once: the target is cleared first, so a repeat call throws
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tagView = null;
    target.titleView = null;
    target.durationView = null;
    target.amountView = null;
    target.imageView = null;
    target.amountPickerLayout = null;
    target.amountPickerTextView = null;
    target.maskView = null;
    target.maskColorView = null;
    target.maskTextView = null;
  }
}
