/*
 * Builds one cart item from a ProductInfo that arrives as JSON in the launching intent. onCreate
 * picks default options with choose; when the product has side meal categories it sends one search
 * per category and waits for every answer before choosing default sides. refreshView then redraws
 * prices and change rows, and each choice dialog updates chosenSubs, chosenSides or chosenSideSubs
 * and calls refreshView again. sideCategories, sideProducts, chosenSides and chosenSideSubs share
 * one index per category. Saving takes one of three paths: add-ons go to the add-on list, gold
 * items without a chosen card detour through card login or choice and return via onResume, and all
 * others go straight to the cart.
 */
package com.telralor.mosorder.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.db.DbFavoriteRecords;
import com.telralor.mosorder.form.ProductDetailChangeItem;
import com.telralor.mosorder.form.ProductDetailFormSmallItem;
import com.telralor.mosorder.form.ProductDetailMainFormSmallItem;
import com.telralor.mosorder.form.ProductDetailMainItem;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.model.mos.CategoryInfo;
import com.telralor.mosorder.model.mos.OrderingProductSearch;
import com.telralor.mosorder.model.mos.OrderingProductSearchResponse;
import com.telralor.mosorder.model.mos.OrderingSubProductArrayInfo;
import com.telralor.mosorder.model.mos.OrderingSubProductInfo;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.model.mos.SideMeal;
import com.telralor.mosorder.model.mos.SubShoppingInfo;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.order.send.PayMemberLoginActivity;
import com.telralor.mosorder.order.send.PayMosCardListActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One product: its options (one choice per sub product group) and, for a set meal, one product of
 * each side meal category with its own options; the quantity; then into the cart. Two forms: a
 * menu product, and an add-on product (with a quantity limit).
 */
public class ProductDetailActivity extends BaseActivity {
    /**
     * Intent extra keys, written by the launch methods and read back in getData.
     */
    private static final String CATEGORY_ID = "category_id";
    private static final String SUB_CATEGORY_ID = "sub_category_id";
    private static final String SUB_CATEGORY_TITLE = "sub_category_title";
    private static final String PRODUCT_INFO = "product_info";
    private static final String SINGLE_MEAL = "single_meal";
    /**
     * Present only for add-on launches; across the class its presence, not its value, is what
     * marks an add-on.
     */
    private static final String MAX_QTY = "max_qty";
    /** The largest quantity of one cart item, unless an add-on limit is smaller. */
    private static final int DEFAULT_MAX_QTY = 10;

    /**
     * True while a gold item waits for a member card to be chosen; the card screen clears it when
     * the choice is cancelled.
     */
    public static boolean isNeedAddToCart = false;
    /**
     * Bundle key under which the waiting item is kept as Gson JSON.
     */
    private static final String PENDING_ITEM = "pending_item";
    /** The waiting gold item as it was chosen, when the card choice re-created this screen. */
    private ShoppingInfo pendingItem;

    ImageView imageView;
    LinearLayout iconsLayout;
    FormView subDetailFormView;
    FormView sideDetailFormView;
    TextView voucherCode;
    TextView price;
    LinearLayout amountLayout;
    TextView amount;
    LinearLayout productUpdateTitle;
    FormView subChangeFormView;
    FormView sideChangeFormView;
    TextView totalPrice;
    TextView outOfStock;
    TextView shoppingCartButton;

    /**
     * The two sub category fields are never null after getData: missing extras become empty
     * strings, which is always the case for add-on launches.
     */
    private String categoryId, subCategoryId, subCategoryTitle;
    private ProductInfo productInfo;
    /**
     * When true, sideCategories stays empty, so no side search runs and the price covers only the
     * product and its options.
     */
    private boolean singleMeal;
    /** Set only for an add-on product: the most that may still be ordered. */
    private String maxQty;
    /**
     * Starts at 1 and changes only through showPicker's OK button.
     */
    private int qty = 1;

    /**
     * One entry per option group of the product, in group order; entry i matches
     * getSubProductArrayInfo().get(i).
     */
    private List<OrderingSubProductInfo> chosenSubs = new ArrayList<>();
    private List<CategoryInfo> sideCategories = new ArrayList<>();
    /**
     * One product list per side category, index-aligned with sideCategories and filled by the
     * search answers.
     */
    private List<List<ProductInfo>> sideProducts = new ArrayList<>();
    /**
     * The chosen side of each category, or null when that category has nothing in stock.
     */
    private List<ProductInfo> chosenSides = new ArrayList<>();
    /**
     * The option choices of each chosen side; an empty list where the side is null.
     */
    private List<List<OrderingSubProductInfo>> chosenSideSubs = new ArrayList<>();
    /**
     * Counts search answers so the view is built exactly once, after the last answer, whatever
     * order they arrive in.
     */
    private int sideResponseCount = 0;

    private DbFavoriteRecords dbFavoriteRecords;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a wait left over from another product is over; a re-created screen keeps its own
        if (savedInstanceState == null) {
            isNeedAddToCart = false;
        } else if (savedInstanceState.getString(PENDING_ITEM) != null) {
            pendingItem = new Gson().fromJson(savedInstanceState.getString(PENDING_ITEM), ShoppingInfo.class);
        }
        dbFavoriteRecords = new DbFavoriteRecords(this);
        // Must come first, because the title, initView and choose all read productInfo.
        getData();
        setTitle(productInfo.getTitle());
        initView();
        // Default options are chosen before any side search, since refreshView prices them.
        chosenSubs = choose(productInfo.getSubProductArrayInfo());
        // For single-meal launches sideCategories stays the empty list from its initializer.
        if (!singleMeal) {
            sideCategories = productInfo.getSideMealCategoryList();
        }
        // With no sides the view is drawn now; otherwise drawing waits for the last search answer.
        if (sideCategories.isEmpty()) {
            refreshView();
        } else {
            performSideMealSearchRequests();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the card choice of a gold item: the item goes in once a card is chosen.
        if (isNeedAddToCart && Preferences.getIsChooseCard(this)) {
            // Cleared before adding, so a later resume cannot add the same item twice.
            isNeedAddToCart = false;
            // A restored pendingItem holds the quantity and choices made before re-creation;
            // without one, the current state is used.
            addToCart(pendingItem != null ? pendingItem : buildShoppingInfo());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // quantity, options and sides are not rebuilt on re-creation, so the waiting item is kept
        if (isNeedAddToCart) {
            // An already restored pendingItem is saved again, so a second re-creation still keeps
            // the original choices instead of the defaults.
            outState.putString(PENDING_ITEM, new Gson().toJson(pendingItem != null ? pendingItem : buildShoppingInfo()));
        }
    }

    private void getData() {
        Intent intent = getIntent();
        Gson gson = new Gson();
        categoryId = intent.getStringExtra(CATEGORY_ID);
        subCategoryId = intent.getStringExtra(SUB_CATEGORY_ID) == null ? "" : intent.getStringExtra(SUB_CATEGORY_ID);
        subCategoryTitle = intent.getStringExtra(SUB_CATEGORY_TITLE) == null ? "" : intent.getStringExtra(SUB_CATEGORY_TITLE);
        // launch writes the product with Gson the same way, so the round trip keeps its fields.
        productInfo = gson.fromJson(intent.getStringExtra(PRODUCT_INFO), ProductInfo.class);
        singleMeal = intent.getBooleanExtra(SINGLE_MEAL, false);
        maxQty = intent.getStringExtra(MAX_QTY);
    }

    private void initView() {
        // Prefers the large image and falls back to the regular one; nothing is loaded when both
        // are empty.
        String image = TextUtils.isEmpty(productInfo.getLargeImageUrl()) ? productInfo.getImageUrl() : productInfo.getLargeImageUrl();
        if (!TextUtils.isEmpty(image)) {
            ImageHelper.loadCacheImage(this, imageView, image);
        }
        iconsLayout.removeAllViews();
        for (String icon : productInfo.getIconList()) {
            // Empty icon entries are skipped rather than shown as blank image views.
            if (!TextUtils.isEmpty(icon)) {
                ImageView iconView = Utility.iconImageView(this);
                ImageHelper.loadCacheImage(this, iconView, icon);
                iconsLayout.addView(iconView);
            }
        }
        String code = productInfo.getVoucherCode();
        if (!TextUtils.isEmpty(code)) {
            voucherCode.setVisibility(View.VISIBLE);
            voucherCode.setText(getString(R.string.product_use_voucher, code));
        }
        // An out-of-stock product shows the notice in place of the cart button.
        if (!productInfo.getIsStock()) {
            outOfStock.setVisibility(View.VISIBLE);
            shoppingCartButton.setVisibility(View.GONE);
        }
    }

    /**
     * One choice per group: the first in-stock choice, else the first.
     */
    private List<OrderingSubProductInfo> choose(List<OrderingSubProductArrayInfo> groups) {
        List<OrderingSubProductInfo> chosen = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            List<OrderingSubProductInfo> choices = groups.get(i).getSubProductInfoList();
            OrderingSubProductInfo pick = null;
            for (OrderingSubProductInfo choice : choices) {
                // The pick == null test keeps the first in-stock choice and skips later ones: [A
                // out, B in, C in] gives B.
                if (pick == null && choice.getIsStock()) {
                    pick = choice;
                }
            }
            // With nothing in stock the first choice is taken anyway, so [A out, B out] gives A; a
            // group with no choices at all throws here.
            chosen.add(pick == null ? choices.get(0) : pick);
        }
        return chosen;
    }

    /**
     * The products of every side meal category, with this order's time, type and store; the view is
     * built once all have answered.
     */
    private void performSideMealSearchRequests() {
        showProgressDialog();
        // Reset so that a repeated search counts from zero.
        sideResponseCount = 0;
        // Pre-sized so each answer can be set at its own index in any order; all slots start as
        // one shared placeholder list, and each set replaces it.
        sideProducts = new ArrayList<>(Collections.nCopies(sideCategories.size(), new ArrayList<>()));
        for (int i = 0; i < sideCategories.size(); i++) {
            // Each request carries the stored ordering time, deliver time, deliver type and store,
            // plus the category id.
            OrderingProductSearch request = new OrderingProductSearch(Preferences.getOrderingTime(this), Preferences.getDeliverTime(this),
                    Preferences.getDeliverType(this), Preferences.getDeliverStoreId(this), sideCategories.get(i).getId());
            // The listener captures i, so each answer lands in its own category's slot.
            Mos_API.getInstance().orderingProductSearch(request, new WMAService<>(mContext, getSideMealSearchRequestListener(i)));
        }
    }

    private WMARequestListener getSideMealSearchRequestListener(int index) {
        return new WMARequestListener<OrderingProductSearchResponse>() {
            @Override
            public void onRequestSuccess(OrderingProductSearchResponse response) {
                sideProducts.set(index, response.getData());
                sideResponseCount += 1;
                // Only the last answer closes the progress dialog and builds the view; with 3
                // categories, the first two answers only count.
                if (sideResponseCount == sideCategories.size()) {
                    dismissProgressDialog();
                    chooseSides();
                    refreshView();
                }
            }

            @Override
            public void onRequestFailure(boolean isApiError, String errorCode, String message) {
                // A failure in any category closes the screen, whether the dialog's button is
                // pressed or the dialog is dismissed; the count then never reaches the total, so
                // no view is built from partial results.
                dismissProgressDialog();
                Mos_API.showFailureDialog(mContext, isApiError, message, (dialog, which) -> finish(), dialog -> finish());
            }

            @Override
            public void onRequestDone(String tag) {
            }
        };
    }

    /**
     * The side meal of each category: the first in stock.
     */
    private void chooseSides() {
        // Cleared first so a rebuild does not append to earlier choices.
        chosenSides.clear();
        chosenSideSubs.clear();
        for (int i = 0; i < sideCategories.size(); i++) {
            ProductInfo pick = null;
            for (ProductInfo product : sideProducts.get(i)) {
                if (product.getIsStock() && pick == null) {
                    pick = product;
                }
            }
            // A null is kept as a placeholder so the indexes stay aligned; saveToShoppingCart
            // refuses an item with a null side.
            chosenSides.add(pick);
            chosenSideSubs.add(pick == null ? new ArrayList<>() : choose(pick.getSubProductArrayInfo()));
        }
    }

    /**
     * Shows the chosen options, side meals, quantity and prices; the change rows open a choice.
     */
    private void refreshView() {
        int unit = unitPrice();
        int gold = gold();
        // A gold product shows its gold price instead of its cash price.
        price.setText(gold > 0 ? getString(R.string.productlist_gold, String.valueOf(gold)) : getString(R.string.pricing, String.valueOf(unit)));
        amount.setText(String.valueOf(qty));
        // Three cases for the total: gold and cash when both are positive, gold alone, or cash
        // alone. With gold 5, cash 30 and qty 2, the total reads 10 gold plus 60.
        if (gold > 0 && unit > 0) {
            totalPrice.setText(getString(R.string.shoppingcart_totalgoldprice, String.valueOf(gold * qty), String.valueOf(unit * qty)));
        } else if (gold > 0) {
            totalPrice.setText(getString(R.string.shoppingcart_totalgold, String.valueOf(gold * qty)));
        } else {
            totalPrice.setText(getString(R.string.shopping_cart_price, String.valueOf(unit * qty)));
        }

        FormView.Adapter subDetailAdapter = new FormView.Adapter();
        subDetailAdapter.add(new ProductDetailMainItem(this, productInfo.getTitle(),
                toInt(productInfo.getPrice()) == 0 ? "" : getString(R.string.pricing, productInfo.getPrice())));
        for (int i = 0; i < chosenSubs.size(); i++) {
            // The flag marks the last option row.
            subDetailAdapter.add(new ProductDetailFormSmallItem(this, chosenSubs.get(i).getTitle(), i == chosenSubs.size() - 1));
        }
        subDetailFormView.setAdapter(subDetailAdapter);

        FormView.Adapter sideDetailAdapter = new FormView.Adapter();
        FormView.Adapter subChangeAdapter = new FormView.Adapter();
        FormView.Adapter sideChangeAdapter = new FormView.Adapter();
        // Becomes true if any row can be changed; it decides whether the change heading is shown.
        boolean changeable = false;
        for (int i = 0; i < chosenSubs.size(); i++) {
            // Each row pairs the choice at index i with the product's group at the same index.
            changeable |= addSubChangeItem(subChangeAdapter, productInfo.getSubProductArrayInfo().get(i), chosenSubs, i);
        }
        for (int i = 0; i < chosenSides.size(); i++) {
            ProductInfo side = chosenSides.get(i);
            // A category with nothing in stock gets neither a detail row nor change rows.
            if (side == null) {
                continue;
            }
            String detail = "";
            for (OrderingSubProductInfo sub : chosenSideSubs.get(i)) {
                // Each side option adds one formatted fragment, concatenated in option order into
                // the side's detail text.
                detail += getString(R.string.product_detail_sub, sub.getTitle());
            }
            sideDetailAdapter.add(new ProductDetailMainFormSmallItem(this, side.getTitle(), side.getPrice(), detail));
            changeable |= addSideChangeItem(sideChangeAdapter, i);
            for (int j = 0; j < chosenSideSubs.get(i).size(); j++) {
                // The side's option rows go into the same adapter, right after the side's own row.
                changeable |= addSubChangeItem(sideChangeAdapter, side.getSubProductArrayInfo().get(j), chosenSideSubs.get(i), j);
            }
        }
        sideDetailFormView.setAdapter(sideDetailAdapter);
        subChangeFormView.setAdapter(subChangeAdapter);
        sideChangeFormView.setAdapter(sideChangeAdapter);
        productUpdateTitle.setVisibility(changeable ? View.VISIBLE : View.GONE);
    }

    /**
     * A row for one option group; with more than one in-stock choice it opens the choice. Returns
     * whether the row can be changed.
     */
    private boolean addSubChangeItem(FormView.Adapter adapter, OrderingSubProductArrayInfo group, List<OrderingSubProductInfo> chosen, int index) {
        OrderingSubProductInfo current = chosen.get(index);
        List<OrderingSubProductInfo> choices = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Only in-stock choices are offered, and choices and labels share indexes, so the dialog's
        // which maps straight back to a choice.
        for (OrderingSubProductInfo choice : group.getSubProductInfoList()) {
            if (choice.getIsStock()) {
                choices.add(choice);
                labels.add(label(choice.getTitle(), choice.getPrice()));
            }
        }
        // With one or no in-stock choice the row is shown but is not clickable.
        boolean changeable = choices.size() > 1;
        ProductDetailChangeItem item = new ProductDetailChangeItem(this, current.getImageUrl(), current.getIconList(), current.getTitle(), changeable);
        if (changeable) {
            item.getLayout().setOnClickListener(v -> showChoiceDialog(current.getTitle(), labels, which -> {
                // Writes into the list that was passed in, either chosenSubs or one side's entry
                // in chosenSideSubs, then redraws everything.
                chosen.set(index, choices.get(which));
                refreshView();
            }));
        }
        adapter.add(item);
        return changeable;
    }

    private boolean addSideChangeItem(FormView.Adapter adapter, int index) {
        // refreshView calls this only for non-null sides, so current is never null here.
        ProductInfo current = chosenSides.get(index);
        List<ProductInfo> choices = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (ProductInfo product : sideProducts.get(index)) {
            if (product.getIsStock()) {
                choices.add(product);
                labels.add(label(product.getTitle(), product.getPrice()));
            }
        }
        boolean changeable = choices.size() > 1;
        ProductDetailChangeItem item = new ProductDetailChangeItem(this, current.getImageUrl(), current.getIconList(), current.getTitle(), changeable);
        if (changeable) {
            // The dialog is titled with the category's name rather than the current side's.
            item.getLayout().setOnClickListener(v -> showChoiceDialog(sideCategories.get(index).getTitle(), labels, which -> {
                ProductInfo side = choices.get(which);
                chosenSides.set(index, side);
                // A newly chosen side gets its own default options, because the old ones belonged
                // to the previous side.
                chosenSideSubs.set(index, choose(side.getSubProductArrayInfo()));
                refreshView();
            }));
        }
        adapter.add(item);
        return changeable;
    }

    /** "Title" or, with an extra charge, "Title $10". */
    private String label(String title, String price) {
        return TextUtils.isEmpty(price) || price.equals("0") ? title : title + " " + getString(R.string.pricing, price);
    }

    private interface OnChoiceListener {
        void onChoice(int which);
    }

    /**
     * Cancel does nothing; only tapping a row calls the listener with that row's index.
     */
    private void showChoiceDialog(String title, List<String> labels, OnChoiceListener listener) {
        Utility.getBaseThemeDialogBuilder(this)
                .setTitle(title)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> listener.onChoice(which))
                .setNegativeButton(R.string.g_cancel, null)
                .show();
    }

    /** The cash of one item: the product, its options, its side meals and their options. */
    private int unitPrice() {
        // For example, product 50, option +10, and one side at 20 with an option +5 give 85. Null
        // sides add nothing, and gold is not counted.
        int total = toInt(productInfo.getPrice());
        for (OrderingSubProductInfo sub : chosenSubs) {
            total += toInt(sub.getPrice());
        }
        for (int i = 0; i < chosenSides.size(); i++) {
            if (chosenSides.get(i) != null) {
                total += toInt(chosenSides.get(i).getPrice());
                for (OrderingSubProductInfo sub : chosenSideSubs.get(i)) {
                    total += toInt(sub.getPrice());
                }
            }
        }
        return total;
    }

    private int gold() {
        // A missing gold value counts as 0, which makes the product a cash product.
        return productInfo.getGold() == null ? 0 : productInfo.getGold();
    }

    private static int toInt(String value) {
        // An empty value counts as 0; any non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * The quantity, from 1 up to the add-on limit or the default limit.
     */
    void showPicker() {
        // maxQty "3" gives 3, "25" is capped to 10, and no maxQty gives 10.
        int max = maxQty == null ? DEFAULT_MAX_QTY : Math.min(DEFAULT_MAX_QTY, Integer.parseInt(maxQty));
        View content = getLayoutInflater().inflate(R.layout.view_number_picker, null);
        NumberPicker picker = content.findViewById(R.id.number_picker);
        picker.setMinValue(1);
        // Kept at 1 or more so the maximum never falls below the minimum; maxQty "0" still allows
        // 1.
        picker.setMaxValue(Math.max(max, 1));
        // The current quantity is clamped to the new maximum, so qty 8 with a limit of 3 shows 3.
        picker.setValue(Math.min(qty, Math.max(max, 1)));
        // Stops the wheel from wrapping from the maximum back to 1.
        picker.setWrapSelectorWheel(false);
        Utility.getBaseThemeDialogBuilder(this)
                .setTitle(R.string.giftcheckout_qty)
                .setView(content)
                .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                    qty = picker.getValue();
                    refreshView();
                })
                .setNegativeButton(R.string.g_cancel, null)
                .show();
    }

    /**
     * An add-on goes to the add-on list. A gold item needs online payment and a chosen member card:
     * without a card the member logs in or chooses one first, and the item goes in on return.
     */
    void saveToShoppingCart() {
        // A side category with nothing in stock blocks the whole item; this check also keeps
        // sideMealList from reading a null side.
        if (!productInfo.getIsStock() || chosenSides.contains(null)) {
            Utility.showCommonDialog(this, getString(R.string.out_of_stock));
            return;
        }
        // Add-ons skip the gold check entirely and close with RESULT_OK.
        if (maxQty != null) {
            CategoryInfo categoryInfo = new CategoryInfo(categoryId, Utility.getCategoryTitle(this, categoryId));
            Preferences.saveToAdditionalShoppingCartList(this, new AdditionalProduct(categoryInfo, productInfo,
                    String.valueOf(qty), String.valueOf(unitPrice()), subShoppingInfoList(), sideMealList()));
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (gold() > 0 && !Preferences.getIsChooseCard(this)) {
            // Without online payment a gold item cannot be added at all.
            if (!Preferences.getIsPay(this)) {
                Utility.showCommonDialog(this, getString(R.string.productlist_a_nosupportgold_msg));
                return;
            }
            // Set before leaving, so onResume and onSaveInstanceState know that an item is
            // waiting.
            isNeedAddToCart = true;
            if (MemberHelper.isLogin(this)) {
                PayMosCardListActivity.launchFromGold(this, "", "", "", "", "", "", "", "", "", "", true, false);
            } else {
                PayMemberLoginActivity.launch(this, true);
            }
            return;
        }
        if (gold() > 0) {
            // A card is chosen already: the menu checks its gold against the cart with this item.
            Preferences.setIsShowAddToCartAlert(this, true);
        }
        addToCart(buildShoppingInfo());
    }

    private void addToCart(ShoppingInfo info) {
        // Every path that saves an item ends with RESULT_OK and closes this screen.
        Preferences.saveToShoppingCartList(this, info);
        setResult(RESULT_OK);
        finish();
    }

    private ShoppingInfo buildShoppingInfo() {
        ShoppingInfo info = new ShoppingInfo();
        info.setTitle(productInfo.getTitle());
        info.setBarcode(productInfo.getBarcode());
        info.setImageUrl(productInfo.getImageUrl());
        info.setIconList(productInfo.getIconList());
        info.setPrice(productInfo.getPrice());
        info.setOriginalPrice(productInfo.getOriginalPrice());
        // The total is the cash of one item, not multiplied by qty; qty is stored separately.
        info.setTotal(String.valueOf(unitPrice()));
        info.setQty(String.valueOf(qty));
        info.setGold(gold());
        info.setVoucherCode(productInfo.getVoucherCode());
        info.setProductInfo(productInfo);
        info.setSubShoppingInfoList(subShoppingInfoList());
        info.setSideMealList(sideMealList());
        // The category title is looked up from its id, as on the add-on path.
        info.setCategoryInfo(new CategoryInfo(categoryId, Utility.getCategoryTitle(this, categoryId)));
        info.setSubId(subCategoryId);
        info.setSubTitle(subCategoryTitle);
        return info;
    }

    private List<SubShoppingInfo> subShoppingInfoList() {
        return toSubShoppingInfoList(productInfo.getSubProductArrayInfo(), chosenSubs);
    }

    private static List<SubShoppingInfo> toSubShoppingInfoList(List<OrderingSubProductArrayInfo> groups, List<OrderingSubProductInfo> chosen) {
        List<SubShoppingInfo> list = new ArrayList<>();
        // Walks the chosen list and reads the group at the same index for its kind, so the two
        // lists must stay aligned.
        for (int i = 0; i < chosen.size(); i++) {
            OrderingSubProductInfo sub = chosen.get(i);
            list.add(new SubShoppingInfo(sub.getTitle(), sub.getBarcode(), sub.getPrice(), sub.getOriginalPrice(),
                    groups.get(i).getKind(), sub.getIconList(), sub.getImageUrl()));
        }
        return list;
    }

    private List<SideMeal> sideMealList() {
        List<SideMeal> list = new ArrayList<>();
        for (int i = 0; i < chosenSides.size(); i++) {
            ProductInfo side = chosenSides.get(i);
            // Every side is dereferenced here; this is reached only after saveToShoppingCart's
            // null-side check, either directly or through the waiting gold item.
            list.add(new SideMeal(side.getTitle(), side.getBarcode(), side.getPrice(), side.getOriginalPrice(), sideCategories.get(i),
                    toSubShoppingInfoList(side.getSubProductArrayInfo(), chosenSideSubs.get(i)), side.getIconList(), side.getImageUrl()));
        }
        return list;
    }

    /** A menu product can be kept in, or taken out of, the favourites of its category. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (maxQty == null) {
            // The title follows the stored state, and invalidateOptionsMenu after a toggle
            // rebuilds it.
            boolean favorite = dbFavoriteRecords.isExist(categoryId, subCategoryId, productInfo.getBarcode());
            menu.add(Menu.NONE, R.id.favorite, Menu.NONE, favorite ? R.string.remove_from_product_favorite : R.string.add_to_product_favorite)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.favorite) {
            return super.onOptionsItemSelected(item);
        }
        // Toggles the record: an existing one is deleted; otherwise the full product is stored
        // under its category and sub category.
        if (dbFavoriteRecords.isExist(categoryId, subCategoryId, productInfo.getBarcode())) {
            dbFavoriteRecords.delete(categoryId, subCategoryId, productInfo.getBarcode());
            Toast.makeText(this, R.string.favorite_remove_success, Toast.LENGTH_SHORT).show();
        } else {
            dbFavoriteRecords.upsert(categoryId, subCategoryId, subCategoryTitle, productInfo.getBarcode(), productInfo);
            Toast.makeText(this, R.string.favorite_add_success, Toast.LENGTH_SHORT).show();
        }
        // Rebuilds the menu so the entry's title flips.
        invalidateOptionsMenu();
        return true;
    }

    public static void launch(Activity activity, String categoryId, String subCategoryId, String subCategoryTitle, ProductInfo productInfo) {
        // A normal menu launch, with single meal off.
        launch(activity, categoryId, subCategoryId, subCategoryTitle, productInfo, false);
    }

    /**
     * singleMeal: a gold product with side meals taken as the single item, without them.
     */
    public static void launch(Activity activity, String categoryId, String subCategoryId, String subCategoryTitle, ProductInfo productInfo, boolean singleMeal) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra(SUB_CATEGORY_ID, subCategoryId);
        intent.putExtra(SUB_CATEGORY_TITLE, subCategoryTitle);
        intent.putExtra(PRODUCT_INFO, new Gson().toJson(productInfo));
        intent.putExtra(SINGLE_MEAL, singleMeal);
        activity.startActivity(intent);
    }

    /**
     * An add-on product of the given category, at most maxQty of it.
     */
    public static void launch(Activity activity, String additionalCategoryId, String maxQty, ProductInfo productInfo) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        // No sub category extras are put here, so getData turns them into empty strings.
        intent.putExtra(CATEGORY_ID, additionalCategoryId);
        // Putting MAX_QTY is what turns on the add-on behaviour in this screen.
        intent.putExtra(MAX_QTY, maxQty);
        intent.putExtra(PRODUCT_INFO, new Gson().toJson(productInfo));
        activity.startActivity(intent);
    }
}
