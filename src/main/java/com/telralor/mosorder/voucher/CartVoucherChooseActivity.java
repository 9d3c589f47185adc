/*
 * Lets the user choose how many of each valid voucher to add to the shopping cart, then merges
 * those amounts into the cart kept in Preferences. On create, the cart's current voucher
 * quantities are read into selectedVoucherDataList and the first page of vouchers is requested.
 * Each page subtracts those quantities from every voucher's remaining quantity and stages vouchers
 * with stock left in voucherDataList, which moves into the adapter once workList is empty. Tapping
 * a row opens a picker from 0 to that remaining quantity. The use button sends the chosen voucher
 * numbers for a setting check; on success the cart is merged, new voucher lines are priced one
 * request each, and the activity finishes once the cart is saved.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.backend.VoucherMasterData;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.giftvoucher.VoucherMaster;
import com.telralor.mosorder.model.giftvoucher.VoucherMasterRequestParams;
import com.telralor.mosorder.model.giftvoucher.VoucherMasterValidResponse;
import com.telralor.mosorder.model.mos.OrderingCheckSetting;
import com.telralor.mosorder.model.mos.OrderingCheckSettingResponse;
import com.telralor.mosorder.model.mos.OrderingShoppingCart;
import com.telralor.mosorder.model.mos.OrderingShoppingCartResponse;
import com.telralor.mosorder.model.mos.OrderingSubProductInfo;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.model.mos.SubShoppingInfo;
import com.telralor.mosorder.network.gift.Gift_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.widget.AbsoluteRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartVoucherChooseActivity extends BaseActivity {

    /**
     * Values for mRequestState; the shown code only tests for LAST_PAGE, which stops onLoadMore
     * from asking for further pages.
     */
    private final static int REFRESH = 11;
    private final static int LOAD_MORE = 12;
    private final static int LAST_PAGE = 13;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private VoucherChooseAdapter voucherChooseAdapter;
    private AbsoluteRecyclerOnScrollListener recyclerOnScrollListener;
    /**
     * Set by performVoucherMasterValidRequest to the caller's state and overwritten with LAST_PAGE
     * by a response that has no next page.
     */
    private int mRequestState;

    /**
     * Names of voucher requests in flight; while it is non-empty, load-more is blocked and staged
     * items stay out of the adapter. Each entry is the listener's class name, so entries are
     * counted, not unique.
     */
    private List<String> workList = new ArrayList<>();
    /**
     * Page counter sent with each voucher request; it grows by one per page that has a successor,
     * not by the number of items received.
     */
    private int offset = 0;
    /**
     * Items from the latest page, held until updateWorkStatus moves them into the adapter and
     * clears this list.
     */
    private List<VoucherMasterData> voucherDataList = new ArrayList<>();
    /**
     * Quantities already in the cart, keyed only by voucher number, built once in getData from the
     * saved cart.
     */
    private List<VoucherMasterData> selectedVoucherDataList = new ArrayList<>();
    private OptionsPickerView amountPickerView;

    private WMARequestListener voucherMasterValidListener = new WMARequestListener<VoucherMasterValidResponse>() {
        @Override
        public void onRequestSuccess(VoucherMasterValidResponse response) {
            // A next offset of -1 marks the last page, so offset is left unchanged and no further
            // load-more request is made.
            if (response.getData().getNextOffset() == -1) {
                mRequestState = LAST_PAGE;
            } else {
                offset++;
            }
            List<VoucherMaster> voucherList = response.getData().getVoucherMasterList();

            Stream.of(voucherList)
                    .forEach(voucherMaster -> {
                        // A voucher that is not in the cart falls back to a new, empty
                        // VoucherMasterData, and that object's chosen amount is what gets
                        // subtracted. Example: remaining 5 with 2 already in the cart leaves 3, so
                        // the picker later offers 0 to 3.
                        VoucherMasterData selectedVoucherData = Stream.of(selectedVoucherDataList).filter(p -> TextUtils.equals(voucherMaster.getVoucherNo(), p.getVoucherMaster().getVoucherNo())).findFirst().orElse(new VoucherMasterData());
                        int selectedAmount = selectedVoucherData.getChosenAmount();
                        int remainAmount = voucherMaster.getRemainQuantity();
                        remainAmount = remainAmount - selectedAmount;
                        voucherMaster.setRemainQuantity(remainAmount);
                    });

            // Runs after the subtraction above, so the stock filter below sees quantities net of
            // the cart.
            IntStream.range(0, voucherList.size())
                    .forEach(index -> {
                        VoucherMaster voucherMaster = voucherList.get(index);
                        // The index is the row this item will occupy once staged items are
                        // appended. Example: 10 rows in the adapter and 2 already staged give
                        // index 12. Skipped vouchers are never counted, so the indexes leave no
                        // gaps.
                        VoucherMasterData data = new VoucherMasterData(voucherMaster);
                        // position in the adapter once the pending items are added
                        data.setIndex(voucherChooseAdapter.getDataList().size() + voucherDataList.size());
                        // 0: not choosing amount
                        data.setChosenAmount(0);
                        // Vouchers whose whole quantity is already in the cart, or that have none
                        // left, are not shown.
                        if (data.getVoucherMaster().getRemainQuantity() > 0) {
                            voucherDataList.add(data);
                        }
                    });
        }

        @Override
        public void onRequestFailure(boolean isActiveError, String rc, String msg) {
            Mos_API.showFailureDialog(mContext, isActiveError, msg);
        }

        @Override
        public void onRequestDone(String name) {
            // Removing this request's name lets updateWorkStatus flush the staged page once
            // nothing else is pending.
            workList.remove(name);
            updateWorkStatus();
        }
    };

    private WMARequestListener mOrderingCheckSettingRequestListener = new WMARequestListener<OrderingCheckSettingResponse>() {
        @Override
        public void onRequestSuccess(OrderingCheckSettingResponse obj) {
            // RC -2 only stores the event value as the delivery time; the cart is not touched and
            // the activity stays open.
            if (obj.getRC() == -2) {
                Preferences.saveDeliverTime(mContext, obj.getEventValue());
            } else if (obj.getRC() == 1) {
                // RC 1 stores the delivery and payment settings before the cart is merged.
                Preferences.saveDeliverStoreId(mContext, obj.getData().getDeliverStore());
                Preferences.saveIsPay(mContext, obj.getData().getIsPay());
                Preferences.saveIsEWallet(mContext, obj.getData().getIsAllowEWallet());
                Preferences.saveIsCreditcard(mContext, obj.getData().getIsAllowCreditCard());
                // merge the returned products into the shopping cart with the chosen amounts
                List<ShoppingInfo> shoppingInfoArray = Preferences.getShoppingCartList(mContext);
                List<ProductInfo> productArray = obj.getProduct();

                // With no products returned, nothing is merged, but saveWithTotals still runs and
                // the activity can finish.
                if (productArray != null && productArray.size() > 0) {
                    for (int i = 0; i < productArray.size(); i++) {
                        ProductInfo productInfo = productArray.get(i);
                        // Cart lines are matched to products by voucher code; the first match is
                        // updated in place, otherwise a new line is appended.
                        Stream.of(shoppingInfoArray)
                                .filter(f -> TextUtils.equals(productInfo.getVoucherCode(), f.getVoucherCode()))
                                .findFirst()
                                .ifPresentOrElse(shoppingInfo -> {
                                    // Quantities are stored as strings, so a non-numeric qty makes
                                    // Integer.valueOf throw NumberFormatException. Example: qty
                                    // "2" plus a chosen amount of 3 becomes "5".
                                    int originalQty = Integer.valueOf(shoppingInfo.getQty());
                                    // The chosen amount comes from the adapter row with the same
                                    // voucher number; with no such row the fallback empty data
                                    // supplies the amount.
                                    VoucherMasterData data = Stream.of(voucherChooseAdapter.getDataList())
                                            .filter(f -> TextUtils.equals(shoppingInfo.getVoucherCode(), f.getVoucherMaster().getVoucherNo()))
                                            .findFirst()
                                            .orElse(new VoucherMasterData());
                                    shoppingInfo.setQty(String.valueOf(originalQty + data.getChosenAmount()));
                                }, () -> {
                                    // A new cart line copies the product's display and price
                                    // fields and keeps the product itself; its total is left for
                                    // saveWithTotals to request.
                                    ShoppingInfo shoppingInfo = new ShoppingInfo();
                                    shoppingInfo.setTitle(productInfo.getTitle());
                                    shoppingInfo.setBarcode(productInfo.getBarcode());
                                    shoppingInfo.setImageUrl(productInfo.getImageUrl());
                                    shoppingInfo.setIconList(productInfo.getIconList());
                                    shoppingInfo.setPrice(productInfo.getPrice());
                                    shoppingInfo.setOriginalPrice(productInfo.getOriginalPrice());
                                    shoppingInfo.setVoucherCode(productInfo.getVoucherCode());
                                    shoppingInfo.setProductInfo(productInfo);
                                    VoucherMasterData data = Stream.of(voucherChooseAdapter.getDataList())
                                            .filter(f -> TextUtils.equals(shoppingInfo.getVoucherCode(), f.getVoucherMaster().getVoucherNo()))
                                            .findFirst()
                                            .orElse(new VoucherMasterData());
                                    shoppingInfo.setQty(String.valueOf(data.getChosenAmount()));
                                    List<SubShoppingInfo> arraySSI = new ArrayList<>();
                                    // From each sub-product group only the first in-stock option
                                    // is taken (the break ends the inner loop), and a group with
                                    // nothing in stock adds nothing.
                                    if (productInfo.getSubProductArrayInfo().size() != 0) {
                                        for (int k = 0; k < productInfo.getSubProductArrayInfo().size(); k++) {
                                            List<OrderingSubProductInfo> subProductInfoList = productInfo.getSubProductArrayInfo().get(k).getSubProductInfoList();
                                            for (int p = 0; p < subProductInfoList.size(); p++) {
                                                if (subProductInfoList.get(p).getIsStock()) {
                                                    arraySSI.add(new SubShoppingInfo(
                                                            subProductInfoList.get(p).getTitle(),
                                                            subProductInfoList.get(p).getBarcode(),
                                                            subProductInfoList.get(p).getPrice(),
                                                            subProductInfoList.get(p).getOriginalPrice(),
                                                            productInfo.getSubProductArrayInfo().get(k).getKind(),
                                                            subProductInfoList.get(p).getIconList(),
                                                            subProductInfoList.get(p).getImageUrl()
                                                    ));
                                                    break;
                                                }
                                            }
                                        }
                                        // The sub-item list is set only when the product has
                                        // groups; otherwise the new line keeps its default.
                                        shoppingInfo.setSubShoppingInfoList(arraySSI);
                                    }
                                    shoppingInfoArray.add(shoppingInfo);
                                });
                    }
                }
                saveWithTotals(shoppingInfoArray);
            } else {
                // Any other RC refuses the setting: the cart stays, and the server's message is shown.
                Utility.showCommonDialog(mContext, obj.getRM());
            }
        }

        @Override
        public void onRequestFailure(boolean isTransientError, String eventID, String errorMessage) {
            Mos_API.showFailureDialog(mContext, isTransientError, errorMessage);
        }

        @Override
        public void onRequestDone(String name) {
            dismissProgressDialog();
        }
    };

    /**
     * New voucher items get their total from the server, one request each as the product list asks
     * it. The cart is saved before finish, so the screen underneath reads the merged cart.
     */
    private void saveWithTotals(List<ShoppingInfo> shoppingInfoArray) {
        // A line needs pricing when it has a voucher code and an empty total, which is how lines
        // created in the merge above arrive.
        List<ShoppingInfo> unpriced = Stream.of(shoppingInfoArray)
                .filter(f -> !f.getVoucherCode().isEmpty() && f.getTotal().isEmpty())
                .toList();
        // A one-element array lets the anonymous listeners decrement a shared counter. Example:
        // with 3 unpriced lines, the cart is saved and the activity finishes on the third success.
        // A failed request leaves the count above zero, so neither happens.
        int[] pending = {unpriced.size()};
        // With nothing to price, the cart is saved and the activity finishes at once; the loop
        // below then runs zero times.
        if (unpriced.isEmpty()) {
            Preferences.replaceShoppingCartList(mContext, shoppingInfoArray);
            finish();
        }
        for (ShoppingInfo shoppingInfo : unpriced) {
            // Each request prices a single-item cart built from the current delivery date, time,
            // type, store and address.
            OrderingShoppingCart orderingShoppingCart = new OrderingShoppingCart(Utility.getNowFormatNewsDate(),
                    Preferences.getDeliverTime(mContext), Preferences.getDeliverType(mContext), Preferences.getDeliverStoreId(mContext),
                    Preferences.getDeliverAddress(mContext), Collections.singletonList(shoppingInfo), new ArrayList<>());
            Mos_API.getInstance().orderingShoppingCart(orderingShoppingCart, new WMAService<>(mContext, new WMARequestListener<OrderingShoppingCartResponse>() {
                @Override
                public void onRequestSuccess(OrderingShoppingCartResponse response) {
                    // The total is written onto the same object held in shoppingInfoArray, so the
                    // list saved below carries it.
                    shoppingInfo.setTotal(response.getData().getTotal());
                    if (--pending[0] == 0) {
                        Preferences.replaceShoppingCartList(mContext, shoppingInfoArray);
                        finish();
                    }
                }

                @Override
                public void onRequestFailure(boolean isApiError, String errorCode, String message) {
                    Mos_API.showFailureDialog(mContext, isApiError, message);
                }

                @Override
                public void onRequestDone(String name) {
                }
            }));
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_voucher_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData must run before the first request, because each response subtracts the
        // quantities it collects.
        getData();
        initView();
        performVoucherMasterValidRequest(REFRESH);
    }

    private void getData() {
        List<ShoppingInfo> shoppingCartList = Preferences.getShoppingCartList(mContext);
        // Replaced rather than appended to, so it mirrors only the cart as it is now.
        selectedVoucherDataList = new ArrayList<>();
        // put previous selected voucher data
        IntStream.range(0, shoppingCartList.size())
                .forEach(index -> {
                    VoucherMaster master = new VoucherMaster();
                    master.setVoucherNo(shoppingCartList.get(index).getVoucherCode());
                    VoucherMasterData data = new VoucherMasterData(master);
                    // The quantity string is parsed here, so a non-numeric qty in the saved cart
                    // throws NumberFormatException.
                    data.setChosenAmount(Integer.valueOf(shoppingCartList.get(index).getQty()));
                    selectedVoucherDataList.add(data);
                });
    }

    private void initView() {
        setTitle(R.string.voucherchoose_title);

        voucherChooseAdapter = new VoucherChooseAdapter(mContext);
        // The click carries the index given when the item was staged, which matches its adapter
        // position.
        voucherChooseAdapter.setOnItemClickListener(voucherMasterData -> {
            showAmountPickerView(voucherMasterData.getIndex());
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerOnScrollListener = new AbsoluteRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page, RecyclerView recyclerView) {
                // Load-more proceeds only while pages remain and no voucher request is in flight,
                // so pages arrive in order and offset is not reused.
                if (mRequestState != LAST_PAGE && workList.isEmpty()) {
                    performVoucherMasterValidRequest(LOAD_MORE);
                }
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(voucherChooseAdapter);
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
    }

    private void performVoucherMasterValidRequest(final int requestState) {
        mRequestState = requestState;
        showProgressDialog();
        // The name is registered before the call so that onRequestDone has an entry to remove.
        workList.add(voucherMasterValidListener.getClass().getName());
        Gift_API.getInstance().getVoucherMasterValid(new GiftBaseBody<>(new VoucherMasterRequestParams(offset)), new WMAService<>(mContext, voucherMasterValidListener));
    }

    private void updateWorkStatus() {
        // Staged items are added only after every voucher request is done, then cleared so they
        // are not added twice.
        if (workList.isEmpty()) {
            dismissProgressDialog();
            voucherChooseAdapter.addAll(voucherDataList);
            voucherDataList.clear();
        }
    }

    private void showAmountPickerView(int index) {
        // The maximum is the remaining quantity already reduced by what the cart holds.
        int maximum = voucherChooseAdapter.getDataList().get(index).getVoucherMaster().getRemainQuantity();
        // A negative maximum opens no picker; zero gives a picker whose only choice is 0.
        if (maximum < 0) {
            return;
        }
        amountPickerView = new OptionsPickerBuilder(mContext, (option1, option2, option3, v) -> {
            // option1 is the selected row, which equals the amount because the list starts at 0.
            voucherChooseAdapter.getData(index).setChosenAmount(option1);
            voucherChooseAdapter.notifyDataSetChanged();
        })
                .setTitleText(getString(R.string.voucherchoose_chooseamounttitle))
                .setSubmitText(getString(R.string.g_ok))
                .setCancelText(getString(R.string.g_cancel))
                .setSubmitColor(getResources().getColor(R.color.dark_gray))
                .setCancelColor(getResources().getColor(R.color.light_gray))
                .setTitleSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setSubCalSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setContentTextSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .build();
        amountPickerView.setPicker(Stream.of(generateAmountList(maximum)).map(String::valueOf).toList());
        amountPickerView.show();
    }

    private List<Integer> generateAmountList(int maximum) {
        // The range is inclusive, so a maximum of 3 gives [0, 1, 2, 3].
        return IntStream.rangeClosed(0, maximum)
                .boxed()
                .collect(Collectors.toList());
    }

    private void performOrderingCheckSettingRequest() {
        showProgressDialog();
        List<String> selectedGiftVoucherNoList = getSelectedGiftVoucherNoList();
        // The request is marked as a voucher payment when at least one voucher has a positive
        // chosen amount.
        boolean isVoucherPayment = selectedGiftVoucherNoList != null && selectedGiftVoucherNoList.size() > 0;
        OrderingCheckSetting orderingCheckSetting = new OrderingCheckSetting(mContext, Preferences.getDeliverType(mContext), Preferences.getDeliverTime(mContext), Preferences.getDeliverStoreId(mContext), Preferences.getDeliverAddress(mContext), selectedGiftVoucherNoList, isVoucherPayment);
        Mos_API.getInstance().orderingCheckSetting(orderingCheckSetting, new WMAService<>(mContext, mOrderingCheckSettingRequestListener));
    }

    private List<String> getSelectedGiftVoucherNoList() {
        // Only voucher numbers are sent; the chosen amounts are applied to the cart when the
        // response arrives.
        List<VoucherMasterData> selectedList = Stream.of(voucherChooseAdapter.getDataList())
                .filter(voucherMasterData -> voucherMasterData.getChosenAmount() > 0)
                .toList();
        return Stream.of(selectedList)
                .map(voucherMasterData -> voucherMasterData.getVoucherMaster().getVoucherNo())
                .toList();
    }

    @OnClick(R.id.btn_use)
    void btnUse() {
        performOrderingCheckSettingRequest();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CartVoucherChooseActivity.class);
        activity.startActivity(intent);
    }
}
