/*
 * Looks up the note, pager and indicator views of MosCardSelectForResultActivity by id, assigns
 * them to its fields, and clears those fields again on unbind.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

import me.relex.circleindicator.CircleIndicator;

public class MosCardSelectForResultActivity_ViewBinding implements Unbinder {
  private MosCardSelectForResultActivity target;

  public MosCardSelectForResultActivity_ViewBinding(MosCardSelectForResultActivity target) {
    // With no explicit root, the window's decor view is the view searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public MosCardSelectForResultActivity_ViewBinding(MosCardSelectForResultActivity target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type; the quoted text names the field in that error.
    target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", TextView.class);
    target.mMosCardPager = Utils.findRequiredViewAsType(source, R.id.mos_card_pager, "field 'mMosCardPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    MosCardSelectForResultActivity target = this.target;
    // unbind can run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNote = null;
    target.mMosCardPager = null;
    target.mIndicator = null;
  }
}
