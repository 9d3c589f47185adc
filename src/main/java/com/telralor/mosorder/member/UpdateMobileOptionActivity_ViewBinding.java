/*
 * Binds UpdateMobileOptionActivity's message view and routes taps on its skip and modify buttons
 * to btnSkip and btnModify. DebouncingOnClickListener ignores taps that arrive right after another
 * accepted tap, so a double tap does not launch the next screen twice. Both button views are kept
 * in fields only so that unbind can detach their listeners. unbind also nulls the target's view
 * field and throws if it is called a second time.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class UpdateMobileOptionActivity_ViewBinding implements Unbinder {
  private UpdateMobileOptionActivity target;

  private View btnSkipView;

  private View btnModifyView;

  public UpdateMobileOptionActivity_ViewBinding(UpdateMobileOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateMobileOptionActivity_ViewBinding(final UpdateMobileOptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'tvMessage'", TextView.class);
    // findRequiredView throws if the id is missing, and its message names the bound method so the
    // failure can be traced.
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'btnSkip'");
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'btnModify'");
    btnModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnModify();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateMobileOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
  }
}
