/*
 * Binds the four view fields of BaseWalletCardPayActivity to views found by id and routes clicks
 * on the pay button and the empty layout to walletPay and emptyViewClick. The one-argument
 * constructor binds against the activity window's decor view. unbind clears the fields and both
 * click listeners, and it may run only once per binding.
 */
package com.telralor.mosorder.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class BaseWalletCardPayActivity_ViewBinding implements Unbinder {
  private BaseWalletCardPayActivity target;

  /**
   * The clickable views are kept only so unbind can detach their click listeners.
   */
  private View view7f09049b;

  private View view7f0901a5;

  @UiThread
  public BaseWalletCardPayActivity_ViewBinding(BaseWalletCardPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWalletCardPayActivity_ViewBinding(final BaseWalletCardPayActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.wallet_pay, "field 'mBtnPay' and method 'walletPay'");
    target.mBtnPay = Utils.castView(view, R.id.wallet_pay, "field 'mBtnPay'", TextView.class);
    view7f09049b = view;
    // The debouncing listener suppresses rapid repeat taps, so one quick double tap does not call
    // walletPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.walletPay();
      }
    });
    target.mCardListView = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'mCardListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.emptyLayout, "field 'mEmptyView' and method 'emptyViewClick'");
    target.mEmptyView = Utils.castView(view, R.id.emptyLayout, "field 'mEmptyView'", LinearLayout.class);
    view7f0901a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyViewClick();
      }
    });
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWalletCardPayActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPay = null;
    target.mCardListView = null;
    target.mEmptyView = null;
    target.mTvEmpty = null;

    view7f09049b.setOnClickListener(null);
    view7f09049b = null;
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
  }
}
