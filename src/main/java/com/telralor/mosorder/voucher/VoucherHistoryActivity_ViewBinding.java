/*
 * Connects a VoucherHistoryActivity to its layout. The constructor finds four tab TextViews and a
 * FrameLayout container by resource id and stores them in the activity's fields. It also attaches
 * click listeners that pass each tab tap to the matching activity method. The four tab views are
 * kept here as well, so that unbind can detach their listeners. Binding must happen after the
 * activity's content view is set, and unbind may run only once, because a second call throws.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it; null here marks the binding as already
   * released.
   */
  private VoucherHistoryActivity target;

  /**
   * These view fields keep the tab views whose listeners unbind must remove; the container is not
   * kept because no listener is set on it.
   */
  private View view7f0901da;

  private View view7f090381;

  private View view7f090401;

  private View view7f0901ee;

  @UiThread
  public VoucherHistoryActivity_ViewBinding(VoucherHistoryActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherHistoryActivity_ViewBinding(final VoucherHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.first_tab, "field 'firstTab' and method 'firstTabClick'");
    target.firstTab = Utils.castView(view, R.id.first_tab, "field 'firstTab'", TextView.class);
    view7f0901da = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap calls firstTabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.firstTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.second_tab, "field 'secondTab' and method 'secondTabClick'");
    target.secondTab = Utils.castView(view, R.id.second_tab, "field 'secondTab'", TextView.class);
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.secondTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.third_tab, "field 'thirdTab' and method 'thirdTabClick'");
    target.thirdTab = Utils.castView(view, R.id.third_tab, "field 'thirdTab'", TextView.class);
    view7f090401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.thirdTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.four_tab, "field 'fourTab' and method 'fourTabClick'");
    target.fourTab = Utils.castView(view, R.id.four_tab, "field 'fourTab'", TextView.class);
    view7f0901ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fourTabClick();
      }
    });
    // The container has no click handler, so a typed lookup and a field assignment are enough.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherHistoryActivity target = this.target;
    // The target is read before it is cleared, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstTab = null;
    target.secondTab = null;
    target.thirdTab = null;
    target.fourTab = null;
    target.fragmentContainer = null;

    // Removing the listeners drops the anonymous listener objects, which hold the activity, so the
    // views no longer reference it.
    view7f0901da.setOnClickListener(null);
    view7f0901da = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
    view7f090401.setOnClickListener(null);
    view7f090401 = null;
    view7f0901ee.setOnClickListener(null);
    view7f0901ee = null;
  }
}
