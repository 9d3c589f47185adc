/*
 * Shows favorite products in tabs, one per category read from DbCategoryRecords, with the cart
 * total below and a button to the shopping cart. The caller passes the start tab and a total price
 * text through launchForResult, and onCreate reads them, builds the pager and shows that total. On
 * each resume, if the saved cart list or additional-product list is non-empty, the server prices
 * the cart and its answer replaces the total. Back returns the tab being shown as the result.
 */
package com.telralor.mosorder.order.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.db.DbCategoryRecords;
import com.telralor.mosorder.db.DbProductRecords;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.model.mos.OrderingShoppingCart;
import com.telralor.mosorder.model.mos.OrderingShoppingCartResponse;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.List;

public class FavoriteProductActivity extends BaseActivity {

  @BindView(R.id.sliding_tabs) TabLayout tabLayout;
  @BindView(R.id.viewpager) ViewPager viewPager;
  @BindView(R.id.total_price) TextView totalPrice;
  /**
   * Created in onCreate before initViews, which hands dbProductRecords to the adapter and reads
   * the categories from dbCategoryRecords.
   */
  DbProductRecords dbProductRecords;
  FavoriteFragmentPagerAdapter adapter;
  DbCategoryRecords dbCategoryRecords;

  /**
   * The same key carries the starting tab in the launch intent and the shown tab in the result.
   */
  public static final String CURRENT_ITEM = "currentItem";
  private static final String SHOPPING_CART_TOTAL_PRICE = "shoppingCartTotalPrice";
  private int currentItem = 0;
  private String shoppingCartTotalPrice = "";

  private static final String TAG = "Favorite";

  /**
   * Picks the total text from the parts the server reports. Gold and money are both shown when
   * neither is "0", gold alone when money is "0", and money alone when gold is "0". For example,
   * totalGold "3" with total "0" shows the gold-only text with 3.
   */
  private WMARequestListener mOrderingShoppingCartRequestListener = new WMARequestListener<OrderingShoppingCartResponse>() {
    @Override
    public void onRequestSuccess(OrderingShoppingCartResponse response) {
      if (!response.getData().getTotalGold().equals("0")) {
        if (!response.getData().getTotal().equals("0")) {
          totalPrice.setText(getString(R.string.productlist_totalgoldprice, response.getData().getTotalGold(),
              response.getData().getTotal()));
        } else {
          totalPrice.setText(getString(R.string.productlist_totalgold, response.getData().getTotalGold()));
        }
      } else {
        totalPrice.setText(getString(R.string.shopping_cart_price, response.getData().getTotal()));
      }
    }

    @Override public void onRequestFailure(boolean networkError, String errorCode, String errorMessage) {
      Mos_API.showFailureDialog(mContext, networkError, errorMessage);
    }

    @Override public void onRequestDone(String requestTag) {
      dismissProgressDialog();
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(getString(R.string.product_favorite));

    dbCategoryRecords = new DbCategoryRecords(this);
    dbProductRecords = new DbProductRecords(this);

    // getData must run before initViews, which uses currentItem and shoppingCartTotalPrice.
    getData();

    initViews();
  }

  @Override protected void onResume() {
    super.onResume();
    ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_product_favorite));

    // The request is skipped when both stored lists are empty, which keeps the total that came
    // with the intent.
    if (Preferences.getShoppingCartList(this).size() != 0 || Preferences.getAdditionalProductList(this).size() != 0) {
      performOrderingShoppingCartRequest();
    }
  }

  /**
   * Reads the start tab and the shopping cart total from the intent
   */
  private void getData() {
    if (getIntent() == null) {
      finish();
    }

    // Defaults to the first tab when the extra is absent.
    currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);
    shoppingCartTotalPrice = getIntent().getStringExtra(SHOPPING_CART_TOTAL_PRICE);
    // A missing or empty total becomes "0", so the price text shown in initViews always has a
    // value.
    if (shoppingCartTotalPrice == null || shoppingCartTotalPrice.equals("")) {
      shoppingCartTotalPrice = "0";
    }

    Log.d(TAG, "currentItem:" + currentItem + ", shoppingCartTotalPrice:" + shoppingCartTotalPrice);
  }

  /**
   * Sets up the category tabs, the pager and the total price
   */
  private void initViews() {
    adapter = new FavoriteFragmentPagerAdapter(getSupportFragmentManager(), this, dbCategoryRecords.getData(),
        dbProductRecords);
    viewPager.setAdapter(adapter);
    // A limit equal to the category count keeps every category page alive once it is created,
    // instead of destroying pages that scroll out of view.
    viewPager.setOffscreenPageLimit(dbCategoryRecords.getData().size());
    tabLayout.setupWithViewPager(viewPager);
    // currentItem comes from the intent, and ViewPager clamps an index that is out of range.
    viewPager.setCurrentItem(currentItem);
    totalPrice.setText(getString(R.string.shopping_cart_price, shoppingCartTotalPrice));
  }

  // Returns the currently shown tab to the caller
  @Override public void onBackPressed() {
    // The result holds only the current tab under CURRENT_ITEM with RESULT_OK, for the caller of
    // launchForResult.
    Intent intent = new Intent();
    intent.putExtra(CURRENT_ITEM, viewPager.getCurrentItem());
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Builds an OrderingShoppingCart from the current time, the stored delivery time, type, store
   * and address, and both saved product lists, then posts it. The listener above updates the total
   * and closes the progress dialog.
   */
  private void performOrderingShoppingCartRequest() {
    Log.d(TAG, "performShoppingCartRequest");

    showProgressDialog();

    List<ShoppingInfo> shoppingInfoList = Preferences.getShoppingCartList(this);
    List<AdditionalProduct> additionalProducts = Preferences.getAdditionalProductList(this);

    OrderingShoppingCart orderingShoppingCart =
        new OrderingShoppingCart(Utility.getNowFormatNewsDate(), Preferences.getDeliverTime(this),
            Preferences.getDeliverType(this), Preferences.getDeliverStoreId(this), Preferences.getDeliverAddress(this),
            shoppingInfoList, additionalProducts);
    Mos_API.getInstance()
        .orderingShoppingCart(orderingShoppingCart, new WMAService<>(mContext, mOrderingShoppingCartRequestListener));
  }

  /**
   * Opens the cart screen without finishing this one, so back from the cart returns here.
   */
  @OnClick(R.id.shopping_cart) void launchShoppingCart() {
    ShoppingCartActivity.launch(this);
  }

  /**
   * Starts with request code 23. The caller's onActivityResult receives the tab index under
   * CURRENT_ITEM when the user leaves with back.
   */
  public static void launchForResult(Activity activity, int currentItem, String shoppingCartTotalPrice) {
    Intent intent = new Intent(activity, FavoriteProductActivity.class);
    intent.putExtra(CURRENT_ITEM, currentItem);
    intent.putExtra(SHOPPING_CART_TOTAL_PRICE, shoppingCartTotalPrice);
    activity.startActivityForResult(intent, 23);
  }

  @Override protected int getContentView() {
    return R.layout.activity_favorite_product;
  }
}
