/*
 * Looks up the views of a MosCardListFragment layout inside a given root view and stores them in
 * the fragment's fields, then clears them again. The constructor takes the target fragment and the
 * source view, assigns twenty-two fields by resource id and keeps the target. Calling unbind sets
 * each of those same fields and the kept target to null, so the fields are usable only between
 * construction and unbind.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class MosCardListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value is what makes a second
   * unbind fail.
   */
  private MosCardListFragment target;

  /**
   * The source must already hold the inflated layout: each lookup fails with an
   * IllegalStateException naming the field if its id is absent or the view is not of the requested
   * class, so one missing view stops the whole binding.
   */
  public MosCardListFragment_ViewBinding(MosCardListFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    // Several ids differ from the field names, such as can_use to canUseLayout and wallet_pay to
    // mPay; the description string names the field, not the id.
    target.view_bonus = Utils.findRequiredViewAsType(source, R.id.view_bonus, "field 'view_bonus'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    target.mPointsBonus = Utils.findRequiredViewAsType(source, R.id.points_bonus, "field 'mPointsBonus'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", ImageView.class);
    target.leftArrow = Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    target.canUseLayout = Utils.findRequiredViewAsType(source, R.id.can_use, "field 'canUseLayout'", LinearLayout.class);
    target.mPay = Utils.findRequiredViewAsType(source, R.id.wallet_pay, "field 'mPay'", LinearLayout.class);
    target.mDeposit = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'mDeposit'", LinearLayout.class);
    target.LostLayout = Utils.findRequiredViewAsType(source, R.id.lost_layout, "field 'LostLayout'", LinearLayout.class);
    target.mTransfer = Utils.findRequiredViewAsType(source, R.id.transfer, "field 'mTransfer'", LinearLayout.class);
    target.mRemove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'mRemove'", LinearLayout.class);
    target.unusualLayout = Utils.findRequiredViewAsType(source, R.id.unusual_layout, "field 'unusualLayout'", LinearLayout.class);
    target.mRecords = Utils.findRequiredViewAsType(source, R.id.records, "field 'mRecords'", LinearLayout.class);
    target.mRemoveUnusual = Utils.findRequiredViewAsType(source, R.id.remove_unusual, "field 'mRemoveUnusual'", LinearLayout.class);
    target.vCardUnusualLayout = Utils.findRequiredViewAsType(source, R.id.vCard_unusual, "field 'vCardUnusualLayout'", LinearLayout.class);
    target.vCardRecords = Utils.findRequiredViewAsType(source, R.id.vCard_records, "field 'vCardRecords'", LinearLayout.class);
    target.detail1 = Utils.findRequiredViewAsType(source, R.id.detail1, "field 'detail1'", LinearLayout.class);
    target.detail2 = Utils.findRequiredViewAsType(source, R.id.detail2, "field 'detail2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MosCardListFragment target = this.target;
    // Unbind works once; a second call on the same binding throws instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // points at the fragment even though the fields are cleared after.
    this.target = null;

    target.mTitle = null;
    target.mNumber = null;
    target.view_bonus = null;
    target.mCover = null;
    target.mAmount = null;
    target.mPointsBonus = null;
    target.mMore = null;
    target.leftArrow = null;
    target.rightArrow = null;
    target.canUseLayout = null;
    target.mPay = null;
    target.mDeposit = null;
    target.LostLayout = null;
    target.mTransfer = null;
    target.mRemove = null;
    target.unusualLayout = null;
    target.mRecords = null;
    target.mRemoveUnusual = null;
    target.vCardUnusualLayout = null;
    target.vCardRecords = null;
    target.detail1 = null;
    target.detail2 = null;
  }
}
