/*
 * Copies the six views this activity declares with @BindView out of its layout, by id, into the
 * activity's fields. unbind later sets those fields back to null. The one-argument constructor
 * searches the window's decor view. unbind throws if it is called a second time.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class AccountDeleteActivity_ViewBinding implements Unbinder {

    private AccountDeleteActivity target;

    public AccountDeleteActivity_ViewBinding(AccountDeleteActivity target) {
        // The decor view holds the whole window, so every id in the content layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    public AccountDeleteActivity_ViewBinding(AccountDeleteActivity target, View source) {
        this.target = target;

        // Each label string names the field. A view that is missing, or of the wrong type, makes
        // this lookup fail with that name in the error.
        target.intro = Utils.findRequiredViewAsType(source, R.id.text, "field 'intro'", TextView.class);
        target.checkLayout = Utils.findRequiredViewAsType(source, R.id.check_layout, "field 'checkLayout'", RelativeLayout.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check'", ImageView.class);
        target.checkText = Utils.findRequiredViewAsType(source, R.id.check_text, "field 'checkText'", TextView.class);
        target.bottomButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'bottomButton'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        AccountDeleteActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.intro = null;
        target.checkLayout = null;
        target.check = null;
        target.checkText = null;
        target.bottomButton = null;
        target.scrollView = null;
    }
}
