/*
 * Connects a PayMosCardListFragment to its inflated view. The constructor looks up ten required
 * views into the fragment's fields and attaches debounced click handlers that call the fragment's
 * onlinePay and deposit methods. unbind undoes this by clearing the fields and both listeners, and
 * it may run only once per binding.
 */
package com.telralor.mosorder.order.send;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class PayMosCardListFragment_ViewBinding implements Unbinder {
    private PayMosCardListFragment target;

    /**
     * Clickable views are kept so that unbind can detach their listeners. This field holds the
     * online_pay view and the next one holds the deposit view.
     */
    private View view2131296996;
    private View view2131296627;

    public PayMosCardListFragment_ViewBinding(final PayMosCardListFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if source lacks the id or the view has a different type, so
        // the layout must contain every one of these ids.
        target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
        target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
        target.leftArrow = Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
        target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
        target.mPointsBonus = Utils.findRequiredViewAsType(source, R.id.points_bonus, "field 'mPointsBonus'", TextView.class);
        target.img_money = Utils.findRequiredViewAsType(source, R.id.img_money, "field 'img_money'", ImageView.class);
        target.txv_pay = Utils.findRequiredViewAsType(source, R.id.txv_pay, "field 'txv_pay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.online_pay, "method 'onlinePay'");
        view2131296996 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not start onlinePay twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onlinePay();
            }
        });
        view = Utils.findRequiredView(source, R.id.deposit, "method 'deposit'");
        view2131296627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deposit();
            }
        });
    }

    @Override
    public void unbind() {
        PayMosCardListFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNote = null;
        target.mTitle = null;
        target.mNumber = null;
        target.mCover = null;
        target.leftArrow = null;
        target.rightArrow = null;
        target.mAmount = null;
        target.mPointsBonus = null;
        target.img_money = null;
        target.txv_pay = null;

        // Removing the listeners drops the views' references to the fragment, which the anonymous
        // click handlers capture.
        view2131296996.setOnClickListener(null);
        view2131296996 = null;
        view2131296627.setOnClickListener(null);
        view2131296627 = null;
    }
}
