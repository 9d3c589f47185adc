/*
 * Builds the rows of the additional product list: position 0 is a header row, and every later
 * position p shows productInfoList item p-1. An item row shows the title, image, icons and a
 * price; it is greyed out with the price hidden when out of stock, and highlighted for app-special
 * products. A click opens ProductDetailActivity with the remaining allowance, which is the amount
 * minus the quantity already ordered for the same barcode as stored in Preferences. When nothing
 * is left, the click shows a limit dialog instead.
 */
package com.telralor.mosorder.order.additional;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.order.detail.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class AdditionalProductAdapter extends UltimateViewAdapter {

  private static final String TAG = "AdditionalAdp.";
  /**
   * Set from the parent in onCreateViewHolder, not from the constructor; onBindViewHolder relies
   * on it, which works because a holder is always created before it is bound.
   */
  Context context;
  List<ProductInfo> productInfoList = new ArrayList<>();
  String additionalProductCategoryId = "";
  /**
   * The most of a single product that may be ordered from this category.
   */
  int additionalProductAmount = 0;

  public AdditionalProductAdapter(
      Context context, String additionalProductCategoryId, String additionalProductAmount,
      List<ProductInfo> productInfoList) {
    this.additionalProductCategoryId = additionalProductCategoryId;
    // parseInt throws NumberFormatException if the amount is null or not a whole number; for
    // example "3" becomes 3.
    this.additionalProductAmount = Integer.parseInt(additionalProductAmount);
    this.productInfoList = productInfoList;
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
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return null;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    // only item rows (type 0) are bound; the header row has nothing to fill in
    if (getItemViewType(position) == 0) {
      // Removes the header offset, so position 1 maps to list index 0.
      int listPosition = position - 1;
      final ProductInfo data = productInfoList.get(listPosition);
      ItemViewHolder viewHolder = (ItemViewHolder) holder;
      viewHolder.onItemClear();
      // Both branches set the visibility and the background, so a recycled row never keeps the
      // previous product's highlight.
      if (data.getIsAppSpecial()) {
        viewHolder.additional_title.setVisibility(View.VISIBLE);
        viewHolder.additional_title.setText(SettingHelper.getAdditionalProductTitle(context));
        viewHolder.itemLayout.setBackgroundResource(R.color.main_yellow);
      } else {
        viewHolder.additional_title.setVisibility(View.GONE);
        viewHolder.itemLayout.setBackgroundResource(R.color.white);
      }
      viewHolder.title.setText(data.getTitle());

      if (data.getIsStock()) {
        if (!TextUtils.isEmpty(data.getImageUrl())) {
          // The grey filter may remain from an out-of-stock product this holder showed before, so
          // it is cleared first.
          viewHolder.imageView.setColorFilter(null);
          ImageHelper.loadCacheImage(context, viewHolder.imageView, data.getImageUrl());
        } else {
          // With no URL the old picture is cleared, so a recycled row doesn't show another
          // product's image.
          viewHolder.imageView.setImageDrawable(null);
        }
        if (data.getIconList().isEmpty()) {
          viewHolder.iconsLayout.setVisibility(View.GONE);
        } else {
          // Old icons are removed before new ones are added; otherwise recycled rows would collect
          // icons from earlier products.
          viewHolder.iconsLayout.removeAllViews();
          viewHolder.iconsLayout.setVisibility(View.VISIBLE);
          for (int i = 0; i < data.getIconList().size(); ++i) {
            // Empty icon URLs are skipped, so fewer icons than list entries may appear.
            if (!TextUtils.isEmpty(data.getIconList().get(i))) {
              ImageView imageView = Utility.iconImageView(context);
              imageView.setColorFilter(null);
              ImageHelper.loadCacheImage(context, imageView, data.getIconList().get(i));
              viewHolder.iconsLayout.addView(imageView);
            }
          }
        }
        viewHolder.price.setVisibility(View.VISIBLE);
        viewHolder.noStock.setVisibility(View.GONE);

        // A price shows only for a plain product with no sub-products and no side-meal categories;
        // for the others it stays hidden.
        if (data.getSubProductArrayInfo().size() == 0 &&
            data.getSideMealCategoryList().size() == 0) {
          viewHolder.price.setVisibility(View.VISIBLE);
          viewHolder.price.setText(context.getString(R.string.pricing, data.getPrice()));
        } else {
          viewHolder.price.setVisibility(View.GONE);
        }
      } else {
        if (!TextUtils.isEmpty(data.getImageUrl())) {
          ColorMatrix matrix = new ColorMatrix();
          // Saturation 0 turns the image grayscale to mark the product as out of stock.
          matrix.setSaturation(0);
          viewHolder.imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
          ImageHelper.loadCacheImage(context, viewHolder.imageView, data.getImageUrl());
        } else {
          viewHolder.imageView.setImageDrawable(null);
        }
        if (data.getIconList().isEmpty()) {
          viewHolder.iconsLayout.setVisibility(View.GONE);
        } else {
          viewHolder.iconsLayout.removeAllViews();
          viewHolder.iconsLayout.setVisibility(View.VISIBLE);
          for (int i = 0; i < data.getIconList().size(); ++i) {
            if (!TextUtils.isEmpty(data.getIconList().get(i))) {
              ImageView imageView = Utility.iconImageView(context);
              ColorMatrix matrix = new ColorMatrix();
              matrix.setSaturation(0);
              imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
              ImageHelper.loadCacheImage(context, imageView, data.getIconList().get(i));
              viewHolder.iconsLayout.addView(imageView);
            }
          }
        }
        viewHolder.price.setVisibility(View.GONE);
        viewHolder.noStock.setVisibility(View.VISIBLE);
      }

      // get alreadyOrderQty
      int alreadyOrderQty = 0;
      // Adds up the stored quantities of every entry with the same barcode; for example, entries
      // of "1" and "2" give 3.
      for (AdditionalProduct additionalProduct : Preferences.getAdditionalProductList(context)) {
        if (additionalProduct.getBarcode().equals(data.getBarcode())) {
          alreadyOrderQty += Integer.parseInt(additionalProduct.getQty());
        }
      }

      // For example, an amount of 3 with 1 already ordered gives 2, which is passed on to the
      // detail screen as a string; with 3 already ordered it gives 0, and the limit dialog is
      // shown instead.
      final int additionalMaxQty = additionalProductAmount - alreadyOrderQty;
      Log.d(TAG, additionalMaxQty
          + ", "
          + additionalProductAmount
          + ", "
          + "alreadyOrderQty:"
          + alreadyOrderQty);
      // A new listener is set on every bind, so a recycled row never keeps the previous product's
      // click action.
      if (additionalMaxQty > 0) {
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ProductDetailActivity.launch((Activity) context, additionalProductCategoryId,
                Integer.toString(additionalMaxQty), data);
          }
        });
      } else {
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Utility.showCommonDialog(context,
                context.getString(R.string.additional_product_limit_message));
          }
        });
      }
    }
  }

  @Override
  public int getAdapterItemCount() {
    return -1;
  }

  @Override
  public long generateHeaderId(int position) {
    return -1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    return null;
  }

  @Override
  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public int getItemCount() {
    // Adds one for the header, so an empty product list still yields the header row.
    return productInfoList.size() + 1;
  }

  // first row is the header (type 1), the rest are items (type 0)
  @Override
  public int getItemViewType(int position) {
    // onCreateViewHolder and onBindViewHolder both branch on these values, 1 for the header and 0
    // for items.
    if (position == 0) {
      return 1;
    } else {
      return 0;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();
    // The header row uses its own layout and holder; every other view type gets an item row.
    if (viewType == 1) {
      View headerView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.view_additional_product_header, parent, false);
      return new HeaderViewHolder(headerView);
    }
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_additional_product_item, parent, false);
    return new ItemViewHolder(view);
  }

  public class ItemViewHolder extends UltimateRecyclerviewViewHolder {

    @BindView(R.id.item) LinearLayout itemLayout;
    @BindView(R.id.icons) LinearLayout iconsLayout;
    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.additional_title) TextView additional_title;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.price) TextView price;
    @BindView(R.id.noStock) TextView noStock;

    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public class HeaderViewHolder extends UltimateRecyclerviewViewHolder {

    @BindView(R.id.textView) public TextView headerTextView;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
