/*
 * Connects SecondVerifyOptionActivity's message view and verify button to the layout, and unbind
 * clears them again. The one-argument constructor searches the activity's decor view. Taps reach
 * btnVerify through DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class SecondVerifyOptionActivity_ViewBinding implements Unbinder {
  private SecondVerifyOptionActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View view7f0900e0;

  public SecondVerifyOptionActivity_ViewBinding(SecondVerifyOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondVerifyOptionActivity_ViewBinding(final SecondVerifyOptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'btnVerify'");
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnVerify();
      }
    });
  }

  @Override
  public void unbind() {
    SecondVerifyOptionActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
  }
}
