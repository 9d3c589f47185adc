/*
 * Looks up the five views that DepositCodeActivity reads, by their layout ids, and stores them in
 * its package-visible fields, then clears them again on unbind. Each lookup throws if its id is
 * missing from the searched view tree, so the activity's content view must already be set when a
 * binding is built.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class DepositCodeActivity_ViewBinding implements Unbinder {
  private DepositCodeActivity target;

  @UiThread
  public DepositCodeActivity_ViewBinding(DepositCodeActivity target) {
    // With no explicit root, the window's decor view is searched, so an id anywhere in the
    // activity layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositCodeActivity_ViewBinding(DepositCodeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ImageView.class);
    target.randomCode = Utils.findRequiredViewAsType(source, R.id.random_code, "field 'randomCode'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.availableTime = Utils.findRequiredViewAsType(source, R.id.avaliable_time, "field 'availableTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositCodeActivity target = this.target;
    // A second unbind call throws instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.code = null;
    target.randomCode = null;
    target.note = null;
    target.availableTime = null;
  }
}
