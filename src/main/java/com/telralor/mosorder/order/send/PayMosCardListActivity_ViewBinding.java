/*
 * Connects PayMosCardListActivity's card area, pager, page indicator and empty view to its fields.
 * The constructor looks each one up by id in the given root view and checks its type, using the
 * window's decor view when no root is given. unbind nulls all four fields so they no longer point
 * at the views.
 */
package com.telralor.mosorder.order.send;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

import me.relex.circleindicator.CircleIndicator;

public class PayMosCardListActivity_ViewBinding implements Unbinder {
    private PayMosCardListActivity target;

    public PayMosCardListActivity_ViewBinding(PayMosCardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required and typed, so each id must exist in the activity's content view
     * with the class named here.
     */
    public PayMosCardListActivity_ViewBinding(PayMosCardListActivity target, View source) {
        this.target = target;

        target.cardsLayout = Utils.findRequiredViewAsType(source, R.id.cards_layout, "field 'cardsLayout'", LinearLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        PayMosCardListActivity target = this.target;
        // Once this binding has been cleared, calling unbind again throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardsLayout = null;
        target.pager = null;
        target.indicator = null;
        target.emptyView = null;
    }
}
