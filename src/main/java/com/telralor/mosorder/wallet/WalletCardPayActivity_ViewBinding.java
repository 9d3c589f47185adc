/*
 * Connects WalletCardPayActivity's annotated fields and click methods to views in its layout. Each
 * view is looked up by id in the given root, or in the window's decor view when only the activity
 * is passed, and cast to the field's type. The pay button and the empty layout get debounced click
 * listeners. unbind clears the fields and listeners and drops the target, so a second call throws.
 */
package com.telralor.mosorder.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class WalletCardPayActivity_ViewBinding implements Unbinder {
  private WalletCardPayActivity target;

  /**
   * Views that have listeners are kept so unbind can remove their listeners.
   */
  private View viewWalletPay;

  private View viewEmptyLayout;

  public WalletCardPayActivity_ViewBinding(WalletCardPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletCardPayActivity_ViewBinding(final WalletCardPayActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.wallet_pay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = Utils.castView(view, R.id.wallet_pay, "field 'mBtnPay'", TextView.class);
    viewWalletPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mCardListView = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'mCardListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.emptyLayout, "field 'mEmptyView' and method 'emptyViewClick'");
    target.mEmptyView = Utils.castView(view, R.id.emptyLayout, "field 'mEmptyView'", LinearLayout.class);
    viewEmptyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emptyViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    WalletCardPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPay = null;
    target.mCardListView = null;
    target.mEmptyView = null;

    viewWalletPay.setOnClickListener(null);
    viewWalletPay = null;
    viewEmptyLayout.setOnClickListener(null);
    viewEmptyLayout = null;
  }
}
