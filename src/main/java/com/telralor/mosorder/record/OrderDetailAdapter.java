/*
 * Feeds a RecyclerView that lists one order: additional products first, then the ordered shopping
 * items, then one closing row with memo, payment and invoice details. getItemCount and
 * getItemViewType split positions into these three ranges, and onCreateViewHolder inflates one
 * layout per type. onBindViewHolder fills that layout from the lists and the OrderInfo given to
 * the constructor. The context field is taken from the parent in onCreateViewHolder and read while
 * binding, so binding depends on a holder having been created first.
 */
package com.telralor.mosorder.record;

import android.content.Context;
import android.content.res.ColorStateList;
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

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.ChoiceHelper;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.model.mos.ChoiceInfo;
import com.telralor.mosorder.model.mos.OrderInfo;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.model.mos.SideMeal;
import com.telralor.mosorder.model.mos.SubShoppingInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends UltimateViewAdapter {

    /**
     * Rows at the top of the list, at positions 0 through size minus 1.
     */
    List<AdditionalProduct> additionalProductList = new ArrayList<>();
    /**
     * Rows that follow the additional products. The row at position p reads index p minus
     * additionalProductList.size().
     */
    List<ShoppingInfo> shoppingInfoList = new ArrayList<>();
    /**
     * Source of the closing memo row, read only when that row is bound.
     */
    OrderInfo info;
    /**
     * Set from the parent view in onCreateViewHolder. Every bind uses it for strings, inflation
     * and image loading.
     */
    Context context;

    public OrderDetailAdapter(Context context, List<AdditionalProduct> additionalProductList, List<ShoppingInfo> shoppingInfoList, OrderInfo orderInfo
    ) {

        // Null lists become empty lists, so the size arithmetic in getItemCount and
        // getItemViewType always has a list to read.
        this.additionalProductList = additionalProductList == null ? new ArrayList<>() : additionalProductList;
        this.shoppingInfoList = shoppingInfoList == null ? new ArrayList<>() : shoppingInfoList;
        this.info = orderInfo;
        // Logs the count and a Gson JSON dump. The JSON is built from the argument, so a null list
        // prints as null while the count comes from the replacement empty list.
        Log.d("OrderDetail", this.additionalProductList.size() + ", additionalProductList:" + new Gson().toJson(additionalProductList));
        Log.d("OrderDetail", this.shoppingInfoList.size() + ", shoppingInfoList:" + new Gson().toJson(shoppingInfoList));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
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
     * viewType comes from getItemViewType: 5 selects the additional-product layout, 3 the memo
     * layout, and any other value the regular item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here because the binding code reads this field rather than taking a context from
        // the holder.
        context = parent.getContext();
        if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_order_detail_additional_item, parent, false);
            return new AdditionalItemViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_order_detail_memo_item, parent, false);
            return new MemoItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_order_detail_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("OrderDetail", "position:" + position + ", " + getItemViewType(position));
        // getItemViewType's position ranges decide which holder class the cast in each case
        // expects.
        switch (getItemViewType(position)) {
            case 3:
                final MemoItemViewHolder viewHolder1 = (MemoItemViewHolder) holder;
                viewHolder1.memoTextView.setText(info.getMemo());
                // This local list shadows the info field, so inside this case the order is reached
                // as this.info.
                List<ChoiceInfo> info = ChoiceHelper.getPaymentMethod(context);
                // Every matching choice overwrites the text, so the last match wins. With no
                // match, the view keeps whatever text it had from an earlier bind.
                for (int i = 0; i < info.size(); i++) {
                    if (info.get(i).getValue().equals(this.info.getPayment())) {
                        viewHolder1.paymentTextView.setText(info.get(i).getTitle());
                    }
                }

                // Each optional title and content pair is shown or hidden together. Hiding it
                // explicitly stops a recycled holder from keeping another order's values.
                if (!TextUtils.isEmpty(this.info.getInvoiceNo())) {
                    viewHolder1.invoiceNoTitle.setVisibility(View.VISIBLE);
                    viewHolder1.invoiceNoContent.setVisibility(View.VISIBLE);
                    viewHolder1.invoiceNoContent.setText(this.info.getInvoiceNo());
                } else {
                    viewHolder1.invoiceNoTitle.setVisibility(View.GONE);
                    viewHolder1.invoiceNoContent.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(this.info.getCarrierType())) {
                    viewHolder1.carrierTypeTitle.setVisibility(View.VISIBLE);
                    viewHolder1.carrierTypeContent.setVisibility(View.VISIBLE);
                    viewHolder1.carrierTypeContent.setText(this.info.getCarrierType());
                } else {
                    viewHolder1.carrierTypeTitle.setVisibility(View.GONE);
                    viewHolder1.carrierTypeContent.setVisibility(View.GONE);
                }
                // Visibility depends on the content alone. The title text is copied only when
                // content exists.
                if (!TextUtils.isEmpty(this.info.getOtherContent())) {
                    viewHolder1.otherTitle.setVisibility(View.VISIBLE);
                    viewHolder1.otherContent.setVisibility(View.VISIBLE);
                    viewHolder1.otherTitle.setText(this.info.getOtherTitle());
                    viewHolder1.otherContent.setText(this.info.getOtherContent());
                } else {
                    viewHolder1.otherTitle.setVisibility(View.GONE);
                    viewHolder1.otherContent.setVisibility(View.GONE);
                }
                break;
            case 5: {
                // Additional products start at position 0, so position indexes this list directly.
                final AdditionalProduct additionalProduct = additionalProductList.get(position);
                final AdditionalItemViewHolder viewHolder = (AdditionalItemViewHolder) holder;
                viewHolder.onItemClear();
                // When there is no URL the image is cleared, so a recycled holder does not keep a
                // picture from an earlier row.
                if (!TextUtils.isEmpty(additionalProduct.getImageUrl()))
                    ImageHelper.loadCacheImage(context, viewHolder.imageView, additionalProduct.getImageUrl());
                else viewHolder.imageView.setImageDrawable(null);
                // Icon views are rebuilt on every bind. Blank icon URLs are skipped, so a list
                // holding only blanks gives a visible but empty icon row.
                if (additionalProduct.getIconList().isEmpty()) viewHolder.iconsLayout.setVisibility(View.GONE);
                else {
                    viewHolder.iconsLayout.setVisibility(View.VISIBLE);
                    viewHolder.iconsLayout.removeAllViews();
                    for (int i = 0; i < additionalProduct.getIconList().size(); i++) {
                        if (!TextUtils.isEmpty(additionalProduct.getIconList().get(i))) {
                            ImageView imageView = Utility.iconImageView(context);
                            ImageHelper.loadCacheImage(context, imageView, additionalProduct.getIconList().get(i));
                            viewHolder.iconsLayout.addView(imageView);
                        }
                    }
                }
                // Both branches set the red title text: a configured label for app specials, and a
                // fixed string resource otherwise.
                if(additionalProduct.getProductInfo().getIsAppSpecial()){
                    viewHolder.redTitle.setText(SettingHelper.getAdditionalProductTitle(context));
                }else{
                    viewHolder.redTitle.setText(context.getString(R.string.additional_product));
                }
                // getVoucherCode must return a non-null string, since isEmpty is called on it
                // directly.
                if (additionalProduct.getVoucherCode().isEmpty()) viewHolder.voucherCode.setVisibility(View.GONE);
                else {
                    viewHolder.voucherCode.setVisibility(View.VISIBLE);
                    viewHolder.voucherCode.setText(context.getString(R.string.product_use_voucher, additionalProduct.getVoucherCode()));
                }
                viewHolder.title.setText(additionalProduct.getTitle());
                // The per-unit price appears only for a plain product with no sub items and no
                // side meals. For example, a single sub item hides it.
                if (additionalProduct.getSubShoppingInfoList().size() == 0 && additionalProduct.getSideMealList().size() == 0) {
                    viewHolder.singlePrice.setVisibility(View.VISIBLE);
                    viewHolder.singlePrice.setText(context.getString(R.string.pricing, additionalProduct.getPrice()));
                } else viewHolder.singlePrice.setVisibility(View.GONE);
                viewHolder.price.setText(context.getString(R.string.shopping_price_outline, additionalProduct.getTotal(), additionalProduct.getQty()));


                // Cleared before the empty check, so rows added by a previous bind never stay
                // behind.
                viewHolder.subDetailLayout.removeAllViews();
                List<SubShoppingInfo> subShoppingInfoList = additionalProduct.getSubShoppingInfoList();
                if (!subShoppingInfoList.isEmpty()) {
                    viewHolder.subDetailLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < subShoppingInfoList.size(); i++) {
                        View view = LayoutInflater.from(context)
                                .inflate(R.layout.view_product_detail_form_small_item, viewHolder.subDetailLayout, false);
                        TextView textView = view.findViewById(R.id.textView);
                        String title = context.getString(R.string.product_detail_sub, subShoppingInfoList.get(i).getTitle());
                        // Keeps the text up to the last line break of the formatted string, so the
                        // product_detail_sub output must contain a break. A lastIndexOf result of
                        // -1 would make substring throw.
                        textView.setText(title.substring(0, title.lastIndexOf("\n")));
                        viewHolder.subDetailLayout.addView(view);
                    }
                } else {
                    viewHolder.subDetailLayout.setVisibility(View.GONE);
                }
                viewHolder.sideDetailLayout.removeAllViews();

                List<SideMeal> sideMealList = additionalProduct.getSideMealList();
                if (!sideMealList.isEmpty()) {
                    viewHolder.sideDetailLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < sideMealList.size(); i++) {
                        List<SubShoppingInfo> sideMealSubList = sideMealList.get(i).getSubShoppingInfoList();
                        // Each sub item's formatted line is appended, building one description
                        // block for this side meal.
                        String desc = "";
                        if (!sideMealSubList.isEmpty()) {
                            for (int j = 0; j < sideMealSubList.size(); j++) {
                                desc += context.getString(R.string.product_detail_sub, sideMealSubList.get(j).getTitle());
                            }
                        }
                        // Inflated with the container as parent for layout params but not
                        // attached, so addView below attaches it exactly once.
                        View view = LayoutInflater.from(context)
                                .inflate(R.layout.view_product_detail_main_small_item, viewHolder.sideDetailLayout, false);
                        TextView textView = view.findViewById(R.id.textView);
                        TextView price = view.findViewById(R.id.price);
                        TextView detail = view.findViewById(R.id.detail);

                        textView.setText(sideMealList.get(i).getTitle());
                        // A price of exactly "0" leaves the price blank. Any other text is shown
                        // through the pricing format.
                        price.setText(sideMealList.get(i).getPrice().equals("0") ? "" : context.getString(R.string.pricing, sideMealList.get(i).getPrice()));

                        // Text after the last line break is dropped, so "A\nB\n" becomes "A\nB".
                        // Text without a break is shown whole, and an empty description hides the
                        // detail view.
                        if (desc.contains("\n")) {
                            detail.setText(desc.substring(0, desc.lastIndexOf("\n")));

                        } else if (desc.equals("")) {
                            // No matching VISIBLE call is needed, because each side-meal view is
                            // freshly inflated for this bind.
                            detail.setVisibility(View.GONE);

                        } else {
                            detail.setText(desc);

                        }

                        viewHolder.sideDetailLayout.addView(view);


                    }
                } else {
                    viewHolder.sideDetailLayout.setVisibility(View.GONE);
                }
            }
            break;
            default: {
                // Shopping items follow the additional products. With 2 additional products,
                // position 2 maps to index 0.
                int index = position - additionalProductList.size();
                final ShoppingInfo shoppingInfo = shoppingInfoList.get(index);
                final ItemViewHolder viewHolder = (ItemViewHolder) holder;
                if (!TextUtils.isEmpty(shoppingInfo.getImageUrl()))
                    ImageHelper.loadCacheImage(context, viewHolder.imageView, shoppingInfo.getImageUrl());
                else viewHolder.imageView.setImageDrawable(null);
                if (shoppingInfo.getIconList().isEmpty()) viewHolder.iconsLayout.setVisibility(View.GONE);
                else {
                    viewHolder.iconsLayout.setVisibility(View.VISIBLE);
                    viewHolder.iconsLayout.removeAllViews();
                    for (int i = 0; i < shoppingInfo.getIconList().size(); i++) {
                        if (!TextUtils.isEmpty(shoppingInfo.getIconList().get(i))) {
                            ImageView imageView = Utility.iconImageView(context);
                            ImageHelper.loadCacheImage(context, imageView, shoppingInfo.getIconList().get(i));
                            viewHolder.iconsLayout.addView(imageView);
                        }
                    }
                }
                if (shoppingInfo.getVoucherCode().isEmpty()) viewHolder.voucherCode.setVisibility(View.GONE);
                else {
                    viewHolder.voucherCode.setVisibility(View.VISIBLE);
                    viewHolder.voucherCode.setText(context.getString(R.string.product_use_voucher, shoppingInfo.getVoucherCode()));
                }
                // Here the red title's visibility changes and its layout text stays. In additional
                // rows it is always visible and only its text changes.
                if (shoppingInfo.getProductInfo().getIsAppSpecial()) {
                    viewHolder.redTitle.setVisibility(View.VISIBLE);
                } else
                    viewHolder.redTitle.setVisibility(View.GONE);
                viewHolder.title.setText(shoppingInfo.getTitle());
                // A gold cost above zero also hides the per-unit price, because the price line
                // below then carries the gold amount.
                if (shoppingInfo.getSubShoppingInfoList().size() == 0 && shoppingInfo.getSideMealList().size() == 0 && (shoppingInfo.getGold() == null || shoppingInfo.getGold() == 0)) {
                    viewHolder.singlePrice.setVisibility(View.VISIBLE);
                    viewHolder.singlePrice.setText(context.getString(R.string.pricing, shoppingInfo.getPrice()));
                } else viewHolder.singlePrice.setVisibility(View.GONE);


                // Gold is nullable. Both null and 0 take the money-only branch at the end.
                Integer goldCost = shoppingInfo.getGold();
                if (goldCost != null && goldCost > 0) {
                    // getTotal is parsed as an Integer, so it must be numeric text. With gold 50
                    // and a total of "0", the gold-only shoppingcart_gold wording is used; a total
                    // of "120" uses shoppingcart_goldprice instead.
                    if (Integer.valueOf(shoppingInfo.getTotal()) > 0) {
                        viewHolder.price.setText(context.getString(R.string.shoppingcart_goldprice,
                                String.valueOf(goldCost),
                                shoppingInfo.getTotal(),
                                shoppingInfo.getQty()

                        ));
                    } else {
                        viewHolder.price.setText(context.getString(R.string.shoppingcart_gold,
                                String.valueOf(goldCost),
                                shoppingInfo.getQty()));
                    }

                    // Gold rows switch the price text to the gold_word color.
                    viewHolder.price.setTextColor(context.getResources().getColor(R.color.gold_word));
                } else {
                    // Restores the color captured when the holder was built, since a recycled
                    // holder may still carry the gold color from an earlier row.
                    viewHolder.price.setTextColor(viewHolder.defaultPriceColors);
                    viewHolder.price.setText(context.getString(
                            R.string.shopping_price_outline,
                            shoppingInfo.getTotal(),
                            shoppingInfo.getQty())
                    );
                }

                // Sub item and side meal rendering from here on matches the additional-product
                // case step for step, including the line-break trimming precondition.
                viewHolder.subDetailLayout.removeAllViews();
                List<SubShoppingInfo> subShoppingInfoList = shoppingInfo.getSubShoppingInfoList();
                if (!subShoppingInfoList.isEmpty()) {
                    viewHolder.subDetailLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < subShoppingInfoList.size(); i++) {
                        View view = LayoutInflater.from(context)
                                .inflate(R.layout.view_product_detail_form_small_item, viewHolder.subDetailLayout, false);
                        TextView textView = view.findViewById(R.id.textView);
                        String title = context.getString(R.string.product_detail_sub, subShoppingInfoList.get(i).getTitle());
                        textView.setText(title.substring(0, title.lastIndexOf("\n")));
                        viewHolder.subDetailLayout.addView(view);
                    }
                } else {
                    viewHolder.subDetailLayout.setVisibility(View.GONE);
                }
                viewHolder.sideDetailLayout.removeAllViews();

                List<SideMeal> sideMealList = shoppingInfo.getSideMealList();
                if (!sideMealList.isEmpty()) {
                    viewHolder.sideDetailLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < sideMealList.size(); i++) {
                        List<SubShoppingInfo> sideMealSubList = sideMealList.get(i).getSubShoppingInfoList();
                        String desc = "";
                        if (!sideMealSubList.isEmpty()) {
                            for (int j = 0; j < sideMealSubList.size(); j++) {
                                desc += context.getString(R.string.product_detail_sub, sideMealSubList.get(j).getTitle());
                            }
                        }
                        View view = LayoutInflater.from(context)
                                .inflate(R.layout.view_product_detail_main_small_item, viewHolder.sideDetailLayout, false);
                        TextView textView = view.findViewById(R.id.textView);
                        TextView price = view.findViewById(R.id.price);
                        TextView detail = view.findViewById(R.id.detail);

                        textView.setText(sideMealList.get(i).getTitle());
                        price.setText(sideMealList.get(i).getPrice().equals("0") ? "" : context.getString(R.string.pricing, sideMealList.get(i).getPrice()));

                        if (desc.contains("\n")) {
                            detail.setText(desc.substring(0, desc.lastIndexOf("\n")));

                        } else if (desc.equals("")) {
                            detail.setVisibility(View.GONE);

                        } else {
                            detail.setText(desc);

                        }

                        viewHolder.sideDetailLayout.addView(view);


                    }
                } else {
                    viewHolder.sideDetailLayout.setVisibility(View.GONE);
                }
            }
            break;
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }

    @Override
    public int getItemCount() {
        // One row per additional product, one per shopping item, plus the memo row. Two empty
        // lists therefore still give a count of 1.
        return additionalProductList.size() + shoppingInfoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 2 additional and 3 shopping items give positions 0 and 1 as type 5, 2
        // through 4 as type 0, and 5 as type 3.
        if (position < additionalProductList.size()) {
            return 5;
        } else if (position == additionalProductList.size() + shoppingInfoList.size()) {
            return 3;
        } else return 0;
    }


    /**
     * Holder for the closing row. ButterKnife.bind in the constructor fills its eight TextViews
     * from the row's ids.
     */
    public class MemoItemViewHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.memo)
        TextView memoTextView;

        @BindView(R.id.payment)
        TextView paymentTextView;

        @BindView(R.id.invoiceno_title)
        TextView invoiceNoTitle;

        @BindView(R.id.invoiceno_content)
        TextView invoiceNoContent;

        @BindView(R.id.carriertype_title)
        TextView carrierTypeTitle;

        @BindView(R.id.carriertype_content)
        TextView carrierTypeContent;

        @BindView(R.id.other_title)
        TextView otherTitle;

        @BindView(R.id.other_content)
        TextView otherContent;

        public MemoItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for regular shopping-item rows. It also keeps the price view's original colors so a
     * gold row can be undone.
     */
    public class ItemViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.icons)
        LinearLayout iconsLayout;

        @BindView(R.id.red_title)
        TextView redTitle;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.single_price)
        TextView singlePrice;

        @BindView(R.id.sub_detail)
        LinearLayout subDetailLayout;

        @BindView(R.id.side_detail)
        LinearLayout sideDetailLayout;

        @BindView(R.id.voucher)
        TextView voucherCode;

        @BindView(R.id.price)
        TextView price;

        ColorStateList defaultPriceColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after binding and before any bind changes the color, so it holds the
            // layout's own price colors.
            defaultPriceColors = price.getTextColors();
        }
    }

    /**
     * Same views as ItemViewHolder but without a saved price color, since additional rows never
     * recolor their price.
     */
    public class AdditionalItemViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.icons)
        LinearLayout iconsLayout;

        @BindView(R.id.red_title)
        TextView redTitle;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.single_price)
        TextView singlePrice;
        @BindView(R.id.sub_detail)
        LinearLayout subDetailLayout;
        @BindView(R.id.side_detail)
        LinearLayout sideDetailLayout;
        @BindView(R.id.voucher)
        TextView voucherCode;
        @BindView(R.id.price)
        TextView price;

        public AdditionalItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
