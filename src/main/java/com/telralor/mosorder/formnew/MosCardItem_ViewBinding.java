/*
 * Finds MosCardItem's five views by id in the inflated layout, checking each against its field
 * type, and releases all five in unbind. A missing or mistyped view stops construction with an
 * exception naming the field.
 */
package com.telralor.mosorder.formnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class MosCardItem_ViewBinding implements Unbinder {
  private MosCardItem target;

  public MosCardItem_ViewBinding(MosCardItem target, View source) {
    this.target = target;

    target.goldPointsBonus = Utils.findRequiredViewAsType(source, R.id.gold_points_bonus, "field 'goldPointsBonus'", TextView.class);
    target.cardAmount = Utils.findRequiredViewAsType(source, R.id.card_amount, "field 'cardAmount'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    MosCardItem target = this.target;
    // The target is cleared before the fields, so calling unbind twice throws rather than silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goldPointsBonus = null;
    target.cardAmount = null;
    target.title = null;
    target.image = null;
    target.number = null;
  }
}
