/*
 * Binds the three tab views and the fragment container of a GiftRecordActivity. Each tab is looked
 * up once and used both as the activity's field and as the view that gets a debounced click
 * listener. That listener forwards to left_tab, center_tab or right_tab. The clicked views are
 * kept in this object so unbind can detach their listeners after nulling the activity's fields.
 * unbind may be called only once.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftRecordActivity_ViewBinding implements Unbinder {
    private GiftRecordActivity target;

    private View view7f090264;
    private View view7f090108;
    private View view7f09035e;

    public GiftRecordActivity_ViewBinding(GiftRecordActivity target) {
        // Searches from the decor view, so the activity must already have its content view set.
        this(target, target.getWindow().getDecorView());
    }

    public GiftRecordActivity_ViewBinding(final GiftRecordActivity target, View source) {
        this.target = target;

        View view;
        // One required lookup serves both the field and the click method. castView then throws if
        // the found view is not a TextView.
        view = Utils.findRequiredView(source, R.id.left_tab, "field 'mLeftTab' and method 'left_tab'");
        target.mLeftTab = Utils.castView(view, R.id.left_tab, "field 'mLeftTab'", TextView.class);
        // Kept so unbind can remove this listener later. The activity's mLeftTab field is nulled
        // first and could not be used for that.
        view7f090264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.left_tab();
            }
        });
        view = Utils.findRequiredView(source, R.id.center_tab, "field 'mCenterTab' and method 'center_tab'");
        target.mCenterTab = Utils.castView(view, R.id.center_tab, "field 'mCenterTab'", TextView.class);
        view7f090108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.center_tab();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_tab, "field 'mRightTab' and method 'right_tab'");
        target.mRightTab = Utils.castView(view, R.id.right_tab, "field 'mRightTab'", TextView.class);
        view7f09035e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.right_tab();
            }
        });
        // The container gets no listener, so no extra reference to it is kept here.
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GiftRecordActivity target = this.target;
        // Throws on a repeated unbind, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftTab = null;
        target.mCenterTab = null;
        target.mRightTab = null;
        target.mFragmentContainer = null;

        view7f090264.setOnClickListener(null);
        view7f090264 = null;
        view7f090108.setOnClickListener(null);
        view7f090108 = null;
        view7f09035e.setOnClickListener(null);
        view7f09035e = null;
    }
}
