/*
 * Wraps two network calls used during voucher checkout behind a lazily created singleton: fetching
 * a new order number and fetching the member's card data. Each call reports through its callback
 * in a fixed order: onStartLoad before the request is sent, then onSuccess or onFailure, then
 * onFinishLoad when the request is done. Every callback invocation is guarded, so a null callback
 * is allowed and the request still runs.
 */
package com.telralor.mosorder.voucher;

import android.content.Context;

import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.OrderNoRequestParams;
import com.telralor.mosorder.model.gift.OrderNoResponse;
import com.telralor.mosorder.model.soap.CardData;
import com.telralor.mosorder.model.soap.wsCardData;
import com.telralor.mosorder.model.soap.wsCardDataResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class VoucherCheckoutHelper {

    /**
     * Start and finish hooks shared by both result callbacks.
     */
    public interface LoadCallback {
        void onStartLoad();

        void onFinishLoad();
    }

    public interface OrderNoCallback extends LoadCallback {
        void onSuccess(OrderNoResponse response);

        void onFailure(boolean isSystemMsg, String errorCode, String errorMsg);
    }

    public interface MosCardCallback extends LoadCallback {
        void onSuccess(CardData response);

        void onFailure(boolean isSystemMsg, String errorCode, String errorMsg);
    }

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private volatile static VoucherCheckoutHelper instance;

    /**
     * Private so getInstance is the only way to obtain the helper.
     */
    private VoucherCheckoutHelper() {

    }

    public static VoucherCheckoutHelper getInstance() {

        if (instance == null) {
            synchronized (VoucherCheckoutHelper.class) {
                if (instance == null) {
                    instance = new VoucherCheckoutHelper();
                }
            }
        }
        return instance;
    }

    public void getOrderNoData(Context context, OrderNoCallback callback) {

        if (callback != null) {
            callback.onStartLoad();
        }

        // The order number request carries a default OrderNoRequestParams with nothing set here.
        OrderNoRequestParams requestParams = new OrderNoRequestParams();
        Gift_API.getInstance().getOrderNo(new GiftBaseBody<>(requestParams), new WMAService<>(context, new WMARequestListener<OrderNoResponse>() {
            @Override
            public void onRequestSuccess(OrderNoResponse response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(boolean isSystemMsg, String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(isSystemMsg, errorCode, errorMsg);
                }
            }

            @Override
            public void onRequestDone(String requestTag) {
                if (callback != null) {
                    callback.onFinishLoad();
                }
            }
        }));
    }

    /**
     * Unlike getOrderNoData, this turns the raw response into a single CardData before calling
     * back.
     */
    public void getMosCardData(Context context, MosCardCallback callback) {

        if (callback != null) {
            callback.onStartLoad();
        }

        // The card request is built from the member token stored for this context.
        wsCardData requestParams = new wsCardData(MemberHelper.getToken(context));
        SoapAPI.getInstance().wsCardData(requestParams, new WMAService<>(context, new WMARequestListener<wsCardDataResponse>() {
            @Override
            public void onRequestSuccess(wsCardDataResponse response) {
                // A response whose result type is false still reports success, with an empty
                // CardData, so callers receive onFailure only for request failures.
                if (response.getResultType()) {
                    // When the card number list is not empty, the first entry of the card data
                    // list is returned; an empty number list also yields an empty CardData.
                    if (!response.getCardNoList().isEmpty()) {
                        if (callback != null) {
                            callback.onSuccess(response.getCardData().getCardDataList().get(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(new CardData());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(new CardData());
                    }
                }
            }

            @Override
            public void onRequestFailure(boolean isSystemMsg, String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(isSystemMsg, errorCode, errorMsg);
                }
            }

            @Override
            public void onRequestDone(String requestTag) {
                if (callback != null) {
                    callback.onFinishLoad();
                }
            }
        }));
    }
}
