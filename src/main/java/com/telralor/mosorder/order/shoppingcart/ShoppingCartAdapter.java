/*
 * Feeds a shopping cart list: one header row with delivery details, an optional row of up to three
 * app-special products, the additional products, and then the ordinary cart items. getItemCount,
 * getItemViewType and the index arithmetic in onBindViewHolder share one test: a positive
 * additionalProductAmount and a non-empty appSpecialAdList. That test decides whether the ad row
 * exists, and the ad row shifts every later row by one. onCreateViewHolder picks a layout and
 * holder for each view type and keeps the parent's context, which binding then uses for strings,
 * preferences and image loading. Rows never change the data; their delete, update and ad clicks go
 * through small listener objects to callbacks registered with the setters.
 */
package com.telralor.mosorder.order.shoppingcart;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.model.mos.SideMeal;
import com.telralor.mosorder.model.mos.SubShoppingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are driven through getItemCount, getItemViewType and the two-argument onCreateViewHolder.
 * The view types are 1 for the header, 4 for the ad row, 5 for additional products and 0 for
 * ordinary items.
 */
public class ShoppingCartAdapter extends UltimateViewAdapter {
    private static final String TAG = "CartAdp";

    /**
     * Both appear unchanged in the header text, as the last two arguments of the shopping_info
     * string.
     */
    String makeTime = "";
    String deliverTime = "";

    /**
     * The constructor turns null lists into empty lists and a null amount into "0", so binding and
     * counting need no null checks on these.
     */
    List<AdditionalProduct> additionalProductList = new ArrayList<>();
    List<ShoppingInfo> shoppingInfoList = new ArrayList<>();
    /**
     * Kept as a string and parsed with Integer.parseInt on every count, view type and bind call.
     * It must hold a plain integer, or those calls throw NumberFormatException.
     */
    String additionalProductAmount = "0";
    /**
     * The full ad list as passed. The ad row shows only its app-special entries, which the
     * constructor copies once into appSpecialAdList, so later edits to this list never reach the
     * ad row or the row count.
     */
    List<ProductInfo> additionalProductAdList = new ArrayList<>();
    List<ProductInfo> appSpecialAdList = new ArrayList<>();

    /**
     * Set from the parent in onCreateViewHolder, which runs before any holder is bound. Binding
     * reads strings, preferences and images through it, and the ad row casts it to Activity.
     */
    Context context;

    /**
     * Every callback here is optional: each click wrapper checks for null and does nothing when no
     * callback is registered.
     */
    OnAdItemClickListener onAdItemClickListener;
    public interface OnAdItemClickListener {
        void onClick();
    }

    OnItemDeleteClickListener onItemDeleteClickListener;
    public interface OnItemDeleteClickListener {
        void onClick(int position, boolean hasVoucherCode);
    }

    OnItemUpdateClickListener onItemUpdateClickListener;
    public interface OnItemUpdateClickListener {
        /**
         * The update callback receives the item's index in shoppingInfoList, its category id, sub
         * id and sub title, and the ShoppingInfo object itself.
         */
        void onClick(int position, String categoryId, String subId, String subTitle, ShoppingInfo shoppingInfo);
    }

    OnAdditionalItemDeleteClickListener onAdditionalItemDeleteClickListener;
    public interface OnAdditionalItemDeleteClickListener {
        void onClick(int position, boolean hasVoucherCode);
    }

    OnAdditionalItemUpdateClickListener onAdditionalItemUpdateClickListener;
    public interface OnAdditionalItemUpdateClickListener {
        void onClick(int position, AdditionalProduct additionalProduct);
    }

    /**
     * Inflates the layout for the row kind returned by getItemViewType. Any type other than 1, 4
     * or 5 falls to the ordinary item layout, so a new row kind needs its own branch before the
     * final else.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every call. All holders share this one field, so binding assumes every
        // parent has the same context.
        context = parent.getContext();

        if (viewType == 1) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so the layout parameters of the row's root are resolved against it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shopping_cart_header, parent, false);
            return new HeaderViewHolder(v);
        } else if (viewType == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shopping_cart_ad, parent, false);
            return new AdViewHolder(v);
        } else if (viewType == 5) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shopping_cart_additional_item, parent, false);
            return new AdditionalItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shopping_cart_item, parent, false);
            return new ItemViewHolder(v);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Dispatches on the same view type used at creation, so each cast below matches the holder
     * built for that position. Holders are reused for other rows, so each branch resets or
     * rebuilds what it shows.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Log.d("ShoppingCart", "position:" + position + ", " + getItemViewType(position));
        switch (getItemViewType(position)) {
            case 1:
                Log.d(TAG, "HEADER " + position);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // Delivery type "6" shows the stored delivery address. Any other type shows the
                // store_prefix string followed by the stored store name. Both fill the same
                // shopping_info format with the type name, that place, makeTime and deliverTime.
                if (Preferences.getDeliverType(context).equals("6")) {
                    headerViewHolder.shoppingInfo.setText(
                            context.getString(R.string.shopping_info,
                                    Preferences.getDeliverTypeName(context),
                                    Preferences.getDeliverAddressString(context),
                                    makeTime, deliverTime)
                    );
                } else {
                    headerViewHolder.shoppingInfo.setText(
                            context.getString(R.string.shopping_info,
                                    Preferences.getDeliverTypeName(context),
                                    context.getString(R.string.store_prefix) + Preferences.getDeliverStoreName(context),
                                    makeTime, deliverTime)
                    );
                }
                break;

            case 4:
                Log.d(TAG, "AD " + position);
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                adViewHolder.appSpecialTitle.setText(SettingHelper.getAdditionalProductTitle(context));
                // Caps the ad row at three products: with five app-special products only the first
                // three appear, and with one only that one.
                int detailLayoutCount = Math.min(3, appSpecialAdList.size());
                // Removes product views added by an earlier bind of this reused holder before new
                // ones are added.
                adViewHolder.adList.removeAllViews();
                for (int i=0; i<detailLayoutCount; i++) {
                    ProductInfo productInfo = appSpecialAdList.get(i);
                    View v = LayoutInflater.from(context).inflate(R.layout.view_ad_product, adViewHolder.adList, false);

                    // Reads the display metrics again for every product. The cast requires the
                    // context to be an Activity; any other context throws ClassCastException here.
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    LinearLayout item = v.findViewById(R.id.item);
                    // Each product is at least one third of the screen wide. On a 1080 px display
                    // that is 360 px, so three products together span at least the screen width.
                    item.setMinimumWidth(displaymetrics.widthPixels/3);

                    ImageView imageView1 = v.findViewById(R.id.imageView);
                    TextView title = v.findViewById(R.id.title);
                    TextView price = v.findViewById(R.id.price);

                    // Products without an image URL skip the load, and the newly inflated view
                    // keeps whatever its layout sets.
                    if (!TextUtils.isEmpty(productInfo.getImageUrl())) {
                        ImageHelper.loadCacheImage(context, imageView1, productInfo.getImageUrl());
                    }
                    title.setText(productInfo.getTitle());
                    price.setText(context.getString(R.string.pricing, productInfo.getPrice()));
                    adViewHolder.adList.addView(v);
                }
                // A click anywhere on the ad container reaches onAdItemClickListener without any
                // product details; a new wrapper is attached on every bind.
                adViewHolder.adItem.setOnClickListener(new OnAdItemClick());
                break;
            case 5:
                Log.d(TAG, "CUS " + position);
                // Maps the adapter position to an index in additionalProductList: subtract one for
                // the header, and one more when the ad row is shown. With the ad row, position 2
                // gives index 0; without it, position 1 gives index 0.
                int additionalProductPosition = position - 1;
                if (Integer.parseInt(additionalProductAmount) > 0 && appSpecialAdList.size() > 0) {
                    additionalProductPosition = additionalProductPosition - 1;
                }
                AdditionalProduct additionalProduct = additionalProductList.get(additionalProductPosition);
                AdditionalItemViewHolder additionalItemViewHolder = (AdditionalItemViewHolder) holder;
                additionalItemViewHolder.onItemClear();
                // When there is no URL the image is cleared, so a reused holder does not keep the
                // previous product's picture.
                if (!TextUtils.isEmpty(additionalProduct.getProductInfo().getImageUrl())) {
                    ImageHelper.loadCacheImage(context, additionalItemViewHolder.imageView, additionalProduct.getProductInfo().getImageUrl());
                } else {
                    additionalItemViewHolder.imageView.setImageDrawable(null);
                }

                // With no icons the strip is hidden. Otherwise it is emptied and one icon view is
                // added for each non-empty entry, so blank entries leave no gap.
                if (additionalProduct.getProductInfo().getIconList().isEmpty()) {
                    additionalItemViewHolder.iconsLayout.setVisibility(View.GONE);
                } else {
                    additionalItemViewHolder.iconsLayout.setVisibility(View.VISIBLE);
                    additionalItemViewHolder.iconsLayout.removeAllViews();
                    for(int j=0; j<additionalProduct.getProductInfo().getIconList().size(); j++) {
                        if (!TextUtils.isEmpty((CharSequence) additionalProduct.getProductInfo().getIconList().get(j))) {
                            ImageView imageView = Utility.iconImageView(context);
                            ImageHelper.loadCacheImage(context, imageView, (String) additionalProduct.getProductInfo().getIconList().get(j));
                            additionalItemViewHolder.iconsLayout.addView(imageView);
                        }
                    }
                }

                // Picks the red title's text by the app-special flag: the title configured in
                // SettingHelper, or the generic additional_product string.
                if (additionalProduct.getProductInfo().getIsAppSpecial()) {
                    additionalItemViewHolder.redTitle.setText(SettingHelper.getAdditionalProductTitle(context));
                } else {
                    additionalItemViewHolder.redTitle.setText(context.getString(R.string.additional_product));
                }

                // A product with neither sub options nor side meals shows the regular title with
                // its unit price. Any other product uses the alternate title view and hides the
                // unit price. Both title views are set in each branch, so a reused holder never
                // shows two titles.
                if (additionalProduct.getSubShoppingInfoList().size() == 0 &&
                        additionalProduct.getSideMealList().size() == 0) {
                    additionalItemViewHolder.title.setVisibility(View.VISIBLE);
                    additionalItemViewHolder.onlyTitle.setVisibility(View.GONE);
                    additionalItemViewHolder.title.setText(additionalProduct.getTitle());
                    additionalItemViewHolder.singlePrice.setVisibility(View.VISIBLE);
                    additionalItemViewHolder.singlePrice.setText(
                            context.getString(R.string.pricing,
                                    additionalProduct.getProductInfo().getPrice())
                    );
                } else {
                    additionalItemViewHolder.onlyTitle.setVisibility(View.VISIBLE);
                    additionalItemViewHolder.title.setVisibility(View.GONE);
                    additionalItemViewHolder.onlyTitle.setText(additionalProduct.getTitle());
                    additionalItemViewHolder.singlePrice.setVisibility(View.GONE);
                }

                // Fills shopping_price_outline with the product's total and quantity.
                additionalItemViewHolder.price.setText(
                        context.getString(R.string.shopping_price_outline,
                                additionalProduct.getTotal(),
                                additionalProduct.getQty())
                );

                // The voucher line appears only for a non-empty code; the same test sets
                // hasVoucherCode on the delete click further down.
                if (!additionalProduct.getVoucherCode().isEmpty()) {
                    additionalItemViewHolder.voucherCode.setVisibility(View.VISIBLE);
                    additionalItemViewHolder.voucherCode.setText(
                            context.getString(R.string.product_use_voucher, additionalProduct.getVoucherCode())
                    );
                } else {
                    additionalItemViewHolder.voucherCode.setVisibility(View.GONE);
                }

                // Rebuilt from scratch on every bind, because the holder may still hold rows from
                // the product it showed before.
                additionalItemViewHolder.subDetailLayout.removeAllViews();
                List<SubShoppingInfo> subShoppingInfoList = additionalProduct.getSubShoppingInfoList();
                if (!subShoppingInfoList.isEmpty()) {
                    for (int i=0; i<subShoppingInfoList.size(); i++) {
                        View v = LayoutInflater.from(context).inflate(R.layout.view_product_detail_form_small_item, additionalItemViewHolder.subDetailLayout, false);
                        TextView textView = v.findViewById(R.id.textView);
                        String subTitle = context.getString(R.string.product_detail_sub, subShoppingInfoList.get(i).getTitle());
                        // Keeps the text up to the last line break of the formatted
                        // product_detail_sub string. This relies on that string containing a
                        // break: without one, lastIndexOf returns -1 and substring throws.
                        textView.setText(subTitle.substring(0, subTitle.lastIndexOf("\n")));
                        additionalItemViewHolder.subDetailLayout.addView(v);
                    }
                }


                additionalItemViewHolder.sideDetailLayout.removeAllViews();
                List<SideMeal> sideMealList = additionalProduct.getSideMealList();
                if (!sideMealList.isEmpty()) {
                    for (int i=0; i<sideMealList.size(); i++) {
                        // Joins the product_detail_sub text of every option of this side meal into
                        // one block.
                        String subDetail = "";
                        List<SubShoppingInfo> subShoppingInfoList2 = sideMealList.get(i).getSubShoppingInfoList();
                        if (!subShoppingInfoList2.isEmpty()) {
                            for (int j=0; j<subShoppingInfoList2.size(); j++) {
                                subDetail = subDetail + context.getString(R.string.product_detail_sub, subShoppingInfoList2.get(j).getTitle());
                            }
                        }

                        View v = LayoutInflater.from(context).inflate(R.layout.view_product_detail_main_small_item, additionalItemViewHolder.sideDetailLayout, false);
                        TextView textView = v.findViewById(R.id.textView);
                        TextView price = v.findViewById(R.id.price);
                        TextView detail = v.findViewById(R.id.detail);
                        textView.setText(sideMealList.get(i).getTitle());
                        // A price string equal to "0" leaves the price blank; any other string is
                        // formatted with pricing. The comparison is on the text, not on a number.
                        price.setText(sideMealList.get(i).getPrice().equals("0") ? "" : context.getString(R.string.pricing, sideMealList.get(i).getPrice()));
                        // Drops the text from the last line break onward. A block with no break is
                        // shown whole, and an empty block hides the detail view. The row is
                        // freshly inflated, so the detail view never has to be made visible again.
                        if (subDetail.contains("\n")) {
                            detail.setText(subDetail.substring(0, subDetail.lastIndexOf("\n")));
                        } else {
                            if (subDetail.equals("")) {
                                detail.setVisibility(View.GONE);
                            } else {
                                detail.setText(subDetail);
                            }

                        }
                        additionalItemViewHolder.sideDetailLayout.addView(v);
                    }
                }
                // Captures the index in additionalProductList, not the adapter position, together
                // with whether a voucher code is present. Both are fixed at bind time and stay
                // current only until the data changes and the row is bound again.
                additionalItemViewHolder.deleteLayout.setOnClickListener(new OnAdditionalItemDeleteClick(
                        additionalProductPosition,
                        !additionalProduct.getVoucherCode().equals("")
                ));

                // Passes the bound AdditionalProduct object itself to the update callback,
                // together with its index.
                additionalItemViewHolder.updateLayout.setOnClickListener(new OnAdditionalItemUpdateClick(additionalProductPosition, additionalProduct));
                break;
            default:
                Log.d(TAG, "NOR " + position);
                // Ordinary items follow the header, the optional ad row and every additional
                // product. For example, with two additional products and the ad row shown,
                // position 4 gives 4 - 2 - 1 - 1 = 0, the first shopping item.
                int shoppingInfoPosition = position - additionalProductList.size() - 1;
                if (Integer.parseInt(additionalProductAmount) > 0 && appSpecialAdList.size() > 0) {
                    shoppingInfoPosition = shoppingInfoPosition - 1;
                }
                ShoppingInfo shoppingInfo = shoppingInfoList.get(shoppingInfoPosition);
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                if (!TextUtils.isEmpty(shoppingInfo.getProductInfo().getImageUrl())) {
                    ImageHelper.loadCacheImage(context, itemViewHolder.imageView, shoppingInfo.getProductInfo().getImageUrl());
                } else {
                    itemViewHolder.imageView.setImageDrawable(null);
                }

                if (shoppingInfo.getProductInfo().getIconList().isEmpty()) {
                    itemViewHolder.iconsLayout.setVisibility(View.GONE);
                } else {
                    itemViewHolder.iconsLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.iconsLayout.removeAllViews();
                    for(int j=0; j<shoppingInfo.getProductInfo().getIconList().size(); j++) {
                        if (!TextUtils.isEmpty((CharSequence) shoppingInfo.getProductInfo().getIconList().get(j))) {
                            ImageView imageView = Utility.iconImageView(context);
                            ImageHelper.loadCacheImage(context, imageView, (String) shoppingInfo.getProductInfo().getIconList().get(j));
                            itemViewHolder.iconsLayout.addView(imageView);
                        }
                    }
                }

                // In this branch the red title is only shown or hidden by the app-special flag;
                // its text is not set here.
                if (shoppingInfo.getProductInfo().getIsAppSpecial()) {
                    itemViewHolder.redTitle.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.redTitle.setVisibility(View.GONE);
                }

                if (shoppingInfo.getSubShoppingInfoList().size() == 0 &&
                        shoppingInfo.getSideMealList().size() == 0) {
                    itemViewHolder.title.setVisibility(View.VISIBLE);
                    itemViewHolder.onlyTitle.setVisibility(View.GONE);
                    itemViewHolder.title.setText(shoppingInfo.getTitle());
                    itemViewHolder.singlePrice.setVisibility(View.VISIBLE);
                    // A positive gold value hides the unit price even for a plain product; the
                    // gold amount appears in the price line below instead.
                    if (shoppingInfo.getGold()>0){
                        itemViewHolder.singlePrice.setVisibility(View.GONE);
                    }else {
                        itemViewHolder.singlePrice.setText(
                                context.getString(R.string.pricing,
                                        shoppingInfo.getProductInfo().getPrice())
                        );
                    }
                } else {
                    itemViewHolder.onlyTitle.setVisibility(View.VISIBLE);
                    itemViewHolder.title.setVisibility(View.GONE);
                    itemViewHolder.onlyTitle.setText(shoppingInfo.getTitle());
                    itemViewHolder.singlePrice.setVisibility(View.GONE);
                }

                Log.d("xxxxx","name:"+shoppingInfo.getTitle()+" gold:"+shoppingInfo.getGold()+" price:"+shoppingInfo.getTotal());
                Integer gold=shoppingInfo.getGold();
                // Gold items use the gold text colour. A positive total shows gold, total and
                // quantity through shoppingcart_goldprice; otherwise gold and quantity go through
                // shoppingcart_gold. For example, gold 50 with total 0 picks the gold-only string.
                if (shoppingInfo.getGold()>0){
                    itemViewHolder.price.setTextColor(context.getResources().getColor(R.color.gold_word));
                    if (Integer.valueOf(shoppingInfo.getTotal()) > 0){
                        itemViewHolder.price.setText(
                                context.getString(R.string.shoppingcart_goldprice,
                                        String.valueOf(gold),
                                        shoppingInfo.getTotal(),
                                        shoppingInfo.getQty())
                        );
                    }else {
                        itemViewHolder.price.setText(
                                context.getString(R.string.shoppingcart_gold,
                                        String.valueOf(gold),
                                        shoppingInfo.getQty())
                        );
                    }

                }else {
                    // The colour is set in both branches because a reused holder may still carry
                    // the gold colour from its previous item.
                    itemViewHolder.price.setTextColor(context.getResources().getColor(R.color.main_orange));
                    itemViewHolder.price.setText(
                            context.getString(R.string.shopping_price_outline,
                                    shoppingInfo.getTotal(),
                                    shoppingInfo.getQty())
                    );
                }


                // Same voucher rule as for additional products: the line is visible only for a
                // non-empty code.
                if (!shoppingInfo.getVoucherCode().isEmpty()) {
                    itemViewHolder.voucherCode.setVisibility(View.VISIBLE);
                    itemViewHolder.voucherCode.setText(
                            context.getString(R.string.product_use_voucher, shoppingInfo.getVoucherCode())
                    );
                } else {
                    itemViewHolder.voucherCode.setVisibility(View.GONE);
                }

                // Sub options and side meals are rendered exactly as in the additional-product
                // branch, including the line-break trimming, but from this item's own lists.
                itemViewHolder.subDetailLayout.removeAllViews();
                List<SubShoppingInfo> itemSubShoppingInfoList = shoppingInfo.getSubShoppingInfoList();
                if (!itemSubShoppingInfoList.isEmpty()) {
                    for (int i=0; i<itemSubShoppingInfoList.size(); i++) {
                        View v = LayoutInflater.from(context).inflate(R.layout.view_product_detail_form_small_item, itemViewHolder.subDetailLayout, false);
                        TextView textView = v.findViewById(R.id.textView);
                        String subTitle = context.getString(R.string.product_detail_sub, itemSubShoppingInfoList.get(i).getTitle());
                        textView.setText(subTitle.substring(0, subTitle.lastIndexOf("\n")));
                        itemViewHolder.subDetailLayout.addView(v);
                    }
                }


                itemViewHolder.sideDetailLayout.removeAllViews();
                List<SideMeal> itemSideMealList = shoppingInfo.getSideMealList();
                if (!itemSideMealList.isEmpty()) {
                    for (int i=0; i<itemSideMealList.size(); i++) {
                        String subDetail = "";
                        List<SubShoppingInfo> subShoppingInfoList2 = itemSideMealList.get(i).getSubShoppingInfoList();
                        if (!subShoppingInfoList2.isEmpty()) {
                            for (int j=0; j<subShoppingInfoList2.size(); j++) {
                                subDetail = subDetail + context.getString(R.string.product_detail_sub, subShoppingInfoList2.get(j).getTitle());
                            }
                        }

                        View v = LayoutInflater.from(context).inflate(R.layout.view_product_detail_main_small_item, itemViewHolder.sideDetailLayout, false);
                        TextView textView = v.findViewById(R.id.textView);
                        TextView price = v.findViewById(R.id.price);
                        TextView detail = v.findViewById(R.id.detail);
                        textView.setText(itemSideMealList.get(i).getTitle());
                        price.setText(itemSideMealList.get(i).getPrice().equals("0") ? "" : context.getString(R.string.pricing, itemSideMealList.get(i).getPrice()));
                        if (subDetail.contains("\n")) {
                            detail.setText(subDetail.substring(0, subDetail.lastIndexOf("\n")));
                        } else {
                            if (subDetail.equals("")) {
                                detail.setVisibility(View.GONE);
                            } else {
                                detail.setText(subDetail);
                            }

                        }
                        itemViewHolder.sideDetailLayout.addView(v);
                    }
                }
                // Both listeners carry shoppingInfoPosition, the index in shoppingInfoList, not
                // the adapter position. A callback that needs the adapter position must add back
                // the header row, the ad row if shown, and the additional-product rows.
                itemViewHolder.deleteLayout.setOnClickListener(new OnItemDeleteClick(shoppingInfoPosition, !shoppingInfo.getVoucherCode().equals("")));
                // The category id, sub id and sub title are read when the row is bound and passed
                // along with the ShoppingInfo object.
                itemViewHolder.updateLayout.setOnClickListener(new OnItemUpdateClick(
                        shoppingInfoPosition,
                        shoppingInfo.getCategoryId(), shoppingInfo.getSubId(), shoppingInfo.getSubTitle(),
                        shoppingInfo
                ));
        }
    }

    @Override
    public long generateHeaderId(int position) {
        return -1L;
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
    public int getAdapterItemCount() {
        return -1;
    }

    /**
     * Row order is the header (1), the optional ad row (4), the additional products (5), then the
     * items (0). With the ad row and three additional products, positions 2 to 4 are type 5 and
     * position 5 onward is type 0. Without the ad row, positions 1 to 3 are type 5.
     */
    @Override
    public int getItemViewType(int position) {
        // This condition must match the one in getItemCount and the index arithmetic in
        // onBindViewHolder; if they differ, positions and list indices drift apart.
        if (Integer.parseInt(additionalProductAmount) > 0 && appSpecialAdList.size() > 0) {
            if (position == 0) {
                return 1;
            } else if (position == 1) {
                return 4;
            } else if (position > 1 && position < (additionalProductList.size() + 2)) {    // header and ad
                return 5;
            } else {
                return 0;
            }
        } else {
            if (position == 0) {
                return 1;
            } else if (position > 0 && position < (additionalProductList.size() + 1)) {    // header only
                return 5;
            } else {
                return 0;
            }
        }
    }

    /**
     * The count is one header row plus every additional product and item, plus one more when the
     * ad row is shown. For example, 2 additional products and 3 items give 6 rows, or 7 with the
     * ad row.
     */
    @Override
    public int getItemCount() {
        if (Integer.parseInt(additionalProductAmount) > 0 && appSpecialAdList.size() > 0) {
            Log.d(TAG, "show ad.");
            return shoppingInfoList.size() + additionalProductList.size() + 2;
        } else {
            Log.d(TAG, "no ad.");
            return shoppingInfoList.size() + additionalProductList.size() + 1;
        }
    }

    @Override public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    /**
     * Holder for the single header row. ButterKnife.bind fills shoppingInfo through the matching
     * view binding class, and the type 1 branch writes the delivery text into it.
     */
    public class HeaderViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.shopping_info_textView)
        public TextView shoppingInfo;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the ad row: adItem receives the click, appSpecialTitle shows the section title,
     * and adList receives the product views added during binding.
     */
    public class AdViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.ad_item)
        LinearLayout adItem;
        @BindView(R.id.app_special_title)
        public TextView appSpecialTitle;
        @BindView(R.id.ad_list)
        public LinearLayout adList;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for an additional-product row. Its fields are filled by ButterKnife.bind and written
     * in the type 5 branch of onBindViewHolder.
     */
    public class AdditionalItemViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.icons)
        LinearLayout iconsLayout;
        @BindView(R.id.red_title)
        TextView redTitle;
        @BindView(R.id.only_title)
        TextView onlyTitle;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.single_price)
        TextView singlePrice;
        @BindView(R.id.sub_detail)
        LinearLayout subDetailLayout;
        @BindView(R.id.side_detail)
        LinearLayout sideDetailLayout;
        @BindView(R.id.voucher_code)
        TextView voucherCode;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.delete)
        LinearLayout deleteLayout;
        @BindView(R.id.update)
        LinearLayout updateLayout;

        public AdditionalItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has the same fields as AdditionalItemViewHolder, but is built from the ordinary item layout
     * and bound in the default branch.
     */
    public class ItemViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.icons)
        LinearLayout iconsLayout;
        @BindView(R.id.red_title)
        TextView redTitle;
        @BindView(R.id.only_title)
        TextView onlyTitle;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.single_price)
        TextView singlePrice;
        @BindView(R.id.sub_detail)
        LinearLayout subDetailLayout;
        @BindView(R.id.side_detail)
        LinearLayout sideDetailLayout;
        @BindView(R.id.voucher_code)
        TextView voucherCode;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.delete)
        LinearLayout deleteLayout;
        @BindView(R.id.update)
        LinearLayout updateLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the lists as passed, replacing null lists with empty ones and a null amount with "0",
     * then copies the app-special entries of the ad list into appSpecialAdList.
     */
    public ShoppingCartAdapter(
            Context context,
            String makeTime,
            String deliverTime,
            List<AdditionalProduct> additionalProductList,
            List<ShoppingInfo> shoppingInfoList,
            String additionalProductAmount,
            List<ProductInfo> additionalProductAdList)
    {
        this.makeTime = makeTime;
        this.deliverTime = deliverTime;
        this.additionalProductList = additionalProductList == null ? new ArrayList<>() : additionalProductList;
        this.shoppingInfoList = shoppingInfoList == null ? new ArrayList<>() : shoppingInfoList;
        this.additionalProductAmount = additionalProductAmount == null ? "0" : additionalProductAmount;
        this.additionalProductAdList = additionalProductAdList == null ? new ArrayList<>() : additionalProductAdList;

        // These logs serialize the arguments as received, so a null list is logged as null before
        // it is replaced.
        Log.d("ShoppingCart", "makeTime:" + makeTime + ", deliverTime:" + deliverTime);
        Log.d("ShoppingCart", "additionalProductList:" + new Gson().toJson(additionalProductList));
        Log.d("ShoppingCart", "shoppingInfoList:" + new Gson().toJson(shoppingInfoList));
        Log.d("ShoppingCart", "Amount:" + additionalProductAmount);
        Log.d("ShoppingCart", "AdList:" + new Gson().toJson(additionalProductAdList));

        // Filtering happens only here, so the ad row and the row count reflect the app-special
        // entries present at construction.
        for (ProductInfo productInfo : this.additionalProductAdList) {
            if (productInfo.getIsAppSpecial()) {
                appSpecialAdList.add(productInfo);
            }
        }
    }

    /**
     * Registers the callback fired by a click on the ad row, replacing any earlier one.
     */
    public void setOnAdItemDeleteClickListener(OnAdItemClickListener listener) {
        this.onAdItemClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.onItemDeleteClickListener = listener;
    }

    public void setOnItemUpdateClickListener(OnItemUpdateClickListener listener) {
        this.onItemUpdateClickListener = listener;
    }

    public void setOnAdditionalItemDeleteClickListener(OnAdditionalItemDeleteClickListener listener) {
        this.onAdditionalItemDeleteClickListener = listener;
    }

    public void setOnAdditionalItemUpdateClickListener(OnAdditionalItemUpdateClickListener listener) {
        this.onAdditionalItemUpdateClickListener = listener;
    }

    /**
     * Every click wrapper reads the adapter's callback field at click time, not when it is
     * created, so a callback set after binding still receives clicks.
     */
    class OnAdItemClick implements View.OnClickListener {
        public OnAdItemClick() {
        }

        @Override
        public void onClick(View view) {
            if (onAdItemClickListener != null) {
                onAdItemClickListener.onClick();
            }
        }
    }

    /**
     * Holds the index and voucher flag captured during binding; they are not refreshed if the list
     * changes before the click.
     */
    class OnItemDeleteClick implements View.OnClickListener {
        int position;
        boolean hasVoucherCode;

        public OnItemDeleteClick(int position, boolean hasVoucherCode) {
            this.position = position;
            this.hasVoucherCode = hasVoucherCode;
        }

        @Override
        public void onClick(View view) {
            if (onItemDeleteClickListener != null) {
                onItemDeleteClickListener.onClick(position, hasVoucherCode);
            }
        }
    }

    /**
     * Carries the values read from the item at bind time, so the callback sees them as they were
     * when the row was last bound.
     */
    class OnItemUpdateClick implements View.OnClickListener {
        int position;
        ShoppingInfo shoppingInfo;
        String categoryId, subId, subTitle;

        public OnItemUpdateClick(int position, String categoryId, String subId, String subTitle, ShoppingInfo shoppingInfo) {
            this.position = position;
            this.shoppingInfo = shoppingInfo;
            this.categoryId = categoryId;
            this.subId = subId;
            this.subTitle = subTitle;
        }

        @Override
        public void onClick(View view) {
            if (onItemUpdateClickListener != null) {
                onItemUpdateClickListener.onClick(position, categoryId, subId, subTitle, shoppingInfo);
            }
        }
    }

    /**
     * Same pattern as OnItemDeleteClick, but the index refers to additionalProductList.
     */
    class OnAdditionalItemDeleteClick implements View.OnClickListener {
        int position;
        boolean hasVoucherCode;

        public OnAdditionalItemDeleteClick(int position, boolean hasVoucherCode) {
            this.position = position;
            this.hasVoucherCode = hasVoucherCode;
        }

        @Override
        public void onClick(View view) {
            if (onAdditionalItemDeleteClickListener != null) {
                onAdditionalItemDeleteClickListener.onClick(position, hasVoucherCode);
            }
        }
    }

    /**
     * Keeps a reference to the bound AdditionalProduct and forwards it unchanged with its index.
     */
    class OnAdditionalItemUpdateClick implements View.OnClickListener {
        int position;
        AdditionalProduct additionalProduct;

        public OnAdditionalItemUpdateClick(int position, AdditionalProduct additionalProduct) {
            this.position = position;
            this.additionalProduct = additionalProduct;
        }

        @Override
        public void onClick(View view) {
            if (onAdditionalItemUpdateClickListener != null) {
                onAdditionalItemUpdateClickListener.onClick(position, additionalProduct);
            }
        }
    }
}
