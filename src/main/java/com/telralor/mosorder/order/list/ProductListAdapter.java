/*
 * Binds product rows in a recycler list. Each row shows the title, a product image, a row of icon
 * images and a price line, and a tap hands the row's product to the listener set with
 * setOnItemClickListener. The base adapter's header and footer hooks are answered with null, so
 * the list carries only product rows. Because holders are reused, onBindViewHolder resets
 * everything it touches on each bind: the color filter, the image, the icons, the price color and
 * the price visibility.
 */
package com.telralor.mosorder.order.list;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.ProductInfo;

import java.util.List;

/*
商品列表adapter
 */
public class ProductListAdapter extends UltimateViewAdapter {
    protected Context context;
    protected List<ProductInfo> data;
    /**
     * Read when a row is tapped, not when it is bound, so a listener set later still reaches rows
     * bound earlier.
     */
    private OnItemClickListener onItemClickListener;

    public ProductListAdapter(Context context, List<ProductInfo> productInfoList) {
        this.context = context;
        this.data = productInfoList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long generateHeaderId(int i) {
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    /**
     * In stock: image, icons and the price (gold when the price is "0" or the product has gold and
     * options). Out of stock: image and icons in grayscale and the out-of-stock text.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ProductInfo productInfo = data.get(position);
        viewHolder.title.setText(productInfo.getTitle());
        // Stays null for products in stock. Passing null clears a grayscale filter that an
        // out-of-stock product left on a reused image view.
        ColorMatrixColorFilter filter = null;
        if (!productInfo.getIsStock()) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every color into its gray value.
            matrix.setSaturation(0);
            filter = new ColorMatrixColorFilter(matrix);
        }
        viewHolder.imageView.setColorFilter(filter);
        if (!TextUtils.isEmpty(productInfo.getImageUrl())) {
            ImageHelper.loadCacheImage(context, viewHolder.imageView, productInfo.getImageUrl());
        } else {
            // Without this, a reused row would keep showing the image of the product bound to it
            // before.
            viewHolder.imageView.setImageDrawable(null);
        }
        // Reused rows still hold the icons of their previous product until they are removed here.
        viewHolder.iconsLayout.removeAllViews();
        viewHolder.iconsLayout.setVisibility(productInfo.getIconList().isEmpty() ? View.GONE : View.VISIBLE);
        for (String icon : productInfo.getIconList()) {
            if (!TextUtils.isEmpty(icon)) {
                ImageView imageView = Utility.iconImageView(context);
                // Icons get the same filter as the main image, so they are grayed with it or left
                // in color when the filter is null.
                imageView.setColorFilter(filter);
                ImageHelper.loadCacheImage(context, imageView, icon);
                viewHolder.iconsLayout.addView(imageView);
            }
        }
        // Set visible first because the last branch may have hidden the price on an earlier bind
        // of this holder.
        viewHolder.price.setVisibility(View.VISIBLE);
        // The branches are checked in order and the first match wins. Example: a product in stock
        // with no sub products, no side meals and price "80" gets the red price. With price "0"
        // and gold 30 it gets the gold text. With price "0" and gold null or 0 the price line is
        // hidden.
        if (!productInfo.getIsStock()) {
            viewHolder.price.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
            viewHolder.price.setText(context.getString(R.string.out_of_stock));
        } else if (productInfo.getSubProductArrayInfo().size() == 0 && productInfo.getSideMealCategoryList().size() == 0
                && !productInfo.getPrice().equals("0")) {
            viewHolder.price.setTextColor(ContextCompat.getColor(context, R.color.main_red));
            viewHolder.price.setText(context.getString(R.string.pricing, productInfo.getPrice()));
        } else if (productInfo.getGold() != null && productInfo.getGold() > 0) {
            // The null check before the comparison is needed, because unboxing a null gold value
            // would throw.
            viewHolder.price.setTextColor(ContextCompat.getColor(context, R.color.gold_word));
            viewHolder.price.setText(context.getString(R.string.productlist_gold, productInfo.getGold() + ""));
        } else {
            viewHolder.price.setVisibility(View.GONE);
        }
        // The lambda captures this bind's product, so a tap reports the product now shown in the
        // row and not one the holder showed before.
        viewHolder.item.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onClick(productInfo);
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Only product rows are counted; data must not be null.
        return data.size();
    }

    /*
    点击item时
     */
    public interface OnItemClickListener {
        void onClick(ProductInfo productInfo);
    }

    public static class ViewHolder extends UltimateRecyclerviewViewHolder {
        /**
         * This class leaves it untouched; the search adapter shows sub category titles in it.
         */
        public TextView subTitle;
        public LinearLayout item;
        public ImageView imageView;
        public TextView title;
        public LinearLayout iconsLayout;
        public TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            subTitle = itemView.findViewById(R.id.subTitle);
            item = itemView.findViewById(R.id.item);
            imageView = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.title);
            iconsLayout = itemView.findViewById(R.id.icons);
            price = itemView.findViewById(R.id.price);
        }
    }
}
