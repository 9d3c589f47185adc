/*
 * Fills a CommonAddressAdapter.ViewHolder's address text and radio button from a row view. unbind
 * nulls them again and throws if called a second time.
 */
package com.telralor.mosorder.order.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class CommonAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CommonAddressAdapter.ViewHolder target;

    public CommonAddressAdapter$ViewHolder_ViewBinding(CommonAddressAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both lookups throw if the row layout lacks the id or holds a different view type.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.rbAddress = Utils.findRequiredViewAsType(source, R.id.rb_address, "field 'rbAddress'", RadioButton.class);
    }

    @Override
    public void unbind() {
        CommonAddressAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddress = null;
        target.rbAddress = null;
    }
}
