/*
 * Connects the five view fields of CardNewsListFragment to views found by id under a root view,
 * and clears them again on unbind.
 */
package com.telralor.mosorder.news;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.R;

public class CardNewsListFragment_ViewBinding implements Unbinder {
  private CardNewsListFragment target;

  /**
   * Each lookup requires the view to exist with the given type, so a layout missing one of these
   * ids fails here rather than on first use.
   */
  public CardNewsListFragment_ViewBinding(CardNewsListFragment target, View source) {
    this.target = target;

    target.newsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsList'", UltimateRecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CardNewsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsList = null;
    target.webView = null;
    target.emptyView = null;
    target.emptyText = null;
    target.progressBar = null;
  }
}
