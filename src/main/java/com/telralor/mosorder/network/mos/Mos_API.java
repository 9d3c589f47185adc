/*
 * Sends the app's menu, store, address, ordering, coupon, push history and top-up requests through
 * one shared object. Each public method joins the current baseUrl with a fixed call name and
 * passes the caller's request model and the response class to WMAService.post. Unlike the gift
 * calls, nothing here adds a token, so a request goes exactly as the caller built it.
 * showFailureDialog is the shared way screens report a failed call: its shorter overloads fill in
 * null for the missing message and listeners and end in the five-argument form, which picks the
 * text to show.
 */
package com.telralor.mosorder.network.mos;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.GlobalConstant;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.AddMemberToken;
import com.telralor.mosorder.model.mos.AddMemberTokenResponse;
import com.telralor.mosorder.model.mos.CardOLTopup;
import com.telralor.mosorder.model.mos.CardOLTopupResponse;
import com.telralor.mosorder.model.mos.CheckStore;
import com.telralor.mosorder.model.mos.CheckStoreResponse;
import com.telralor.mosorder.model.mos.CityInfoListResponse;
import com.telralor.mosorder.model.mos.CupRecordBody;
import com.telralor.mosorder.model.mos.CupRecordResponse;
import com.telralor.mosorder.model.mos.ExtendedMosModel;
import com.telralor.mosorder.model.mos.FavorDeliveryBody;
import com.telralor.mosorder.model.mos.FavorDeliveryResponse;
import com.telralor.mosorder.model.mos.FavorStore;
import com.telralor.mosorder.model.mos.FavorStoreResponse;
import com.telralor.mosorder.model.mos.NearStoreInfoListResponse;
import com.telralor.mosorder.model.mos.NpobanBody;
import com.telralor.mosorder.model.mos.NpobanResponse;
import com.telralor.mosorder.model.mos.OrderCancel;
import com.telralor.mosorder.model.mos.OrderCancelResponse;
import com.telralor.mosorder.model.mos.OrderSearchBody;
import com.telralor.mosorder.model.mos.OrderSearchResponse;
import com.telralor.mosorder.model.mos.OrderStatusBody;
import com.telralor.mosorder.model.mos.OrderStatusResponse;
import com.telralor.mosorder.model.mos.OrderingCategorySearch;
import com.telralor.mosorder.model.mos.OrderingCategorySearchResponse;
import com.telralor.mosorder.model.mos.OrderingCheckSetting;
import com.telralor.mosorder.model.mos.OrderingCheckSettingResponse;
import com.telralor.mosorder.model.mos.OrderingProductSearch;
import com.telralor.mosorder.model.mos.OrderingProductSearchResponse;
import com.telralor.mosorder.model.mos.OrderingSend;
import com.telralor.mosorder.model.mos.OrderingSendResponse;
import com.telralor.mosorder.model.mos.OrderingShoppingCart;
import com.telralor.mosorder.model.mos.OrderingShoppingCartResponse;
import com.telralor.mosorder.model.mos.OrderingVoucherSearch;
import com.telralor.mosorder.model.mos.OrderingVoucherSearchResponse;
import com.telralor.mosorder.model.mos.PushHistoryBody;
import com.telralor.mosorder.model.mos.PushHistoryDeleteBody;
import com.telralor.mosorder.model.mos.PushHistoryDeleteResponse;
import com.telralor.mosorder.model.mos.PushHistoryResponse;
import com.telralor.mosorder.model.mos.RoadInfoList;
import com.telralor.mosorder.model.mos.RoadInfoListResponse;
import com.telralor.mosorder.model.mos.SearchNearStore;
import com.telralor.mosorder.model.mos.SettingInfoResponse;
import com.telralor.mosorder.model.mos.StoreInfoListResponse;
import com.telralor.mosorder.model.mos.UnbindMemberToken;
import com.telralor.mosorder.model.mos.UnbindMemberTokenResponse;
import com.telralor.mosorder.model.mos.membercoupon.VoucherAddBody;
import com.telralor.mosorder.model.mos.membercoupon.VoucherAddResponse;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListBody;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListResponse;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.common.WMAUtility;

/**
 * The mos service: menu, stores, addresses, ordering, member coupons, push history and card top-up. Each call
 * posts its request model to baseUrl + the call's name and hands the answer to the given service's listener.
 */
public class Mos_API {

    /**
     * Kept in a static field once getInstance first builds it, so all screens share one baseUrl
     * for these calls.
     */
    private static Mos_API instance;

    /**
     * Starts at GlobalConstant.MOS_API_URL; each call name is appended to it with no separator in
     * between, so the base has to end with whatever the path needs.
     */
    private String baseUrl = GlobalConstant.MOS_API_URL;

    /**
     * Synchronized on the class, so concurrent first calls cannot build two instances.
     */
    public static synchronized Mos_API getInstance() {
        if (instance == null) {
            instance = new Mos_API();
        }
        return instance;
    }

    /**
     * Applies to every call made afterwards from any screen, since addresses are joined at call
     * time; requests already posted keep their old address.
     */
    public void changeApiBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void getSetting(WMAService<SettingInfoResponse> service) {
        // There is no request model here, so null is posted as the body; getCity below does the
        // same.
        service.post(baseUrl + "getSetting", null, SettingInfoResponse.class);
    }

    public void getCity(WMAService<CityInfoListResponse> service) {
        service.post(baseUrl + "getCity", null, CityInfoListResponse.class);
    }

    public void getRoad(RoadInfoList request, WMAService<RoadInfoListResponse> service) {
        // From here on each call posts the caller's model unchanged and names the answer type as
        // the third argument.
        service.post(baseUrl + "getRoad", request, RoadInfoListResponse.class);
    }

    public void storeSearch(ExtendedMosModel request, WMAService<StoreInfoListResponse> service) {
        service.post(baseUrl + "storeSearch", request, StoreInfoListResponse.class);
    }

    public void searchNearStore(SearchNearStore request, WMAService<NearStoreInfoListResponse> service) {
        service.post(baseUrl + "searchNearStore", request, NearStoreInfoListResponse.class);
    }

    public void checkStore(CheckStore request, WMAService<CheckStoreResponse> service) {
        service.post(baseUrl + "checkStore", request, CheckStoreResponse.class);
    }

    public void getLoveCodeList(NpobanBody request, WMAService<NpobanResponse> service) {
        service.post(baseUrl + "getLoveCodeList", request, NpobanResponse.class);
    }

    public void orderingCategorySearch(OrderingCategorySearch request, WMAService<OrderingCategorySearchResponse> service) {
        service.post(baseUrl + "orderingCategorySearch", request, OrderingCategorySearchResponse.class);
    }

    public void orderingProductSearch(OrderingProductSearch request, WMAService<OrderingProductSearchResponse> service) {
        service.post(baseUrl + "orderingProductSearch", request, OrderingProductSearchResponse.class);
    }

    public void orderingShoppingCart(OrderingShoppingCart request, WMAService<OrderingShoppingCartResponse> service) {
        service.post(baseUrl + "orderingShoppingCart", request, OrderingShoppingCartResponse.class);
    }

    public void orderingVoucherSearch(OrderingVoucherSearch request, WMAService<OrderingVoucherSearchResponse> service) {
        service.post(baseUrl + "orderingVoucherSearch", request, OrderingVoucherSearchResponse.class);
    }

    public void orderingCheckSetting(OrderingCheckSetting request, WMAService<OrderingCheckSettingResponse> service) {
        service.post(baseUrl + "orderingCheckSetting", request, OrderingCheckSettingResponse.class);
    }

    public void orderingSend(OrderingSend request, WMAService<OrderingSendResponse> service) {
        service.post(baseUrl + "orderingSend", request, OrderingSendResponse.class);
    }

    public void orderCancelVoucher(OrderCancel request, WMAService<OrderCancelResponse> service) {
        // The call name is orderCancelVoucher while the model is OrderCancel; the address follows
        // the call name, not the model's class name.
        service.post(baseUrl + "orderCancelVoucher", request, OrderCancelResponse.class);
    }

    public void voucherList(VoucherListBody request, WMAService<VoucherListResponse> service) {
        service.post(baseUrl + "voucherList", request, VoucherListResponse.class);
    }

    public void voucherAdd(VoucherAddBody request, WMAService<VoucherAddResponse> service) {
        service.post(baseUrl + "voucherAdd", request, VoucherAddResponse.class);
    }

    public void favorStore(FavorStore request, WMAService<FavorStoreResponse> service) {
        service.post(baseUrl + "favorStore", request, FavorStoreResponse.class);
    }

    public void getFavorDelivery(FavorDeliveryBody request, WMAService<FavorDeliveryResponse> service) {
        service.post(baseUrl + "getFavorDelivery", request, FavorDeliveryResponse.class);
    }

    public void pushHistory(PushHistoryBody request, WMAService<PushHistoryResponse> service) {
        service.post(baseUrl + "pushHistory", request, PushHistoryResponse.class);
    }

    public void pushHistoryDelete(PushHistoryDeleteBody request, WMAService<PushHistoryDeleteResponse> service) {
        service.post(baseUrl + "pushHistoryDelete", request, PushHistoryDeleteResponse.class);
    }

    public void addMemberToken(AddMemberToken request, WMAService<AddMemberTokenResponse> service) {
        service.post(baseUrl + "addMemberToken", request, AddMemberTokenResponse.class);
    }

    public void unbindMemberToken(UnbindMemberToken request, WMAService<UnbindMemberTokenResponse> service) {
        service.post(baseUrl + "unbindMemberToken", request, UnbindMemberTokenResponse.class);
    }

    public void cardOLTopup(CardOLTopup request, WMAService<CardOLTopupResponse> service) {
        service.post(baseUrl + "cardOLTopup", request, CardOLTopupResponse.class);
    }

    public void orderStatus(OrderStatusBody request, WMAService<OrderStatusResponse> service) {
        service.post(baseUrl + "orderStatus", request, OrderStatusResponse.class);
    }

    public void orderSearch(OrderSearchBody request, WMAService<OrderSearchResponse> service) {
        service.post(baseUrl + "orderSearch", request, OrderSearchResponse.class);
    }

    public void cupRecord(CupRecordBody request, WMAService<CupRecordResponse> service) {
        service.post(baseUrl + "cupRecord", request, CupRecordResponse.class);
    }

    public static void showFailureDialog(Context context, boolean isApiError) {
        // With no message and no listeners, the dialog shows g_e_connect_message when offline and
        // g_e_network otherwise, and the OK button only closes it.
        showFailureDialog(context, isApiError, null, null, null);
    }

    public static void showFailureDialog(Context context, boolean isApiError, String message) {
        // The message is shown only when isApiError is true and the device is online; in every
        // other case it is ignored in favour of a fixed text.
        showFailureDialog(context, isApiError, message, null, null);
    }

    public static void showFailureDialog(Context context, boolean isApiError, String message,
                                         DialogInterface.OnClickListener okListener) {
        // Cancelling the dialog runs nothing in this form, because the cancel listener passed on
        // is null.
        showFailureDialog(context, isApiError, message, okListener, null);
    }

    /**
     * Tells of a failed call: no connection, a call that did not get through, or the server's own message
     * (isApiError: the server answered with an error, as WMARequestListener.onRequestFailure reports it).
     * The OK button runs okListener, cancelling the dialog runs cancelListener (either may be null).
     */
    public static void showFailureDialog(Context context, boolean isApiError, String message,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnCancelListener cancelListener) {
        // Returns without showing anything, and so without running either listener, when
        // WMAUtility.isInvalidContext rejects the context; a caller that waits on okListener to go
        // on gets no call in that case.
        if (WMAUtility.isInvalidContext(context)) {
            return;
        }
        String text;
        // Connection is checked first, so with no network even a server error message is replaced
        // by the connection text.
        if (!Utility.hasNetworkConnection(context)) {
            text = context.getString(R.string.g_e_connect_message);
        } else if (!isApiError || TextUtils.isEmpty(message)) {
            text = context.getString(R.string.g_e_network);
        } else {
            // Only reached when the device is online, isApiError is true and message is non-empty.
            text = message;
        }
        // The dialog is created and shown at once on the given context; a null okListener or
        // cancelListener simply leaves that action without extra handling.
        Utility.getBaseThemeDialogBuilder(context)
                .setTitle(R.string.app_name)
                .setMessage(text)
                .setPositiveButton(R.string.g_ok, okListener)
                .setOnCancelListener(cancelListener)
                .create()
                .show();
    }
}
