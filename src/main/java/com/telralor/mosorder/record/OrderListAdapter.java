/*
 * Drives a RecyclerView list of orders. Position 0 is a single text header, and each later
 * position shows one OrderInfo from orderInfoList. Callers fill orderInfoList and orderStatusList
 * through the add and clear methods, each of which triggers a full rebind. While binding, each
 * order is matched by id against the status list, and the match decides the status text, the
 * invoice details and which action buttons show. Taps either start activities directly (detail
 * screen, share chooser) or go to three optional listeners, which are read at tap time.
 */
package com.telralor.mosorder.record;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.LoveCodeHelper;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.model.mos.OrderInfo;
import com.telralor.mosorder.model.mos.OrderStatus;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.model.mos.SideMeal;
import com.telralor.mosorder.model.mos.SubShoppingInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends UltimateViewAdapter {

    /**
     * Used for strings, for starting the share chooser and for launching the detail screen. The
     * detail launch casts it to Activity, so it must be one.
     */
    Context context;
    /**
     * Orders in display order. Adapter position p shows index p-1 because position 0 is the
     * header.
     */
    List<OrderInfo> orderInfoList = new ArrayList<>();
    /**
     * Statuses kept apart from the orders and matched to them by id at bind time. They need not
     * match the orders in order or count.
     */
    List<OrderStatus> orderStatusList = new ArrayList<>();

    /**
     * Optional callbacks. While a callback is null, taps on its views do nothing.
     */
    OnItemClickListener onItemClickListener;
    OnItemCancelClickListener onItemCancelClickListener;
    OrderCheckListener orderCheckListener;

    /**
     * Receives the store phone number when the hint text is tapped.
     */
    public static interface OnItemClickListener {
        void onClick(String storeTel);
    }

    /**
     * Called from the cancel area with the order id taken from getId.
     */
    public static interface OnItemCancelClickListener {
        void onClick(String idInStore);
    }

    /**
     * Called with the order key when the check button of an order without an id is tapped.
     */
    public static interface OrderCheckListener {
        void onClick(String orderKey);
    }

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // With no orders the header is hidden too. Otherwise one extra slot holds it, so 3 orders
        // give 4 items.
        if (orderInfoList.isEmpty()) {
            return 0;
        }
        return orderInfoList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes only from position 0 (see getItemViewType) and gets the header layout.
        // Every other type gets an order row.
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_order_list, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_order_list_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so every text, visibility and listener touched here must be set on
        // each path through this method, not just changed away from a default.
        if (getItemViewType(position) != 1) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Offset by the header: position 1 maps to the first order, position 3 to the third.
            final OrderInfo data = orderInfoList.get(position - 1);
            String deliverNameTmp;
            String storeNameTemp;
            // Deliver type "6" uses the deliver-service label and hides the in-store number. All
            // other types show that number with a type-specific label. A null deliver type throws
            // NullPointerException here.
            if (data.getDeliverType().equals("6")) {
                storeNameTemp = context.getString(R.string.store_prefix) + data.getDeliverStoreTitle();
                final String title = context.getString(R.string.g_title_notes, storeNameTemp, context.getString(R.string.deliver_service));
                viewHolder.orderInfo.setText(title);
                viewHolder.orderDeliverTimeTitle.setText(context.getString(R.string.order_deliver_time));
                // INVISIBLE rather than GONE keeps the space these views take, so the row keeps
                // its layout.
                viewHolder.orderIdInStoreTitle.setVisibility(View.INVISIBLE);
                viewHolder.orderIdInStore.setVisibility(View.INVISIBLE);
                // Only the exact value "Y" selects the online-payment hint; any other value gets
                // the standard hint.
                if (data.getPay().equals("Y")) {
                    viewHolder.orderHint.setText(context.getString(R.string.online_pay_deliver_order_hint, data.getDeliverStoreTel()));
                } else {
                    viewHolder.orderHint.setText(context.getString(R.string.order_hint, data.getDeliverStoreTel()));
                }

                // Tapping the hint sends the store phone to onItemClickListener.
                viewHolder.orderHint.setOnClickListener(new OnItemClick(data.getDeliverStoreTel()));
                // The share text is built at tap time and reads the hint's text as it is then, not
                // as it was when this listener was attached.
                viewHolder.clickToShareOrderInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage(data, title, viewHolder.orderHint.getText().toString()));
                        Intent shareIntent = Intent.createChooser(sendIntent, "Share");
                        // If no app can receive plain text, startActivity throws
                        // ActivityNotFoundException. Catching it makes the tap do nothing instead
                        // of crashing.
                        try {
                            context.startActivity(shareIntent);
                        } catch (ActivityNotFoundException ex) {
                            //No Possible to Sharing
                        }
                    }
                });
                // Same share action on the second share entry, which sits inside the cancel/share
                // area.
                viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage(data, title, viewHolder.orderHint.getText().toString()));
                        Intent shareIntent = Intent.createChooser(sendIntent, "Share");
                        try {
                            context.startActivity(shareIntent);
                        } catch (ActivityNotFoundException ex) {
                            //No Possible to Sharing
                        }
                    }
                });
            } else {
                // Types other than "1", "2" and "8" fall back to the lane label. Type "6" was
                // handled above.
                if (data.getDeliverType().equals("1")) {
                    deliverNameTmp = context.getString(R.string.deliver_self);
                } else if (data.getDeliverType().equals("2")) {
                    deliverNameTmp = context.getString(R.string.deliver_in_store);
                } else if (data.getDeliverType().equals("8")) {
                    deliverNameTmp = context.getString(R.string.deliver_table);
                } else {
                    deliverNameTmp = context.getString(R.string.deliver_lane);
                }
                storeNameTemp = context.getString(R.string.store_prefix) + data.getDeliverStoreTitle();
                final String title = context.getString(R.string.g_title_notes, storeNameTemp, deliverNameTmp);
                viewHolder.orderInfo.setText(title);
                viewHolder.orderDeliverTimeTitle.setText(context.getString(R.string.order_deliver_store_time));
                viewHolder.orderIdInStoreTitle.setVisibility(View.VISIBLE);
                viewHolder.orderIdInStore.setVisibility(View.VISIBLE);
                viewHolder.orderIdInStore.setText(data.getIdInStore());
                if (data.getPay().equals("Y")) {
                    viewHolder.orderHint.setText(context.getString(R.string.online_pay_other_order_hint, data.getDeliverStoreTel()));
                } else {
                    viewHolder.orderHint.setText(context.getString(R.string.order_store_hint, data.getDeliverStoreTel()));
                }
                viewHolder.orderHint.setOnClickListener(new OnItemClick(data.getDeliverStoreTel()));
                viewHolder.clickToShareOrderInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage(data, title, viewHolder.orderHint.getText().toString()));
                        Intent shareIntent = Intent.createChooser(sendIntent, "Share");
                        try {
                            context.startActivity(shareIntent);
                        } catch (ActivityNotFoundException ex) {
                            //No Possible to Sharing
                        }
                    }
                });
                viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage(data, title, viewHolder.orderHint.getText().toString()));
                        Intent shareIntent = Intent.createChooser(sendIntent, "Share");
                        try {
                            context.startActivity(shareIntent);
                        } catch (ActivityNotFoundException ex) {
                            //No Possible to Sharing
                        }
                    }
                });
            }

            // Runs after the branch above, so for type "8" it overrides both the deliver time text
            // and the in-store title set there.
            if (data.getDeliverType().equals("8")) {
                viewHolder.orderDeliverTime.setText(context.getString(R.string.orderlist_table_time));
                viewHolder.orderIdInStoreTitle.setText(R.string.orderlist_table_id);
            } else {
                viewHolder.orderDeliverTime.setText(data.getDeliverTime());
                viewHolder.orderIdInStoreTitle.setText(R.string.order_id_in_store);
            }
            viewHolder.orderCreateTime.setText(data.getCreateDate());
            viewHolder.orderId.setText(data.getId());

            //然後我們直接把對應的狀態放到OrderInfo裡面
            OrderStatus status = new OrderStatus();
            // Linear scan with no break. If several statuses share the id, the last one is used.
            // If none match, the newly constructed OrderStatus is used as it is.
            for (int i = 0; i < orderStatusList.size(); i++) {
                if (orderStatusList.get(i).getId().equals(data.getId())) {
                    status = orderStatusList.get(i);
                }
            }
            //to show invoice detail, and replace order desc

            if (!TextUtils.isEmpty(status.getCarrierType()) && TextUtils.isEmpty(status.getUnino())) {
                switch (status.getCarrierType()) {
                    case "1I0001":
                        data.setCarrierType(context.getString(R.string.orderlistdetail_invoicemethodmoscarrier));
                        break;
                    case "3J0002":
                        data.setCarrierType(context.getString(R.string.orderlistdetail_invoicemethodcarrier));
                        break;
                }
            }

            // Each later check overwrites the earlier one, so the shown extra field follows the
            // priority donation code, then tax id, then carrier number. With both a carrier number
            // and a tax id, the tax id is kept.
            if (!TextUtils.isEmpty(status.getCarrierNo())) {
                data.setOtherTitle(context.getString(R.string.orderlistdetail_carrierno));
                data.setOtherContent(status.getCarrierNo());
            }
            if (!TextUtils.isEmpty(status.getUnino())) {
                data.setOtherTitle(context.getString(R.string.orderlistdetail_taxid));
                data.setOtherContent(status.getUnino());
            }
            // The invoice number is copied only when there is no donation code.
            if (!TextUtils.isEmpty(status.getNPOBAN())) {
                data.setOtherTitle(context.getString(R.string.orderlistdetail_donate));
                data.setOtherContent(LoveCodeHelper.getTitle(context, status.getNPOBAN()));
            } else {
                data.setInvoiceNo(status.getInvoiceNo());
            }

            // An empty status description falls back to the order's own description.
            viewHolder.orderStatus.setText(status.getDesc().equals("") ? data.getDesc() : status.getDesc());
            // Appending "" makes setText receive a String, so the value itself is shown as text
            // whatever its type.
            viewHolder.orderPayable.setText(status.getPaytype() + "");
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // data carries the invoice fields written above into the detail screen.
                    // context must be an Activity for this cast.
                    OrderDetailActivity.launch((Activity) context, data);
                }
            });
            viewHolder.cancelLayout.setOnClickListener(new OnItemCancelClick(data.getId()));
            // Reset before the branches below so a recycled row never keeps buttons shown for an
            // earlier order.
            viewHolder.clickToCheckOrder.setVisibility(View.GONE);
            viewHolder.clickToCheckOrder_n.setVisibility(View.GONE);
            viewHolder.clickToCheckList.setVisibility(View.GONE);

            // A non-empty id shows either the cancel/share area or only the share link, depending
            // on getCancelable. An empty id switches the row to placeholder text, and getIsFalse
            // then chooses between the failure layout and the layout with a check button.
            if (!data.getId().equals("")) {
                if (status.getCancelable()) {
                    viewHolder.cancelShareLayout.setVisibility(View.VISIBLE);
                    viewHolder.clickToShareOrderInfo.setVisibility(View.GONE);
                    viewHolder.clickToCheckOrder.setVisibility(View.GONE);

                } else {
                    viewHolder.cancelShareLayout.setVisibility(View.GONE);
                    viewHolder.clickToShareOrderInfo.setVisibility(View.VISIBLE);
                    viewHolder.clickToCheckOrder.setVisibility(View.GONE);
                }
            } else {
                viewHolder.orderDeliverTime.setText(context.getString(R.string.orderlist_defaultcontent));
                viewHolder.orderCreateTime.setText(context.getString(R.string.orderlist_defaultcontent));
                viewHolder.orderId.setText(context.getString(R.string.orderlist_defaultcontent));
                viewHolder.orderIdInStore.setText(context.getString(R.string.orderlist_defaultcontent));
                viewHolder.cancelShareLayout.setVisibility(View.GONE);
                viewHolder.clickToShareOrderInfo.setVisibility(View.GONE);
                viewHolder.clickToCheckList.setVisibility(View.GONE);
                viewHolder.clickToCheckOrder.setVisibility(View.GONE);

                // A failed order offers only the list-check link. The hint listener is removed so
                // the phone tap attached above no longer applies.
                if (data.getIsFalse()) {
                    viewHolder.orderStatus.setText(context.getString(R.string.orderlist_failstatus));
                    viewHolder.orderHint.setText(context.getString(R.string.orderlist_failhint));
                    viewHolder.clickToCheckList.setVisibility(View.VISIBLE);
                    viewHolder.clickToCheckList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrderDetailActivity.launch((Activity) context, data);
                        }
                    });
                    viewHolder.orderHint.setOnClickListener(null);
                } else {

                    viewHolder.orderStatus.setText(context.getString(R.string.orderlist_defaultstatus));
                    // The check button hands the order key to orderCheckListener. The hint still
                    // offers the store phone.
                    viewHolder.clickToCheckOrder.setOnClickListener(new OnSearchClick(data.getOrderKey()));
                    viewHolder.clickToCheckOrder.setVisibility(View.VISIBLE);
                    viewHolder.orderHint.setText(context.getString(R.string.orderlist_unconfirmed, "" + data.getDeliverStoreTel()));
                    viewHolder.orderHint.setOnClickListener(new OnItemClick(data.getDeliverStoreTel()));
                }
            }
        } else {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The header text is a fixed string resource and does not depend on the list contents.
            String header = context.getString(R.string.order_list_hint);
            headerHolder.orderListHeader.setText(header);
        }
    }

    @Override
    public long generateHeaderId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Every other position is an order row.
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return -1;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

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
     * Can be called at any time. The click wrappers read the field at tap time, so rows already
     * bound pick up a new listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemCancelClickListener(OnItemCancelClickListener onItemCancelClickListener) {
        this.onItemCancelClickListener = onItemCancelClickListener;
    }

    public void setOrderCheckListener(OrderCheckListener orderCheckListener) {
        this.orderCheckListener = orderCheckListener;
    }

    /**
     * Holds the phone captured at bind time and forwards it only while a listener is set.
     */
    class OnItemClick implements View.OnClickListener {

        String storeTel;

        public OnItemClick(String storeTel) {
            this.storeTel = storeTel;
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(storeTel);
            }
        }
    }

    /**
     * Holds the order key captured at bind time and passes it to orderCheckListener if one is set.
     */
    class OnSearchClick implements View.OnClickListener {

        String oederKey;

        public OnSearchClick(String oederKey) {
            this.oederKey = oederKey;
        }

        @Override
        public void onClick(View view) {
            if (orderCheckListener != null) {
                orderCheckListener.onClick(oederKey);
            }
        }
    }

    /**
     * Holds the order id captured at bind time and passes it to onItemCancelClickListener if one
     * is set.
     */
    class OnItemCancelClick implements View.OnClickListener {

        String orderId;

        public OnItemCancelClick(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onClick(View view) {
            if (onItemCancelClickListener != null) {
                onItemCancelClickListener.onClick(orderId);
            }
        }
    }

    /**
     * Builds the share text in a fixed order. First come the title, the in-store number (skipped
     * for type "6"), deliver time, creation time, order id and the hint. Then follow one block per
     * additional product, one block per shopping item, the memo and the order total, with blocks
     * separated by blank lines. Every list read here must be non-null, because the loops call size
     * and isEmpty directly.
     */
    private String shareMessage(OrderInfo orderInfo, String title, String message) {
        String shareTitle = title + "\n";
        if (!orderInfo.getDeliverType().equals("6")) {
            shareTitle += context.getString(R.string.order_id_in_store) + " " + orderInfo.getIdInStore() + "\n";
        }
        shareTitle += context.getString(R.string.order_deliver_time) + " " + orderInfo.getDeliverTime() + "\n"
                + context.getString(R.string.order_create_time) + " " + orderInfo.getCreateDate() + "\n"
                + context.getString(R.string.order_id) + " " + orderInfo.getId() + "\n"
                + message + "\n\n";

        List<AdditionalProduct> products = orderInfo.getAdditionalProductList();
        // Each additional product adds a header line, its title, its own sub items and each side
        // meal with its price followed by that meal's sub items. Then come an optional voucher
        // line and the total with quantity. The header is the SettingHelper title for app-special
        // products, otherwise the standard label.
        for (int j = 0; j < products.size(); j++) {
            AdditionalProduct product = products.get(j);
            if (product.getProductInfo().getIsAppSpecial() == true) {
                shareTitle += SettingHelper.getAdditionalProductTitle(context) + "\n";
            } else {
                shareTitle += context.getString(R.string.additional_product) + "\n";
            }
            shareTitle += product.getTitle() + "\n";
            // subString is filled only in the side-meal loop. The product's own sub items go
            // straight into shareTitle.
            String subString = "";
            List<SubShoppingInfo> subs = product.getSubShoppingInfoList();
            if (!subs.isEmpty()) {
                for (int a = 0; a < subs.size(); a++) {
                    shareTitle += context.getString(R.string.product_detail_sub, subs.get(a).getTitle());
                }
            }
            String mealString = "";
            List<SideMeal> sideMeals = product.getSideMealList();
            if (!sideMeals.isEmpty()) {
                for (int k = 0; k < sideMeals.size(); k++) {
                    // Reset for each side meal, so every meal lists only its own sub items after
                    // its price line.
                    subString = "";
                    subs = sideMeals.get(k).getSubShoppingInfoList();
                    if (!subs.isEmpty()) {
                        for (int a = 0; a < subs.size(); a++) {
                            subString += context.getString(R.string.product_detail_sub, subs.get(a).getTitle());
                        }
                    }
                    mealString += sideMeals.get(k).getTitle() + " " + context.getString(R.string.pricing, sideMeals.get(k).getPrice()) + "\n";
                    mealString += subString;
                }
            }
            shareTitle += mealString;
            if (!product.getVoucherCode().isEmpty()) {
                shareTitle += context.getString(R.string.product_use_voucher, product.getVoucherCode()) + "\n";
            }
            shareTitle += context.getString(R.string.shopping_price_outline, product.getTotal(), product.getQty()) + "\n\n";
        }

        List<ShoppingInfo> shopInfos = orderInfo.getShoppingInfoList();
        for (int j = 0; j < shopInfos.size(); j++) {
            ShoppingInfo shopInfo = shopInfos.get(j);
            // For app-special items this prefix shares the title's line, since no newline is added
            // after it.
            if (shopInfo.getProductInfo().getIsAppSpecial() == true) {
                shareTitle += context.getString(R.string.product_special);
            }
            shareTitle += shopInfo.getTitle() + "\n";
            String subString = "";
            List<SubShoppingInfo> subs = shopInfo.getSubShoppingInfoList();
            if (!subs.isEmpty()) {
                for (int i = 0; i < subs.size(); i++) {
                    shareTitle += context.getString(R.string.product_detail_sub, subs.get(i).getTitle());
                }
            }
            String mealString = "";
            List<SideMeal> sideMeals = shopInfo.getSideMealList();
            if (!sideMeals.isEmpty()) {
                for (int k = 0; k < sideMeals.size(); k++) {
                    subString = "";
                    subs = sideMeals.get(k).getSubShoppingInfoList();
                    if (!subs.isEmpty()) {
                        for (int a = 0; a < subs.size(); a++) {
                            subString += context.getString(R.string.product_detail_sub, subs.get(a).getTitle());
                        }
                    }
                    mealString += sideMeals.get(k).getTitle() + " " + context.getString(R.string.pricing, sideMeals.get(k).getPrice()) + "\n";
                    mealString += subString;
                }
            }
            shareTitle += mealString;
            if (!shopInfo.getVoucherCode().isEmpty()) {
                shareTitle += context.getString(R.string.product_use_voucher, shopInfo.getVoucherCode()) + "\n";
            }
            // The gold amount and total choose among three formats: gold above 0 with a positive
            // total shows both (gold 5, total "30"), gold above 0 with total "0" shows only gold,
            // and no gold shows only the price. getTotal must parse as an integer here, or
            // Integer.valueOf throws NumberFormatException.
            if (shopInfo.getGold() > 0) {
                if (Integer.valueOf(shopInfo.getTotal()) > 0) {
                    shareTitle += context.getString(R.string.shoppingcart_goldprice, String.valueOf(shopInfo.getGold()), shopInfo.getTotal(), shopInfo.getQty()) + "\n\n";
                } else {
                    shareTitle += context.getString(R.string.shoppingcart_gold, String.valueOf(shopInfo.getGold()), shopInfo.getQty()) + "\n\n";
                }
            } else {
                shareTitle += context.getString(R.string.shopping_price_outline, shopInfo.getTotal(), shopInfo.getQty()) + "\n\n";
            }
        }
        // The memo and the order total always close the text, after all item blocks.
        shareTitle += orderInfo.getMemo() + "\n\n";
        shareTitle += context.getString(R.string.shopping_cart_price, orderInfo.getTotal());
        return shareTitle;
    }

    /**
     * Appends rather than replaces, and duplicates are kept. Call clearOrderList first to reload.
     */
    public void addOrderList(List<OrderInfo> orderInfos) {
        orderInfoList.addAll(orderInfos);
        notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field, hence this. Appended statuses are matched at the next bind,
     * and among duplicates the one added last wins.
     */
    public void addOrderStatus(List<OrderStatus> orderStatusList) {
        this.orderStatusList.addAll(orderStatusList);
        notifyDataSetChanged();
    }

    /**
     * Emptying the orders also hides the header, because getItemCount then returns 0.
     */
    public void clearOrderList() {
        orderInfoList.clear();
        notifyDataSetChanged();
    }

    /**
     * Rows still bind afterwards, but each order then gets a newly constructed OrderStatus.
     */
    public void clearOrderStatus() {
        orderStatusList.clear();
        notifyDataSetChanged();
    }

    /**
     * Row holder. ButterKnife.bind fills each annotated field from the row layout by id, so the
     * fields stay non-private and non-final for the binder to assign.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.item)
        LinearLayout itemLayout;
        @BindView(R.id.order_info)
        TextView orderInfo;
        @BindView(R.id.order_deliver_time_title)
        TextView orderDeliverTimeTitle;
        @BindView(R.id.order_deliver_time)
        TextView orderDeliverTime;
        @BindView(R.id.order_create_time)
        TextView orderCreateTime;
        @BindView(R.id.order_id)
        TextView orderId;
        @BindView(R.id.order_id_in_store_title)
        TextView orderIdInStoreTitle;
        @BindView(R.id.order_id_in_store)
        TextView orderIdInStore;
        @BindView(R.id.order_status)
        TextView orderStatus;
        @BindView(R.id.order_payable)
        TextView orderPayable;
        @BindView(R.id.cancel_share_layout)
        LinearLayout cancelShareLayout;
        @BindView(R.id.cancel_layout)
        LinearLayout cancelLayout;
        @BindView(R.id.share_layout)
        LinearLayout shareLayout;
        @BindView(R.id.click_to_share_order_info)
        TextView clickToShareOrderInfo;
        @BindView(R.id.click_to_check_order)
        TextView clickToCheckOrder;
        @BindView(R.id.click_to_check_order_n)
        TextView clickToCheckOrder_n;
        @BindView(R.id.click_to_check_list)
        TextView clickToCheckList;
        @BindView(R.id.order_hint)
        TextView orderHint;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder. Its single text view is set in onBindViewHolder.
     */
    public class HeaderViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.textView)
        public TextView orderListHeader;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
