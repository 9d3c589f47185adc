/*
 * Finds the bottom bar and the form view of CardNoteEditActivity in the layout and assigns them to
 * its fields. No click listener is registered, because the activity wires up its own form button.
 * unbind clears both fields and may run only once.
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

public class CardNoteEditActivity_ViewBinding implements Unbinder {
	private CardNoteEditActivity target;

	@UiThread
	public CardNoteEditActivity_ViewBinding(CardNoteEditActivity target) {
		// Binds against the window's decor view, so the content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CardNoteEditActivity_ViewBinding(CardNoteEditActivity target, View source) {
		this.target = target;

		target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
		target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CardNoteEditActivity target = this.target;
		// Calling unbind again throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bottomBar = null;
		target.formView = null;
	}
}
