/*
 * Shows the products of one category in a list, narrowed by a sub category and, where one exists,
 * a leaf category picked from a two-wheel dialog. newInstance puts the category id, title and sub
 * category list (as JSON) into the arguments. onActivityCreated decodes them, builds parallel
 * title and id lists plus leaf maps in initPickerValue, and then queries DbProductRecords for the
 * current selection before handing the rows to initView. The picker dialog moves
 * currentSubCategory and currentLeafCategory as the wheels turn, and re-queries when it closes.
 * Tapping a product opens the detail screen, either directly or after a single-versus-package meal
 * choice.
 */
package com.telralor.mosorder.order.list;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.db.DbProductRecords;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.OrderingLeafCategoryInfo;
import com.telralor.mosorder.model.mos.OrderingSubCategoryInfo;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.order.detail.ProductDetailActivity;
import com.telralor.mosorder.widget.SimpleLineDividerItemDecoration;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance; getData reads the id and list keys back.
     */
    public static final String CATEGORY_TITLE = "category_title";
    public static final String CATEGORY_ID = "category_id";
    public static final String SUB_CATEGORY_INFO_LIST = "subCategoryInfoList";
    private static final String TAG = "ProductFrag.";
    /**
     * Positions in the R.array.productlist_a_goldmsg item list: item 0 opens the detail screen
     * with the flag true, item 1 with it false.
     */
    private static final int SINGLE_MEAL = 0;
    private static final int PACKAGE_MEAL = 1;

    @BindView(R.id.list)
    public UltimateRecyclerView productList;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    @BindView(R.id.empty_text)
    TextView emptyText;
    public ProductListAdapter adapter;
    DbProductRecords dbProductRecords;
    /**
     * Replaced in getData by the list decoded from the arguments.
     */
    List<OrderingSubCategoryInfo> subCategoryInfoList = new ArrayList<OrderingSubCategoryInfo>();
    /**
     * Reused for each sub category inside initPickerValue, so after the loop it holds the leaves
     * of the last sub category.
     */
    List<OrderingLeafCategoryInfo> leadCategoryInfoList = new ArrayList<OrderingLeafCategoryInfo>();
    private String categoryId;

    /**
     * Index i of the title list and of the id list describe the same sub category, so one index
     * (currentSubCategory) serves both.
     */
    private List<String> subCategoryTitleList = new ArrayList<String>();
    private List<String> subCategoryIdList = new ArrayList<String>();
    /**
     * The title map is keyed by sub category title and the id map by sub category id; a duplicate
     * title or id overwrites the earlier entry.
     */
    private Map<String, List<String>> leafCategoryTitleMap = new HashMap<String, List<String>>();
    private Map<String, List<String>> leafCategoryIdMap = new HashMap<String, List<String>>();
    /**
     * Wheel positions that outlive each dialog, so reopening the picker starts on the last choice;
     * the leaf index is reset to 0 whenever the sub category changes.
     */
    private int currentSubCategory = 0;
    private int currentLeafCategory = 0;
    private AlertDialog alertDialog;

    /**
     * Passed on to ProductDetailActivity; they stay "" when there are no sub categories.
     */
    private String selectedSubCategoryId = "";
    private String selectedSubCategoryTitle = "";

    /**
     * initView runs on every selection, so without this flag each call would stack one more
     * divider decoration on the list.
     */
    private boolean dividerAdded = false;

    /**
     * Set while the picker dialog is up; OK, cancel, onPause and becoming invisible all clear it.
     */
    public boolean showingPickerDialog = false;

    public static ProductListFragment newInstance(String category_id, String category_title, List<OrderingSubCategoryInfo> subCategoryInfoList) {
        Bundle arguments = new Bundle();
        arguments.putString(CATEGORY_ID, category_id);
        arguments.putString(CATEGORY_TITLE, category_title);
        // The list goes in as a Gson JSON string, and getData turns it back into
        // OrderingSubCategoryInfo objects with a TypeToken.
        String json = new Gson().toJson(subCategoryInfoList);
        arguments.putString(SUB_CATEGORY_INFO_LIST, json);
        ProductListFragment tabFragment = new ProductListFragment();
        tabFragment.setArguments(arguments);

        return tabFragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_product_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dbProductRecords = new DbProductRecords(getContext());
        dividerAdded = false;
        emptyText.setText(getString(R.string.e_category_empty_data_message));
        // getData and initPickerValue must run before the lookups below, because those lookups
        // index the lists they fill.
        getData();
        Log.d(TAG, "categoryId:" + categoryId + ", subCategoryInfoList:" + subCategoryInfoList.size());
        initPickerValue(subCategoryInfoList);
        // With no sub categories the query passes only categoryId, with "" for the sub and leaf
        // ids.
        if (subCategoryIdList == null || subCategoryIdList.size() == 0) {
            initView(dbProductRecords.getData(categoryId, "", ""));
        } else {
            selectedSubCategoryId = subCategoryIdList.get(currentSubCategory);
            selectedSubCategoryTitle = subCategoryTitleList.get(currentSubCategory);
            // A sub category without leaves maps to an empty list, and then the leaf id sent to
            // the query is "".
            List<String> leafCategoryIdList = leafCategoryIdMap.get(subCategoryIdList.get(currentSubCategory));
            if (leafCategoryIdList == null || leafCategoryIdList.size() == 0) {
                initView(dbProductRecords.getData(categoryId, subCategoryIdList.get(currentSubCategory), ""));
            } else {
                initView(dbProductRecords.getData(categoryId, subCategoryIdList.get(currentSubCategory), leafCategoryIdList.get(currentLeafCategory)));
            }
        }
    }

    private void getData() {
        // getArguments is expected to have been set by newInstance, otherwise these reads have no
        // bundle.
        categoryId = getArguments().getString(CATEGORY_ID);
        subCategoryInfoList = new Gson().fromJson(getArguments().getString(SUB_CATEGORY_INFO_LIST), new TypeToken<List<OrderingSubCategoryInfo>>() {}.getType());
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Closes an open picker once the fragment is reported not visible, so it does not stay on
        // screen over another page.
        if (!visible && showingPickerDialog) {
            showingPickerDialog = false;
            alertDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (showingPickerDialog) {
            showingPickerDialog = false;
            alertDialog.dismiss();
        }
    }

    /**
     * Example: sub categories A (id a, leaves X/x, Y/y) and B (id b, no leaves) give titles [A,B],
     * ids [a,b], title map {A:[X,Y], B:[]} and id map {a:[x,y], b:[]}.
     */
    private void initPickerValue(List<OrderingSubCategoryInfo> subCategoryInfoList) {
        subCategoryTitleList.clear();
        subCategoryIdList.clear();
        leafCategoryTitleMap.clear();
        leafCategoryIdMap.clear();

        for (int i = 0; i < subCategoryInfoList.size(); i++) {
            leadCategoryInfoList = subCategoryInfoList.get(i).getLeafCategoryInfoList();
            List<String> leafTitleList = new ArrayList<String>();
            List<String> leafIdList = new ArrayList<String>();
            for (int j = 0; j < leadCategoryInfoList.size(); j++) {
                leafTitleList.add(leadCategoryInfoList.get(j).getTitle());
                leafIdList.add(leadCategoryInfoList.get(j).getId());
            }

            subCategoryTitleList.add(subCategoryInfoList.get(i).getTitle());
            leafCategoryTitleMap.put(subCategoryInfoList.get(i).getTitle(), leafTitleList);

            subCategoryIdList.add(subCategoryInfoList.get(i).getId());
            leafCategoryIdMap.put(subCategoryInfoList.get(i).getId(), leafIdList);
        }
    }

    /**
     * Relies on initPickerValue having filled the title lists; the flag is raised before the
     * dialog is built.
     */
    public void showPickerDialog() {
        Log.d("PickerDialog", "showingPickerDialog: " + showingPickerDialog);
        showingPickerDialog = true;
        // Make view for dialogue
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.view_dialog_select_sub_product_category, null);
        NumberPicker picker = dialogView.findViewById(R.id.sub_category_picker);
        final NumberPicker leafCategoryPicker = dialogView.findViewById(R.id.leaf_category_picker);

        // Set View to NumberPicker1
        picker.setDisplayedValues(subCategoryTitleList.toArray(new String[subCategoryTitleList.size()]));
        // Set distance of value (start from 0)
        picker.setMinValue(0);
        // The wheel runs over indexes: three titles give values 0..2, shown as the titles.
        picker.setMaxValue(subCategoryTitleList.size() - 1);

        picker.setValue(currentSubCategory);
        picker.setWrapSelectorWheel(false);

        // Rebuild the leaf category picker when the sub category changes
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            //picker-可指定哪個元件被按  oldvalue-前一次被選的值   newvalue-現在被選的值
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Leaf titles are looked up by the title at the new wheel index, which depends on
                // the title map key.
                List<String> leafCategoryList = leafCategoryTitleMap.get(subCategoryTitleList.get(newVal));

                if (leafCategoryList.size() == 0) {
                    // Displayed values are cleared before the range changes, so the old title
                    // array is never paired with a new range that could be longer than it.
                    leafCategoryPicker.setDisplayedValues(null);
                    // INVISIBLE rather than GONE keeps the leaf wheel's space in the layout.
                    leafCategoryPicker.setVisibility(View.INVISIBLE);
                    currentSubCategory = newVal;
                    // Each wheel move writes straight to the fields, so the choice is already
                    // stored before OK or cancel.
                    currentLeafCategory = 0;
                } else {
                    leafCategoryPicker.setDisplayedValues(null);
                    leafCategoryPicker.setVisibility(View.VISIBLE);
                    leafCategoryPicker.setMinValue(0);
                    leafCategoryPicker.setMaxValue(leafCategoryList.size() - 1);
                    leafCategoryPicker.setDisplayedValues(leafCategoryList.toArray(new String[leafCategoryList.size()]));
                    // The leaf wheel restarts at its first entry, matching currentLeafCategory
                    // reset to 0 below, since the old index may exceed the new list.
                    leafCategoryPicker.setValue(0);
                    leafCategoryPicker.setWrapSelectorWheel(false);
                    // Asks for a new measure so the wheel fits the new titles.
                    leafCategoryPicker.requestLayout();
                    currentSubCategory = newVal;
                    currentLeafCategory = 0;
                }
            }
        });

        // Sets up the leaf wheel for the stored sub category; unlike the listener, it restores the
        // stored leaf index, so the dialog reopens on the previous leaf.
        List<String> leafCategoryList = leafCategoryTitleMap.get(subCategoryTitleList.get(currentSubCategory));
        if (leafCategoryList.size() == 0) {
            leafCategoryPicker.setDisplayedValues(null);
            leafCategoryPicker.setVisibility(View.INVISIBLE);
            currentLeafCategory = 0;
        } else {
            leafCategoryPicker.setDisplayedValues(null);
            leafCategoryPicker.setVisibility(View.VISIBLE);
            leafCategoryPicker.setDisplayedValues(leafCategoryList.toArray(new String[leafCategoryList.size()]));
            leafCategoryPicker.setMinValue(0);
            leafCategoryPicker.setMaxValue(leafCategoryList.size() - 1);
            leafCategoryPicker.setValue(currentLeafCategory);
            leafCategoryPicker.setWrapSelectorWheel(false);
        }

        leafCategoryPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the leaf index changes here; the sub category listener owns resetting it.
                currentLeafCategory = newVal;
            }
        });

        alertDialog = Utility.getBaseThemeDialogBuilder(mContext).setTitle(R.string.product_type)
                .setView(dialogView)
                .setPositiveButton(R.string.g_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The OK handler and the cancel handler do the same work: both apply the
                        // current wheel positions, so cancelling does not revert a change.
                        showingPickerDialog = false;
                        selectedSubCategoryId = subCategoryIdList.get(currentSubCategory);
                        selectedSubCategoryTitle = subCategoryTitleList.get(currentSubCategory);
                        List<String> leafCategoryIdList = leafCategoryIdMap.get(subCategoryIdList.get(currentSubCategory));
                        // A sub category without leaves is queried with leaf id ""; otherwise the
                        // leaf id at currentLeafCategory is used.
                        if (leafCategoryIdList == null || leafCategoryIdList.size() == 0) {
                            List<ProductInfo> productInfoList = dbProductRecords.getData(categoryId, subCategoryIdList.get(currentSubCategory), "");
                            initView(productInfoList);
                        } else {
                            List<ProductInfo> productInfoList = dbProductRecords.getData(categoryId, subCategoryIdList.get(currentSubCategory), leafCategoryIdList.get(currentLeafCategory));
                            initView(productInfoList);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        showingPickerDialog = false;
                        // Runs for back presses and, given setCanceledOnTouchOutside below, for
                        // taps outside the dialog.
                        selectedSubCategoryId = subCategoryIdList.get(currentSubCategory);
                        selectedSubCategoryTitle = subCategoryTitleList.get(currentSubCategory);
                        List<String> leafCategoryIdList = leafCategoryIdMap.get(subCategoryIdList.get(currentSubCategory));
                        if (leafCategoryIdList == null || leafCategoryIdList.size() == 0) {
                            List<ProductInfo> productInfoList = dbProductRecords.getData(categoryId, subCategoryIdList.get(currentSubCategory), "");
                            initView(productInfoList);
                        } else {
                            List<ProductInfo> productInfoList = dbProductRecords.getData(categoryId, subCategoryIdList.get(currentSubCategory), leafCategoryIdList.get(currentLeafCategory));
                            initView(productInfoList);
                        }
                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        // If the context is no longer usable the dialog is not shown, but showingPickerDialog
        // stays true.
        if (!WMAUtility.isInvalidContext(mContext)) {
            alertDialog.show();
        }
    }

    private void initView(List<ProductInfo> responseData) {
        // With no products, the empty view is shown and the list is given an empty adapter.
        if (responseData == null || responseData.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            adapter = new ProductListAdapter(getActivity(), new ArrayList<ProductInfo>());
            productList.setAdapter(adapter);
            return;
        }

        emptyView.setVisibility(View.GONE);

        adapter = new ProductListAdapter(getActivity(), responseData);
        adapter.setOnItemClickListener(new ProductListFragment.OnItemClickListener());
        adapter.notifyDataSetChanged();
        // Each call installs a new layout manager along with the new adapter.
        productList.setLayoutManager(new LinearLayoutManager(getActivity()));
        productList.setAdapter(adapter);  // 將資料給Adapter
        if (!dividerAdded) {
            SimpleLineDividerItemDecoration spaceDecoration = new SimpleLineDividerItemDecoration(getActivity());
            productList.addItemDecoration(spaceDecoration);
            dividerAdded = true;
        }
    }

    class OnItemClickListener implements ProductListAdapter.OnItemClickListener {

        @Override
        public void onClick(final ProductInfo productInfo) {
            Log.d(TAG, "productInfo:" + new Gson().toJson(productInfo));
            // A null or zero gold value, or a gold product with no side meal categories, goes
            // straight to the detail screen; only a product with nonzero gold and side meals gets
            // the meal-type dialog.
            if (productInfo.getGold() == null || productInfo.getGold() == 0) {
                ProductDetailActivity.launch(getActivity(), categoryId, selectedSubCategoryId, selectedSubCategoryTitle, productInfo);
            } else if (productInfo.getSideMealCategoryList().isEmpty()) {
                ProductDetailActivity.launch(getActivity(), categoryId, selectedSubCategoryId, selectedSubCategoryTitle, productInfo);
            } else {
                if (WMAUtility.isInvalidContext(mContext)) {
                    return;
                }
                // This local dialog hides the alertDialog field, so onPause and setUserVisibleHint
                // do not close it.
                AlertDialog alertDialog = Utility.getBaseThemeDialogBuilder(mContext).setTitle(R.string.productlist_a_goldmsg)
                        .setItems(R.array.productlist_a_goldmsg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case SINGLE_MEAL:
                                        // The last launch argument is true for the single meal
                                        // item and false for the package meal item.
                                        ProductDetailActivity.launch(getActivity(), categoryId, selectedSubCategoryId, selectedSubCategoryTitle, productInfo, true);
                                        break;
                                    case PACKAGE_MEAL:
                                        ProductDetailActivity.launch(getActivity(), categoryId, selectedSubCategoryId, selectedSubCategoryTitle, productInfo, false);
                                        break;
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.g_cancel, null)
                        .setCancelable(true)
                        .create();

                // The list view exists once create() has run, which is why the divider is styled
                // between create and show.
                ListView alertListView = alertDialog.getListView();
                alertListView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
                alertListView.setFooterDividersEnabled(false);

                alertDialog.show();
            }
        }
    }
}
