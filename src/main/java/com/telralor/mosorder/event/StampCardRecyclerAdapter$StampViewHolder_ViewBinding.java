/*
 * Looks up the root layout, image and text views of one stamp grid cell and assigns them to a
 * StampViewHolder, clearing those fields again on unbind.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class StampCardRecyclerAdapter$StampViewHolder_ViewBinding implements Unbinder {
  private StampCardRecyclerAdapter.StampViewHolder target;

  /**
   * Only the two-argument form exists here; the holder passes its own itemView as the root to
   * search.
   */
  public StampCardRecyclerAdapter$StampViewHolder_ViewBinding(StampCardRecyclerAdapter.StampViewHolder target,
      View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mStampImage = Utils.findRequiredViewAsType(source, R.id.stampview_image_view, "field 'mStampImage'", ImageView.class);
    target.mStampText = Utils.findRequiredViewAsType(source, R.id.stampview_text_view, "field 'mStampText'", TextView.class);
  }

  @Override
  public void unbind() {
    StampCardRecyclerAdapter.StampViewHolder target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mStampImage = null;
    target.mStampText = null;
  }
}
