/*
 * Finds the bottom bar and the form view of CardRemoveProvisionActivity in the layout and assigns
 * them to its fields. Bottom-bar clicks are routed to launchAddCardActivity through a debouncing
 * listener, which is what opens the password dialog. unbind clears both fields, detaches the
 * listener and may run only once.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class CardRemoveProvisionActivity_ViewBinding implements Unbinder {
  private CardRemoveProvisionActivity target;

  private View view2131296412;

  @UiThread
  public CardRemoveProvisionActivity_ViewBinding(CardRemoveProvisionActivity target) {
    // Binds against the window's decor view, so the layout must already be inflated when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardRemoveProvisionActivity_ViewBinding(final CardRemoveProvisionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar' and method 'launchAddCardActivity'");
    target.bottomBar = Utils.castView(view, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
    // The bar is kept so that unbind can still remove its listener after the target reference has
    // been cleared.
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchAddCardActivity();
      }
    });
    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardRemoveProvisionActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBar = null;
    target.formView = null;

    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
