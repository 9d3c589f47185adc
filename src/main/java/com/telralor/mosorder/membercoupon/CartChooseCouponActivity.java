/*
 * Lets the shopper pick vouchers for the current cart, then has the server re-check the order with
 * them. onCreate collects the voucher codes already on cart items into noClickList. Each onResume
 * fetches the usable vouchers, hides those codes and lists the rest; taps toggle voucher numbers
 * in clickList. The OK button and the back key share one path: with nothing picked the screen just
 * closes, otherwise the picks go to the ordering check. Only an RC 1 reply to that check rewrites
 * the saved cart and closes the screen.
 */
package com.telralor.mosorder.membercoupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.OrderingCheckSetting;
import com.telralor.mosorder.model.mos.OrderingCheckSettingResponse;
import com.telralor.mosorder.model.mos.OrderingSubProductInfo;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.model.mos.SubShoppingInfo;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListBody;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListInfo;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class CartChooseCouponActivity extends BaseActivity {
    @BindView(R.id.view_list)
    ListView list;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    /**
     * Vouchers now on screen, in row order; the row click handler indexes into it by position, so
     * it is replaced together with the adapter.
     */
    private List<VoucherListInfo> data = new ArrayList<>();

    /**
     * Voucher numbers the shopper has ticked; it survives each reload in onResume, so earlier
     * picks are still marked on the new adapter.
     */
    private List<String> clickList = new ArrayList<>();

    /**
     * Voucher codes that must not be offered: those already on cart items, plus the ones just
     * applied after a successful check.
     */
    private List<String> noClickList = new ArrayList<>();

    /**
     * Sent in the voucher list request and handed to the adapter; ChooseCouponActivity uses the
     * same value.
     */
    public static String CANUSE = "00";

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.couponchoicecart_title));
        // The action bar can be absent, hence the null check before removing its shadow.
        if (getSupportActionBar() != null)
            getSupportActionBar().setElevation(0);

        // Runs before the first onResume, so the exclusion list is ready when the first voucher
        // list arrives.
        getData();
    }

    private void getData() {

        List<ShoppingInfo> list = Preferences.getShoppingCartList(mContext);
        noClickList = new ArrayList<>();
        // One code per cart item, duplicates included; later only membership is checked.
        for (int i = 0; i < list.size(); i++) {
            noClickList.add(list.get(i).getVoucherCode());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the screen comes back
        // to the front.
        getList();
    }

    private void getList() {
        // Hidden again in onRequestDone.
        progressBar.setVisibility(View.VISIBLE);

        VoucherListBody body = new VoucherListBody(MemberHelper.getToken(this), CANUSE);
        Mos_API.getInstance().voucherList(body, new WMAService<>(mContext, mVoucherListRequestListener));
    }

    private WMARequestListener mVoucherListRequestListener = new WMARequestListener<VoucherListResponse>() {

        @Override
        public void onRequestSuccess(VoucherListResponse entity) {
            // Only RC 1 redraws; any other RC leaves the previous list and visibility as they
            // were.
            if (entity.getRC() == 1) {
                final List<VoucherListInfo> t = entity.getData();

                //過濾選過鎖定的優惠卷
                data = new ArrayList<>();
                // With cart codes [A] and server vouchers A, B, C, only B and C are kept, so a
                // voucher already on the cart can't be picked again.
                for (int i = 0; i < t.size(); i++) {
                    if (!noClickList.contains(t.get(i).getVoucherNo())) {
                        data.add(t.get(i));
                    }
                }

                final VoucherListAdapter tAdapter = new VoucherListAdapter(mContext, data, CANUSE);
                // Marks picks carried over from earlier loads before the adapter is attached.
                tAdapter.setClick(clickList);
                list.setAdapter(tAdapter);
                list.setOnItemClickListener((parent, view, position, id) -> {
                    // Taps on vouchers that Utility.getCanUse rejects for their use dates change
                    // nothing.
                    if (Utility.getCanUse(data.get(position).getUseStartDate(), data.get(position).getUseEndDate())) {
                        String no = data.get(position).getVoucherNo();
                        // Tapping B once adds it, tapping it again removes it; the adapter gets
                        // the list again and is redrawn so its marks follow.
                        if (clickList.contains(no)) {
                            clickList.remove(no);
                        } else {
                            clickList.add(no);
                        }
                        tAdapter.setClick(clickList);
                        tAdapter.notifyDataSetChanged();
                    }
                });

                // The empty view shows even when the server returned vouchers that were all
                // filtered out.
                if (data.size() != 0) {
                    list.setVisibility(View.VISIBLE);
                    view_empty.setVisibility(View.GONE);
                } else {
                    list.setVisibility(View.GONE);
                    view_empty.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onRequestFailure(boolean isCanRetry, String msg, String code) {
            Mos_API.showFailureDialog(mContext, isCanRetry);
        }

        @Override
        public void onRequestDone(String TAG) {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Builds the check from the saved delivery type, time, store and address plus the picked
     * voucher numbers.
     */
    private void performOrderingCheckSettingRequest() {
        progressBar.setVisibility(View.VISIBLE);
        // btn_ok calls this only with a non-empty clickList, so on that path the flag comes out
        // true.
        boolean isCouponUsing = false;
        if (clickList != null && clickList.size() > 0) {
            isCouponUsing = true;
        }

        OrderingCheckSetting orderingCheckSetting = new OrderingCheckSetting(mContext,
                Preferences.getDeliverType(mContext),
                Preferences.getDeliverTime(mContext),
                Preferences.getDeliverStoreId(CartChooseCouponActivity.this),
                Preferences.getDeliverAddress(mContext),
                clickList,
                isCouponUsing);
        Mos_API.getInstance().orderingCheckSetting(orderingCheckSetting, new WMAService<>(mContext, mOrderingCheckSettingRequestListener));
    }

    private WMARequestListener mOrderingCheckSettingRequestListener = new WMARequestListener<OrderingCheckSettingResponse>() {
        @Override
        public void onRequestSuccess(OrderingCheckSettingResponse entity) {
            // RC -2 stores the returned event value as the delivery time and leaves the screen
            // open, so the shopper can press OK again.
            if (entity.getRC() == -2) {
                Preferences.saveDeliverTime(mContext, entity.getEventValue());
            } else if (entity.getRC() == 1) {
                // On RC 1 the server's store and its pay, e-wallet and credit card flags replace
                // the saved ones before the cart is rebuilt.
                Preferences.saveDeliverStoreId(mContext, entity.getData().getDeliverStore());
                Preferences.saveIsPay(mContext, entity.getData().getIsPay());
                Preferences.saveIsEWallet(mContext, entity.getData().getIsAllowEWallet());
                Preferences.saveIsCreditcard(mContext, entity.getData().getIsAllowCreditCard());

                // The returned products fully replace the saved cart; each becomes one
                // ShoppingInfo carrying its own voucher code.
                List<ProductInfo> p = entity.getProduct();
                //更新庫存
                List<ShoppingInfo> data = new ArrayList<>();
                for (int i = 0; i < p.size(); i++) {
                    ProductInfo productInfo = p.get(i);

                    ShoppingInfo shoppingInfo = new ShoppingInfo();
                    shoppingInfo.setTitle(productInfo.getTitle());
                    shoppingInfo.setBarcode(productInfo.getBarcode());
                    shoppingInfo.setImageUrl(productInfo.getImageUrl());
                    shoppingInfo.setIconList(productInfo.getIconList());
                    shoppingInfo.setPrice(productInfo.getPrice());
                    shoppingInfo.setOriginalPrice(productInfo.getOriginalPrice());
                    shoppingInfo.setVoucherCode(productInfo.getVoucherCode());
                    shoppingInfo.setProductInfo(productInfo);
                    // Every rebuilt line has quantity one, whatever the old cart line held.
                    shoppingInfo.setQty("1");

                    data.add(shoppingInfo);

                    List<SubShoppingInfo> subShoppingInfoList = new ArrayList<>();
                    // Sub-options are set only when the product has option groups; otherwise the
                    // new ShoppingInfo keeps its default.
                    if (productInfo.getSubProductArrayInfo().size() != 0) {
                        for (int j = 0; j < productInfo.getSubProductArrayInfo().size(); j++) {

                            List<OrderingSubProductInfo> mSubProductInfoList = productInfo.getSubProductArrayInfo().get(j).getSubProductInfoList();
                            // Keeps the first in-stock option of each group and stops: with x out
                            // of stock and y, z in stock, only y is kept; a group with nothing in
                            // stock adds no entry.
                            for (int k = 0; k < mSubProductInfoList.size(); k++) {
                                if (mSubProductInfoList.get(k).getIsStock()) {
                                    SubShoppingInfo mSubShoppingInfo = new SubShoppingInfo(mSubProductInfoList.get(k).getTitle(), mSubProductInfoList.get(k).getBarcode(), mSubProductInfoList.get(k).getPrice(), mSubProductInfoList.get(k).getOriginalPrice(), productInfo.getSubProductArrayInfo().get(j).getKind(), mSubProductInfoList.get(k).getIconList(), mSubProductInfoList.get(k).getImageUrl());
                                    subShoppingInfoList.add(mSubShoppingInfo);
                                    break;
                                }
                            }
                        }

                        shoppingInfo.setSubShoppingInfoList(subShoppingInfoList);
                    }
                }
                Preferences.saveShoppingCartList(mContext, data);

                // Applied vouchers join the exclusion list before the screen closes.
                noClickList.addAll(clickList);
                finish();

            } else {
                // Any other RC refuses the setting: the cart stays, and the server's message is shown.
                Utility.showCommonDialog(mContext, entity.getRM());
            }
        }

        @Override
        public void onRequestFailure(boolean isCanRetry, String msg, String code) {
            // Unlike the list request, this dialog also gets the error code; the screen stays open
            // with the picks kept.
            Mos_API.showFailureDialog(mContext, isCanRetry, code);
        }

        @Override
        public void onRequestDone(String TAG) {
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void onBackPressed() {
        // Back runs the same check as OK, so leaving with picks confirms them.
        btn_ok();
    }

    @OnClick(R.id.btn_ok)
    void btn_ok() {
        // With nothing picked there is nothing to check, so the saved cart stays untouched.
        if (clickList.size() > 0) {
            performOrderingCheckSettingRequest();
        } else {
            finish();
        }
    }

    /**
     * No result is expected; the caller sees the outcome only through the saved cart.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CartChooseCouponActivity.class);
        activity.startActivity(intent);
    }
}
