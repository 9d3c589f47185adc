/*
 * Shows a past order's products and total, and lets the user order again or view the order's QR
 * code. The order arrives as Gson JSON in the ORDER_INFO extra. getData parses it into orderInfo
 * and its two product lists, and initView hands these to OrderDetailAdapter and uses the amounts
 * to choose the total text. The menu item opens OrderCodeActivity with the order id. The
 * order-again button forwards the delivery details and the products bought without voucher codes
 * to OrderSettingActivity.
 */
package com.telralor.mosorder.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.model.mos.OrderInfo;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.order.setting.OrderSettingActivity;
import com.telralor.mosorder.widget.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    private static final String TAG = "OrderDetail";

    @BindView(R.id.list)
    UltimateRecyclerView list;
    @BindView(R.id.total_price)
    TextView totalPrice;

    OrderDetailAdapter adapter;
    OrderInfo orderInfo = new OrderInfo();
    /**
     * Starts as an empty list; if the JSON parses to null, both lists keep these empty values.
     */
    List<ShoppingInfo> shoppingInfoList = new ArrayList<>();
    List<AdditionalProduct> additionalProductList = new ArrayList<>();

    public static final String ORDER_INFO = "order_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.order_detail));
        getData();
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onResume() {
        // Reports the screen to the app's tracker every time it resumes, not only when it is
        // created.
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_order_detail));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_qr_code:
                // This item, after launching, and every other item fall through to the superclass
                // handler.
                OrderCodeActivity.launch(mContext, orderInfo.getId());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        if (getIntent() == null) finish();
        // Reverses the Gson serialisation done in launch.
        OrderInfo response = new Gson().fromJson(getIntent().getStringExtra(ORDER_INFO), OrderInfo.class);
        orderInfo = response;
        if (orderInfo != null) {
            shoppingInfoList = orderInfo.getShoppingInfoList();
            additionalProductList = orderInfo.getAdditionalProductList();
        }
        Log.d(TAG, new Gson().toJson(shoppingInfoList) + new Gson().toJson(additionalProductList));
    }

    private void initView() {
        SimpleDividerItemDecoration itemDecoration = new SimpleDividerItemDecoration(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(itemDecoration);
        adapter = new OrderDetailAdapter(this, additionalProductList, shoppingInfoList, orderInfo);
        list.setAdapter(adapter);

        // Chooses the total format from the parsed amounts. Gold 30 with total 120 shows both
        // amounts, gold 30 with total 0 shows gold only, and gold 0 shows the plain price.
        if (Integer.valueOf(orderInfo.getTotalGold()) > 0) {
            if (Integer.valueOf(orderInfo.getTotal()) > 0) {
                totalPrice.setText(getString(R.string.productlist_goldprice, orderInfo.getTotalGold(),
                    orderInfo.getTotal()));
            } else {
                totalPrice.setText(getString(R.string.productlist_gold, orderInfo.getTotalGold()));
            }
        } else {
            totalPrice.setText(getString(R.string.shopping_cart_price, orderInfo.getTotal()));
        }
    }


    /**
     * Orders again only the products bought without a voucher: items with a non-empty voucher code
     * are dropped from both lists.
     */
    @OnClick(R.id.order_again)
    void orderAgain() {
        List<AdditionalProduct> additionalProductList1 = new ArrayList<>();

        if (additionalProductList != null && additionalProductList.size() != 0) {
            for (AdditionalProduct additionalProduct : additionalProductList) {
                if (additionalProduct.getVoucherCode().isEmpty()) {
                    additionalProductList1.add(additionalProduct);
                }
            }
        }
        List<ShoppingInfo> shoppingInfoList1 = new ArrayList<>();
        if (shoppingInfoList != null && shoppingInfoList.size() != 0) {
            for (ShoppingInfo shoppingInfo : shoppingInfoList) {
                if (shoppingInfo.getVoucherCode().isEmpty()) {
                    shoppingInfoList1.add(shoppingInfo);
                }
            }
        }
        // The last argument is true when any shopping item was dropped. For example, with three
        // shopping items of which one had a voucher, two are passed and the flag is true. Dropped
        // additional products do not change it.
        OrderSettingActivity.launch(this, orderInfo.getDeliverType(), orderInfo.getDeliverStore(),
            orderInfo.getAddress(), additionalProductList1, shoppingInfoList1,
            shoppingInfoList != null && shoppingInfoList1.size() != shoppingInfoList.size());

    }

    /**
     * Serialises orderInfo to JSON for the extra, so the order must survive a Gson round trip for
     * getData to rebuild it.
     */
    public static void launch(Activity activity, OrderInfo orderInfo) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra(ORDER_INFO, new Gson().toJson(orderInfo));
        activity.startActivity(intent);
    }
}
