/*
 * Fills the seven view fields of a GiftSendAdapter row holder from the row's view: the container,
 * the title, the card image, the number, the amount, the gold points text and the target-card
 * layout. unbind sets all of them back to null. Each field is looked up by id and checked against
 * its expected widget type, so a row layout missing any of these ids fails while the row is being
 * bound.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftSendAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private GiftSendAdapter.ItemViewHolder target;

    @UiThread
    public GiftSendAdapter$ItemViewHolder_ViewBinding(GiftSendAdapter.ItemViewHolder target,
            View source) {
        // The target is kept only so that unbind can clear the same holder's fields later.
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or the view has a
        // different class, such as a view that is not a RelativeLayout.
        target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        target.cardAmount = Utils.findRequiredViewAsType(source, R.id.card_amount, "field 'cardAmount'", TextView.class);
        target.goldPointsBonus = Utils.findRequiredViewAsType(source, R.id.gold_points_bonus, "field 'goldPointsBonus'", TextView.class);
        target.targetCard = Utils.findRequiredViewAsType(source, R.id.target_card, "field 'targetCard'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GiftSendAdapter.ItemViewHolder target = this.target;
        // Guards against unbinding twice: after the first call target is null and this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field lets the holder be discarded without keeping the row's views alive.
        target.view = null;
        target.title = null;
        target.image = null;
        target.number = null;
        target.cardAmount = null;
        target.goldPointsBonus = null;
        target.targetCard = null;
    }
}
