/*
 * Shows the products that match a search keyword inside one category, read from the local product
 * database through DbProductRecords. newInstance packs the category id, the keyword and the
 * sub-category list (as Gson JSON) into the fragment arguments. onActivityCreated unpacks them
 * with getData and then calls initView, which queries once per sub-category, builds three
 * index-aligned lists and hands them to SearchProductAdapter. initView is public and takes the
 * keyword, so it can rebuild the list later, and dividerAdded keeps line dividers from stacking up
 * on repeat calls. Tapping a row opens ProductDetailActivity with that row's sub-category and
 * product.
 */
package com.telralor.mosorder.order.search;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.db.DbProductRecords;
import com.telralor.mosorder.model.mos.OrderingSubCategoryInfo;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.order.detail.ProductDetailActivity;
import com.telralor.mosorder.widget.SimpleLineDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchProductFragment extends BaseFragment {
    private static final String TAG = "SearchFrag.";
    @BindView(R.id.list)
    public UltimateRecyclerView productList;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    @BindView(R.id.empty_text)
    TextView emptyText;
    /**
     * Argument keys written by newInstance and read back by getData; both sides must use the same
     * constant.
     */
    public static final String CATEGORY_ID = "category_id";
    public static final String KEYWORD = "keyword";
    public static final String SUB_CATEGORY_INFO_LIST = "subCategoryInfoList";

    private String categoryId;
    private String keyword;
    /**
     * Guards against adding a second divider decoration to productList when initView runs more
     * than once.
     */
    private boolean dividerAdded = false;
    DbProductRecords dbProductRecords;

    List<OrderingSubCategoryInfo> subCategoryInfoList = new ArrayList<>();
    /**
     * These two lists run parallel to the product list given to the adapter: index i holds the id
     * and title of the sub-category that product i came from.
     */
    List<String> subCategoryIdList = new ArrayList<>();
    List<String> subCategoryTitleList = new ArrayList<>();
    public SearchProductAdapter adapter;


    public static SearchProductFragment newInstance(
            String categoryId, String keyword, List<OrderingSubCategoryInfo> subCategoryInfoList) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID, categoryId);
        args.putString(KEYWORD, keyword);
        // Bundle cannot hold a list of arbitrary objects, so the list travels as a JSON string and
        // getData parses it back.
        args.putString(SUB_CATEGORY_INFO_LIST, new Gson().toJson(subCategoryInfoList));
        SearchProductFragment fragment = new SearchProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared here so that the first initView after this point adds the divider.
        dividerAdded = false;

        // Created here rather than in a field initializer because it needs getContext(), which is
        // only available once the fragment is attached.
        dbProductRecords = new DbProductRecords(getContext());

        emptyText.setText(getString(R.string.e_category_empty_data_message));

        // Must run before initView, which reads categoryId, keyword and subCategoryInfoList.
        getData();

        Log.d(TAG, "categoryId:" + categoryId + ", keyword:" + keyword);

        initView(keyword);
    }

    private void getData() {
        categoryId = getArguments().getString(CATEGORY_ID);
        keyword = getArguments().getString(KEYWORD);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // OrderingSubCategoryInfo objects instead of plain maps.
        subCategoryInfoList = new Gson().fromJson(
                getArguments().getString(SUB_CATEGORY_INFO_LIST),
                new TypeToken<List<OrderingSubCategoryInfo>>() {
                }.getType());
    }

    public void initView(String keyword) {
        // An empty keyword hides both the list and the empty message, so nothing is shown until a
        // keyword is given.
        if (keyword.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            productList.setVisibility(View.GONE);
            return;
        }
        List<ProductInfo> productInfoList = new ArrayList<>();
        // Cleared because initView may run again and would otherwise append to the previous run's
        // entries and break the index alignment.
        subCategoryIdList.clear();
        subCategoryTitleList.clear();
        // With no sub-categories, the whole category is queried with an empty sub-category id, and
        // one empty id and title is added per product so that the indices still line up.
        if (subCategoryInfoList.size() == 0) {
            productInfoList.addAll(dbProductRecords.getData(categoryId, "", keyword, ""));
            for (int j = 0; j < productInfoList.size(); j++) {
                subCategoryIdList.add("");
                subCategoryTitleList.add("");
            }
        } else {
            // Products are grouped in sub-category order. For example, if A has 2 matches and B
            // has 1, the products are [a1, a2, b1] and the ids are [A, A, B].
            for (int i = 0; i < subCategoryInfoList.size(); i++) {
                List<ProductInfo> record = dbProductRecords.getData(categoryId, subCategoryInfoList.get(i).getId(), keyword, "");
                productInfoList.addAll(record);
                for (int j = 0; j < record.size(); j++) {
                    subCategoryIdList.add(subCategoryInfoList.get(i).getId());
                    subCategoryTitleList.add(subCategoryInfoList.get(i).getTitle());
                }
            }
        }
        // No match in any sub-category shows the empty view with the message set in
        // onActivityCreated.
        if (productInfoList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            productList.setVisibility(View.VISIBLE);
            productList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // line divider between items
            if (!dividerAdded) {
                SimpleLineDividerItemDecoration divider = new SimpleLineDividerItemDecoration(getActivity());
                productList.addItemDecoration(divider);
                dividerAdded = true;
            }
            // A new adapter is built on each call and replaces the previous one on the list.
            adapter = new SearchProductAdapter(getActivity(), productInfoList, subCategoryIdList, subCategoryTitleList);
            adapter.setOnItemClickListener(new OnItemClickListener());
            productList.setAdapter(adapter);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Receives the sub-category id and title that the adapter pairs with the tapped product and
     * forwards them together with this fragment's categoryId.
     */
    class OnItemClickListener implements SearchProductAdapter.OnItemClickListener {

        @Override
        public void onClick(String subCategoryId, String subCategoryTitle, ProductInfo productInfo) {
            Log.d(TAG, "productInfo:" + new Gson().toJson(productInfo));
            ProductDetailActivity.launch(getActivity(), categoryId,
                    subCategoryId, subCategoryTitle, productInfo);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_product;
    }
}
