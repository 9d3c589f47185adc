/*
 * Runs the product-ordering screen. On creation it fetches the category tree for the stored store
 * and delivery settings and caches it locally. It then sends one product search per leaf of that
 * tree and caches each result. When the last product search answers, it either builds the tabbed
 * category pager directly or, if a temporary cart was saved, first fetches side-meal products,
 * rebuilds those entries from fresh product data into the saved cart and asks the server for
 * per-item totals, and only then builds the pager. Preferences holds the carts, flags and card
 * balances shared with other screens, and paired request/response counters decide when each
 * asynchronous batch is complete.
 */
package com.telralor.mosorder.order.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.db.DbCategoryRecords;
import com.telralor.mosorder.db.DbFavoriteRecords;
import com.telralor.mosorder.db.DbProductRecords;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.model.mos.CategoryInfo;
import com.telralor.mosorder.model.mos.OrderingCategoryInfo;
import com.telralor.mosorder.model.mos.OrderingCategorySearch;
import com.telralor.mosorder.model.mos.OrderingCategorySearchResponse;
import com.telralor.mosorder.model.mos.OrderingLeafCategoryInfo;
import com.telralor.mosorder.model.mos.OrderingProductSearch;
import com.telralor.mosorder.model.mos.OrderingProductSearchResponse;
import com.telralor.mosorder.model.mos.OrderingShoppingCart;
import com.telralor.mosorder.model.mos.OrderingShoppingCartResponse;
import com.telralor.mosorder.model.mos.OrderingSubCategoryInfo;
import com.telralor.mosorder.model.mos.OrderingSubProductInfo;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.model.mos.SideMeal;
import com.telralor.mosorder.model.mos.SubShoppingInfo;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.order.favorite.FavoriteProductActivity;
import com.telralor.mosorder.order.search.SearchProductActivity;
import com.telralor.mosorder.order.send.PayMemberLoginActivity;
import com.telralor.mosorder.order.send.PayMosCardListActivity;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListActivity extends BaseActivity {
    private static final String TAG = "ProductList";

    /**
     * One tab per category; initView links it to viewPager and installs the touch and selection
     * listeners.
     */
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Filled from the cart response; the text format depends on whether the cart has a gold total.
     */
    @BindView(R.id.total_price)
    TextView totalPrice;
    /**
     * Scroll hint arrows; the tab touch listener shows or hides them by how far the tab strip is
     * scrolled.
     */
    @BindView(R.id.imageright)
    ImageView imageRight;
    @BindView(R.id.imageleft)
    ImageView imageLeft;

    /**
     * Static, so getShoppingCartTotalPrice can read it without an instance and its value outlives
     * one activity; onCreate resets it to "0" and each cart response overwrites it.
     */
    private static String shoppingCartTotalPrice = "";
    /**
     * Written from each cart response's gold total, next to the price.
     */
    private static String shoppingCartTotalGold = "0";
    /**
     * These counters belong to this instance of the activity. Each pair counts
     * requests sent against responses received for one batch, and both are reset to zero when the
     * batch completes.
     */
    private int productResponseCount = 0;
    private int productRequestCount = 0;
    /**
     * Stays false until the first initView; gates the cart button and the search and favorite menu
     * items, which onCreateOptionsMenu reads, so invalidateOptionsMenu has to follow any change.
     */
    private boolean enableButton = false;

    /**
     * Created in onCreate and used by the category, product and cart-rebuild steps; the product
     * and favorite tables are closed after each response's writes.
     */
    private DbCategoryRecords dbCategoryRecords;
    private DbProductRecords dbProductRecords;
    private DbFavoriteRecords dbFavoriteRecords;

    /**
     * Set by computeIfGoldIsEnough and read right after it in onResume.
     */
    private boolean goldIsEnough = false;
    /**
     * Set by computeIfMoneyIsEnough and read right after it in onResume.
     */
    private boolean moneyIsEnough = false;

    /**
     * Loaded from Preferences by getData; its entries are mutated in place and copied into the
     * saved cart, and its emptiness decides whether the rebuild path runs at all.
     */
    List<ShoppingInfo> tempShoppingCartList = new ArrayList<>();
    /**
     * Snapshot of the saved cart that is reloaded from Preferences before each use;
     * updateProductTotal and performOrderingShoppingCartRequest use same-named locals instead.
     */
    List<ShoppingInfo> shoppingCartList = new ArrayList<>();
    /**
     * First the server's category tree, then replaced in initView by the database copy; tab
     * positions index into it.
     */
    private List<OrderingCategoryInfo> categoryInfoList;
    /**
     * Maps a side-meal category id to the products returned for it; a missing key means that
     * category was not fetched or its request failed, and the rebuild then adds no side meal for
     * it.
     */
    private Map<String, List<ProductInfo>> sideMealCategoryProductMap = new HashMap<>();
    /**
     * Counts for the side-meal search batch; compared in onRequestDone and reset when they meet.
     */
    private int tempRequestCount = 0;
    private int tempResponseCount = 0;
    /**
     * Counts for the per-item total batch started by updateProductTotal.
     */
    private int getTotalRequestCount = 0;
    private int getTotalResponseCount = 0;
    /**
     * Makes afterAddItemToCartAlert run its dialog logic at most once per activity instance;
     * nothing in this class sets it back to false.
     */
    private boolean isShowed = false;

    @Override
    protected int getContentView() {
        // Layout that BaseActivity inflates for this screen.
        return R.layout.activity_product_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.product_list);
        setProgressDialog(Utility.newBackFinishProgressDialog(this));

        // The helpers are created before the category request, because its success callback writes
        // through them.
        dbCategoryRecords = new DbCategoryRecords(this);
        dbProductRecords = new DbProductRecords(this);
        dbFavoriteRecords = new DbFavoriteRecords(this);
        // Loads the temporary cart before any request, since the product-batch completion branches
        // on whether it is empty.
        getData();
        // Shows a zero price and resets the static total so search or favorite screens opened
        // before the first cart response receive "0" instead of an older instance's value.
        totalPrice.setText(getString(R.string.shopping_cart_price, "0"));
        shoppingCartTotalPrice = "0";
        // Starts the chain: category search, then product searches, then the optional cart
        // rebuild, then initView.
        performOrderingCategorySearchRequest();
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, so the cart total is requested both on first start and
        // on each return from another screen.
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_product_list));
        performOrderingShoppingCartRequest();
        // This flag is cleared once handled, here and in afterAddItemToCartAlert, so the checks
        // below run once per set.
        if (Preferences.getIsShowAddToCartAlert(this)) {
            // With a card chosen, the gold balance is checked first and money only when gold
            // suffices; either shortfall shows its alert, whose button removes gold items from the
            // cart.
            if (Preferences.getIsChooseCard(this)) {
                // The cart as it is now, with the item just added.
                shoppingCartList = Preferences.getShoppingCartList(this);
                computeIfGoldIsEnough();
                if (goldIsEnough) {
                    computeIfMoneyIsEnough();
                    if (moneyIsEnough) {
                        afterAddItemToCartAlert();
                    } else {
                        moneyNotEnoughAlert();
                        // Both flags are cleared so the next resume does not repeat the balance
                        // check.
                        Preferences.setIsShowAddToCartAlert(this, false);
                        Preferences.saveIsChooseCard(this, false);
                    }
                } else {
                    goldNotEnoughAlert();
                    Preferences.setIsShowAddToCartAlert(this, false);
                    Preferences.saveIsChooseCard(this, false);
                }
            } else {
                // Without a chosen card, gold items are removed from the saved cart before the
                // summary alert.
                deleteGoldItemFromCart();
                afterAddItemToCartAlert();
            }
            Preferences.setIsShowAddToCartAlert(this, false);
        }
    }

    /**
     * Reads the temporary cart saved by another screen into the field that productCache's
     * completion and checkIsHasGoldItem read.
     */
    protected void getData() {
        if (getIntent() == null) {
            finish();
        }
        tempShoppingCartList = Preferences.getTempShoppingCartList(this);
    }

    private void goldNotEnoughAlert() {
        // The dialog is skipped when WMAUtility reports the context unusable; its only button
        // removes every gold item and then shows the summary alert.
        if (!WMAUtility.isInvalidContext(this)) {
            Utility.getBaseThemeDialogBuilder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.productlist_a_nogoldmsg)
                    .setPositiveButton(R.string.g_iknow, (dialog, which) -> {
                        deleteGoldItemFromCart();
                        afterAddItemToCartAlert();
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    private void moneyNotEnoughAlert() {
        // The button removes gold items, not priced items, and then shows the summary alert, the
        // same outcome as the gold shortfall.
        Utility.showCommonDialog(this,
                getString(R.string.app_name),
                getString(R.string.productlist_a_nomoneymsg),
                getString(R.string.g_iknow),
                (dialogInterface, i) -> {
                    deleteGoldItemFromCart();
                    afterAddItemToCartAlert();
                });
    }

    /**
     * Adds up getGold times the quantity over the loaded cart. For example, items with 5 and 10 gold
     * need a card gold of at least 15.
     */
    private void computeIfGoldIsEnough() {
        Log.d("GoldCheck", "shoppingCartList:" + new Gson().toJson(shoppingCartList));
        int totalGold = 0;
        for (int j = 0; j < shoppingCartList.size(); j++) {
            // Integer.valueOf on the quantity throws NumberFormatException for an empty or
            // non-numeric string; gold here is already an int.
            totalGold += shoppingCartList.get(j).getGold() * Integer.valueOf(shoppingCartList.get(j).getQty());
        }

        // The stored gold balance is a string and is parsed the same way, so it must be numeric.
        int cardGold = Integer.valueOf(Preferences.getGoldPoint(ProductListActivity.this));
        // Equality counts as enough: card gold 15 against cart gold 15 passes.
        goldIsEnough = cardGold >= totalGold;
        Log.d("GoldCheck", "TotalGold:" + totalGold + " ,CardGold:" + cardGold + " ,goldIsEnough:" + goldIsEnough);
    }

    private void computeIfMoneyIsEnough() {
        Log.d("GoldCheck", "shoppingCartList:" + new Gson().toJson(shoppingCartList));
        int totalMoney = 0;
        for (int j = 0; j < shoppingCartList.size(); j++) {
            // Entries with an empty total or quantity add nothing; for example total "120" with
            // quantity "2" adds 240 while a total of "" adds 0.
            if (!shoppingCartList.get(j).getTotal().equals("") && !shoppingCartList.get(j).getQty().equals("")) {
                totalMoney += Integer.valueOf(shoppingCartList.get(j).getTotal()) * Integer.valueOf(shoppingCartList.get(j).getQty());
            }
        }

        int cardMoney = Integer.valueOf(Preferences.getCardMoney(ProductListActivity.this));
        // Enough when the card money is at least the summed cart money.
        moneyIsEnough = cardMoney >= totalMoney;
        Log.d("GoldCheck", "TotalMoney:" + totalMoney + " ,CardMoney:" + cardMoney + " ,moneyIsEnough:" + moneyIsEnough);
    }

    private void performOrderingCategorySearchRequest() {
        Log.d(TAG, "performOrderingCategorySearchRequest");
        // Built from the delivery time, ordering time, store id and delivery type stored in
        // Preferences.
        OrderingCategorySearch orderingCategorySearch =
                new OrderingCategorySearch(Preferences.getDeliverTime(this), Preferences.getOrderingTime(this), Preferences.getDeliverStoreId(this), Preferences.getDeliverType(this));
        // This dialog stays up through the whole product batch and is dismissed in initView or on
        // a failure.
        showProgressDialog();
        Mos_API.getInstance().orderingCategorySearch(orderingCategorySearch, new WMAService<>(mContext, mOrderingCategorySearchRequestListener));
    }

    /**
     * On success the category list is cached and the product fan-out starts; on failure the
     * progress dialog closes and both the button and cancel of the failure dialog finish the
     * screen.
     */
    private WMARequestListener mOrderingCategorySearchRequestListener = new WMARequestListener<OrderingCategorySearchResponse>() {
        @Override
        public void onRequestSuccess(OrderingCategorySearchResponse orderingCategorySearchResponse) {
            // Kept in the field because productCache walks this same list.
            categoryInfoList = orderingCategorySearchResponse.getData();
            categoryCache();
            productCache();
        }

        @Override
        public void onRequestFailure(boolean isContinue, String errorCode, String message) {
            dismissProgressDialog();
            Mos_API.showFailureDialog(mContext, isContinue, message, (dialog, which) -> finish(), dialog -> finish());
        }

        @Override
        public void onRequestDone(String rawData) {
        }
    };

    /**
     * The table is closed right after the upsert.
     */
    private void categoryCache() {
        dbCategoryRecords.upsert(categoryInfoList);
        dbCategoryRecords.close();
        // Logs every cached row right after the write, for checking the cache.
        dbCategoryRecords.logAllData();
    }

    /**
     * Sends one product search per leaf of the category tree: a category without subcategories
     * gets one request, a subcategory without leaves gets one, otherwise each leaf gets one. For
     * example category A with no subcategories and category B with subcategory B1 (no leaves) and
     * B2 (leaves x, y) gives 1 + 1 + 2 = 4 requests. productRequestCount is raised before each
     * send because the product callback compares against it to detect the last response.
     */
    private void productCache() {
        // Reset so a repeated run does not add to an old batch.
        productRequestCount = 0;
        productResponseCount = 0;

        for (int i = 0; i < categoryInfoList.size(); i++) {
            List<OrderingSubCategoryInfo> subCategoryInfoList = categoryInfoList.get(i).getSubCategoryInfoList();
            // An empty subcategory list, not a null one, marks a category that is searched
            // directly.
            if (subCategoryInfoList.size() == 0) {
                productRequestCount += 1;
                performOrderingProductSearchRequest(categoryInfoList.get(i).getId(), "", "", "");
            } else {
                for (int j = 0; j < subCategoryInfoList.size(); j++) {
                    List<OrderingLeafCategoryInfo> leafCategoryInfoList = subCategoryInfoList.get(j).getLeafCategoryInfoList();
                    if (leafCategoryInfoList.size() == 0) {
                        productRequestCount += 1;
                        performOrderingProductSearchRequest(categoryInfoList.get(i).getId(), subCategoryInfoList.get(j).getId(), subCategoryInfoList.get(j).getTitle(), "");
                    } else {
                        for (int k = 0; k < leafCategoryInfoList.size(); k++) {
                            productRequestCount += 1;
                            performOrderingProductSearchRequest(categoryInfoList.get(i).getId(), subCategoryInfoList.get(j).getId(), subCategoryInfoList.get(j).getTitle(), leafCategoryInfoList.get(k).getId());
                        }
                    }
                }
            }
        }
        // One extra request for the category of the first temporary additional product, so its
        // products are in the database when addTempAdditionalProductToAdditionalProductCache looks
        // them up; only the first entry's category is fetched.
        if (Preferences.getTempAdditionalProductList(this).size() != 0) {
            productRequestCount += 1;
            performOrderingProductSearchRequest(Preferences.getTempAdditionalProductList(this).get(0).getCategoryInfo().getId(), "", "", "");
        }
    }

    private void performOrderingProductSearchRequest(String categoryId, String subCategoryId, String subCategoryTitle, String leafCategoryId) {
        Log.d(TAG, "performOrderingProductSearchRequest. " + categoryId + ", " + subCategoryId + ", " + leafCategoryId);
        // Searches by the most specific non-empty id: leaf, then subcategory, then category; for
        // ("C1", "S2", "Title", "") it searches "S2".
        String searchID = "";
        if (!leafCategoryId.isEmpty()) {
            searchID = leafCategoryId;
        } else if (!subCategoryId.isEmpty()) {
            searchID = subCategoryId;
        } else {
            searchID = categoryId;
        }
        // The argument order here (ordering time, delivery time, type, store) differs from
        // OrderingCategorySearch's (delivery time, ordering time, store, type); check each
        // constructor when editing.
        OrderingProductSearch orderingProductSearch =
                new OrderingProductSearch(Preferences.getOrderingTime(this), Preferences.getDeliverTime(this), Preferences.getDeliverType(this), Preferences.getDeliverStoreId(this), searchID);
        // The listener captures all four path values, so each response is stored under the path it
        // was requested for.
        Mos_API.getInstance().orderingProductSearch(orderingProductSearch, new WMAService<>(mContext, getOrderingCategorySearchRequestListener(categoryId, subCategoryId, subCategoryTitle, leafCategoryId)));
    }

    /**
     * Builds the product-search listener for one category path; each instance writes its products
     * and counts toward the shared product batch.
     */
    private WMARequestListener getOrderingCategorySearchRequestListener(String categoryId, String subCategoryId, String subCategoryTitle, String leafCategoryId) {
        return new WMARequestListener<OrderingProductSearchResponse>() {
            @Override
            public void onRequestSuccess(OrderingProductSearchResponse orderingProductSearchResponse) {
                // Counted before the writes so the completion check below sees this response.
                productResponseCount += 1;
                for (int j = 0; j < orderingProductSearchResponse.getData().size(); j++) {
                    // Each product is upserted under its category path and barcode; a favorite
                    // with the same category, subcategory and barcode is refreshed, while products
                    // not already favorites are not added.
                    dbProductRecords.upsert(categoryId, subCategoryId, subCategoryTitle, leafCategoryId,
                            orderingProductSearchResponse.getData().get(j).getBarcode(), orderingProductSearchResponse.getData().get(j));
                    if (dbFavoriteRecords.isExist(categoryId, subCategoryId, orderingProductSearchResponse.getData().get(j).getBarcode())) {
                        dbFavoriteRecords.update(categoryId, subCategoryId, subCategoryTitle,
                                orderingProductSearchResponse.getData().get(j).getBarcode(), orderingProductSearchResponse.getData().get(j));
                    }
                }
                // The tables are closed after each response's writes, not once per batch.
                dbProductRecords.close();
                dbFavoriteRecords.close();

                Log.d(TAG, productResponseCount + ", " + productRequestCount);
                // True only on the response that brings the count up to the number sent.
                if (productResponseCount == productRequestCount) {
                    // With no temporary cart the screen is built now; otherwise the rebuild path
                    // runs and reaches initView through updateProductTotal.
                    if (tempShoppingCartList.isEmpty()) {
                        dismissProgressDialog();
                        enableButton = true;
                        initView();
                    } else {
                        getTempShoppingCartSideMealCategoryCache();
                    }
                    // Both counters return to zero so a later batch starts clean.
                    productResponseCount = 0;
                    productRequestCount = 0;
                }
            }

            @Override
            public void onRequestFailure(boolean isContinue, String errorCode, String message) {
                // A failure still counts as a response, so a later success can still reach the
                // total; the dialog's button closes the screen.
                productResponseCount += 1;
                dismissProgressDialog();
                Mos_API.showFailureDialog(mContext, isContinue, message, (dialog, which) -> finish());
            }

            @Override
            public void onRequestDone(String rawData) {
            }
        };
    }

    /**
     * Decides, for each temporary cart entry, whether side-meal products must be fetched before
     * the entry can be rebuilt. Ad products are looked up by their stored ProductInfo's category
     * and barcode, history orders by their own category and barcode, and voucher entries use their
     * stored ProductInfo; other entries request nothing. When no request is sent it finishes
     * synchronously; otherwise the last side-meal callback runs the same three final steps.
     */
    private void getTempShoppingCartSideMealCategoryCache() {
        Log.d(TAG, "getTempShoppingCartSideMealCategory " + tempShoppingCartList.size());
        tempRequestCount = 0;
        tempResponseCount = 0;
        // Stays true unless at least one side-meal request was sent.
        boolean allNoSideCategory = true;
        for (int i = 0; i < tempShoppingCartList.size(); i++) {
            if (tempShoppingCartList.get(i).getIsAdProduct()) {
                ProductInfo productInfo = null;
                // The lookup runs twice, once to test for a row and once to take the first row.
                if (dbProductRecords.getData(tempShoppingCartList.get(i).getProductInfo().getCategoryInfo().getId(),
                        tempShoppingCartList.get(i).getProductInfo().getBarcode()).size() != 0) {
                    productInfo = dbProductRecords.getData(tempShoppingCartList.get(i).getProductInfo().getCategoryInfo().getId(),
                            tempShoppingCartList.get(i).getProductInfo().getBarcode()).get(0);
                }
                if (productInfo != null) {
                    // A throwaway ShoppingInfo carries the fresh product only to list its
                    // side-meal categories; the temporary entry itself is not changed here.
                    ShoppingInfo shoppingInfo = new ShoppingInfo();
                    shoppingInfo.setProductInfo(productInfo);
                    if (!shoppingInfo.getProductInfo().getSideMealCategoryList().isEmpty()) {
                        getSideMealCategoryProductMap(shoppingInfo);
                        allNoSideCategory = false;
                    }
                }
            } else {
                if (tempShoppingCartList.get(i).getIsHistoryOrder()) {
                    ShoppingInfo shoppingInfo = tempShoppingCartList.get(i);
                    ProductInfo productInfo = null;
                    if (dbProductRecords.getData(tempShoppingCartList.get(i).getCategoryInfo().getId(),
                            tempShoppingCartList.get(i).getBarcode()).size() != 0) {
                        productInfo = dbProductRecords.getData(tempShoppingCartList.get(i).getCategoryInfo().getId(),
                                tempShoppingCartList.get(i).getBarcode()).get(0);
                    }
                    if (productInfo != null) {
                        // The fresh product must have as many sub-item groups and side-meal
                        // categories as the saved entry has choices; saved 2 sub items and 1 side
                        // meal pass against 2 groups and 1 category but fail against 3 groups, and
                        // then nothing is requested for that entry.
                        if (shoppingInfo.getSubShoppingInfoList().size() == productInfo.getSubProductArrayInfo().size() &&
                                shoppingInfo.getSideMealList().size() == productInfo.getSideMealCategoryList().size()) {
                            // Mutates the temporary entry in place;
                            // addTempShoppingCartToShoppingCartCache later reuses the same object.
                            shoppingInfo.setProductInfo(productInfo);
                            if (!shoppingInfo.getProductInfo().getSideMealCategoryList().isEmpty()) {
                                getSideMealCategoryProductMap(shoppingInfo);
                                allNoSideCategory = false;
                            }
                        }
                    }
                } else {
                    // Only entries with a voucher code take this branch; their stored ProductInfo
                    // supplies the side-meal categories.
                    if (!tempShoppingCartList.get(i).getVoucherCode().isEmpty()) {
                        if (!tempShoppingCartList.get(i).getProductInfo().getSideMealCategoryList().isEmpty()) {
                            getSideMealCategoryProductMap(tempShoppingCartList.get(i));
                            allNoSideCategory = false;
                        }
                    }
                }
            }
        }
        Log.d(TAG, "temp allNoSideCategory. " + allNoSideCategory);
        // No side-meal request was sent, so the additional products, cart entries and totals are
        // processed right away.
        if (allNoSideCategory) {
            addTempAdditionalProductToAdditionalProductCache();
            addTempShoppingCartToShoppingCartCache();
            updateProductTotal();
        }
    }

    /**
     * Sends one search per side-meal category of the product, raising tempRequestCount per
     * request; a category shared by several entries is requested again and its map entry is
     * overwritten with the newer result.
     */
    private void getSideMealCategoryProductMap(ShoppingInfo shoppingInfo) {
        Log.d(TAG, "get SideMealCategoryProductMap");
        ProductInfo productInfo = shoppingInfo.getProductInfo();
        for (int j = 0; j < productInfo.getSideMealCategoryList().size(); j++) {
            tempRequestCount += 1;
            performTempProductSearchRequest(productInfo.getSideMealCategoryList().get(j).getId());
        }
    }


    private void performTempProductSearchRequest(String categoryId) {
        Log.d(TAG, "Temp ProductSearchRequest. " + categoryId);
        // Searches by the side-meal category id directly, with the same settings as the product
        // searches.
        OrderingProductSearch orderingProductSearch =
                new OrderingProductSearch(Preferences.getOrderingTime(this), Preferences.getDeliverTime(this), Preferences.getDeliverType(this),
                        Preferences.getDeliverStoreId(this), categoryId);
        Mos_API.getInstance().orderingProductSearch(orderingProductSearch, new WMAService<>(mContext, getTempProductSearchRequestListener(categoryId)));
    }

    private WMARequestListener getTempProductSearchRequestListener(String categoryId) {
        return new WMARequestListener<OrderingProductSearchResponse>() {
            // Per-listener flag; it starts true and a failure replaces it with the server's
            // continue flag.
            private boolean isContinue = true;

            @Override
            public void onRequestSuccess(OrderingProductSearchResponse orderingProductSearchResponse) {
                // Keyed by category id so the rebuild can find a side meal's candidates from its
                // category.
                sideMealCategoryProductMap.put(categoryId, orderingProductSearchResponse.getData());
                isContinue = true;
            }

            @Override
            public void onRequestFailure(boolean isContinue, String errorCode, String message) {
                Mos_API.showFailureDialog(mContext, isContinue);
                this.isContinue = isContinue;
            }

            @Override
            public void onRequestDone(String rawData) {
                // Counting happens here, after success or failure, so both outcomes count toward
                // the batch. Only the flag of the listener that answers last is checked: with 3
                // requests, if the second fails with isContinue false but the third answers last
                // with success, the count reaches 3 and the chain proceeds.
                tempResponseCount += 1;
                Log.e("tempResponseCount", tempResponseCount + "");
                Log.e("tempRequestCount", tempRequestCount + "");
                if (tempResponseCount == tempRequestCount && isContinue) {
                    // The three final steps run in this order because updateProductTotal reads the
                    // cart these calls have just saved.
                    addTempAdditionalProductToAdditionalProductCache();
                    addTempShoppingCartToShoppingCartCache();
                    updateProductTotal();
                    tempResponseCount = 0;
                    tempRequestCount = 0;
                }
            }
        };
    }

    /**
     * Rebuilds saved additional products from fresh database data. For each entry whose fresh
     * product has as many sub-item groups as the entry has saved choices, group j keeps the first
     * in-stock option whose barcode equals the j-th saved choice. The entry is saved only when
     * every group matched; with 2 groups and the second saved choice out of stock, 1 match against
     * 2 groups means it is dropped.
     */
    private void addTempAdditionalProductToAdditionalProductCache() {
        Log.d(TAG, "add TempAdditionalProduct To AdditionalProductCache");
        List<AdditionalProduct> tempAdditionalList = Preferences.getTempAdditionalProductList(this);

        // Nothing saved means nothing to rebuild.
        if (tempAdditionalList.size() == 0) {
            return;
        }

        for (int i = 0; i < tempAdditionalList.size(); i++) {
            Log.d(TAG, "additional  history");
            ProductInfo historyProductInfo = null;
            AdditionalProduct historyAdditionalProduct = tempAdditionalList.get(i);
            if (dbProductRecords.getData(tempAdditionalList.get(i).getCategoryInfo().getId(), tempAdditionalList.get(i).getBarcode()).size() != 0) {
                historyProductInfo = dbProductRecords.getData(tempAdditionalList.get(i).getCategoryInfo().getId(), tempAdditionalList.get(i).getBarcode()).get(0);
            }
            Log.d(TAG, "additional  historyProductInfo:" + new Gson().toJson(historyProductInfo));
            Log.d(TAG, "temp history additionalProduct:" + new Gson().toJson(historyAdditionalProduct));
            if (historyProductInfo != null) {
                if (historyAdditionalProduct.getSubShoppingInfoList().size() == historyProductInfo.getSubProductArrayInfo().size()) {
                    // The fresh product is set before matching, so the entry object changes even
                    // when it is not saved.
                    historyAdditionalProduct.setProductInfo(historyProductInfo);
                    List<SubShoppingInfo> subShoppingList = new ArrayList<>();
                    ProductInfo productInfo = historyAdditionalProduct.getProductInfo();
                    if (productInfo.getSubProductArrayInfo().size() != 0) {
                        for (int j = 0; j < productInfo.getSubProductArrayInfo().size(); j++) {
                            List<OrderingSubProductInfo> subProductInfoList = productInfo.getSubProductArrayInfo().get(j).getSubProductInfoList();
                            for (int k = 0; k < subProductInfoList.size(); k++) {
                                if (subProductInfoList.get(k).getBarcode().equals(historyAdditionalProduct.getSubShoppingInfoList().get(j).getBarcode())
                                        && subProductInfoList.get(k).getIsStock()) {
                                    subShoppingList.add(new SubShoppingInfo(subProductInfoList.get(k).getTitle(),
                                            subProductInfoList.get(k).getBarcode(),
                                            subProductInfoList.get(k).getPrice(),
                                            subProductInfoList.get(k).getOriginalPrice(),
                                            productInfo.getSubProductArrayInfo().get(j).getKind(),
                                            subProductInfoList.get(k).getIconList(),
                                            subProductInfoList.get(k).getImageUrl()));
                                    // Only the first matching option in a group is taken.
                                    break;
                                }
                            }
                        }
                    }

                    Log.d(TAG, "additional sub size: " + subShoppingList.size() + ", " + productInfo.getSubProductArrayInfo().size());
                    if (subShoppingList.size() == productInfo.getSubProductArrayInfo().size()) {
                        Log.d(TAG, "additional sub same size.");
                        historyAdditionalProduct.setSubShoppingInfoList(subShoppingList);
                        // Adds this one rebuilt entry to the saved additional product list.
                        Preferences.saveToAdditionalShoppingCartList(this, historyAdditionalProduct);
                    }
                }
            }
        }
    }

    /**
     * Copies temporary cart entries into the saved cart. Ad products first take title, barcode,
     * image, icons, prices and quantity "1" from the fresh database row. History orders are
     * rebuilt only when every saved sub choice and side meal is still offered and in stock, and
     * are saved only if all side meals matched. Every non-history entry, ad products included,
     * then gets the first in-stock option of each group and the first in-stock product of each
     * fetched side-meal category as defaults, and is saved when its product has a title and is in
     * stock.
     */
    private void addTempShoppingCartToShoppingCartCache() {
        Log.d(TAG, "add TempShoppingCart To ShoppingCartCache");
        for (int i = 0; i < tempShoppingCartList.size(); i++) {
            ShoppingInfo shoppingInfo = tempShoppingCartList.get(i);
            if (tempShoppingCartList.get(i).getIsAdProduct()) {
                ProductInfo productInfo = null;
                Log.d(TAG, "ad");
                if (dbProductRecords.getData(tempShoppingCartList.get(i).getProductInfo
                        ().getCategoryInfo().getId(), tempShoppingCartList.get(i).getProductInfo().getBarcode()).size() != 0) {
                    productInfo = dbProductRecords.getData(tempShoppingCartList.get(i).getProductInfo().
                            getCategoryInfo().getId(), tempShoppingCartList.get(i).getProductInfo().getBarcode()).get(0);
                }
                // When the product is not found, the entry keeps its stored ProductInfo, which the
                // defaults block below then uses.
                if (productInfo != null) {
                    shoppingInfo.setTitle(productInfo.getTitle());
                    shoppingInfo.setBarcode(productInfo.getBarcode());
                    shoppingInfo.setImageUrl(productInfo.getImageUrl());
                    shoppingInfo.setIconList(productInfo.getIconList());
                    shoppingInfo.setPrice(productInfo.getPrice());
                    shoppingInfo.setOriginalPrice(productInfo.getOriginalPrice());
                    // Ad products always enter the cart with quantity "1", whatever was saved.
                    shoppingInfo.setQty("1");
                    shoppingInfo.setProductInfo(productInfo);
                }
            } else {
                if (tempShoppingCartList.get(i).getIsHistoryOrder()) {
                    Log.d(TAG, "history");
                    ProductInfo historyProductInfo = null;
                    if (dbProductRecords.getData(tempShoppingCartList.get(i).getCategoryInfo().getId(),
                            tempShoppingCartList.get(i).getBarcode()).size() != 0) {
                        historyProductInfo = dbProductRecords.getData(tempShoppingCartList.get(i).getCategoryInfo().getId(),
                                tempShoppingCartList.get(i).getBarcode()).get(0);
                    }
                    Log.d(TAG, "historyProductInfo:" + new Gson().toJson(historyProductInfo));
                    Log.d(TAG, "temp history shoppingInfo:" + new Gson().toJson(shoppingInfo));
                    if (historyProductInfo != null) {
                        // The same count check as in getTempShoppingCartSideMealCategoryCache, so
                        // only entries that requested side meals there get this far.
                        if (shoppingInfo.getSubShoppingInfoList().size() == historyProductInfo.getSubProductArrayInfo().size() &&
                                shoppingInfo.getSideMealList().size() == historyProductInfo.getSideMealCategoryList().size()) {
                            shoppingInfo.setProductInfo(historyProductInfo);
                            List<SubShoppingInfo> subShoppingList = new ArrayList<>();
                            ProductInfo productInfo = shoppingInfo.getProductInfo();
                            if (productInfo.getSubProductArrayInfo().size() != 0) {
                                for (int j = 0; j < productInfo.getSubProductArrayInfo().size(); j++) {
                                    List<OrderingSubProductInfo> subProductInfoList = productInfo.getSubProductArrayInfo().get(j).getSubProductInfoList();
                                    for (int k = 0; k < subProductInfoList.size(); k++) {
                                        // The j-th saved sub choice is matched only against the
                                        // j-th group, so both lists must be in the same order.
                                        if (subProductInfoList.get(k).getBarcode().equals(shoppingInfo.getSubShoppingInfoList().get(j).getBarcode())
                                                && subProductInfoList.get(k).getIsStock()) {
                                            subShoppingList.add(new SubShoppingInfo(subProductInfoList.get(k).getTitle(),
                                                    subProductInfoList.get(k).getBarcode(),
                                                    subProductInfoList.get(k).getPrice(),
                                                    subProductInfoList.get(k).getOriginalPrice(),
                                                    productInfo.getSubProductArrayInfo().get(j).getKind(),
                                                    subProductInfoList.get(k).getIconList(),
                                                    subProductInfoList.get(k).getImageUrl()));
                                            break;
                                        }
                                    }
                                }
                            }

                            Log.d(TAG, "sub size: " + subShoppingList.size() + ", " + productInfo.getSubProductArrayInfo().size());
                            // Every group found its saved choice in stock; only then are side
                            // meals rebuilt.
                            if (subShoppingList.size() == productInfo.getSubProductArrayInfo().size()) {
                                Log.d(TAG, "sub same size.");
                                List<SideMeal> sideMealList = new ArrayList<>();
                                if (productInfo.getSideMealCategoryList().size() != 0) {
                                    for (int j = 0; j < productInfo.getSideMealCategoryList().size(); j++) {
                                        // Null when this category was not fetched or its request
                                        // failed; nothing is added for it and the size check below
                                        // then drops the entry.
                                        List<ProductInfo> productList = sideMealCategoryProductMap.get(productInfo.getSideMealCategoryList().get(j).getId());
                                        if (productList != null && !productList.isEmpty()) {
                                            for (int k = 0; k < productList.size(); k++) {
                                                // The j-th saved side meal is matched only against
                                                // the j-th side-meal category, in stock.
                                                if (productList.get(k).getBarcode().equals(shoppingInfo.getSideMealList().get(j).getBarcode())
                                                        && productList.get(k).getIsStock()) {
                                                    List<SubShoppingInfo> sideMealSubShoppingList = new ArrayList<>();
                                                    sideMealSubShoppingList.clear();
                                                    if (!productList.get(k).getSubProductArrayInfo().isEmpty()) {
                                                        for (int l = 0; l < productList.get(k).getSubProductArrayInfo().size(); l++) {
                                                            List<OrderingSubProductInfo> sideMealSubProductInfoList =
                                                                    productList.get(k).getSubProductArrayInfo().get(l).getSubProductInfoList();
                                                            if (!sideMealSubProductInfoList.isEmpty()) {
                                                                for (int m = 0; m < sideMealSubProductInfoList.size(); m++) {
                                                                    List<SubShoppingInfo> subShoppingInfoList = shoppingInfo.getSideMealList().get(j).getSubShoppingInfoList();
                                                                    // Guards groups beyond the saved choices of this
                                                                    // side meal; such groups add no option.
                                                                    if (subShoppingInfoList.size() > l) {
                                                                        if (sideMealSubProductInfoList.get(m).getBarcode().equals(subShoppingInfoList.get(l).getBarcode())
                                                                                && sideMealSubProductInfoList.get(m).getIsStock()) {
                                                                            sideMealSubShoppingList.add(new SubShoppingInfo(sideMealSubProductInfoList.get(m).getTitle(),
                                                                                    sideMealSubProductInfoList.get(m).getBarcode(),
                                                                                    sideMealSubProductInfoList.get(m).getPrice(),
                                                                                    sideMealSubProductInfoList.get(m).getOriginalPrice(),
                                                                                    productList.get(k).getSubProductArrayInfo().get(l).getKind(),
                                                                                    sideMealSubProductInfoList.get(m).getIconList(),
                                                                                    sideMealSubProductInfoList.get(m).getImageUrl()));
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The side meal's category title is looked up by id
                                                    // through Utility.getCategoryTitle.
                                                    CategoryInfo categoryInfo = new CategoryInfo(productInfo.getSideMealCategoryList().get(j).getId(),
                                                            Utility.getCategoryTitle(this, productInfo.getSideMealCategoryList().get(j).getId()));
                                                    SideMeal sideMeal = new SideMeal(productList.get(k).getTitle(),
                                                            productList.get(k).getBarcode(),
                                                            productList.get(k).getPrice(),
                                                            productList.get(k).getOriginalPrice(),
                                                            categoryInfo,
                                                            sideMealSubShoppingList,
                                                            productList.get(k).getIconList(),
                                                            productList.get(k).getImageUrl());
                                                    sideMealList.add(sideMeal);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                Log.d(TAG, "side size: " + sideMealList.size() + ", " + shoppingInfo.getSideMealList().size());
                                // Saved only if every saved side meal was rebuilt; 2 saved side
                                // meals with one now out of stock give 1 against 2 and the entry
                                // is left out of the cart.
                                if (sideMealList.size() == shoppingInfo.getSideMealList().size()) {
                                    Log.d(TAG, "side same size. ");
                                    shoppingInfo.setSubShoppingInfoList(subShoppingList);
                                    shoppingInfo.setSideMealList(sideMealList);
                                    // Adds this rebuilt entry to the saved cart.
                                    Preferences.saveToShoppingCartList(this, shoppingInfo);
                                }
                            }
                        }
                    }
                }
            }

            // Ad and voucher entries reach this block; history entries were handled above.
            if (!tempShoppingCartList.get(i).getIsHistoryOrder()) {
                List<SubShoppingInfo> subShoppingList = new ArrayList<>();
                ProductInfo productInfo = shoppingInfo.getProductInfo();
                if (productInfo.getSubProductArrayInfo().size() != 0) {
                    for (int j = 0; j < productInfo.getSubProductArrayInfo().size(); j++) {
                        List<OrderingSubProductInfo> subProductInfoList = productInfo.getSubProductArrayInfo().get(j).getSubProductInfoList();
                        for (int k = 0; k < subProductInfoList.size(); k++) {
                            // The first in-stock option of each group becomes the default; a group
                            // with none in stock adds nothing, and unlike the history path the
                            // entry is still saved.
                            if (subProductInfoList.get(k).getIsStock()) {
                                subShoppingList.add(new SubShoppingInfo(subProductInfoList.get(k).getTitle(),
                                        subProductInfoList.get(k).getBarcode(),
                                        subProductInfoList.get(k).getPrice(),
                                        subProductInfoList.get(k).getOriginalPrice(),
                                        productInfo.getSubProductArrayInfo().get(j).getKind(),
                                        subProductInfoList.get(k).getIconList(),
                                        subProductInfoList.get(k).getImageUrl()));
                                break;
                            }
                        }
                    }
                }

                List<SideMeal> sideMealList = new ArrayList<>();
                if (productInfo.getSideMealCategoryList().size() != 0) {
                    for (int j = 0; j < productInfo.getSideMealCategoryList().size(); j++) {
                        List<ProductInfo> productList = sideMealCategoryProductMap.get(productInfo.getSideMealCategoryList().get(j).getId());
                        if (productList != null && !productList.isEmpty()) {
                            for (int k = 0; k < productList.size(); k++) {
                                // The first in-stock product of each fetched side-meal category
                                // becomes the default side meal.
                                if (productList.get(k).getIsStock()) {
                                    List<SubShoppingInfo> sideMealSubShoppingList = new ArrayList<>();
                                    sideMealSubShoppingList.clear();
                                    if (!productList.get(k).getSubProductArrayInfo().isEmpty()) {
                                        for (int l = 0; l < productList.get(k).getSubProductArrayInfo().size(); l++) {
                                            List<OrderingSubProductInfo> sideMealSubProductInfoList = productList.get(k).getSubProductArrayInfo().get(l).getSubProductInfoList();
                                            if (!sideMealSubProductInfoList.isEmpty()) {
                                                for (int m = 0; m < sideMealSubProductInfoList.size(); m++) {
                                                    // The first in-stock option of each sub group of the
                                                    // side product is taken.
                                                    if (sideMealSubProductInfoList.get(m).getIsStock()) {
                                                        sideMealSubShoppingList.add(new SubShoppingInfo(sideMealSubProductInfoList.get(m).getTitle(),
                                                                sideMealSubProductInfoList.get(m).getBarcode(),
                                                                sideMealSubProductInfoList.get(m).getPrice(),
                                                                sideMealSubProductInfoList.get(m).getOriginalPrice(),
                                                                productList.get(k).getSubProductArrayInfo().get(l).getKind(),
                                                                sideMealSubProductInfoList.get(m).getIconList(),
                                                                sideMealSubProductInfoList.get(m).getImageUrl()));
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    CategoryInfo categoryInfo = new CategoryInfo(productInfo.getSideMealCategoryList().get(j).getId(),
                                            Utility.getCategoryTitle(this, productInfo.getSideMealCategoryList().get(j).getId()));
                                    SideMeal sideMeal = new SideMeal(productList.get(k).getTitle(),
                                            productList.get(k).getBarcode(),
                                            productList.get(k).getPrice(),
                                            productList.get(k).getOriginalPrice(),
                                            categoryInfo,
                                            sideMealSubShoppingList,
                                            productList.get(k).getIconList(),
                                            productList.get(k).getImageUrl());
                                    sideMealList.add(sideMeal);
                                    break;
                                }
                            }
                        }
                    }
                }
                shoppingInfo.setSubShoppingInfoList(subShoppingList);
                shoppingInfo.setSideMealList(sideMealList);
                Log.d(TAG, "productInfo:" + new Gson().toJson(shoppingInfo.getProductInfo()));
                // Entries whose product has no title or is out of stock are left out;
                // afterAddItemToCartAlert compares cart sizes to tell the user.
                if (!shoppingInfo.getProductInfo().getTitle().isEmpty() && shoppingInfo.getProductInfo().getIsStock()) {
                    Preferences.saveToShoppingCartList(this, shoppingInfo);
                }
            }
        }
    }

    /**
     * Reached once the product batch ends with no temporary cart, or after the totals batch. It
     * enables the buttons and menu, handles gold items in the cart, then builds the category pager
     * from the database.
     */
    private void initView() {
        enableButton = true;
        invalidateOptionsMenu();
        shoppingCartList = Preferences.getShoppingCartList(ProductListActivity.this);
        // Gold items in either cart need online pay: with pay enabled a logged-in member is asked
        // to choose a card and a guest to log in; with pay disabled the gold items are removed and
        // a notice is shown.
        if (checkIsHasGoldItem(false)) {
            if (Preferences.getIsPay(this)) {
                if (MemberHelper.isLogin(this)) {
                    chooseCardAlert();
                } else {
                    loginAlert();
                }
            } else {
                deleteGoldItemFromCart();
                noOnlinePayAlert();
            }
        } else {
            afterAddItemToCartAlert();
        }

        // Categories are read back from the database so the tabs match the cached data.
        categoryInfoList = dbCategoryRecords.getData();
        ProductFragmentPagerAdapter adapter = new ProductFragmentPagerAdapter(getSupportFragmentManager(), this, categoryInfoList);
        viewPager.setAdapter(adapter);
        // Using the category count as the offscreen limit keeps every category page created once
        // built.
        viewPager.setOffscreenPageLimit(categoryInfoList.size());
        tabLayout.setupWithViewPager(viewPager);
        // check tab scroll position
        tabLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift it waits 300 ms for scrolling to settle, then sets the arrows: at
                // scroll 0 only the right shows; when scroll plus width equals the content width
                // only the left shows, for example width 1080, content 1500 and scroll 420;
                // otherwise both show.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (tabLayout.getScrollX() == 0) {
                                imageLeft.setVisibility(View.INVISIBLE);
                                imageRight.setVisibility(View.VISIBLE);
                            } else if (tabLayout.getScrollX() + tabLayout.getWidth() == tabLayout.getChildAt(0).getMeasuredWidth()) {
                                imageLeft.setVisibility(View.VISIBLE);
                                imageRight.setVisibility(View.INVISIBLE);
                            } else {
                                imageLeft.setVisibility(View.VISIBLE);
                                imageRight.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 300);
                }
                // Returning false leaves the touch to TabLayout so tabs still scroll and select.
                return false;
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Cast to ProductListFragment because showPickerDialog lives there.
                final ProductListFragment fragment = (ProductListFragment) adapter.getFragment(tab.getPosition());
                Log.d("PickerDialog", categoryInfoList.get(tab.getPosition()).getId() + "");
                // The category with id "O" gets an extra notice when online pay is off, and its
                // picker opens only after the notice is dismissed.
                if (categoryInfoList.get(tab.getPosition()).getId().equals("O") && !Preferences.getIsPay(ProductListActivity.this)) {
                    Utility.showCommonDialog(mContext, getString(R.string.app_name), getString(R.string.productlist_a_nosupportgold_msg), (dialog, which) -> {
                        fragment.showPickerDialog();
                        dialog.dismiss();
                    });
                } else if (categoryInfoList.get(tab.getPosition()).getSubCategoryInfoList().size() != 0) {
                    Log.d("PickerDialog", "fragment  onTabSelected");
                    fragment.showPickerDialog();
                }
                // The pager is moved to the tab explicitly on each selection.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                final ProductListFragment fragment = (ProductListFragment) adapter.getFragment(tab.getPosition());
                // Reselecting opens the picker again unless the fragment reports it already
                // showing.
                if (categoryInfoList.get(tab.getPosition()).getSubCategoryInfoList().size() != 0 && !fragment.showingPickerDialog) {
                    Log.d("PickerDialog", "fragment  onTabReselected");
                    fragment.showPickerDialog();
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }
        });
        // Closes the progress dialog opened before the category search.
        dismissProgressDialog();
    }

    private void loginAlert() {
        // The login button opens the member login screen; cancel removes gold items and shows the
        // summary alert.
        Utility.showTwoButtonCommonDialog(mContext,
                getString(R.string.app_name),
                getString(R.string.productlist_a_login_msg),
                getString(R.string.productlist_b_login),
                (dialog, which) -> PayMemberLoginActivity.launch(this, true),
                getString(R.string.productlist_b_cancellogin),
                (dialog, which) -> {
                    deleteGoldItemFromCart();
                    afterAddItemToCartAlert();
                });
    }

    private void deleteGoldItemFromCart() {
        // Works on a fresh copy of the saved cart, then writes it back whole.
        shoppingCartList = Preferences.getShoppingCartList(ProductListActivity.this);
        for (int j = 0; j < shoppingCartList.size(); j++) {
            if (shoppingCartList.get(j).getGold() > 0) {
                shoppingCartList.remove(j);
                // Steps back after a removal so the element shifted into this index is checked;
                // for [gold, gold, plain] both gold entries go.
                j--;
            }
        }
        // The field now holds the cart without gold items as well.
        Preferences.replaceShoppingCartList(this, shoppingCartList);
    }

    private void noOnlinePayAlert() {
        // Shown after gold items were removed because online pay is off; its button leads to the
        // summary alert.
        Utility.showCommonDialog(mContext,
                getString(R.string.app_name),
                getString(R.string.productlist_a_no_onlinepay_msg),
                getString(R.string.g_iknow),
                (dialog, which) -> afterAddItemToCartAlert());
    }

    /**
     * Tells the user how much of the temporary cart made it into the saved cart. A saved cart of
     * zero means none made it and only a leave button is shown; a temporary cart larger than the
     * saved cart means some were lost, for example 3 against 2; equal sizes mean all made it. An
     * empty temporary cart shows nothing, yet isShowed is still set.
     */
    private void afterAddItemToCartAlert() {
        if (isShowed) {
            return;
        }
        isShowed = true;
        if (!Preferences.getTempShoppingCartList(this).isEmpty() && Preferences.getShoppingCartList(this).size() == 0) {
            Utility.showCommonDialog(mContext, getString(R.string.app_name), getString(R.string.e_temp_shopping_cart), getString(R.string.leave_shopping_cart), null);
        } else if (!Preferences.getTempShoppingCartList(this).isEmpty() && Preferences.getTempShoppingCartList(this).size() > Preferences.getShoppingCartList(this).size()) {
            Utility.showTwoButtonCommonDialog(mContext, getString(R.string.app_name), getString(R.string.e_part_temp_shopping_cart),
                    getString(R.string.open_shopping_cart), (dialog, which) -> ShoppingCartActivity.launch(this),
                    getString(R.string.leave_shopping_cart), null);
        } else if (!Preferences.getTempShoppingCartList(this).isEmpty() && Preferences.getTempShoppingCartList(this).size() == Preferences.getShoppingCartList(this).size()) {
            Utility.showTwoButtonCommonDialog(mContext, getString(R.string.app_name), getString(R.string.temp_shopping_cart_message),
                    getString(R.string.open_shopping_cart), (dialog, which) -> ShoppingCartActivity.launch(this),
                    getString(R.string.leave_shopping_cart), null);
        }
        // Cleared so onResume does not run its add-to-cart checks again for this flag.
        Preferences.setIsShowAddToCartAlert(ProductListActivity.this, false);
    }

    @OnClick(R.id.ll_shopping_cart)
    void launchShoppingCart() {
        // Clicks before the first initView are ignored.
        if (enableButton) {
            ShoppingCartActivity.launch(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product_list, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem favoriteItem = menu.findItem(R.id.favorite);
        // Both items stay disabled until initView sets enableButton and invalidates the menu.
        if (enableButton) {
            searchItem.setEnabled(true);
            favoriteItem.setEnabled(true);
        } else {
            searchItem.setEnabled(false);
            favoriteItem.setEnabled(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                // Passes the current tab and the cached total; the result handled in
                // onActivityResult selects a returned tab.
                SearchProductActivity.launchForResult(this, viewPager.getCurrentItem(), shoppingCartTotalPrice);
                return true;
            case R.id.favorite:
                FavoriteProductActivity.launchForResult(this, viewPager.getCurrentItem(), shoppingCartTotalPrice);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation; only the message differs between an empty cart and
        // one with items or additional products.
        if (Preferences.getShoppingCartList(ProductListActivity.this).isEmpty() &&
                Preferences.getAdditionalProductList(ProductListActivity.this).isEmpty()) {
            Utility.showTwoButtonCommonDialog(mContext, getString(R.string.app_name),
                    getString(R.string.leave_empty_shopping_message),
                    getString(R.string.g_ok), (dialog, which) -> finish(),
                    getString(R.string.g_cancel), null);
        } else {
            Utility.showTwoButtonCommonDialog(mContext, getString(R.string.app_name),
                    getString(R.string.leave_shopping_message),
                    getString(R.string.g_ok), (dialog, which) -> finish(),
                    getString(R.string.g_cancel), null);
        }
    }

    /**
     * Returns the passed value unless either the saved cart or the temporary cart holds an entry
     * with gold above 0; initView passes false.
     */
    private boolean checkIsHasGoldItem(boolean hasGoldItem) {
        for (ShoppingInfo shoppingInfo : shoppingCartList) {
            if (shoppingInfo.getGold() > 0) {
                hasGoldItem = true;
                break;
            }
        }

        // check in temp cart
        for (ShoppingInfo shoppingInfo : tempShoppingCartList) {
            if (shoppingInfo.getGold() > 0) {
                hasGoldItem = true;
                break;
            }
        }
        return hasGoldItem;
    }

    private void chooseCardAlert() {
        // Selecting a card opens the card list for gold payment; onResume then checks balances
        // once a card is chosen. Cancel removes gold items and shows the summary alert.
        Utility.showTwoButtonCommonDialog(mContext,
                getString(R.string.app_name),
                getString(R.string.productlist_a_card_msg),
                getString(R.string.productlist_b_selectcard),
                (dialog, which) -> PayMosCardListActivity.launchFromGold(this, "", "", "", "", "", "", "", "", "", "", true, false),
                getString(R.string.productlist_b_cancelcard),
                (dialog, which) -> {
                    deleteGoldItemFromCart();
                    afterAddItemToCartAlert();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only successful results move the tabs; both request codes are handled the same way.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 23:
                    // Defaults to the first tab when the extra is missing.
                    int currentItem = result.getIntExtra("currentItem", 0);
                    TabLayout.Tab tab = tabLayout.getTabAt(currentItem);
                    // getTabAt returns null for an index outside the tabs, which is then ignored.
                    if (tab != null) {
                        tab.select();
                        viewPager.setCurrentItem(currentItem);
                    }
                    break;
                case 24:
                    int currentItems = result.getIntExtra("currentItem", 0);
                    TabLayout.Tab tabs = tabLayout.getTabAt(currentItems);
                    if (tabs != null) {
                        tabs.select();
                        viewPager.setCurrentItem(currentItems);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ProductListActivity.class));
    }

    /**
     * Asks the server for a per-item total for every saved entry that is an ad product or has a
     * voucher code. With none to ask, it refreshes the cart total (only for a non-empty cart or
     * additional list) and builds the screen at once; otherwise the last total callback does the
     * same.
     */
    private void updateProductTotal() {
        getTotalRequestCount = 0;
        getTotalResponseCount = 0;
        boolean needGetTotal = false;
        // A fresh read of the saved cart, kept apart from the field.
        List<ShoppingInfo> shoppingCartList = Preferences.getShoppingCartList(this);
        for (int i = 0; i < shoppingCartList.size(); i++) {
            if (shoppingCartList.get(i).getIsAdProduct() || !shoppingCartList.get(i).getVoucherCode().isEmpty()) {
                // The counter is raised right after sending, and onRequestDone compares against
                // it.
                performGetTotalRequest(shoppingCartList.get(i));
                getTotalRequestCount += 1;
                needGetTotal = true;
            }
        }
        if (!needGetTotal) {
            if (Preferences.getShoppingCartList(this).size() != 0 || Preferences.getAdditionalProductList(this).size() != 0) {
                performOrderingShoppingCartRequest();
            }
            initView();
        }
    }

    private void performGetTotalRequest(ShoppingInfo info) {
        Log.d(TAG, "performGetTotalRequest");
        // A one-item cart with no additional products, so the returned total belongs to that item
        // alone.
        List<ShoppingInfo> shoppingList = new ArrayList<>();
        shoppingList.add(info);
        List<AdditionalProduct> additionalProducts = new ArrayList<>();
        OrderingShoppingCart orderingShoppingCart =
                new OrderingShoppingCart(Utility.getNowFormatNewsDate(), Preferences.getDeliverTime(this), Preferences.getDeliverType(this),
                        Preferences.getDeliverStoreId(this), Preferences.getDeliverAddress(this), shoppingList, additionalProducts);
        Mos_API.getInstance().orderingShoppingCart(orderingShoppingCart, new WMAService<>(mContext, getGetTotalRequestListener(info)));
    }

    /**
     * Success writes the server total onto this ShoppingInfo object and onto its entry in the saved
     * cart (matched by barcode and voucher code).
     */
    private WMARequestListener getGetTotalRequestListener(ShoppingInfo shoppingInfo) {
        return new WMARequestListener<OrderingShoppingCartResponse>() {
            // Starts true; a failure replaces it with the server's flag.
            private boolean isContinue = true;

            @Override
            public void onRequestSuccess(OrderingShoppingCartResponse orderingShoppingCartResponse) {
                shoppingInfo.setTotal(orderingShoppingCartResponse.getData().getTotal());
                List<ShoppingInfo> savedList = Preferences.getShoppingCartList(mContext);
                for (ShoppingInfo saved : savedList) {
                    // Entries with the same barcode and voucher code all receive this total.
                    if (saved.getBarcode().equals(shoppingInfo.getBarcode()) && saved.getVoucherCode().equals(shoppingInfo.getVoucherCode())) {
                        saved.setTotal(shoppingInfo.getTotal());
                    }
                }
                Preferences.replaceShoppingCartList(mContext, savedList);
            }

            @Override
            public void onRequestFailure(boolean isContinue, String errorCode, String message) {
                this.isContinue = isContinue;
                if (isContinue) {
                    // A failure the server allows to continue removes the item from the saved
                    // cart; otherwise a failure dialog is shown.
                    Preferences.removeFromShoppingCartList(mContext, shoppingInfo);
                } else {
                    Mos_API.showFailureDialog(mContext, false);
                }
            }

            @Override
            public void onRequestDone(String rawData) {
                // Only the listener answering last decides: its flag must be true for the refresh
                // and initView to run.
                getTotalResponseCount += 1;
                if (getTotalResponseCount == getTotalRequestCount && isContinue) {
                    if (Preferences.getShoppingCartList(ProductListActivity.this).size() != 0 ||
                            Preferences.getAdditionalProductList(ProductListActivity.this).size() != 0) {
                        performOrderingShoppingCartRequest();
                    }
                    // initView also runs when the cart is empty, so the screen is still built.
                    initView();
                    getTotalResponseCount = 0;
                    getTotalRequestCount = 0;
                }
            }
        };
    }

    private void performOrderingShoppingCartRequest() {
        Log.d(TAG, "performShoppingCartRequest");
        // Sends the whole saved cart and additional product list, timestamped with
        // Utility.getNowFormatNewsDate.
        List<ShoppingInfo> shoppingCartList = Preferences.getShoppingCartList(this);
        List<AdditionalProduct> additionalProducts = Preferences.getAdditionalProductList(this);
        OrderingShoppingCart orderingShoppingCart = new OrderingShoppingCart(Utility.getNowFormatNewsDate(), Preferences.getDeliverTime(this), Preferences.getDeliverType(this),
                Preferences.getDeliverStoreId(this), Preferences.getDeliverAddress(this), shoppingCartList, additionalProducts);
        Mos_API.getInstance().orderingShoppingCart(orderingShoppingCart, new WMAService<>(mContext, mOrderingShoppingCartRequestListener));
    }

    private WMARequestListener mOrderingShoppingCartRequestListener = new WMARequestListener<OrderingShoppingCartResponse>() {
        @Override
        public void onRequestSuccess(OrderingShoppingCartResponse orderingShoppingCartResponse) {
            // A gold total above 0 with a price above 0 shows both, gold alone shows the gold
            // label, else the price; for gold "3" and total "0" only gold shows. Both strings must
            // parse as integers.
            if (Integer.valueOf(orderingShoppingCartResponse.getData().getTotalGold()) > 0) {
                if (Integer.valueOf(orderingShoppingCartResponse.getData().getTotal()) > 0) {
                    totalPrice.setText(getString(R.string.shoppingcart_totalgoldprice, orderingShoppingCartResponse.getData().getTotalGold(), orderingShoppingCartResponse.getData().getTotal()));
                } else {
                    totalPrice.setText(getString(R.string.shoppingcart_totalgold, orderingShoppingCartResponse.getData().getTotalGold()));
                }
            } else {
                totalPrice.setText(getString(R.string.shopping_cart_price, orderingShoppingCartResponse.getData().getTotal()));
            }
            // Stored for getShoppingCartTotalPrice and for the search and favorite launches.
            shoppingCartTotalPrice = orderingShoppingCartResponse.getData().getTotal();
            shoppingCartTotalGold = orderingShoppingCartResponse.getData().getTotalGold();
        }

        @Override
        public void onRequestFailure(boolean isContinue, String errorCode, String message) {
            // Also closes the progress dialog in case this failure arrives while it is up.
            dismissProgressDialog();
            Mos_API.showFailureDialog(mContext, isContinue, message);
        }

        @Override
        public void onRequestDone(String rawData) {
        }
    };

    public static String getShoppingCartTotalPrice() {
        Log.d("GoldCheck", "shoppingCartTotalPrice:" + shoppingCartTotalPrice);
        // Maps the empty initial value to "0"; any other stored string is returned as is.
        if (shoppingCartTotalPrice.equals("")) {
            return "0";
        } else {
            return shoppingCartTotalPrice;
        }
    }
}
