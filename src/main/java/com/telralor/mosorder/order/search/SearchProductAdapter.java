package com.telralor.mosorder.order.search;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.order.list.ProductListAdapter;

import java.util.List;

/*
搜尋商品adapter: the product rows of the list, grouped under their sub category titles
 */
public class SearchProductAdapter extends ProductListAdapter {
    private List<String> subCategoryIdList, subCategoryTitleList;
    private OnItemClickListener onItemClickListener;

    /**
     * subCategoryIdList and subCategoryTitleList hold one entry per product, by position.
     */
    public SearchProductAdapter(Context context, List<ProductInfo> productInfoList, List<String> subCategoryIdList, List<String> subCategoryTitleList) {
        super(context, productInfoList);
        this.subCategoryIdList = subCategoryIdList;
        this.subCategoryTitleList = subCategoryTitleList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The sub category title shows on the first row of a run of equal titles, never when empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        String subTitle = subCategoryTitleList.get(position);
        if (subTitle.isEmpty() || (position != 0 && subTitle.equals(subCategoryTitleList.get(position - 1)))) {
            viewHolder.subTitle.setVisibility(View.GONE);
        } else {
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.subTitle.setText(subTitle);
        }
        viewHolder.item.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onClick(subCategoryIdList.get(position), subTitle, data.get(position));
        });
    }

    /*
    点击item时
     */
    public interface OnItemClickListener {
        void onClick(String subCategoryId, String subCategoryTitle, ProductInfo productInfo);
    }
}
