/*
 * Lists gift-voucher promotions grouped under their promotion type, with a switch between two item
 * layouts and a picker that filters by type. onCreate sets up the list and controls, then fires
 * one network request; its success listener keeps the response, builds the picker from the
 * response's type keys and fills the adapter. Filtering never refetches: the picker callback
 * rebuilds the rows from the stored response, either all types or one type by id. Item taps open
 * the promotion's detail screen, and the menu leads to other voucher screens.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherPromotion;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherPromotionRequestParams;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherPromotionResponse;
import com.telralor.mosorder.model.giftvoucher.MyVoucherActivity;
import com.telralor.mosorder.model.local.GiftVoucherData;
import com.telralor.mosorder.model.local.PromotionTypeData;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VoucherActivityActivity extends BaseActivity {

    @BindView(R.id.view_mode_radio_group)
    RadioGroup mViewModeRadioGroup;
    @BindView(R.id.tv_filter)
    TextView mFilterTextView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private VoucherActivityAdapter voucherActivityAdapter;
    /**
     * Set on each successful response; the picker callback reads it, and the picker only exists
     * after that assignment.
     */
    private GiftVoucherPromotionResponse giftVoucherPromotionResponse;
    /**
     * Flat rows handed to the adapter, reused and cleared on each update.
     */
    private List<GiftVoucherData> giftVoucherDataList = new ArrayList<>();
    /**
     * Promotion types in the map's key order; picker option n above 0 maps to element n - 1.
     */
    private List<PromotionTypeData> promotionTypeDataList = new ArrayList<>();
    private OptionsPickerView pickerView;

    /**
     * Callbacks for the promotion request; onRequestDone closes the progress dialog that
     * performGiftVoucherPromotionRequest opened.
     */
    private WMARequestListener<GiftVoucherPromotionResponse> giftVoucherPromotionListener = new WMARequestListener<GiftVoucherPromotionResponse>() {
        @Override
        public void onRequestSuccess(GiftVoucherPromotionResponse response) {
            // Stored before the picker is built so that later filter choices can rebuild the list
            // from it.
            giftVoucherPromotionResponse = response;
            TreeMap<PromotionTypeData, List<GiftVoucherPromotion>> map = response.getDataByPromotionTypeIdAlphabetOrder();
            setPromotionTypePicker(map);
            updateAdapter(map);
        }

        @Override
        public void onRequestFailure(boolean flag, String code, String message) {
            Utility.showFailureDialog(mContext, flag, message);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.voucheractivity_title);
        initView();
        performGiftVoucherPromotionRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_voucher_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both menu buttons open other screens; the item is still passed to the superclass
            // afterwards.
            case R.id.btn_my_voucher:
                MyVoucherActivity.launch(mContext);
                break;
            case R.id.btn_coupon_privacy:
                VoucherTermsActivity.launch(mContext);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        voucherActivityAdapter = new VoucherActivityAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider);
        dividerItemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(voucherActivityAdapter);
        // Opens the detail screen using only the tapped promotion's ID.
        voucherActivityAdapter.setOnItemClickListener(
                giftVoucherPromotion -> VoucherActivityDetailActivity.launch(mContext, giftVoucherPromotion.getPromotionID())
        );

        mViewModeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.view_mode_big_picture:
                    voucherActivityAdapter.setViewType(1000);
                    break;
                case R.id.view_mode_list:
                    voucherActivityAdapter.setViewType(1001);
                    break;
            }
        });
        // Called after the listener is attached, so the listener fires and sets the adapter's
        // initial view type.
        mViewModeRadioGroup.check(R.id.view_mode_big_picture);

        mFilterTextView.setText(R.string.voucheractivity_filterall);
        // Tapping does nothing until a response has arrived, since pickerView is still null before
        // then.
        mFilterTextView.setOnClickListener(view -> {
            if (pickerView != null) pickerView.show();
        });
    }

    /**
     * Sends the promotion request with default-constructed parameters; the result arrives on
     * giftVoucherPromotionListener.
     */
    private void performGiftVoucherPromotionRequest() {
        showProgressDialog();

        Gift_API mAPI = Gift_API.getInstance();
        GiftVoucherPromotionRequestParams params = new GiftVoucherPromotionRequestParams();
        GiftBaseBody<GiftVoucherPromotionRequestParams> body = new GiftBaseBody<>(params);
        mAPI.getGiftVoucherPromotion(body, new WMAService<>(mContext, giftVoucherPromotionListener));
    }

    /**
     * Rebuilds the type list and the picker from a response map, replacing any earlier picker.
     */
    private void setPromotionTypePicker(TreeMap<PromotionTypeData, List<GiftVoucherPromotion>> map) {
        promotionTypeDataList = Stream.of(map).map(Map.Entry::getKey).toList();

        // option 0 is "all"; the rest map to promotionTypeDataList shifted by one
        pickerView = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            // Example: with options All, A, B, picking position 2 gives index 1, which selects B;
            // position 0 gives index -1, which goes unused because that branch shows all types.
            int index = options1 - 1;
            if (options1 == 0) {
                mFilterTextView.setText(R.string.voucheractivity_filterall);
                updateAdapter(giftVoucherPromotionResponse.getDataByPromotionTypeIdAlphabetOrder());
            } else {
                String id = promotionTypeDataList.get(index).getId();
                String name = promotionTypeDataList.get(index).getName();
                mFilterTextView.setText(name);
                updateAdapter(giftVoucherPromotionResponse.getDataByPromotionTypeId(id));
            }
        })
                .setSubmitText(getString(R.string.g_ok))
                .setCancelText(getString(R.string.g_cancel))
                .setSubmitColor(getResources().getColor(R.color.dark_gray))
                .setCancelColor(getResources().getColor(R.color.light_gray))
                .setTitleSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setSubCalSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .setContentTextSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .build();

        // The picker rows are the all label followed by the type names in the same order as
        // promotionTypeDataList, which keeps the shifted index in the callback aligned.
        List<String> promotionTypeList = new ArrayList<>();
        promotionTypeList.add(getString(R.string.voucheractivity_filterall));
        promotionTypeList.addAll(Stream.of(promotionTypeDataList).map(PromotionTypeData::getName).toList());
        pickerView.setPicker(promotionTypeList);
    }

    /**
     * Flattens the map into a header row with the type name followed by that type's promotions, in
     * key order; for {A: [p1, p2], B: [p3]} the rows are A, p1, p2, B, p3.
     */
    private void updateAdapter(TreeMap<PromotionTypeData, List<GiftVoucherPromotion>> map) {
        // Both lists are cleared first so a new filter replaces the rows rather than appending to
        // them.
        voucherActivityAdapter.clear();
        giftVoucherDataList.clear();
        for (Map.Entry<PromotionTypeData, List<GiftVoucherPromotion>> keyValue : map.entrySet()) {
            giftVoucherDataList.add(new GiftVoucherData(keyValue.getKey().getName()));
            for (GiftVoucherPromotion giftVoucherPromotion : keyValue.getValue()) {
                giftVoucherDataList.add(new GiftVoucherData(giftVoucherPromotion));
            }
        }
        voucherActivityAdapter.addAll(giftVoucherDataList);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_voucher_activity;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, VoucherActivityActivity.class);
        // With these flags, an existing instance in the task is brought back with the activities
        // above it cleared, instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
