/*
 * Connects BuyGiftActivity to its two form views and buy button, and routes debounced button taps
 * to btnBuy. The one-argument constructor searches the activity's whole window. unbind nulls the
 * fields and removes the listener, and a second call throws.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class BuyGiftActivity_ViewBinding implements Unbinder {
  private BuyGiftActivity target;

  private View btnBuyView;

  public BuyGiftActivity_ViewBinding(BuyGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyGiftActivity_ViewBinding(final BuyGiftActivity target, View source) {
    this.target = target;

    View view;
    target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
    target.formViewOther = Utils.findRequiredViewAsType(source, R.id.form_view_other, "field 'formViewOther'", FormView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'btnBuy'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    // The view is kept so that unbind can still remove the click listener after the target's field
    // is nulled.
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBuy();
      }
    });
  }

  @Override
  public void unbind() {
    BuyGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
    target.formViewOther = null;
    target.btnBuy = null;

    // Removing the listener stops taps from reaching the activity after unbinding.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
