/*
 * Connects the wallet deposit terms activity to its views: the constructors look up the form, the
 * agree button and the scroll container by id and store them in the activity's fields, and unbind
 * clears those fields.
 */
package com.telralor.mosorder.moscard.deposit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class WalletDepositTermsActivity_ViewBinding implements Unbinder {
  private WalletDepositTermsActivity target;

  @UiThread
  public WalletDepositTermsActivity_ViewBinding(WalletDepositTermsActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDepositTermsActivity_ViewBinding(WalletDepositTermsActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw.
    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    target.agree_btn = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'agree_btn'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDepositTermsActivity target = this.target;
    // Throws if unbind has already been called once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
    target.agree_btn = null;
    target.container = null;
  }
}
