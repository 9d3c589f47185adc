/*
 * Connects the activity's recycler view field and use button to the views found under a source
 * view; the one-argument constructor searches the window's decor view. Clicks on the button pass
 * through a debouncing listener to btnUse. unbind clears the field and the click listener, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.telralor.mosorder.voucher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class CartVoucherChooseActivity_ViewBinding implements Unbinder {
    private CartVoucherChooseActivity target;

    private View btnUseView;

    public CartVoucherChooseActivity_ViewBinding(CartVoucherChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CartVoucherChooseActivity_ViewBinding(final CartVoucherChooseActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_use, "method 'btnUse'");
        btnUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnUse();
            }
        });
    }

    @Override
    public void unbind() {
        CartVoucherChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        btnUseView.setOnClickListener(null);
        btnUseView = null;
    }
}
