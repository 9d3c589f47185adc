/*
 * Keeps one lazily created, shared Wallet_API whose base URL starts at the wallet constant and can
 * be replaced at runtime. Each call appends its endpoint name to whatever base URL is current at
 * call time, so changeApiBaseUrl affects only requests made after it. The response class passed
 * with each post tells the service which model to parse the answer into.
 */
package com.telralor.mosorder.network.wallet;

import com.telralor.mosorder.global.GlobalConstant;
import com.telralor.mosorder.model.wallet.GetCardPageRequestParams;
import com.telralor.mosorder.model.wallet.GetCardPageResponse;
import com.telralor.mosorder.model.wallet.GetCreditCardListRequestParams;
import com.telralor.mosorder.model.wallet.GetCreditCardListResponse;
import com.telralor.mosorder.model.wallet.GetOrderListRequestParams;
import com.telralor.mosorder.model.wallet.GetOrderListResponse;
import com.telralor.mosorder.model.wallet.WalletBaseRequestBody;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * The e-wallet service: the member's bound credit cards and their transactions. Each call posts its request
 * model to baseUrl + the call's name and hands the answer to the given service's listener.
 */
public class Wallet_API {

    private static Wallet_API instance;

    private String baseUrl = GlobalConstant.WALLET_API_URL;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized Wallet_API getInstance() {
        if (instance == null) {
            instance = new Wallet_API();
        }
        return instance;
    }

    /**
     * No separator is added when building URLs, so the new base must end with one; for example a
     * base ending in "/" gives ".../getOrderList".
     */
    public void changeApiBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void getCardPage(WalletBaseRequestBody<GetCardPageRequestParams> body,
                            WMAService<GetCardPageResponse> service) {
        service.post(baseUrl + "getCardPage", body, GetCardPageResponse.class);
    }

    public void getCreditCardList(WalletBaseRequestBody<GetCreditCardListRequestParams> body,
                                  WMAService<GetCreditCardListResponse> service) {
        service.post(baseUrl + "getCreditCardList", body, GetCreditCardListResponse.class);
    }

    public void getOrderList(WalletBaseRequestBody<GetOrderListRequestParams> body,
                             WMAService<GetOrderListResponse> service) {
        service.post(baseUrl + "getOrderList", body, GetOrderListResponse.class);
    }
}
