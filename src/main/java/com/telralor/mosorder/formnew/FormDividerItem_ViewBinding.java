/*
 * Fills a FormDividerItem's form and root layout fields from a source view by id, and clears both
 * on unbind.
 */
package com.telralor.mosorder.formnew;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class FormDividerItem_ViewBinding implements Unbinder {
  private FormDividerItem target;

  @UiThread
  public FormDividerItem_ViewBinding(FormDividerItem target, View source) {
    this.target = target;

    // Either lookup throws and names its field when the id is missing or the view type differs.
    target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormDividerItem target = this.target;
    // Unbinding twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
    target.rootLayout = null;
  }
}
