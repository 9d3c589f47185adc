/*
 * Wires MainActivity's layout views to its fields and handlers, and later detaches them. The
 * constructor looks up each required view in the source view and stores five of them in the
 * activity's fields. It gives the pager a touch listener and nine buttons debounced click
 * listeners, each forwarding to one activity method. Each view that gets a listener is also kept
 * in a field of this class so unbind can remove the listener again. unbind nulls the activity
 * fields and these references, and can succeed only once.
 */
package com.telralor.mosorder.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

import me.relex.circleindicator.CircleIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Pager view kept only so unbind can remove its touch listener; the view fields below do the
   * same for their click listeners.
   */
  private View view7f090485;

  private View view7f0900c5;

  private View view7f0900cf;

  private View view7f0900c4;

  private View view7f0900c9;

  private View view7f0900d2;

  private View view7f0900db;

  private View view7f0900bc;

  private View view7f0900ba;

  private View view7f0900e1;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be in the
    // window or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
    // Looked up once as a plain View and then cast, because the same view both fills adPager and
    // receives the touch listener.
    view = Utils.findRequiredView(source, R.id.viewpager, "field 'adPager' and method 'onADTouch'");
    target.adPager = Utils.castView(view, R.id.viewpager, "field 'adPager'", ViewPager.class);
    view7f090485 = view;
    // onADTouch's boolean is returned unchanged, so when it returns true the touch counts as
    // consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onADTouch(p1);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    // Kept as a plain View with no type check, unlike the other fields.
    target.banner_progress = Utils.findRequiredView(source, R.id.banner_progress, "field 'banner_progress'");
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'news'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", TextView.class);
    view7f0900c5 = view;
    // The debouncing listener keeps a quick repeated tap from calling the activity method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.news();
      }
    });
    // From here on the buttons have no activity field; each view is held only in this class so it
    // can be unbound.
    view = Utils.findRequiredView(source, R.id.btn_order_meal, "method 'orderButtonClick'");
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_member, "method 'memberButtonClick'");
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mos_card, "method 'mosCardButtonClick'");
    view7f0900c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mosCardButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "method 'record'");
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_store, "method 'stores'");
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stores();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delivery, "method 'deliveryButtonClick'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coupon, "method 'couponButtonClick'");
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.couponButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voucher, "method 'voucherButtonClick'");
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voucherButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so it no longer holds these views after unbinding.
    target.adContainer = null;
    target.adPager = null;
    target.indicator = null;
    target.banner_progress = null;
    target.btnMessage = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    view7f090485.setOnTouchListener(null);
    view7f090485 = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
  }
}
