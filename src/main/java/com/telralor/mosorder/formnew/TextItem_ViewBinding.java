/*
 * Connects a TextItem to its title, content, whole-row layout and next-arrow views, looking each
 * up by id under the given root and casting it to the expected type. unbind reverses this by
 * nulling the same four fields.
 */
package com.telralor.mosorder.formnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class TextItem_ViewBinding implements Unbinder {
  private TextItem target;

  public TextItem_ViewBinding(TextItem target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.wholeLayout = Utils.findRequiredViewAsType(source, R.id.view, "field 'wholeLayout'", RelativeLayout.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.textNext, "field 'textNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    TextItem target = this.target;
    // A second call throws because the first one cleared target, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.contentText = null;
    target.wholeLayout = null;
    target.textNext = null;
  }
}
