/*
 * Shows the products of one additional-product category, with a per-product quantity cap, and
 * returns RESULT_OK when the user leaves. onCreate reads the category id and amount from the
 * launch intent and loads that category's products from DbProductRecords. onResume shows that
 * stored list straight away; if it is empty, it first asks the server through Mos_API and builds
 * the list when the response arrives. initView gives the list, category id and amount to
 * AdditionalProductAdapter, which decides what each row shows and what a click does.
 */
package com.telralor.mosorder.order.additional;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.db.DbProductRecords;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.model.mos.OrderingProductSearch;
import com.telralor.mosorder.model.mos.OrderingProductSearchResponse;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.widget.SimpleLineDividerItemDecoration;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class AdditionalProductActivity extends BaseActivity {

  private static final String TAG = "AdditionalProduct";

  /**
   * Filled by AdditionalProductActivity_ViewBinding from the content layout; initView needs it set
   * before it runs.
   */
  @BindView(R.id.list) public UltimateRecyclerView list;

  private static final String ADDITIONAL_PRODUCT_CATEGORY_ID = "additionalProductCategoryId";
  private static final String ADDITIONAL_PRODUCT_AMOUNT = "additionalProductAmount";

  /**
   * Both values are replaced in getData by the intent extras and become null when an extra is
   * absent.
   */
  private String additionalProductCategoryId = "";
  private String additionalProductAmount = "";
  public AdditionalProductAdapter adapter;

  /**
   * Starts empty, is replaced by the database rows in getData and later by the server response;
   * onResume uses its emptiness to choose between a network request and a direct redraw.
   */
  List<ProductInfo> productInfoList = new ArrayList<>();
  private DbProductRecords dbProductRecords;
  /**
   * initView runs on every resume that has data and after each successful request, so without this
   * flag a new divider decoration would be stacked each time.
   */
  private boolean dividerAdded;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.additional_product);
    dbProductRecords = new DbProductRecords(this);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      getSupportActionBar().setHomeButtonEnabled(false);
    }

    // Must run here, before onResume, because onResume decides what to do from the list getData
    // fills.
    getData();
  }

  @Override protected void onResume() {
    super.onResume();
    ((MyApplication) getApplication()).sendTrackerScreen(
        getString(R.string.ga_screen_additional_product));

    // Runs on every resume, so coming back from the product detail screen builds a new adapter and
    // rebinds every row; each row's remaining allowance is then read from Preferences again.
    if (productInfoList.isEmpty()) {
      performOrderingProductSearchRequest();
    } else {
      initView();
    }
  }

  private void getData() {
    if (getIntent() == null) finish();
    additionalProductCategoryId = getIntent().getStringExtra(ADDITIONAL_PRODUCT_CATEGORY_ID);
    additionalProductAmount = getIntent().getStringExtra(ADDITIONAL_PRODUCT_AMOUNT);
    Log.d(TAG, "additionalProductCategoryId:"
        + additionalProductCategoryId
        + ", additionalProductAmount:"
        + additionalProductAmount);
    productInfoList = dbProductRecords.getData(additionalProductCategoryId);
    Log.d(TAG, "productInfoList:" + new Gson().toJson(productInfoList));
  }

  private void performOrderingProductSearchRequest() {
    Log.d(TAG, "performOrderingProductSearchRequest. ");
    showProgressDialog();
    // Built from the ordering time, delivery time, delivery type and store id held in Preferences,
    // plus this screen's category id.
    OrderingProductSearch request =
        new OrderingProductSearch(Preferences.getOrderingTime(this), Preferences.getDeliverTime(
            this), Preferences.getDeliverType(this), Preferences.getDeliverStoreId(this),
            additionalProductCategoryId);
    Mos_API.getInstance().orderingProductSearch(request, new WMAService<>(mContext,
        mOrderingProductSearchRequestListener));
  }

  private WMARequestListener mOrderingProductSearchRequestListener =
      new WMARequestListener<OrderingProductSearchResponse>() {
        @Override public void onRequestSuccess(OrderingProductSearchResponse response) {
          // The server's list replaces whatever the database gave, and initView builds a fresh
          // adapter over it.
          AdditionalProductActivity.this.productInfoList = response.getData();
          initView();
        }

        @Override
        public void onRequestFailure(boolean needRetry, String errorCode, String errorMessage) {
          Mos_API.showFailureDialog(mContext, needRetry, errorMessage);
        }

        @Override public void onRequestDone(String tag) {
          // Closes the progress dialog opened in performOrderingProductSearchRequest.
          dismissProgressDialog();
        }
      };

  private void initView() {
    // The layout manager and adapter are recreated on each call; only the divider is guarded
    // against being added twice.
    list.setLayoutManager(new LinearLayoutManager(this));
    SimpleLineDividerItemDecoration dividerItemDecoration = new SimpleLineDividerItemDecoration(
        this);
    if (!dividerAdded) {
      list.addItemDecoration(dividerItemDecoration);
      dividerAdded = true;
    }
    // The amount is still a string here; the adapter's constructor parses it to an int.
    adapter = new AdditionalProductAdapter(this, additionalProductCategoryId, additionalProductAmount,
        productInfoList);
    list.setAdapter(adapter);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_update_product, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Only the Done item is handled here; every other item goes to the base class.
    if (id != R.id.done) {
      return super.onOptionsItemSelected(item);
    }
    // Done goes through onBackPressed so that it sets the same RESULT_OK as the back key.
    onBackPressed();
    return true;
  }

  @Override protected int getContentView() {
    return R.layout.activity_additional_product;
  }

  public static void launchForResult(Activity activity, String categoryId, String amount) {
    Intent intent = new Intent(activity, AdditionalProductActivity.class);
    intent.putExtra(ADDITIONAL_PRODUCT_CATEGORY_ID, categoryId);
    intent.putExtra(ADDITIONAL_PRODUCT_AMOUNT, amount);
    // The caller receives the result in onActivityResult under request code 18.
    activity.startActivityForResult(intent, 18);
  }

  @Override public void onBackPressed() {
    // The result is set before finishing, so the caller gets RESULT_OK whether the user pressed
    // back or Done.
    setResult(RESULT_OK);
    super.onBackPressed();
  }
}
