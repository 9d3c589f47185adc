/*
 * Lists the favorite products of one category, grouped by sub category when the category has any.
 * newInstance stores the category id and the sub category and product lists as JSON in the
 * arguments, and getData reads them back. initView joins those lists with the favorite records in
 * the local database to build the adapter's three parallel lists. initView runs on setup, on every
 * resume and after each removal, so the list follows the current records. Heart taps remove a
 * favorite after confirmation, and row taps open the product detail screen.
 */
package com.telralor.mosorder.order.favorite;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.db.DbFavoriteRecords;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.OrderingSubCategoryInfo;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.order.detail.ProductDetailActivity;
import com.telralor.mosorder.widget.SimpleLineDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FavoriteProductFragment extends BaseFragment {
    public static final String CATEGORY_ID = "category_id";
    public static final String SUB_CATEGORY_INFO_LIST = "subCategoryInfoList";
    public static final String PRODUCT_INFO_LIST = "productInfoList";
    private static final String TAG = "FavoriteFrag.";
    @BindView(R.id.list)
    public UltimateRecyclerView productList;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    @BindView(R.id.empty_text)
    TextView emptyText;

    DbFavoriteRecords dbFavoriteRecords;

    private String categoryId;
    /**
     * Remembers which recycler view already has the divider, since initView runs many times and
     * each addItemDecoration call would add another line.
     */
    private UltimateRecyclerView decoratedList;
    public FavoriteProductAdapter adapter;
    List<OrderingSubCategoryInfo> subCategoryInfoList = new ArrayList<>();
    List<String> subCategoryIdList = new ArrayList<>();
    List<String> subCategoryTitleList = new ArrayList<>();
    List<ProductInfo> productInfos = new ArrayList<>();

    public static FavoriteProductFragment newInstance(String categoryId, List<OrderingSubCategoryInfo> subCategoryInfoList, List<ProductInfo> productInfoList) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID, categoryId);
        // The lists travel as JSON strings in the Bundle and are parsed back in getData.
        args.putString(SUB_CATEGORY_INFO_LIST, new Gson().toJson(subCategoryInfoList));
        args.putString(PRODUCT_INFO_LIST, new Gson().toJson(productInfoList));
        FavoriteProductFragment fragment = new FavoriteProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database helper and the parsed arguments must both exist before initView, which
        // reads them.
        dbFavoriteRecords = new DbFavoriteRecords(getContext());
        emptyText.setText(getString(R.string.e_category_empty_data_message));
        getData();
        Log.d(TAG, "categoryId:" + categoryId);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list so that favorites changed elsewhere are shown. On first display this
        // runs right after onActivityCreated, so the list is built twice.
        initView();
    }

    private void getData() {
        categoryId = getArguments().getString(CATEGORY_ID);
        subCategoryInfoList = new Gson().fromJson(getArguments().getString(SUB_CATEGORY_INFO_LIST),
                new TypeToken<List<OrderingSubCategoryInfo>>() {
                }.getType());
        productInfos = new Gson().fromJson(getArguments().getString(PRODUCT_INFO_LIST),
                new TypeToken<List<ProductInfo>>() {
                }.getType());
    }

    public void initView() {
        subCategoryIdList.clear();
        subCategoryTitleList.clear();
        List<ProductInfo> data = new ArrayList<>();
        // Without sub categories, favorites are read with an empty sub category id and each gets
        // empty id and title entries, which makes the adapter hide every sub category title.
        if (subCategoryInfoList.size() == 0) {
            List<ProductInfo> dates = dbFavoriteRecords.getData(categoryId, "");
            for (ProductInfo info: dates) {
                // Keeps only favorites whose barcode is among the category's current products. A
                // favorite is added once per matching product, so duplicate barcodes in
                // productInfos repeat it.
                for (ProductInfo pInfo: productInfos) {
                    if (pInfo.getBarcode().equals(info.getBarcode())) {
                        data.add(info);
                    }
                }
            }
            for (int i = 0; i < data.size(); i++) {
                subCategoryIdList.add("");
                subCategoryTitleList.add("");
            }
        } else {
            for (int i = 0; i < subCategoryInfoList.size(); i++) {
                List<ProductInfo> sData = dbFavoriteRecords.getData(categoryId, subCategoryInfoList.get(i).getId());
                // start marks where this sub category's products begin, so the ids and titles
                // added below line up with data by index. For example, two matches in A and then
                // one in B give ids A, A, B.
                int start = data.size();
                for (ProductInfo info: sData) {
                    for (ProductInfo pInfo: productInfos) {
                        if (pInfo.getBarcode().equals(info.getBarcode())) {
                            data.add(info);
                        }
                    }
                }
                // one id/title entry per product added for this sub category
                for (int j = start; j < data.size(); j++) {
                    subCategoryIdList.add(subCategoryInfoList.get(i).getId());
                    subCategoryTitleList.add(subCategoryInfoList.get(i).getTitle());
                }
            }
        }
        if (data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            productList.setVisibility(View.VISIBLE);
            productList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Adds the divider only once for each recycler view instance.
            if (decoratedList != productList) {
                SimpleLineDividerItemDecoration item = new SimpleLineDividerItemDecoration(getActivity());
                productList.addItemDecoration(item);
                decoratedList = productList;
            }
            // A new adapter is built on every rebuild instead of updating the old one.
            adapter = new FavoriteProductAdapter(getActivity(), data, subCategoryIdList, subCategoryTitleList);
            adapter.setOnHeartClickListener(new OnHeartClickListener());
            adapter.setOnItemClickListener(new OnItemClickListener());
            productList.setAdapter(adapter);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_favorite_product;
    }

    /*
    从收藏记录中去除掉
     */
    class OnHeartClickListener implements FavoriteProductAdapter.OnHeartClickListener {

        @Override
        public void onClick(String subCategoryId, String barcode) {
            // Only the OK button deletes, and cancel has no listener. After the delete, initView
            // rebuilds the list from the database so the row disappears, and then a toast
            // confirms.
            Utility.showTwoButtonCommonDialog(getContext(), getString(R.string.remove_from_product_favorite), getString(R.string.remove_from_product_favorite_message), getString(R.string.g_ok), (dialog, id) -> {
                dbFavoriteRecords.delete(categoryId, subCategoryId, barcode);
                initView();
                Toast.makeText(getContext(), getString(R.string.favorite_remove_success), Toast.LENGTH_SHORT).show();
            }, getString(R.string.g_cancel), null);
        }
    }

    /*
    点击item 跳转到商品详情页
     */
    class OnItemClickListener implements FavoriteProductAdapter.OnItemClickListener {

        @Override
        public void onClick(String subCategoryId, String subCategoryTitle, ProductInfo productInfo) {
            Log.d(TAG, "productInfo:" + new Gson().toJson(productInfo));
            // Passes the fragment's category id along with the row's sub category id and title,
            // which are empty when the category has no sub categories.
            ProductDetailActivity.launch(getActivity(), categoryId, subCategoryId, subCategoryTitle, productInfo
            );
        }
    }
}
