/*
 * Connects ChooseNPOActivity's search field, list, confirm button and empty view to the layout,
 * searching the window's decor view when given only the activity. Each lookup fails if its view is
 * absent. Clicks on btn_confirm go to confirmNPO through a debouncing listener. unbind clears all
 * four fields and that listener, and a second call throws IllegalStateException.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class ChooseNPOActivity_ViewBinding implements Unbinder {
    private ChooseNPOActivity target;

    /**
     * Held apart from target.confirm so unbind can still detach the listener after it has cleared
     * the activity's fields.
     */
    private View confirmView;

    public ChooseNPOActivity_ViewBinding(ChooseNPOActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseNPOActivity_ViewBinding(final ChooseNPOActivity target, View source) {
        this.target = target;

        View view;
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'confirm' and method 'confirmNPO'");
        target.confirm = Utils.castView(view, R.id.btn_confirm, "field 'confirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmNPO();
            }
        });
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ChooseNPOActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail at the check above.
        this.target = null;

        target.editText = null;
        target.listView = null;
        target.confirm = null;
        target.emptyView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
