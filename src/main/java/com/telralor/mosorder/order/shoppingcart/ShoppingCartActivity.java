/*
 * Shows the cart saved in Preferences and keeps it in step with the server. refresh reads the
 * saved items and add-ons and, unless both lists are empty, sends them with the saved delivery
 * way, time, store and address; the answer sets the shown total, the total field and the list.
 * Each edit goes through a dialog, a one-item price request and a save to Preferences, then ends
 * in refresh, so the list is rebuilt from what was stored. Checkout sends the saved delivery
 * settings for a check and passes the total from the last refresh to the order form.
 */
package com.telralor.mosorder.order.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.membercoupon.CartChooseCouponActivity;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.model.mos.OrderingCheckSetting;
import com.telralor.mosorder.model.mos.OrderingCheckSettingResponse;
import com.telralor.mosorder.model.mos.OrderingShoppingCart;
import com.telralor.mosorder.model.mos.OrderingShoppingCartResponse;
import com.telralor.mosorder.model.mos.OrderingSubProductArrayInfo;
import com.telralor.mosorder.model.mos.OrderingSubProductInfo;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.model.mos.SubShoppingInfo;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.order.additional.AdditionalProductActivity;
import com.telralor.mosorder.order.send.SendOrderActivity;
import com.telralor.mosorder.order.update.UpdateProductSubAdapter;
import com.telralor.mosorder.voucher.CartVoucherChooseActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart: the order's way and times, the add-on offer, the additional products and the items,
 * each of which can be changed or deleted. The total comes from the server; checkout first checks
 * the store and time, then opens the order form.
 */
public class ShoppingCartActivity extends BaseActivity {
    /**
     * Upper end of the quantity picker. showUpdateDialog raises it to the item's current quantity
     * when that is larger.
     */
    private static final int MAX_QTY = 10;

    @BindView(R.id.list)
    UltimateRecyclerView list;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.btn_coupon)
    TextView btnCoupon;
    @BindView(R.id.btn_voucher)
    TextView btnVoucher;

    /**
     * The lists read from Preferences by the latest refresh. Row positions in the adapter and the
     * empty-cart test in checkout both use them.
     */
    private List<ShoppingInfo> shoppingInfoList = new ArrayList<>();
    private List<AdditionalProduct> additionalProductList = new ArrayList<>();
    /**
     * Money total from the last cart answer, kept as the server's string and handed to the order
     * form at checkout. It is "0" for an empty cart.
     */
    private String total = "0";

    @Override
    protected int getContentView() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.shoppingcart_title);
        list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coupons and gift vouchers belong to a member.
        int memberOnly = MemberHelper.isLogin(this) ? View.VISIBLE : View.GONE;
        btnCoupon.setVisibility(memberOnly);
        btnVoucher.setVisibility(memberOnly);
        // Runs on every return to this screen, so the cart is read again after any screen opened
        // from here closes, such as the coupon, voucher and add-on screens.
        refresh();
    }

    /**
     * Reads the saved cart, then shows it with the totals and the add-on offer the server gives for
     * it. An empty cart is shown without asking.
     */
    private void refresh() {
        shoppingInfoList = Preferences.getShoppingCartList(this);
        additionalProductList = Preferences.getAdditionalProductList(this);
        // With nothing saved there is nothing to price, so the list is built with no add-on
        // category, an allowance of "0" and no add-on offer.
        if (shoppingInfoList.isEmpty() && additionalProductList.isEmpty()) {
            total = "0";
            totalPrice.setText(getString(R.string.shopping_cart_price, total));
            initList("", "0", null);
            return;
        }
        // The progress dialog is closed in onRequestDone of cartRequestListener, after either
        // success or failure.
        showProgressDialog();
        Mos_API.getInstance().orderingShoppingCart(newCartRequest(shoppingInfoList, additionalProductList),
                new WMAService<>(mContext, cartRequestListener));
    }

    /**
     * Shared by refresh and updateTotal, so the same request prices either the whole cart or one
     * item. It always carries the current date and the saved delivery way, time, store and
     * address.
     */
    private OrderingShoppingCart newCartRequest(List<ShoppingInfo> items, List<AdditionalProduct> additionalProducts) {
        return new OrderingShoppingCart(Utility.getNowFormatNewsDate(), Preferences.getDeliverTime(this),
                Preferences.getDeliverType(this), Preferences.getDeliverStoreId(this), Preferences.getDeliverAddress(this),
                items, additionalProducts);
    }

    private WMARequestListener<OrderingShoppingCartResponse> cartRequestListener = new WMARequestListener<OrderingShoppingCartResponse>() {
        @Override
        public void onRequestSuccess(OrderingShoppingCartResponse response) {
            OrderingShoppingCartResponse.Result result = response.getData();
            // Kept in the field because checkout passes this total to the order form.
            total = result.getTotal();
            // Gold items show gold, and money too when there is any.
            if (Integer.parseInt(result.getTotalGold()) > 0) {
                // For example, a gold total of "2" with a money total of "0" shows only the gold
                // text, and "2" with "50" shows both.
                if (Integer.parseInt(total) > 0) {
                    totalPrice.setText(getString(R.string.shoppingcart_totalgoldprice, result.getTotalGold(), total));
                } else {
                    totalPrice.setText(getString(R.string.shoppingcart_totalgold, result.getTotalGold()));
                }
            } else {
                totalPrice.setText(getString(R.string.shopping_cart_price, total));
            }
            // The add-on category, allowance and offered products come only from this answer,
            // which is why the list is built here and not in refresh.
            initList(result.getAdditionalProductCategoryId(), result.getAdditionalProductAmount(), result.getAdditionalProductList());
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String message) {
            // On failure the total text and the list keep what they showed before.
            Mos_API.showFailureDialog(mContext, isApiError, message);
        }

        @Override
        public void onRequestDone(String requestName) {
            dismissProgressDialog();
        }
    };

    /**
     * Builds a new adapter on each call from the lists of the latest refresh. Every listener below
     * works by row position in those lists, and each one ends in refresh, either directly or
     * through updateTotal, so the next adapter matches what was saved.
     */
    private void initList(String additionalCategoryId, String additionalAmount, List<ProductInfo> additionalAdList) {
        ShoppingCartAdapter adapter = new ShoppingCartAdapter(this, Preferences.getOrderingTime(this),
                Preferences.getDeliverTime(this), additionalProductList, shoppingInfoList, additionalAmount, additionalAdList);
        // Tapping the add-on offer opens the add-on screen with the category and allowance from
        // the last cart answer. onResume reads the cart again when that screen closes.
        adapter.setOnAdItemDeleteClickListener(() ->
                AdditionalProductActivity.launchForResult(this, additionalCategoryId, additionalAmount));
        // Both delete paths ask first, with a different message when the row holds a voucher code,
        // and then remove the entry at that position from the saved list.
        adapter.setOnItemDeleteClickListener((position, hasVoucherCode) -> confirmDelete(hasVoucherCode, () ->
                Preferences.removeFromShoppingCartList(mContext, position)));
        adapter.setOnAdditionalItemDeleteClickListener((position, hasVoucherCode) -> confirmDelete(hasVoucherCode, () ->
                Preferences.removeFromAdditionalShoppingCartList(mContext, position)));
        // An item edit sets its options and quantity, reprices the item on its own, stores the
        // per-piece total and saves the item back at the same position.
        adapter.setOnItemUpdateClickListener((position, categoryId, subId, subTitle, shoppingInfo) ->
                // A voucher item keeps the quantity of its vouchers.
                showUpdateDialog(shoppingInfo.getTitle(), shoppingInfo.getProductInfo(), shoppingInfo.getSubShoppingInfoList(),
                        shoppingInfo.getQty(), shoppingInfo.getVoucherCode().isEmpty(), (subShoppingInfoList, qty) -> {
                            shoppingInfo.setSubShoppingInfoList(subShoppingInfoList);
                            shoppingInfo.setQty(qty);
                            updateTotal(shoppingInfo, null, Integer.parseInt(qty), unitTotal -> {
                                shoppingInfo.setTotal(unitTotal);
                                Preferences.updateShoppingCartList(mContext, position, shoppingInfo);
                            });
                        }));
        // Only the options change here. The add-on keeps its stored quantity, which is also the
        // number the repriced total is divided by.
        adapter.setOnAdditionalItemUpdateClickListener((position, additionalProduct) ->
                // The quantity of add-ons is chosen against the allowance on the add-on screen.
                showUpdateDialog(additionalProduct.getTitle(), additionalProduct.getProductInfo(),
                        additionalProduct.getSubShoppingInfoList(), additionalProduct.getQty(), false, (subShoppingInfoList, qty) -> {
                            additionalProduct.setSubShoppingInfoList(subShoppingInfoList);
                            updateTotal(null, additionalProduct, Integer.parseInt(qty), unitTotal -> {
                                additionalProduct.setTotal(unitTotal);
                                Preferences.updateAdditionalShoppingCartList(mContext, position, additionalProduct);
                            });
                        }));
        list.setAdapter(adapter);
    }

    /**
     * The removal runs before refresh because refresh reads the cart from Preferences. Cancelling
     * the dialog changes nothing.
     */
    private void confirmDelete(boolean hasVoucherCode, Runnable delete) {
        Utility.showTwoButtonCommonDialog(this,
                getString(hasVoucherCode ? R.string.shoppingcart_a_delete_voucher_msg : R.string.shoppingcart_a_delete_msg),
                (dialog, which) -> {
                    delete.run();
                    refresh();
                });
    }

    /**
     * Receives the picked options and the quantity as a string. When the picker is hidden, the
     * quantity is the old one.
     */
    private interface OnUpdateListener {
        void onUpdate(List<SubShoppingInfo> subShoppingInfoList, String qty);
    }

    /**
     * Lets one choice per option group be picked (UpdateProductSubAdapter), and the quantity when
     * it may change. The current choices start checked.
     */
    private void showUpdateDialog(String title, ProductInfo productInfo, List<SubShoppingInfo> chosen, String qty,
                                  boolean canChangeQty, OnUpdateListener listener) {
        List<OrderingSubProductArrayInfo> groups = productInfo.getSubProductArrayInfo();
        // With no option groups and a fixed quantity there is nothing to edit, so only a message
        // is shown. With no groups but a quantity that can change, the dialog shows just the
        // picker.
        if (groups.isEmpty() && !canChangeQty) {
            Utility.showCommonDialog(this, getString(R.string.shoppingcart_a_no_option_msg));
            return;
        }
        // Holds one barcode per group in group order, so index i belongs to groups.get(i). A group
        // with no choices holds "".
        List<String> selected = new ArrayList<>();
        for (OrderingSubProductArrayInfo group : groups) {
            selected.add(chosenBarcode(group, chosen));
        }

        View content = LayoutInflater.from(this).inflate(R.layout.view_dialog_update_product, null);
        RecyclerView subList = content.findViewById(R.id.list);
        UpdateProductSubAdapter adapter = new UpdateProductSubAdapter(this, productInfo, selected);
        // The click position is used as the group index, and the tapped barcode replaces that
        // group's choice.
        adapter.setOnItemClickListener((position, barcode) -> {
            selected.set(position, barcode);
            adapter.notifyDataSetChanged();
        });
        subList.setLayoutManager(new LinearLayoutManager(this));
        subList.setAdapter(adapter);

        NumberPicker qtyPicker = content.findViewById(R.id.qty_picker);
        if (!canChangeQty) {
            content.findViewById(R.id.qty_layout).setVisibility(View.GONE);
        } else {
            qtyPicker.setMinValue(1);
            // For example, a saved quantity of "12" gives a range of 1 to 12, and "3" gives 1 to
            // 10.
            qtyPicker.setMaxValue(Math.max(MAX_QTY, Integer.parseInt(qty)));
            qtyPicker.setValue(Integer.parseInt(qty));
        }

        // OK rebuilds the option list from the selected barcodes and hands it to the listener.
        // Cancel leaves the item as it was.
        Utility.getBaseThemeDialogBuilder(this)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(R.string.g_ok, (dialog, which) -> listener.onUpdate(
                        subShoppingInfoList(groups, selected), canChangeQty ? String.valueOf(qtyPicker.getValue()) : qty))
                .setNegativeButton(R.string.g_cancel, null)
                .show();
    }

    /**
     * The group's choice already in the item, else its first choice in stock, else its first.
     */
    private String chosenBarcode(OrderingSubProductArrayInfo group, List<SubShoppingInfo> chosen) {
        List<OrderingSubProductInfo> choices = group.getSubProductInfoList();
        // Choices are tried in the group's own order. Each one is matched by barcode against every
        // option the item holds, whichever group that option came from.
        for (OrderingSubProductInfo choice : choices) {
            for (SubShoppingInfo subShoppingInfo : chosen) {
                if (choice.getBarcode().equals(subShoppingInfo.getBarcode())) return choice.getBarcode();
            }
        }
        for (OrderingSubProductInfo choice : choices) {
            if (choice.getIsStock()) return choice.getBarcode();
        }
        // A group with no choices gives "". That matches no barcode in subShoppingInfoList, so
        // such a group adds nothing there.
        return choices.isEmpty() ? "" : choices.get(0).getBarcode();
    }

    /**
     * Turns the picked barcodes back into option entries. Title, prices, icons and image come from
     * the choice, and the kind comes from its group. If several choices in one group share the
     * picked barcode, each of them is added.
     */
    private List<SubShoppingInfo> subShoppingInfoList(List<OrderingSubProductArrayInfo> groups, List<String> selected) {
        List<SubShoppingInfo> subShoppingInfoList = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            for (OrderingSubProductInfo choice : groups.get(i).getSubProductInfoList()) {
                if (choice.getBarcode().equals(selected.get(i))) {
                    subShoppingInfoList.add(new SubShoppingInfo(choice.getTitle(), choice.getBarcode(), choice.getPrice(),
                            choice.getOriginalPrice(), groups.get(i).getKind(), choice.getIconList(), choice.getImageUrl()));
                }
            }
        }
        return subShoppingInfoList;
    }

    private interface OnUnitTotalListener {
        void onUnitTotal(String unitTotal);
    }

    /**
     * Asks the server for the changed item's price (the row shows it per piece, times the quantity),
     * then saves the item and shows the cart again.
     */
    private void updateTotal(ShoppingInfo item, AdditionalProduct additionalProduct, int qty, OnUnitTotalListener listener) {
        // The request holds only the edited row, so the total the server returns is that row's
        // total.
        List<ShoppingInfo> items = new ArrayList<>();
        List<AdditionalProduct> additionalProducts = new ArrayList<>();
        if (item != null) items.add(item);
        if (additionalProduct != null) additionalProducts.add(additionalProduct);
        showProgressDialog();
        Mos_API.getInstance().orderingShoppingCart(newCartRequest(items, additionalProducts),
                new WMAService<>(mContext, new WMARequestListener<OrderingShoppingCartResponse>() {
                    @Override
                    public void onRequestSuccess(OrderingShoppingCartResponse response) {
                        // The row total is divided by the quantity with integer division. For
                        // example, "180" for 3 pieces gives "60", and "100" for 3 gives "33".
                        listener.onUnitTotal(String.valueOf(Integer.parseInt(response.getData().getTotal()) / qty));
                        // refresh runs after the listener has saved the row, so the list and
                        // totals are rebuilt from the saved change.
                        refresh();
                    }

                    @Override
                    public void onRequestFailure(boolean isApiError, String errorCode, String message) {
                        // On failure nothing is saved and the list is not rebuilt, so the edit is
                        // dropped.
                        Mos_API.showFailureDialog(mContext, isApiError, message);
                    }

                    @Override
                    public void onRequestDone(String requestName) {
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * The coupon and voucher buttons are only visible to a logged-in member, as set in onResume.
     */
    @OnClick(R.id.btn_coupon)
    void chooseCoupon() {
        CartChooseCouponActivity.launch(this);
    }

    @OnClick(R.id.btn_voucher)
    void chooseVoucher() {
        CartVoucherChooseActivity.launch(this);
    }

    /**
     * Checks the store and time of the order (and which online payments the store takes), then
     * opens the order form. A time the store can't make is moved by the server; the cart stays
     * open to show it.
     */
    @OnClick(R.id.btn_checkout)
    void checkout() {
        // Uses the lists from the last refresh.
        if (shoppingInfoList.isEmpty() && additionalProductList.isEmpty()) {
            Utility.showCommonDialog(this, getString(R.string.shoppingcart_a_empty_msg));
            return;
        }
        showProgressDialog();
        // Only the saved delivery settings are sent, with an empty list and false; the cart items
        // themselves are not part of this check.
        OrderingCheckSetting request = new OrderingCheckSetting(this, Preferences.getDeliverType(this),
                Preferences.getDeliverTime(this), Preferences.getDeliverStoreId(this), Preferences.getDeliverAddress(this),
                new ArrayList<>(), false);
        Mos_API.getInstance().orderingCheckSetting(request, new WMAService<>(mContext, checkSettingRequestListener));
    }

    private WMARequestListener<OrderingCheckSettingResponse> checkSettingRequestListener = new WMARequestListener<OrderingCheckSettingResponse>() {
        @Override
        public void onRequestSuccess(OrderingCheckSettingResponse response) {
            // On -2, the value from getEventValue is saved as the delivery time and shown in a
            // message, and refresh reprices the cart with it. The order form is not opened.
            if (response.getRC() == -2) {
                Preferences.saveDeliverTime(mContext, response.getEventValue());
                Utility.showCommonDialog(mContext, getString(R.string.shoppingcart_a_deliver_time_msg, response.getEventValue()));
                refresh();
            } else if (response.getRC() != 1) {
                Utility.showCommonDialog(mContext, response.getRM());
            } else {
                // On 1, the store the server returns and its payment options are saved before the
                // order form opens. The form gets the total from the last refresh.
                Preferences.saveDeliverStoreId(mContext, response.getData().getDeliverStore());
                Preferences.saveIsPay(mContext, response.getData().getIsPay());
                Preferences.saveIsEWallet(mContext, response.getData().getIsAllowEWallet());
                Preferences.saveIsCreditcard(mContext, response.getData().getIsAllowCreditCard());
                SendOrderActivity.launch(ShoppingCartActivity.this, total);
            }
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String message) {
            Mos_API.showFailureDialog(mContext, isApiError, message);
        }

        @Override
        public void onRequestDone(String requestName) {
            dismissProgressDialog();
        }
    };

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ShoppingCartActivity.class);
        activity.startActivity(intent);
    }
}
