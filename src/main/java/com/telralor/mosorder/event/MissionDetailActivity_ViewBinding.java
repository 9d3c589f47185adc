/*
 * Connects MissionDetailActivity's seven views to its fields and routes clicks on the award and
 * status buttons to btnMissionAward and btnStatus. The two clickable views are also kept here, so
 * unbind can detach their listeners after nulling all of the activity's view fields.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class MissionDetailActivity_ViewBinding implements Unbinder {
  private MissionDetailActivity target;

  /**
   * Held only so unbind can remove the click listeners without going through the activity.
   */
  private View btnMissionAwardView;
  private View btnStatusView;

  @UiThread
  public MissionDetailActivity_ViewBinding(MissionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionDetailActivity_ViewBinding(MissionDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing or has another type, so the layout must contain all
    // seven ids.
    target.missionImage = Utils.findRequiredViewAsType(source, R.id.mission_image, "field 'missionImage'", ImageView.class);
    target.missionTitle = Utils.findRequiredViewAsType(source, R.id.mission_title, "field 'missionTitle'", TextView.class);
    target.missionDuration = Utils.findRequiredViewAsType(source, R.id.mission_duration, "field 'missionDuration'", TextView.class);
    target.missionAward = Utils.findRequiredViewAsType(source, R.id.mission_award, "field 'missionAward'", TextView.class);
    // The message names both the field and the method, because this one view feeds both.
    view = Utils.findRequiredView(source, R.id.btn_mission_award, "field 'btnMissionAward' and method 'btnMissionAward'");
    target.btnMissionAward = Utils.castView(view, R.id.btn_mission_award, "field 'btnMissionAward'", RelativeLayout.class);
    btnMissionAwardView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap opens
    // the award screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMissionAward();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_status, "field 'btnStatus' and method 'btnStatus'");
    target.btnStatus = Utils.castView(view, R.id.btn_status, "field 'btnStatus'", TextView.class);
    btnStatusView = view;
    // The same debouncing keeps a fast double tap on the status button from sending two claim
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnStatus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.missionImage = null;
    target.missionTitle = null;
    target.missionDuration = null;
    target.missionAward = null;
    target.btnMissionAward = null;
    target.webView = null;
    target.btnStatus = null;

    // Detaching the listeners stops taps on views that remain in the layout from reaching an
    // unbound activity.
    btnMissionAwardView.setOnClickListener(null);
    btnMissionAwardView = null;
    btnStatusView.setOnClickListener(null);
    btnStatusView = null;
  }
}
