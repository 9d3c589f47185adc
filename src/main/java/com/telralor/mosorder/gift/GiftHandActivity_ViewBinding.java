/*
 * Connects a GiftHandActivity to its layout. The constructor looks up five required views by id
 * and stores them in the activity's fields. It also attaches debounced click listeners to the
 * btn_ok and card_btn_ok views, which call the activity methods of the same names. The two clicked
 * views are also kept in this object, so unbind can still reach them after it has nulled the
 * activity's fields. unbind reverses the wiring and may run only once per binding.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class GiftHandActivity_ViewBinding implements Unbinder {
    private GiftHandActivity target;

    private View view7f0900ce;

    private View view7f0900f3;

    public GiftHandActivity_ViewBinding(GiftHandActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this constructor runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public GiftHandActivity_ViewBinding(final GiftHandActivity target, View source) {
        this.target = target;

        View view;
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
        target.view_card = Utils.findRequiredViewAsType(source, R.id.view_card, "field 'view_card'", RelativeLayout.class);
        target.card_title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'card_title'", TextView.class);
        target.card_money = Utils.findRequiredViewAsType(source, R.id.card_money, "field 'card_money'", TextView.class);
        target.card_msg = Utils.findRequiredViewAsType(source, R.id.card_msg, "field 'card_msg'", TextView.class);
        // findRequiredView throws if the id is absent; the description string is what that error
        // message names.
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'btn_ok'");
        view7f0900ce = view;
        // ButterKnife's debouncing listener drops a repeat tap that arrives while an earlier click
        // is still being handled, so btn_ok cannot fire twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_ok();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_btn_ok, "method 'card_btn_ok'");
        view7f0900f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.card_btn_ok();
            }
        });
    }

    @Override
    public void unbind() {
        GiftHandActivity target = this.target;
        // A second unbind fails here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formView = null;
        target.view_card = null;
        target.card_title = null;
        target.card_money = null;
        target.card_msg = null;

        // Detaching the listeners releases the anonymous classes, which hold the activity through
        // the captured target.
        view7f0900ce.setOnClickListener(null);
        view7f0900ce = null;
        view7f0900f3.setOnClickListener(null);
        view7f0900f3 = null;
    }
}
