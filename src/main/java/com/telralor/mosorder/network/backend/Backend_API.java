package com.telralor.mosorder.network.backend;

import com.telralor.mosorder.global.GlobalConstant;
import com.telralor.mosorder.model.backend.ConfigInfoResponse;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * The backend service: config, news and push tokens. Each call posts its request model to
 * baseUrl + the call's name and hands the answer to the given service's listener.
 */
public class Backend_API {

    private static Backend_API instance;

    private String baseUrl = GlobalConstant.BACKEND_API_URL;

    public static synchronized Backend_API getInstance() {
        if (instance == null) {
            instance = new Backend_API();
        }
        return instance;
    }

    public void changeApiBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void configRequest(WMAService<ConfigInfoResponse> service) {
        service.post(baseUrl + "configRequest", null, ConfigInfoResponse.class);
    }
}
