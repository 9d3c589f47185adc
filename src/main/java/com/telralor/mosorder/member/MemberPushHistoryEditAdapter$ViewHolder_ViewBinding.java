/*
 * Binds the four views of a push-history row holder from its inflated item view and clears them
 * again on unbind. The constructor looks up each view by id and fails if one is missing or of the
 * wrong type, and unbind nulls the same four fields.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class MemberPushHistoryEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberPushHistoryEditAdapter.ViewHolder target;

  public MemberPushHistoryEditAdapter$ViewHolder_ViewBinding(
      MemberPushHistoryEditAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtBody = Utils.findRequiredViewAsType(source, R.id.txtBody, "field 'txtBody'", TextView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", RelativeLayout.class);
    target.imgClick = Utils.findRequiredViewAsType(source, R.id.imgClick, "field 'imgClick'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberPushHistoryEditAdapter.ViewHolder target = this.target;
    // Unbind works only once: target is nulled on the first call, so a second call throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTime = null;
    target.txtBody = null;
    target.view = null;
    target.imgClick = null;
  }
}
