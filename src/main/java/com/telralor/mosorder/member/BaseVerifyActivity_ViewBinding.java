/*
 * Fills BaseVerifyActivity's form view and bottom bar fields by id from the layout, and nulls them
 * on unbind. The one-argument constructor searches the window's decor view. A second unbind
 * throws.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class BaseVerifyActivity_ViewBinding implements Unbinder {

    private BaseVerifyActivity target;

    public BaseVerifyActivity_ViewBinding(BaseVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseVerifyActivity_ViewBinding(BaseVerifyActivity target, View source) {
        this.target = target;

        // A missing or wrongly typed view makes this lookup fail, naming the field in the error.
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    }

    @Override
    public void unbind() {
        BaseVerifyActivity target = this.target;
        // Setting target to null below makes any later unbind call end up here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;
        target.formView = null;
    }
}
