/*
 * Binds a SendOrderActivity's form, memo field, title, checkbox and container into its fields. It
 * also makes a debounced click on the order_memo_record view call historyMemo. unbind clears those
 * fields and the listener, and throws if run a second time.
 */
package com.telralor.mosorder.order.send;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class SendOrderActivity_ViewBinding implements Unbinder {
    private SendOrderActivity target;

    private View view2131297018;

    public SendOrderActivity_ViewBinding(SendOrderActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set or
        // the required lookups fail and throw.
        this(target, target.getWindow().getDecorView());
    }

    public SendOrderActivity_ViewBinding(final SendOrderActivity target, View source) {
        this.target = target;

        View view;
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
        target.orderMemo = Utils.findRequiredViewAsType(source, R.id.order_memo, "field 'orderMemo'", EditText.class);
        target.upTitle = Utils.findRequiredViewAsType(source, R.id.upTitle, "field 'upTitle'", TextView.class);
        target.cuponCheck = Utils.findRequiredViewAsType(source, R.id.cup_check_box, "field 'cuponCheck'", CheckBox.class);
        target.viewCup = Utils.findRequiredViewAsType(source, R.id.view_cup, "field 'viewCup'", LinearLayout.class);
        // The memo-record view is used only for its click. It is kept in view2131297018 for unbind
        // and is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.order_memo_record, "method 'historyMemo'");
        view2131297018 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.historyMemo();
            }
        });
    }

    @Override
    public void unbind() {
        SendOrderActivity target = this.target;
        // Throws on a second unbind because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formView = null;
        target.orderMemo = null;
        target.upTitle = null;
        target.cuponCheck = null;
        target.viewCup = null;

        // Detaching the listener drops the anonymous handler's reference to the activity.
        view2131297018.setOnClickListener(null);
        view2131297018 = null;
    }
}
