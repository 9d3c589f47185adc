/*
 * Shows the details of one voucher, which is either a product item or a gift item. Each launch
 * overload turns its model into JSON under its own extra key. onCreate parses whichever extra is
 * present, and initView fills the image, title, duration and description from it, showing the
 * present icon only for gifts. The back button calls onBackPressed.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.model.gift.ProdPromoPgmGift;
import com.telralor.mosorder.model.gift.ProdPromoPgmProd;
import com.wishmobile.wmacommonkit.common.WMAUtility;

/**
 * 商品券詳細
 */
public class VoucherDetailActivity extends BaseActivity {

    /**
     * Which of these two keys holds data decides whether the screen shows a product or a gift.
     */
    private static final String PRODUCT_DATA = "product_data";
    private static final String GIFT_DATA = "gift_data";

    public static void launch(Activity activity, ProdPromoPgmProd prodPromoPgmProd) {

        Intent intent = new Intent(activity, VoucherDetailActivity.class);
        // Gson turns the model into a JSON string so it fits in a String extra; getData parses it
        // back into the same class.
        intent.putExtra(PRODUCT_DATA, new Gson().toJson(prodPromoPgmProd));
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, ProdPromoPgmGift prodPromoPgmGift) {

        Intent intent = new Intent(activity, VoucherDetailActivity.class);
        intent.putExtra(GIFT_DATA, new Gson().toJson(prodPromoPgmGift));
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_voucher_detail;
    }

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.voucher_detail_title)
    TextView voucherDetailTitle;
    @BindView(R.id.voucher_detail_duration)
    TextView voucherDetailDuration;
    @BindView(R.id.description)
    WebView description;
    @BindView(R.id.present_icon)
    ImageView presentIcon;

    private ProdPromoPgmProd prodPromoPgmProd;
    private ProdPromoPgmGift prodPromoPgmGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WMAUtility.setTransparentNavigation(mContext, btnBack);

        // getData must run before initView, which reads the two fields it sets.
        getData();

        initView();
    }

    private void getData() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            String productData = getIntent().getExtras().getString(PRODUCT_DATA);
            String giftData = getIntent().getExtras().getString(GIFT_DATA);

            // The product extra wins: if both extras are present, only the product is parsed. With
            // neither, both fields stay null and initView leaves the views as the layout has them.
            if (!TextUtils.isEmpty(productData)) {
                prodPromoPgmProd = new Gson().fromJson(productData, ProdPromoPgmProd.class);
            } else if (!TextUtils.isEmpty(giftData)) {
                prodPromoPgmGift = new Gson().fromJson(giftData, ProdPromoPgmGift.class);
            }
        }
    }

    private void initView() {

        if (prodPromoPgmProd != null) {
            ImageHelper.loadCommonImage(mContext, image, prodPromoPgmProd.getImageURL());
            voucherDetailTitle.setText(prodPromoPgmProd.getProductName());
            voucherDetailDuration.setText(prodPromoPgmProd.getVoucherDuration(mContext));
            // The description text goes to the WebView through WMAUtility as local content, not as
            // a URL.
            WMAUtility.loadLocalWebContent(mContext, description, prodPromoPgmProd.getDescription());

            // The present icon is hidden for products and shown for gifts in the branch below.
            presentIcon.setVisibility(View.GONE);
        } else if (prodPromoPgmGift != null) {
            ImageHelper.loadCommonImage(mContext, image, prodPromoPgmGift.getImageURL());
            voucherDetailTitle.setText(prodPromoPgmGift.getProductName());
            voucherDetailDuration.setText(prodPromoPgmGift.getVoucherDuration(mContext));
            WMAUtility.loadLocalWebContent(mContext, description, prodPromoPgmGift.getDescription());

            presentIcon.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_back)
    void btnBack() {
        onBackPressed();
    }
}
