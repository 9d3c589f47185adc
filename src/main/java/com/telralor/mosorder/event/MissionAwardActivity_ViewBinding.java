/*
 * Looks up the four views of MissionAwardActivity by resource id, stores them into its fields, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view, so
 * the content layout must already be set when binding runs.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class MissionAwardActivity_ViewBinding implements Unbinder {
  private MissionAwardActivity target;

  @UiThread
  public MissionAwardActivity_ViewBinding(MissionAwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionAwardActivity_ViewBinding(MissionAwardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.awardImage = Utils.findRequiredViewAsType(source, R.id.award_image, "field 'awardImage'", ImageView.class);
    target.awardTitle = Utils.findRequiredViewAsType(source, R.id.award_title, "field 'awardTitle'", TextView.class);
    target.awardUseDate = Utils.findRequiredViewAsType(source, R.id.award_use_date, "field 'awardUseDate'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionAwardActivity target = this.target;
    // A second unbind fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.awardImage = null;
    target.awardTitle = null;
    target.awardUseDate = null;
    target.webView = null;
  }
}
