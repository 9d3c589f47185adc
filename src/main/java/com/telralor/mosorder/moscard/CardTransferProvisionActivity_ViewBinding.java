/*
 * Connects CardTransferProvisionActivity's annotated fields and click handler to its layout views,
 * and undoes that on unbind. The one-argument constructor searches from the window's decor view.
 * The two-argument one looks up bottom_bar and formView, failing if either is missing, and sends
 * bar clicks to launchAddCardActivity through a debouncing listener. unbind works once; a second
 * call throws IllegalStateException.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class CardTransferProvisionActivity_ViewBinding implements Unbinder {
    private CardTransferProvisionActivity target;

    /**
     * Kept separately so unbind can remove the click listener after it has cleared the activity's
     * field.
     */
    private View bottomBarView;

    public CardTransferProvisionActivity_ViewBinding(CardTransferProvisionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CardTransferProvisionActivity_ViewBinding(final CardTransferProvisionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar' and method 'launchAddCardActivity'");
        target.bottomBar = Utils.castView(view, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
        bottomBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.launchAddCardActivity();
            }
        });
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    }

    @Override
    public void unbind() {
        CardTransferProvisionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind fails at the null check above.
        this.target = null;

        target.bottomBar = null;
        target.formView = null;

        bottomBarView.setOnClickListener(null);
        bottomBarView = null;
    }
}
