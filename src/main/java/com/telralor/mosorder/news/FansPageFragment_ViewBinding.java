/*
 * Attaches the web view and progress bar of FansPageFragment by id from a root view, and sets them
 * to null on unbind.
 */
package com.telralor.mosorder.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class FansPageFragment_ViewBinding implements Unbinder {
  private FansPageFragment target;

  public FansPageFragment_ViewBinding(FansPageFragment target, View source) {
    this.target = target;

    // Each lookup requires a view of that type, so binding fails if the layout lacks it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FansPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
