/*
 * Stores the two required views found under the given root into the activity's fields, and unbind
 * nulls them again; both constructors are marked to run on the UI thread because they look up
 * views.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

/**
 * Binds bottomBar and formView of CardTransferActivity (written by hand in the generated form).
 */
public class CardTransferActivity_ViewBinding implements Unbinder {
	private CardTransferActivity target;

	@UiThread
	public CardTransferActivity_ViewBinding(CardTransferActivity target) {
		// Uses the window's decor view as the root, so the activity's layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CardTransferActivity_ViewBinding(CardTransferActivity target, View source) {
		this.target = target;

		target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
		target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CardTransferActivity target = this.target;
		// A second unbind throws, because target is cleared before the fields are nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bottomBar = null;
		target.formView = null;
	}
}
