/*
 * Shows favorited products as RecyclerView rows from three lists read by the same index: the
 * products, their sub category ids and their sub category titles. onBindViewHolder fills each row
 * from these lists and greys out the images and replaces the price when a product is out of stock.
 * It also attaches click handlers. Heart and row taps go through small listener objects to
 * whichever OnHeartClickListener or OnItemClickListener has been set, while image and magnifier
 * taps open the large image screen directly. Header and footer hooks return null or do nothing, so
 * the list holds only product rows.
 */
package com.telralor.mosorder.order.favorite;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.widget.FeatureImageListActivity;

import java.util.List;

/*
收藏商品adapter
 */
public class FavoriteProductAdapter extends UltimateViewAdapter {
    /**
     * Used for string and colour lookups and, on image taps, cast to Activity, so it must be an
     * Activity by the time any image is tapped.
     */
    Context context;
    private List<ProductInfo> data;
    /**
     * Parallel to data: entry i belongs to product i, so each list needs at least data.size()
     * entries or binding that row throws.
     */
    private List<String> subCategoryIdList, subCategoryTitleList;
    /**
     * Both listeners may stay null, and the click wrappers below then do nothing.
     */
    OnHeartClickListener onHeartClickListener;
    OnItemClickListener onItemClickListener;

    public FavoriteProductAdapter(Context context, List<ProductInfo> productInfoList, List<String> subCategoryIdList, List<String> subCategoryTitleList) {
        this.context = context;
        this.data = productInfoList;
        this.subCategoryIdList = subCategoryIdList;
        this.subCategoryTitleList = subCategoryTitleList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_favorite_product_info, parent, false);
        return new ViewHolder(view);
    }

    public void setOnHeartClickListener(OnHeartClickListener onHeartClickListener) {
        this.onHeartClickListener = onHeartClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A sub category title is shown only on the first row of a run of equal titles, so rows
        // read as groups, and an empty title always hides it. For titles A, A, B the title shows
        // at positions 0 and 2 and is hidden at 1.
        if (subCategoryTitleList.get(position).isEmpty()) {
            viewHolder.subTitle.setVisibility(View.GONE);
        } else {
            if (position != 0 && subCategoryTitleList.get(position).equals(subCategoryTitleList.get(position - 1))) {
                viewHolder.subTitle.setVisibility(View.GONE);
            } else {
                viewHolder.subTitle.setVisibility(View.VISIBLE);
                viewHolder.subTitle.setText(subCategoryTitleList.get(position));
            }
        }
        viewHolder.title.setText(data.get(position).getTitle());
        // Rows are recycled, so the in-stock branch clears any grey filter that an out-of-stock
        // product left on the image. Both branches also empty the icon layout before refilling it.
        if (data.get(position).getIsStock()) {
            if (!TextUtils.isEmpty(data.get(position).getImageUrl())) {
                viewHolder.imageView.setColorFilter(null);
                ImageHelper.loadCacheImage(context, viewHolder.imageView, data.get(position).getImageUrl());
            } else {
                viewHolder.imageView.setColorFilter(null);
                viewHolder.imageView.setImageDrawable(null);
            }
            if (data.get(position).getIconList().isEmpty()) {
                viewHolder.iconsLayout.setVisibility(View.GONE);
            } else {
                viewHolder.iconsLayout.setVisibility(View.VISIBLE);
                viewHolder.iconsLayout.removeAllViews();
                // Only non-empty icon URLs produce an image, so the layout can hold fewer icons
                // than the list has entries.
                for (int i = 0; i < data.get(position).getIconList().size(); i++) {
                    if (!TextUtils.isEmpty(data.get(position).getIconList().get(i))) {
                        ImageView imageView = Utility.iconImageView(context);
                        imageView.setColorFilter(null);
                        ImageHelper.loadCacheImage(context, imageView, data.get(position).getIconList().get(i));
                        viewHolder.iconsLayout.addView(imageView);
                    }
                }
            }
            viewHolder.price.setVisibility(View.VISIBLE);
            // A product with no sub products and no side meal categories shows its price, or its
            // gold value when the price string is exactly "0". Otherwise a positive gold value is
            // shown, and anything else hides the price. For example, price "0" and gold 30 with no
            // options shows the gold text with 30.
            if (data.get(position).getSubProductArrayInfo().size() == 0 && data.get(position).getSideMealCategoryList().size() == 0) {
                viewHolder.price.setVisibility(View.VISIBLE);
                if (!data.get(position).getPrice().equals("0")) {
                    viewHolder.price.setText(context.getString(R.string.pricing, data.get(position).getPrice()));
                    viewHolder.price.setTextColor(context.getResources().getColor(R.color.main_red));
                } else {
                    viewHolder.price.setText(context.getString(R.string.productlist_gold, data.get(position).getGold() + ""));
                    viewHolder.price.setTextColor(context.getResources().getColor(R.color.gold_word));
                }
            } else if (data.get(position).getGold() > 0) {
                viewHolder.price.setText(context.getString(R.string.productlist_gold, data.get(position).getGold() + ""));
                viewHolder.price.setTextColor(context.getResources().getColor(R.color.gold_word));
            } else {
                viewHolder.price.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(data.get(position).getImageUrl())) {
                // Saturation 0 renders the image in greyscale to mark the product as out of stock.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                viewHolder.imageView.setColorFilter(filter);
                ImageHelper.loadCacheImage(context, viewHolder.imageView, data.get(position).getImageUrl());
            } else {
                viewHolder.imageView.setImageDrawable(null);
            }
            // Here the icon layout stays visible even for an empty list, and each icon is greyed
            // the same way as the main image.
            viewHolder.iconsLayout.setVisibility(View.VISIBLE);
            viewHolder.iconsLayout.removeAllViews();
            for (int i = 0; i < data.get(position).getIconList().size(); i++) {
                if (!TextUtils.isEmpty(data.get(position).getIconList().get(i))) {
                    ImageView imageView = Utility.iconImageView(context);
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    imageView.setColorFilter(filter);
                    ImageHelper.loadCacheImage(context, imageView, data.get(position).getIconList().get(i));
                    viewHolder.iconsLayout.addView(imageView);
                }
            }
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
            viewHolder.price.setText(context.getString(R.string.out_of_stock));
        }
        // The ids and product given to the heart and row handlers are fixed at bind time, while
        // the image taps read data at this position when tapped.
        viewHolder.heartImageView.setOnClickListener(new OnHeartClick(subCategoryIdList.get(position), data.get(position).getBarcode()));
        viewHolder.magnifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts context to Activity, so the tap fails if the adapter was built with any
                // other kind of Context.
                FeatureImageListActivity.launch((Activity) context, data.get(position).getLargeImageUrl());
            }
        });
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeatureImageListActivity.launch((Activity) context, data.get(position).getLargeImageUrl());
            }
        });
        viewHolder.item.setOnClickListener(new OnItemClick(subCategoryIdList.get(position), subCategoryTitleList.get(position), data.get(position)));
    }

    /*
    点击心時
     */
    public interface OnHeartClickListener {
        void onClick(String subCategoryId, String barcode);
    }

    /**
     * Keeps one row's sub category id and barcode so the heart tap can report them without looking
     * up a position.
     */
    class OnHeartClick implements View.OnClickListener {
        String subId, barcode;

        public OnHeartClick(String subId, String barcode) {
            this.subId = subId;
            this.barcode = barcode;
        }

        @Override
        public void onClick(View v) {
            // Taps that arrive while no heart listener is set are ignored.
            if (onHeartClickListener != null)
                onHeartClickListener.onClick(subId, barcode);
        }
    }

    /*
    点击item时
     */
    public interface OnItemClickListener {
        void onClick(String subCategoryId, String subCategoryTitle, ProductInfo productInfo);
    }

    /**
     * Keeps the row's sub category id, title and product, captured when the row was bound, for the
     * item listener.
     */
    class OnItemClick implements View.OnClickListener {
        String subId, subTitle;
        ProductInfo productInfo;

        public OnItemClick(String subId, String subTitle, ProductInfo productInfo) {
            this.subId = subId;
            this.subTitle = subTitle;
            this.productInfo = productInfo;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null)
                onItemClickListener.onClick(subId, subTitle, productInfo);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Only data decides the row count; the id and title lists are not checked against it.
        return data.size();
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.subTitle)
        TextView subTitle;
        @BindView(R.id.heart)
        ImageView heartImageView;
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.magnifier)
        ImageView magnifier;
        @BindView(R.id.icons)
        LinearLayout iconsLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, which stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
