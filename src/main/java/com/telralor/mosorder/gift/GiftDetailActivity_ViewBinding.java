/*
 * Connects GiftDetailActivity's annotated fields and click handlers to the views in its layout,
 * and removes those links again on unbind. The constructor looks up each required view from a root
 * view and casts it to the field's type. For each clickable view it also stores the view and
 * installs a debouncing listener that calls the matching activity method. unbind clears the
 * activity fields and the listeners, and it may run only once.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private GiftDetailActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners.
     */
    private View view7f09044e;
    private View view7f0900b4;
    private View view7f0900dd;
    private View view7f0900ca;
    private View view7f0900d4;

    /**
     * Uses the window's decor view as the search root, so it must be created after the activity's
     * content view is in place.
     */
    public GiftDetailActivity_ViewBinding(GiftDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GiftDetailActivity_ViewBinding(final GiftDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is not found under the root, naming the field
        // in the message.
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ImageView.class);
        target.view_random_code = Utils.findRequiredViewAsType(source, R.id.view_random_code, "field 'view_random_code'", TextView.class);
        target.randomCode = Utils.findRequiredViewAsType(source, R.id.random_code, "field 'randomCode'", TextView.class);
        target.availableTime = Utils.findRequiredViewAsType(source, R.id.avaliable_time, "field 'availableTime'", TextView.class);
        // view_card is both a bound field and a click target, so it is found once, then cast, and
        // the same reference gets the listener.
        view = Utils.findRequiredView(source, R.id.view_card, "field 'viewCard' and method 'view_card'");
        target.viewCard = Utils.castView(view, R.id.view_card, "field 'viewCard'", RelativeLayout.class);
        view7f09044e = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.view_card();
            }
        });
        target.card_title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'card_title'", TextView.class);
        target.card_title_bg = Utils.findRequiredViewAsType(source, R.id.card_title_bg, "field 'card_title_bg'", ImageView.class);
        target.card_remind = Utils.findRequiredViewAsType(source, R.id.card_remind, "field 'card_remind'", TextView.class);
        target.view_no = Utils.findRequiredViewAsType(source, R.id.view_no, "field 'view_no'", TextView.class);
        target.view_money = Utils.findRequiredViewAsType(source, R.id.view_money, "field 'view_money'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_checkout, "method 'btnCheckout'");
        view7f0900b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCheckout();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_transfer, "method 'btnTransfer'");
        view7f0900dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnTransfer();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_moscard, "method 'btnMoscard'");
        view7f0900ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnMoscard();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_return, "method 'btnReturn'");
        view7f0900d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnReturn();
            }
        });
    }

    @Override
    public void unbind() {
        GiftDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call fails at the check above.
        this.target = null;

        target.code = null;
        target.view_random_code = null;
        target.randomCode = null;
        target.availableTime = null;
        target.viewCard = null;
        target.card_title = null;
        target.card_title_bg = null;
        target.card_remind = null;
        target.view_no = null;
        target.view_money = null;

        // Removing the listeners stops clicks from reaching the activity after unbind.
        view7f09044e.setOnClickListener(null);
        view7f09044e = null;
        view7f0900b4.setOnClickListener(null);
        view7f0900b4 = null;
        view7f0900dd.setOnClickListener(null);
        view7f0900dd = null;
        view7f0900ca.setOnClickListener(null);
        view7f0900ca = null;
        view7f0900d4.setOnClickListener(null);
        view7f0900d4 = null;
    }
}
