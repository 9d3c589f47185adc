/*
 * Binds the four @BindView fields of MosCardListActivity to their views by id, and sets them back
 * to null on unbind.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

import me.relex.circleindicator.CircleIndicator;

public class MosCardListActivity_ViewBinding implements Unbinder {
  private MosCardListActivity target;

  public MosCardListActivity_ViewBinding(MosCardListActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MosCardListActivity_ViewBinding(MosCardListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type.
    target.cardsLayout = Utils.findRequiredViewAsType(source, R.id.cards_layout, "field 'cardsLayout'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MosCardListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsLayout = null;
    target.pager = null;
    target.indicator = null;
    target.emptyView = null;
  }
}
