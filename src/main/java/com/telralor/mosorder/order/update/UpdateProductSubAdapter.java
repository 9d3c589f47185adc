/*
 * Renders a product's sub-product choices in a RecyclerView. Each adapter position is one group
 * from the product's sub-product array, and binding that position inflates one row per sub-product
 * into the holder's vertical list. Rows show image, icons, title, an app-special highlight and a
 * price. Out-of-stock rows are drawn in greyscale, hide the price and get no click handler. A row
 * shows its check mark when its barcode equals the barcode selected for that group, and clicks on
 * in-stock rows are passed to the registered OnItemClickListener with the group position and the
 * barcode.
 */
package com.telralor.mosorder.order.update;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.OrderingSubProductArrayInfo;
import com.telralor.mosorder.model.mos.OrderingSubProductInfo;
import com.telralor.mosorder.model.mos.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class UpdateProductSubAdapter extends UltimateViewAdapter {
    /**
     * Source of the groups; while it is null the adapter reports zero items.
     */
    ProductInfo productInfo;
    /**
     * Used in onBindViewHolder to inflate rows, load images and format price text.
     */
    Context context;
    /**
     * Holds one selected barcode per group, indexed by adapter position. The constructor replaces
     * the initial empty list, and the list must have at least as many entries as there are groups,
     * or binding throws IndexOutOfBoundsException.
     */
    List<String> selectedSubBarcodeList=new ArrayList<>();
    /**
     * Optional; OnItemClick checks it for null before forwarding a click.
     */
    OnItemClickListener onItemClickListener;
    @Override
    public int getAdapterItemCount() {
        if (productInfo!=null) {
            return productInfo.getSubProductArrayInfo().size();
        }else{
            return 0;
        }
    }

    /**
     * This adapter supports no header or footer views, so these factories return null.
     */
    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The holder's root is the view_update_product_sub layout, and ViewHolder binds that
        // layout's list container.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_update_product_sub, parent, false);
        RecyclerView.ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each element of the sub-product array must be an OrderingSubProductArrayInfo, or this
        // cast throws ClassCastException.
        List<OrderingSubProductInfo> productInfoList = ((OrderingSubProductArrayInfo) productInfo.getSubProductArrayInfo().get(position)).getSubProductInfoList();
        // A recycled holder still contains the rows of its previous binding
        viewHolder.listLayout.removeAllViews();
        for (int i = 0; i < productInfoList.size(); i++) { //some item have multi sub product

            // A fresh row view is inflated for each sub-product, so no listener or color filter
            // from an earlier binding carries over to it.
            View v = LayoutInflater.from(context).inflate(R.layout.view_update_product, viewHolder.listLayout, false);

            LinearLayout item = v.findViewById(R.id.item);
            ImageView image = v.findViewById(R.id.imageView);
            LinearLayout icons = v.findViewById(R.id.icons);
            TextView appSpecialTitle = v.findViewById(R.id.app_special_title);
            TextView title = v.findViewById(R.id.title);
            TextView price = v.findViewById(R.id.price);
            ImageView check = v.findViewById(R.id.check);
            OrderingSubProductInfo orderingSubProductInfo = productInfoList.get(i);
            // In-stock rows get a full-colour image and icons, a price label when the price is
            // non-zero, and a click handler.
            if (orderingSubProductInfo.getIsStock()) {
                if (!TextUtils.isEmpty(orderingSubProductInfo.getImageUrl())) {
                    // Clears any filter so that the image is drawn in its original colours.
                    image.setColorFilter(null);
                    ImageHelper.loadCacheImage(context, image, orderingSubProductInfo.getImageUrl());
                }
                if (orderingSubProductInfo.getIconList().isEmpty()) {
                    icons.setVisibility(View.GONE);
                } else {
                    icons.setVisibility(View.VISIBLE);
                    // Old icons are cleared before new ones are added, and the loop below skips
                    // empty icon entries instead of adding blank images.
                    icons.removeAllViews();
                    for (int iconIndex = 0; iconIndex < orderingSubProductInfo.getIconList().size(); iconIndex++) {
                        if(!TextUtils.isEmpty(orderingSubProductInfo.getIconList().get(iconIndex))) {
                            ImageView iconImageView = Utility.iconImageView(context);
                            iconImageView.setColorFilter(null);
                            ImageHelper.loadCacheImage(context, iconImageView, orderingSubProductInfo.getIconList().get(iconIndex));
                            icons.addView(iconImageView);
                        }
                    }
                }

                // The price string must parse as an integer, or parseInt throws
                // NumberFormatException. A zero price hides the label, and a negative price is
                // shown by its size: "-15" gives -15, the branch below multiplies it by -1, and
                // the text shows "15", the same as for "15".
                Integer newPrice = Integer.parseInt(orderingSubProductInfo.getPrice());
                if (newPrice != 0) {
                    price.setVisibility(View.VISIBLE);
                    if (newPrice > 0) {
                        price.setText(context.getString(R.string.product_pricing, String.valueOf(newPrice)));
                    } else {
                        price.setText(context.getString(R.string.product_pricing, String.valueOf(newPrice * -1)));
                    }
                } else {
                    price.setVisibility(View.GONE);
                }
                // Captures the group position and this row's barcode, so every row in a group
                // reports the same position plus its own barcode.
                item.setOnClickListener(new OnItemClick(position, orderingSubProductInfo.getBarcode()));
            } else {
                if (!TextUtils.isEmpty(orderingSubProductInfo.getImageUrl())) {
                    // A saturation of 0 turns the colour matrix into a greyscale conversion, which
                    // marks the item as unavailable.
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0);
                    image.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                    ImageHelper.loadCacheImage(context, image, orderingSubProductInfo.getImageUrl());
                }
                if (orderingSubProductInfo.getIconList().isEmpty()) {
                    icons.setVisibility(View.GONE);
                } else {
                    icons.setVisibility(View.VISIBLE);
                    icons.removeAllViews();
                    for (int iconIndex = 0; iconIndex < orderingSubProductInfo.getIconList().size(); iconIndex++) {
                        if(!TextUtils.isEmpty(orderingSubProductInfo.getIconList().get(iconIndex))) {
                            ImageView iconImageView = Utility.iconImageView(context);
                            ColorMatrix colorMatrix = new ColorMatrix();
                            colorMatrix.setSaturation(0);
                            iconImageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                            ImageHelper.loadCacheImage(context, iconImageView, orderingSubProductInfo.getIconList().get(iconIndex));
                            icons.addView(iconImageView);
                        }
                    }
                }

                // Out-of-stock rows never show a price and never get a click listener, so tapping
                // them does nothing.
                price.setVisibility(View.GONE);
            }
            // App-special items get a yellow background and a visible title badge, while all other
            // items use white and hide the badge.
            if (orderingSubProductInfo.getIsAppSpecial()) {
                item.setBackgroundResource(R.color.main_yellow);
                appSpecialTitle.setVisibility(View.VISIBLE);
            } else {
                item.setBackgroundResource(R.color.white);
                appSpecialTitle.setVisibility(View.GONE);
            }
            title.setText(orderingSubProductInfo.getTitle());
            // The selection is looked up by group position, not by row index i, so the rows in
            // this group whose barcode matches show the check. INVISIBLE keeps the check's space
            // so that the rows stay aligned.
            if (orderingSubProductInfo.getBarcode().equals(selectedSubBarcodeList.get(position))) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.INVISIBLE);
            }

            viewHolder.listLayout.addView(v);
        }
    }

    /**
     * Uses the position itself as the header id; this adapter never creates header views.
     */
    @Override
    public long generateHeaderId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list object rather than a copy, so changes the caller makes to it appear
     * on the next bind.
     */
    public UpdateProductSubAdapter(Context context, ProductInfo productInfo, List<String> selectedSubBarcodeList) {
        this.context = context;
        this.productInfo = productInfo;
        this.selectedSubBarcodeList=selectedSubBarcodeList;
    }

    /**
     * Holder for one group; its listLayout is emptied and refilled with row views on each bind.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.list)
        LinearLayout listLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Left empty because this adapter creates no header holders.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Click handler for one row. It keeps the position and barcode fixed at bind time, and it
     * reads the adapter's listener only when a click happens, so a listener set after binding
     * still gets clicks.
     */
    class OnItemClick implements View.OnClickListener {
        int position;
        String selectedSubBarcode;

        public OnItemClick(int position, String selectedSubBarcode) {
            this.position = position;
            this.selectedSubBarcode = selectedSubBarcode;
        }

        @Override
        public void onClick(View v) {
            if(onItemClickListener!=null){
                onItemClickListener.onClick(position, selectedSubBarcode);
            }
        }
    }

    /**
     * Receives the group position and the barcode of the sub-product that was tapped.
     */
    public interface OnItemClickListener {
        void onClick(int position, String selectedSubBarcode);
    }
}
