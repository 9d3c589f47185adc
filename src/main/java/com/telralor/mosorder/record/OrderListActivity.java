/*
 * Lists the orders in the Preferences history and asks the server for the state of those that have
 * an id. loadOrders rebuilds the adapter from history on every resume and after each cancel or
 * search answer. The adapter's three row callbacks lead to dialing, cancelling and searching.
 * Cancel and search answers first rewrite the matching history entries and then reload, so the
 * rows are always rebuilt from history.
 */
package com.telralor.mosorder.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.OrderCancel;
import com.telralor.mosorder.model.mos.OrderCancelResponse;
import com.telralor.mosorder.model.mos.OrderInfo;
import com.telralor.mosorder.model.mos.OrderSearchBody;
import com.telralor.mosorder.model.mos.OrderSearchResponse;
import com.telralor.mosorder.model.mos.OrderStatusBody;
import com.telralor.mosorder.model.mos.OrderStatusResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.widget.SimpleDividerItemDecoration;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders made on this device (Preferences history, newest first), each with its current state
 * from the server. A row lets the user call the store, cancel an order the store has not taken
 * yet, and check an order whose sending got no answer.
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.list)
    UltimateRecyclerView list;
    @BindView(R.id.empty_view)
    TextView emptyView;

    /**
     * Made once in onCreate. loadOrders clears it and fills it again.
     */
    private OrderListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.orderlist_title);
        adapter = new OrderListAdapter(this);
        // Row callbacks: a tap passes the store's phone number, cancel passes an order id, and
        // check passes an order key.
        adapter.setOnItemClickListener(this::callStore);
        adapter.setOnItemCancelClickListener(this::confirmCancel);
        adapter.setOrderCheckListener(this::performOrderSearchRequest);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new SimpleDividerItemDecoration(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrders();
    }

    private void loadOrders() {
        List<OrderInfo> orders = Preferences.getHistoryOrderList(this);
        // Old states are cleared together with the rows, so if the status request fails the rows
        // show no state.
        adapter.clearOrderStatus();
        adapter.clearOrderList();
        adapter.addOrderList(orders);
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);

        // Orders with an empty id have only a key, so they are left out of the status request.
        // They are resolved through the search by key instead.
        List<String> ids = new ArrayList<>();
        for (OrderInfo order : orders) {
            if (!order.getId().isEmpty()) {
                ids.add(order.getId());
            }
        }
        // When no order has an id, including an empty history, no request is sent and no progress
        // dialog is shown.
        if (!ids.isEmpty()) {
            showProgressDialog();
            Mos_API.getInstance().orderStatus(new OrderStatusBody(ids), new WMAService<>(mContext, mOrderStatusRequestListener));
        }
    }

    private void callStore(String storeTel) {
        Utility.showTwoButtonCommonDialog(mContext, getString(R.string.app_name), storeTel, getString(R.string.g_dial),
                (dialog, which) -> WMAUtility.callPhone(mContext, storeTel), getString(R.string.g_cancel), null);
    }

    /**
     * The order id is captured by the listener, so the matching entry is ended when the answer
     * comes. The request carries the member's token.
     */
    private void confirmCancel(String orderId) {
        Utility.showTwoButtonCommonDialog(mContext, getString(R.string.orderlist_a_cancel_msg, orderId),
                (dialog, which) -> {
                    showProgressDialog();
                    Mos_API.getInstance().orderCancelVoucher(new OrderCancel(orderId, MemberHelper.getToken(mContext)),
                            new WMAService<>(mContext, orderCancelRequestListener(orderId)));
                });
    }

    /** Marks the stored order as ended, so its pickup reminder is dropped and boot sets no new one. */
    private void endOrder(String orderId) {
        List<OrderInfo> history = Preferences.getHistoryOrderList(this);
        // Every entry with this id is updated, and each one is saved back at its own index.
        for (int i = 0; i < history.size(); i++) {
            OrderInfo order = history.get(i);
            if (order.getId().equals(orderId)) {
                order.setIsEnd(true);
                Preferences.saveToHistoryOrderList(this, i, order);
                Utility.cancelOrderNotification(this, order);
            }
        }
    }

    private void performOrderSearchRequest(String orderKey) {
        showProgressDialog();
        Mos_API.getInstance().orderSearch(new OrderSearchBody(orderKey), new WMAService<>(mContext, orderSearchRequestListener(orderKey)));
    }

    /** The stored entry sent with this key becomes the order the server made, or a failed order. */
    private void replaceOrder(String orderKey, OrderInfo found) {
        List<OrderInfo> history = Preferences.getHistoryOrderList(this);
        for (int i = 0; i < history.size(); i++) {
            OrderInfo order = history.get(i);
            // Only entries still without an id are matched, so an order that already has its id
            // keeps its data even if it shares the key.
            if (order.getId().isEmpty() && order.getOrderKey().equals(orderKey)) {
                if (found == null) {
                    order.setIsFalse(true);
                }
                // If the server cannot find the key, the old entry stays with isFalse set. A found
                // order replaces the whole entry, including its id.
                Preferences.saveToHistoryOrderList(this, i, found == null ? order : found);
            }
        }
    }

    private WMARequestListener<OrderStatusResponse> mOrderStatusRequestListener = new WMARequestListener<OrderStatusResponse>() {
        @Override
        public void onRequestSuccess(OrderStatusResponse response) {
            // Other codes are ignored, so the rows stay without a state.
            if (response.getRC() == 1) {
                adapter.addOrderStatus(response.getData());
            }
        }

        @Override
        public void onRequestFailure(boolean isApiError, String code, String message) {
            Mos_API.showFailureDialog(mContext, !isApiError, message);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    private WMARequestListener<OrderCancelResponse> orderCancelRequestListener(String orderId) {
        return new WMARequestListener<OrderCancelResponse>() {
            @Override
            public void onRequestSuccess(OrderCancelResponse response) {
                // The server's message is shown for any result code, and the list is reloaded
                // either way.
                if (response.getRC() == 1) {
                    endOrder(orderId);
                }
                Utility.showCommonDialog(mContext, response.getRM());
                loadOrders();
            }

            @Override
            public void onRequestFailure(boolean isApiError, String code, String message) {
                Mos_API.showFailureDialog(mContext, !isApiError, message);
            }

            @Override
            public void onRequestDone(String tag) {
                dismissProgressDialog();
            }
        };
    }

    private WMARequestListener<OrderSearchResponse> orderSearchRequestListener(String orderKey) {
        return new WMARequestListener<OrderSearchResponse>() {
            @Override
            public void onRequestSuccess(OrderSearchResponse response) {
                // Any code other than 1 marks the entry as failed and shows the server's message.
                // The list is reloaded in both cases.
                if (response.getRC() == 1) {
                    replaceOrder(orderKey, response.getData());
                } else {
                    replaceOrder(orderKey, null);
                    Utility.showCommonDialog(mContext, response.getRM());
                }
                loadOrders();
            }

            @Override
            public void onRequestFailure(boolean isApiError, String code, String message) {
                Mos_API.showFailureDialog(mContext, !isApiError, message);
            }

            @Override
            public void onRequestDone(String tag) {
                dismissProgressDialog();
            }
        };
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }
}
