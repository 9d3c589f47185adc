/*
 * Detail screen for one coupon. launch serializes a ProdPromoPgmGift to JSON under the "data"
 * extra, and onCreate reads it back with Gson before filling in the image, product name, sale
 * period, use period and description. initData must run before initView, because initView
 * dereferences data. When the extra is missing or empty, data stays null.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.model.gift.ProdPromoPgmGift;

public class GiftCouponActivity extends BaseActivity {
    /**
     * Intent extra key shared by launch and initData.
     */
    private static final String DATA = "data";
    private ProdPromoPgmGift data;
    @BindView(R.id.view_img)
    ImageView view_img;
    @BindView(R.id.view_title)
    TextView view_title;
    @BindView(R.id.view_activity)
    TextView view_activity;
    @BindView(R.id.view_use)
    TextView view_use;
    @BindView(R.id.view_content)
    TextView view_content;

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_coupon;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initView() {
        // The image is loaded from the coupon's URL through ImageHelper.
        ImageHelper.loadImage(mContext, view_img, data.getImageURL());
        view_title.setText(data.getProductName());
        //活動時間
        view_activity.setText(getString(R.string.giftcoupondetail_activity, data.getSaleStartFormattedDate(), data.getSaleEndFormattedDate()));
        //使用時間
        view_use.setText(getString(R.string.giftcoupondetail_activity, data.getUseStartFormattedDate(), data.getUseEndFormattedDate()));
        view_content.setText(data.getDescription());
    }

    private void initData() {
        if (getIntent() != null) {
            String stringExtra = getIntent().getStringExtra(DATA);
            // An empty or absent extra skips parsing and leaves data null.
            if (!TextUtils.isEmpty(stringExtra)) {
                data = new Gson().fromJson(stringExtra, ProdPromoPgmGift.class);
            }
        }
    }

    //優惠券詳細資訊
    public static void launch(Activity activity, ProdPromoPgmGift item) {
        Intent intent = new Intent(activity, GiftCouponActivity.class);
        // The coupon travels as a JSON string, so its model must round-trip through Gson without
        // loss for the detail screen to match.
        intent.putExtra(DATA, new Gson().toJson(item));
        activity.startActivity(intent);
    }
}
