/*
 * Binds CommonAddressActivity's recycler view and OK button, and makes a debounced click on the
 * button call btnOk. unbind clears both fields and the listener, and throws if called twice.
 */
package com.telralor.mosorder.order.setting;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.R;

public class CommonAddressActivity_ViewBinding implements Unbinder {
    private CommonAddressActivity target;

    private View view2131296462;

    public CommonAddressActivity_ViewBinding(CommonAddressActivity target) {
        // Searches from the window's decor view, so the content view must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public CommonAddressActivity_ViewBinding(final CommonAddressActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.address_recycler_view, "field 'mRecyclerView'", UltimateRecyclerView.class);
        // btn_ok is both a field and a click target, so it is found once and then cast to Button
        // for the field.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'btnOk'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        view2131296462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnOk();
            }
        });
    }

    @Override
    public void unbind() {
        CommonAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mBtnOk = null;

        // Removing the listener releases the activity reference held by the click handler.
        view2131296462.setOnClickListener(null);
        view2131296462 = null;
    }
}
