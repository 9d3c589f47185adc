/*
 * Finds the bottom bar and the form view of CardLostProvisionActivity in the layout, assigns them
 * to its fields, and sends bottom-bar clicks to showDialog through a debouncing listener. unbind
 * clears the fields and the listener, and it can run only once.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class CardLostProvisionActivity_ViewBinding implements Unbinder {
	private CardLostProvisionActivity target;

	private View view2131296412;

	@UiThread
	public CardLostProvisionActivity_ViewBinding(CardLostProvisionActivity target) {
		// Binds against the window's decor view, so the layout must already be set when this
		// constructor runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CardLostProvisionActivity_ViewBinding(final CardLostProvisionActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar' and method 'showDialog'");
		target.bottomBar = Utils.castView(view, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
		// Keeps the bar so that unbind can detach its click listener after the activity field has
		// been cleared.
		view2131296412 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showDialog();
			}
		});
		target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CardLostProvisionActivity target = this.target;
		// A second unbind throws here instead of clearing fields that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bottomBar = null;
		target.formView = null;

		view2131296412.setOnClickListener(null);
		view2131296412 = null;
	}
}
