/*
 * A single shared instance holds the base URL, and changeApiBaseUrl replaces it for every later
 * call. The response class passed with each post tells the service what to parse the answer into.
 */
package com.telralor.mosorder.network.backend;

import com.telralor.mosorder.global.GlobalConstant;
import com.telralor.mosorder.model.backend.ConfigInfoResponse;
import com.telralor.mosorder.model.backend.EmptyResultResponse;
import com.telralor.mosorder.model.backend.NewsDetail;
import com.telralor.mosorder.model.backend.NewsInfoListResponse;
import com.telralor.mosorder.model.backend.NewsInfoResponse;
import com.telralor.mosorder.model.backend.NewsReport;
import com.telralor.mosorder.model.backend.SearchData;
import com.telralor.mosorder.model.mos.AddMemberToken;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * The backend service: config, news and push tokens. Each call posts its request model to
 * baseUrl + the call's name and hands the answer to the given service's listener.
 */
public class Backend_API {

    private static Backend_API instance;

    /**
     * Each call appends its name to this with no separator added, so the base must end with the
     * separator the server expects; a base ending in "/" gives ".../newsSearch".
     */
    private String baseUrl = GlobalConstant.BACKEND_API_URL;

    public static synchronized Backend_API getInstance() {
        if (instance == null) {
            instance = new Backend_API();
        }
        return instance;
    }

    /**
     * The URL is read on each call, so the change applies to every call made afterwards, including
     * on services created earlier.
     */
    public void changeApiBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void configRequest(WMAService<ConfigInfoResponse> service) {
        // Posts a null body; it is the only call here without a request model.
        service.post(baseUrl + "configRequest", null, ConfigInfoResponse.class);
    }

    public void newsSearch(SearchData searchData, WMAService<NewsInfoListResponse> service) {
        service.post(baseUrl + "newsSearch", searchData, NewsInfoListResponse.class);
    }

    public void newsDetail(NewsDetail newsDetail, WMAService<NewsInfoResponse> service) {
        service.post(baseUrl + "newsDetail", newsDetail, NewsInfoResponse.class);
    }

    public void newsReport(NewsReport newsReport, WMAService<EmptyResultResponse> service) {
        service.post(baseUrl + "newsReport", newsReport, EmptyResultResponse.class);
    }

    public void addMemberToken(AddMemberToken addMemberToken, WMAService<EmptyResultResponse> service) {
        service.post(baseUrl + "addMemberToken", addMemberToken, EmptyResultResponse.class);
    }
}
