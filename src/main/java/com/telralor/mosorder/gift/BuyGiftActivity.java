/*
 * Lets the user buy gift cards, either at a preset amount from the promotion list or at a typed
 * amount, plus a quantity, and then hands the choice to checkout. onCreate clears the shared
 * TempGift holder and requests the promotion list. The response is split into one manual-amount
 * activity and a list of preset activities, and only then is the form built. Three picker rows
 * (way, amount, quantity) fill selectActivity, limitQty and selectQty, while selectWay and
 * clearQtyItem reset them when an earlier choice changes. btnBuy checks these fields, writes
 * money, quantity and the matching activity into TempGift, and opens GiftCheckoutActivity.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.formnew.EditTextItem;
import com.telralor.mosorder.formnew.GiftCouponItem;
import com.telralor.mosorder.formnew.HeaderItem;
import com.telralor.mosorder.formnew.TextItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.GiftCardPromoDetailRequestParams;
import com.telralor.mosorder.model.gift.GiftCardPromoDetailResponse;
import com.telralor.mosorder.model.gift.GiftLimitRequestParams;
import com.telralor.mosorder.model.gift.GiftLimitResponse;
import com.telralor.mosorder.model.gift.ProdPromoPgm;
import com.telralor.mosorder.model.gift.ProdPromoPgmGift;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuyGiftActivity extends BaseActivity {

    @BindView(R.id.form_view)
    FormView formView;
    @BindView(R.id.form_view_other)
    FormView formViewOther;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    /**
     * Status IDs used as case labels in setdefaultPicker's switch. Java accepts them there only
     * because they are final Strings with literal initializers, which makes them constant
     * expressions; removing final would stop that switch from compiling.
     */
    private final String STATUS_CAN_BUY = "00";
    private final String STATUS_SOLD_OUT = "01";
    private final String STATUS_NOT_BEGIN = "02";
    private final String STATUS_END = "03";
    private final String STATUS_FULL = "09";


    /**
     * adapter holds the main purchase rows. adapterOther holds the coupon list and is created only
     * when some preset has gifts.
     */
    private FormView.Adapter adapter, adapterOther;
    private TextItem wayItem, defaultItem, qtyItem;
    private EditTextItem manualItem;

    /**
     * Picked quantity; null means none is picked yet, and btnBuy stops with a dialog while it is
     * null.
     */
    private Integer selectQty = null;
    private List<Integer> defaultIntegerlist;
    private List<String> wayList, defaultStringlist, qtylist;
    /**
     * Preset activities in response order. The amount picker's labels are built from this list, so
     * the picker's selected position indexes straight back into it.
     */
    private List<GiftCardPromoDetailResponse.Results> activitylist = new ArrayList<>();
    /**
     * Stays null when the response has no GC00000 entry, and in that case setWayPicker offers the
     * array without the manual option.
     */
    private GiftCardPromoDetailResponse.Results manualActivity;
    //紀錄預設的
    private GiftCardPromoDetailResponse.Results selectActivity;
    /**
     * Remaining buyable quantity for the picked preset, set by the limit request. Null means no
     * limit is known, and setQtyPicker then caps the choices at 100.
     */
    private Integer limitQty;

    @Override
    protected int getContentView() {
        return R.layout.activity_buy_gift;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.buygift_title));
        // Clearing first keeps values from an earlier purchase out of TempGift before btnBuy
        // writes new ones.
        TempGift.getInstance().clear();
        // The form is not built here; onRequestDone builds it once this request finishes.
        getGiftCardPromoDetail();
    }


    /**
     * Sends the request with default params. The progress dialog shown here is dismissed in
     * onRequestDone.
     */
    private void getGiftCardPromoDetail() {
        showProgressDialog();
        GiftCardPromoDetailRequestParams giftCardPromoDetailRequestParams = new GiftCardPromoDetailRequestParams();
        GiftBaseBody giftCardPromoDetailBody = new GiftBaseBody(giftCardPromoDetailRequestParams);
        Gift_API.getInstance().getGiftCardPromoDetail(giftCardPromoDetailBody, new WMAService<>(mContext, giftCardPromoDetailRequestListener));
    }

    private WMARequestListener<GiftCardPromoDetailResponse> giftCardPromoDetailRequestListener = new WMARequestListener<GiftCardPromoDetailResponse>() {
        @Override
        public void onRequestSuccess(GiftCardPromoDetailResponse giftCardPromoDetailResponse) {
            // Replacing the list rather than appending to it keeps a repeated response from
            // duplicating presets.
            activitylist = new ArrayList<>();
            List<GiftCardPromoDetailResponse.Results> list = giftCardPromoDetailResponse.getData();
            if (list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    // 手輸金額的活動另外存，其它都是預設金額的活動
                    if (TextUtils.equals(list.get(j).getPromotionTypeID(), "GC00000")) {
                        manualActivity = list.get(j);
                    }else{
                        activitylist.add(list.get(j));
                    }
                }
            }


        }


        @Override
        public void onRequestFailure(boolean serviceSuccess, String
                errCode, String errTxt) {
            // Dismissing the failure dialog finishes the activity.
            Utility.showFailureDialog(mContext, serviceSuccess, errTxt, (dialog, which) -> finish());
        }

        @Override
        public void onRequestDone(String method) {
            // initView reads activitylist and manualActivity, so it runs here, after the response
            // handling. If the request failed, they keep their starting values: an empty list and
            // null.
            initView();
            dismissProgressDialog();
        }
    };

    /**
     * Builds the main form: way row, spacer, preset amount row, manual amount row, spacer,
     * quantity row. Both amount rows stay in the adapter, and selectWay only toggles which one is
     * visible.
     */
    private void initView() {
        adapter = new FormView.Adapter();
        wayItem = new TextItem(this, R.string.buygift_way);
        wayItem.setNoNext();
        wayItem.setOnPickClickListener(this::setWayPicker);
        defaultItem = new TextItem(this, R.string.buygift_money);
        defaultItem.setOnPickClickListener(this::setdefaultPicker);
        manualItem = new EditTextItem(this, R.string.buygift_money);
        // Digits only, at most 5 characters, so Integer.valueOf in btnBuy always gets a value
        // within int range. For example, 99999 is the largest value that can be typed, and the 100
        // to 10000 check then rejects it.
        manualItem.setInputType(InputType.TYPE_CLASS_NUMBER);
        manualItem.getEditText().setHint(getString(R.string.buygift_p_money));
        manualItem.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        qtyItem = new TextItem(this, R.string.buygift_qty);
        qtyItem.setOnPickClickListener(this::setQtyPicker);
        adapter.add(wayItem);
        adapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
        adapter.add(defaultItem);
        adapter.add(manualItem);
        adapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
        adapter.add(qtyItem);

        // getCoupon only needs activitylist, which is already filled, and it sets up the second
        // form separately from the main adapter.
        getCoupon();

        formView.setAdapter(adapter);
        //預設選預設，清空數量
        wayList = Arrays.asList(getResources().getStringArray(R.array.gift_way));
        // Shows the first option of the full way array, then calls selectWay so row visibility and
        // button state match that text from the start.
        wayItem.getContentText().setText(wayList.get(0));
        selectWay();
    }

    /**
     * Reconfigures the form for the way text now shown by matching it against the two option
     * strings; text matching neither changes only the quantity row. Quantity is cleared first, so
     * a quantity or limit kept from the previous way or amount never carries over.
     */
    private void selectWay() {
        clearQtyItem();
        if (TextUtils.equals(wayItem.getContentText().getText().toString(), getString(R.string.buygift_default))) {
            // Preset mode starts with no amount picked, so btnBuy asks for one before going on.
            selectActivity = null;
            defaultItem.getContentText().setText("");
            defaultItem.setNext();
            defaultItem.getWholeLayout().setVisibility(View.VISIBLE);
            manualItem.getWholeLayout().setVisibility(View.GONE);
            formViewOther.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(wayItem.getContentText().getText().toString(), getString(R.string.buygift_manual))) {
            defaultItem.getWholeLayout().setVisibility(View.GONE);
            manualItem.getWholeLayout().setVisibility(View.VISIBLE);
            // Manual mode restores the quantity picker and re-enables the button, undoing the
            // blocked state a non-buyable preset may have left. limitQty was just cleared, so up
            // to 100 are offered.
            qtyItem.setOnPickClickListener(this::setQtyPicker);
            btnBuy.setClickable(true);
            btnBuy.setBackgroundColor(getResources().getColor(R.color.main_red));
            formViewOther.setVisibility(View.GONE);
        }
    }

    //[選擇購買方式]
    private void setWayPicker() {
        // The array is chosen each time the picker opens; without a manual-amount activity the
        // options leave out manual.
        if (manualActivity != null) {
            wayList = Arrays.asList(getResources().getStringArray(R.array.gift_way));
        } else {
            wayList = Arrays.asList(getResources().getStringArray(R.array.gift_way_no_manual));
        }
        //選擇器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            //返回的分別是三個級別的選中位置
            wayItem.getContentText().setText(wayList.get(options1));
            wayItem.setNoNext();
            // selectWay runs on every confirm, even when the same way is picked again, so the
            // amount and quantity rows reset each time.
            selectWay();
        }).setTitleText(getString(R.string.buygift_select_way))
                .setSubmitText(getString(R.string.g_ok))
                .setCancelText(getString(R.string.g_cancel))
                .setSubmitColor(getResources().getColor(R.color.dark_gray))
                .setCancelColor(getResources().getColor(R.color.light_gray))
                .setTitleSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setSubCalSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setContentTextSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .build();
        pvOptions.setPicker(wayList);
        pvOptions.show();
    }

    //[預設選擇金額]
    private void setdefaultPicker() {
        // Each label comes from the first program of each preset, so picker position i maps back
        // to activitylist.get(i) in the callback below.
        defaultStringlist = new ArrayList<>();
        for(int i = 0; i < activitylist.size();i++){
            defaultStringlist.add(activitylist.get(i).getProdPromoPgmList().get(0).getProgramName());
        }


        defaultIntegerlist = new ArrayList<>();
        for(int i = 0; i < activitylist.size();i++) {
            defaultIntegerlist.add(activitylist.get(i).getProdPromoPgmList().get(0).getPrice());
        }

        //選擇器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            selectActivity = activitylist.get(options1);
            //返回的分別是三個級別的選中位置
            defaultItem.getContentText().setText(defaultStringlist.get(options1));
            defaultItem.setNoNext();
            // Clearing before the status check drops the previous preset's quantity and limit, so
            // an old limit is never applied to the new preset.
            clearQtyItem();
            // A status ID other than the five constants matches no case. The quantity row then
            // stays cleared and the button keeps its previous state.
            switch (selectActivity.getStatusID()) {
                case STATUS_CAN_BUY:
                    // The limit arrives later. If the quantity picker is opened before the
                    // response, limitQty is still null and 100 options are shown.
                    getGiftLimitRequest();
                    qtyItem.setOnPickClickListener(this::setQtyPicker);
                    btnBuy.setClickable(true);
                    btnBuy.setBackgroundColor(getResources().getColor(R.color.main_red));
                    break;
                // Statuses that can't be bought show their message in the quantity row. They
                // replace the picker with a no-op listener and grey out the buy button. Only "00" or
                // manual mode puts the picker back.
                case STATUS_NOT_BEGIN:
                    String notbegin = getString(R.string.buygift_notbegin);
                    qtyItem.getContentText().setText(notbegin);
                    qtyItem.setNoNext();
                    qtyItem.setOnPickClickListener(() -> {
                    });
                    btnBuy.setClickable(false);
                    btnBuy.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    break;
                case STATUS_END:
                    String end = getString(R.string.buygift_end);
                    qtyItem.getContentText().setText(end);
                    qtyItem.setNoNext();
                    qtyItem.setOnPickClickListener(() -> {
                    });
                    btnBuy.setClickable(false);
                    btnBuy.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    break;
                case STATUS_FULL:
                    String full = getString(R.string.buygift_full);
                    qtyItem.getContentText().setText(full);
                    qtyItem.setNoNext();
                    qtyItem.setOnPickClickListener(() -> {
                    });
                    btnBuy.setClickable(false);
                    btnBuy.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    break;
                case STATUS_SOLD_OUT:
                    String out = getString(R.string.buygift_soldout);
                    qtyItem.getContentText().setText(out);
                    qtyItem.setNoNext();
                    qtyItem.setOnPickClickListener(() -> {
                    });
                    btnBuy.setClickable(false);
                    btnBuy.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    break;
            }

        }).setTitleText(getString(R.string.buygift_select_money))
                .setSubmitText(getString(R.string.g_ok))
                .setCancelText(getString(R.string.g_cancel))
                .setSubmitColor(getResources().getColor(R.color.dark_gray))
                .setCancelColor(getResources().getColor(R.color.light_gray))
                .setTitleSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setSubCalSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setContentTextSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .build();

        pvOptions.setPicker(defaultStringlist);
        pvOptions.show();
    }


    //取得最新限額API
    private void getGiftLimitRequest() {
        // Returns without sending anything when no preset is picked.
        if (selectActivity == null) {
            return;
        }
        showProgressDialog();
        GiftLimitRequestParams params = new GiftLimitRequestParams();
        params.setPromotionID(selectActivity.getPromotionID());
        GiftBaseBody body = new GiftBaseBody(params);

        Gift_API.getInstance().getGiftLimit(body,
                new WMAService<>(mContext, getGiftLimitRequestListener));
    }

    private WMARequestListener<GiftLimitResponse> getGiftLimitRequestListener = new WMARequestListener<GiftLimitResponse>() {
        @Override
        public void onRequestSuccess(GiftLimitResponse giftLimitResponse) {
            // Stores the cap that setQtyPicker applies the next time it opens.
            limitQty = giftLimitResponse.getData().getAvailableBuyQty();
        }


        @Override
        public void onRequestFailure(boolean serviceSuccess, String errCode, String errTxt) {
            // Unlike the promotion list failure, this dialog leaves the screen open. limitQty
            // stays null, so the quantity picker falls back to 100.
            Utility.showFailureDialog(mContext, serviceSuccess, errTxt);
        }

        @Override
        public void onRequestDone(String method) {
            dismissProgressDialog();
        }
    };

    //[選擇購買數量]
    private void setQtyPicker() {
        // Offers 1 to 100, or to the picked preset's limit when lower. Picker index 0 maps to "1".
        qtylist = new ArrayList<>();
        //儲值卡最高可以購買100 張
        for (int i = 0; i < (limitQty == null ? 100 : Math.min(100, limitQty)); i++) {
            // The list is rebuilt on each open, so a newly arrived limit takes effect. With
            // limitQty 0 or less the loop runs zero times and the picker opens with no entries.
            qtylist.add(String.valueOf(i + 1));
        }
        //選擇器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            //返回的分別是三個級別的選中位置
            selectQty = Integer.valueOf(qtylist.get(options1));
            qtyItem.getContentText().setText(qtylist.get(options1));
            qtyItem.setNoNext();
        }).setTitleText(getString(R.string.buygift_select_qty))
                .setSubmitText(getString(R.string.g_ok))
                .setCancelText(getString(R.string.g_cancel))
                .setSubmitColor(getResources().getColor(R.color.dark_gray))
                .setCancelColor(getResources().getColor(R.color.light_gray))
                .setTitleSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setSubCalSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setContentTextSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .build();

        pvOptions.setPicker(qtylist);
        pvOptions.show();
    }

    /**
     * Checks the amount for the current way, then the quantity. Money is written before the
     * quantity check, so a missing quantity leaves the new money in TempGift until the next tap
     * overwrites it.
     */
    @OnClick(R.id.btn_buy)
    void btnBuy() {
        //選預設檢查有沒有選欄位、存值
        if (TextUtils.equals(wayItem.getContentText().getText().toString(), getString(R.string.buygift_default))) {

            if(selectActivity == null){
                Utility.showCommonDialog(mContext, getString(R.string.g_e_emptypickerform, getString(R.string.buygift_money)));
                return;
            } else {
                // Preset money is the price of the first program, the same entry whose name the
                // amount picker showed.
                TempGift.getInstance().setMoney(selectActivity.getProdPromoPgmList().get(0).getPrice());
            }
            //選手輸，檢查100-10000
        } else if (TextUtils.equals(wayItem.getContentText().getText().toString(), getString(R.string.buygift_manual))) {
            String money = manualItem.getEditText().getText().toString();
            if (TextUtils.isEmpty(money)) {
                Utility.showCommonDialog(mContext, getString(R.string.g_e_emptyform, getString(R.string.buygift_money)));
                return;
            } else if (Integer.valueOf(money) < 100 || Integer.valueOf(money) > 10000) {
                Utility.showCommonDialog(mContext, getString(R.string.buygift_a_limit));
                return;
            }
            TempGift.getInstance().setMoney(Integer.valueOf(money));
        }
        //檢查qty有沒有選
        if (selectQty == null) {
            Utility.showCommonDialog(mContext, getString(R.string.g_e_emptypickerform, getString(R.string.buygift_qty)));
            return;
        }
        TempGift.getInstance().setQty(selectQty);
        // Resetting first matters, because the non-preset branch below treats a null activity as
        // meaning that no preset price matched.
        TempGift.getInstance().setSelectActivity(null);
        if (!TextUtils.equals(wayItem.getContentText().getText().toString(), getString(R.string.buygift_default))) {
            //沒選預設，比對金額有沒有中活動，都沒中就是手輸
            for (int i = 0; i < activitylist.size(); i++) {

                // Example: typing 500 when a preset is priced 500 stores that preset's activity;
                // typing 520 with no such price falls back to manualActivity. The first match in
                // list order wins.
                if (TempGift.getInstance().getMoney().intValue() == activitylist.get(i).getProdPromoPgmList().get(0).getPrice()) {
                    TempGift.getInstance().setSelectActivity(activitylist.get(i));
                    break;
                }
            }
            if (TempGift.getInstance().getSelectActivity() == null) {
                TempGift.getInstance().setSelectActivity(manualActivity);
            }
            //有選預設，存預設activity
        } else {
            TempGift.getInstance().setSelectActivity(selectActivity);
        }
        GiftCheckoutActivity.launch(mContext);
    }

    /**
     * Builds the coupon form only when at least one preset's first program has gifts. Otherwise it
     * returns before adapterOther is created, and formViewOther gets no adapter from here.
     */
    private void getCoupon() {
        boolean showValue = false;
        for (int i = 0; i < activitylist.size(); i++) {
            if (activitylist.get(i).getProdPromoPgmList().get(0).getProdPromoPgmGiftList().size() > 0) {
                showValue = true;
            }
        }
        if (!showValue) {
            return;
        }

        adapterOther = new FormView.Adapter();
        adapterOther.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
        adapterOther.add(new LineItem(mContext, Utility.convertDpToPixel(1, mContext), R.color.light_gray));
        adapterOther.add(new HeaderItem(mContext, R.string.buygift_remind));

        if (activitylist != null && activitylist.size() > 0) {
            for (int i = 0; i < activitylist.size(); i++) {
                if (activitylist.get(i).getProdPromoPgmList().size() > 0 &&
                        activitylist.get(i).getProdPromoPgmList().get(0).getProdPromoPgmGiftList().size() > 0) {
                    // Each preset with gifts gets a header naming its program, followed by one
                    // coupon row and one spacer for each gift.
                    adapterOther.add(new HeaderItem(mContext, getString(R.string.buygift_h_buy, activitylist.get(i).getProdPromoPgmList().get(0).getProgramName())));
                    for (int j = 0; j < activitylist.get(i).getProdPromoPgmList().get(0).getProdPromoPgmGiftList().size(); j++) {
                        ProdPromoPgmGift gift = activitylist.get(i).getProdPromoPgmList().get(0).getProdPromoPgmGiftList().get(j);
                        GiftCouponItem coupon = new GiftCouponItem(mContext, gift);
                        // gift is a fresh local in each iteration, so each row's click opens the
                        // coupon screen for its own gift.
                        coupon.getWholeLayout().setOnClickListener(v -> {
                            GiftCouponActivity.launch(mContext, gift);
                        });
                        adapterOther.add(coupon);
                        adapterOther.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
                    }
                }
            }
        }
        formViewOther.setAdapter(adapterOther);
    }

    /**
     * Empties the quantity row, restores its next arrow and forgets the picked quantity and limit.
     */
    private void clearQtyItem() {
        qtyItem.getContentText().setText("");
        qtyItem.setNext();
        selectQty = null;
        limitQty = null;
    }


    /**
     * Starts this screen from another activity. The flags tell Android to clear the activities
     * above any instance already in the task instead of stacking a duplicate.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BuyGiftActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

}
