/*
 * A row for one promotional gift: the product name, the sale period and an optional preview image
 * loaded with Glide. The data constructor binds through the plain constructor, fills both texts
 * and then starts the image load; getWholeLayout exposes the row's outer layout to callers.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.gift.ProdPromoPgmGift;

public class GiftCouponItem extends FormView.ItemView {
    private Context context;

    @BindView(R.id.view_img)
    ImageView viewImage;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.view_time)
    TextView viewTime;
    @BindView(R.id.wholeLayout)
    RelativeLayout wholeLayout;

    public GiftCouponItem(@NonNull Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        this.context = context;
    }

    public GiftCouponItem(@NonNull Context context, ProdPromoPgmGift prodPromoPgmGift){
        this(context);

        viewTitle.setText(prodPromoPgmGift.getProductName());
        // The start and end dates fill the giftcoupon_activity format string in that order.
        viewTime.setText(context.getString(R.string.giftcoupon_activity, prodPromoPgmGift.getSaleStartFormattedDate(), prodPromoPgmGift.getSaleEndFormattedDate()));

        // An empty or null URL skips Glide entirely, and the image view keeps whatever the layout
        // gives it.
        if(!TextUtils.isEmpty(prodPromoPgmGift.getPreviewImageURL())) {
            Glide.with(context).load(prodPromoPgmGift.getPreviewImageURL()).into(viewImage);
        }
    }

    public RelativeLayout getWholeLayout(){
        return wholeLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_giftcoupon;
    }
}
