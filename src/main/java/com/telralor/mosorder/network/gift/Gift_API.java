/*
 * Sends every gift card and gift voucher request of the app through one shared object. Each public
 * method builds its address from the current baseUrl and a fixed call name, writes the member's
 * token into the body with signed, and passes address, body and response class to WMAService.post.
 * The only shared state is baseUrl, which changeApiBaseUrl can swap for all later calls. The token
 * is read afresh from the service's context on every call rather than stored here.
 */
package com.telralor.mosorder.network.gift;

import com.telralor.mosorder.global.GlobalConstant;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.GiftCardMasterRequestParams;
import com.telralor.mosorder.model.gift.GiftCardMasterResponse;
import com.telralor.mosorder.model.gift.GiftCardPromoDetailRequestParams;
import com.telralor.mosorder.model.gift.GiftCardPromoDetailResponse;
import com.telralor.mosorder.model.gift.GiftCardQRCodeRequestParams;
import com.telralor.mosorder.model.gift.GiftCardQRCodeResponse;
import com.telralor.mosorder.model.gift.GiftCardTxDataRequestParams;
import com.telralor.mosorder.model.gift.GiftCardTxDataResponse;
import com.telralor.mosorder.model.gift.GiftGainDataRequestParams;
import com.telralor.mosorder.model.gift.GiftGainDataResponse;
import com.telralor.mosorder.model.gift.GiftLimitRequestParams;
import com.telralor.mosorder.model.gift.GiftLimitResponse;
import com.telralor.mosorder.model.gift.GiftSendDataRequestParams;
import com.telralor.mosorder.model.gift.GiftSendDataResponse;
import com.telralor.mosorder.model.gift.OrderInfoOfGCCANRequestParams;
import com.telralor.mosorder.model.gift.OrderInfoOfGCCANResponse;
import com.telralor.mosorder.model.gift.OrderInfoRequestParams;
import com.telralor.mosorder.model.gift.OrderInfoResponse;
import com.telralor.mosorder.model.gift.OrderNoRequestParams;
import com.telralor.mosorder.model.gift.OrderNoResponse;
import com.telralor.mosorder.model.gift.OrderPayRequestParams;
import com.telralor.mosorder.model.gift.OrderPayResponse;
import com.telralor.mosorder.model.gift.ScanCodeRequestParams;
import com.telralor.mosorder.model.gift.ScanCodeResponse;
import com.telralor.mosorder.model.gift.SendCodeRequestParams;
import com.telralor.mosorder.model.gift.SendCodeResponse;
import com.telralor.mosorder.model.giftvoucher.GainGiftVoucherRequestParams;
import com.telralor.mosorder.model.giftvoucher.GainGiftVoucherResponse;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherGainRequestParams;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherGainResponse;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherPromoDetailRequestParams;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherPromotionRequestParams;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherPromotionResponse;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherQRSendRequestParams;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherQRSendResponse;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherSendRequestParams;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherSendResponse;
import com.telralor.mosorder.model.giftvoucher.OnlinePayTypeRequestParams;
import com.telralor.mosorder.model.giftvoucher.OnlinePayTypeResponse;
import com.telralor.mosorder.model.giftvoucher.OrderInfoOfGVVNOResponse;
import com.telralor.mosorder.model.giftvoucher.SendGiftVoucherRequestParams;
import com.telralor.mosorder.model.giftvoucher.SendGiftVoucherResponse;
import com.telralor.mosorder.model.giftvoucher.VoucherMaster;
import com.telralor.mosorder.model.giftvoucher.VoucherMasterExpireSoonResponse;
import com.telralor.mosorder.model.giftvoucher.VoucherMasterExpiredResponse;
import com.telralor.mosorder.model.giftvoucher.VoucherMasterRequestParams;
import com.telralor.mosorder.model.giftvoucher.VoucherMasterValidResponse;
import com.telralor.mosorder.model.giftvoucher.VoucherRebateQueryResponse;
import com.telralor.mosorder.model.giftvoucher.VoucherTxDataRequestParams;
import com.telralor.mosorder.model.giftvoucher.VoucherTxDataResponse;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * The gift service: gift cards and gift vouchers, their promotions, orders, transfers and records.
 * Each call posts its body to baseUrl + the call's name and hands the answer to the given service's
 * listener.
 */
public class Gift_API {

    /**
     * Built lazily by getInstance and kept in a static field, so every screen that uses the gift
     * calls shares the same object and therefore the same baseUrl.
     */
    private static Gift_API instance;

    /**
     * Starts at GlobalConstant.GIFT_API_URL. Call names are appended with no separator, so the
     * base has to end with whatever the path needs before the name: a base ending in a slash plus
     * getGiftLimit gives that base followed directly by getGiftLimit.
     */
    private String baseUrl = GlobalConstant.GIFT_API_URL;

    /**
     * Synchronized on the class, so two threads calling this together cannot both see null and
     * build two separate instances with separate base URLs.
     */
    public static synchronized Gift_API getInstance() {
        if (instance == null) {
            instance = new Gift_API();
        }
        return instance;
    }

    /**
     * Takes effect for every later call from any screen, because each method joins the address at
     * call time. Posts already made keep the address they were built with, and the new value is
     * not checked in any way.
     */
    public void changeApiBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void getGiftCardPromoDetail(GiftBaseBody<GiftCardPromoDetailRequestParams> body, WMAService<GiftCardPromoDetailResponse> service) {
        // Every call below follows this same pattern: address, then the signed body, then the
        // class the answer is read as. A new call is added by copying it with a new name and the
        // matching request and response types.
        service.post(baseUrl + "getGiftCardPromoDetail", signed(body, service), GiftCardPromoDetailResponse.class);
    }

    public void getGiftLimit(GiftBaseBody<GiftLimitRequestParams> body, WMAService<GiftLimitResponse> service) {
        service.post(baseUrl + "getGiftLimit", signed(body, service), GiftLimitResponse.class);
    }

    public void getOrderNo(GiftBaseBody<OrderNoRequestParams> body, WMAService<OrderNoResponse> service) {
        service.post(baseUrl + "getOrderNo", signed(body, service), OrderNoResponse.class);
    }

    public void getOrderPay(GiftBaseBody<OrderPayRequestParams> body, WMAService<OrderPayResponse> service) {
        service.post(baseUrl + "getOrderPay", signed(body, service), OrderPayResponse.class);
    }

    public void getOrderInfo(GiftBaseBody<OrderInfoRequestParams> body, WMAService<OrderInfoResponse> service) {
        service.post(baseUrl + "getOrderInfo", signed(body, service), OrderInfoResponse.class);
    }

    public void getOnlinePayType(GiftBaseBody<OnlinePayTypeRequestParams> body, WMAService<OnlinePayTypeResponse> service) {
        service.post(baseUrl + "getOnlinePayType", signed(body, service), OnlinePayTypeResponse.class);
    }

    public void getGiftCardMaster(GiftBaseBody<GiftCardMasterRequestParams> body, WMAService<GiftCardMasterResponse> service) {
        service.post(baseUrl + "getGiftCardMaster", signed(body, service), GiftCardMasterResponse.class);
    }

    public void getGiftCardQRCode(GiftBaseBody<GiftCardQRCodeRequestParams> body, WMAService<GiftCardQRCodeResponse> service) {
        service.post(baseUrl + "getGiftCardQRCode", signed(body, service), GiftCardQRCodeResponse.class);
    }

    public void getGiftCardTxData(GiftBaseBody<GiftCardTxDataRequestParams> body, WMAService<GiftCardTxDataResponse> service) {
        service.post(baseUrl + "getGiftCardTxData", signed(body, service), GiftCardTxDataResponse.class);
    }

    public void getGiftGainData(GiftBaseBody<GiftGainDataRequestParams> body, WMAService<GiftGainDataResponse> service) {
        service.post(baseUrl + "getGiftGainData", signed(body, service), GiftGainDataResponse.class);
    }

    public void getGiftSendData(GiftBaseBody<GiftSendDataRequestParams> body, WMAService<GiftSendDataResponse> service) {
        service.post(baseUrl + "getGiftSendData", signed(body, service), GiftSendDataResponse.class);
    }

    public void getSendCode(GiftBaseBody<SendCodeRequestParams> body, WMAService<SendCodeResponse> service) {
        service.post(baseUrl + "getSendCode", signed(body, service), SendCodeResponse.class);
    }

    public void getScanCode(GiftBaseBody<ScanCodeRequestParams> body, WMAService<ScanCodeResponse> service) {
        service.post(baseUrl + "getScanCode", signed(body, service), ScanCodeResponse.class);
    }

    public void getOrderInfoByGiftCardNumber(GiftBaseBody<OrderInfoOfGCCANRequestParams> body, WMAService<OrderInfoOfGCCANResponse> service) {
        service.post(baseUrl + "getOrderInfoByGiftCardNumber", signed(body, service), OrderInfoOfGCCANResponse.class);
    }

    /**
     * Uses the same request and response types as getOrderInfo and differs only in call name, so a
     * change to OrderInfoRequestParams or OrderInfoResponse affects both calls.
     */
    public void giftCardReturn(GiftBaseBody<OrderInfoRequestParams> body, WMAService<OrderInfoResponse> service) {
        service.post(baseUrl + "giftCardReturn", signed(body, service), OrderInfoResponse.class);
    }

    public void getGiftVoucherPromotion(GiftBaseBody<GiftVoucherPromotionRequestParams> body, WMAService<GiftVoucherPromotionResponse> service) {
        service.post(baseUrl + "getGiftVoucherPromotion", signed(body, service), GiftVoucherPromotionResponse.class);
    }

    /**
     * The answer is read as GiftCardPromoDetailResponse, the type the gift card promotion detail
     * also uses, so both calls share one response class and a change there affects both.
     */
    public void getGiftVoucherPromoDetail(GiftBaseBody<GiftVoucherPromoDetailRequestParams> body, WMAService<GiftCardPromoDetailResponse> service) {
        service.post(baseUrl + "getGiftVoucherPromoDetail", signed(body, service), GiftCardPromoDetailResponse.class);
    }

    /**
     * The three voucher master calls that follow take the same VoucherMasterRequestParams and
     * differ only in call name and answer type.
     */
    public void getVoucherMasterValid(GiftBaseBody<VoucherMasterRequestParams> body, WMAService<VoucherMasterValidResponse> service) {
        service.post(baseUrl + "getVoucherMasterValid", signed(body, service), VoucherMasterValidResponse.class);
    }

    public void getVoucherMasterExpireSoon(GiftBaseBody<VoucherMasterRequestParams> body, WMAService<VoucherMasterExpireSoonResponse> service) {
        service.post(baseUrl + "getVoucherMasterExpireSoon", signed(body, service), VoucherMasterExpireSoonResponse.class);
    }

    public void getVoucherMasterExpired(GiftBaseBody<VoucherMasterRequestParams> body, WMAService<VoucherMasterExpiredResponse> service) {
        service.post(baseUrl + "getVoucherMasterExpired", signed(body, service), VoucherMasterExpiredResponse.class);
    }

    public void getVoucherTxData(GiftBaseBody<VoucherTxDataRequestParams> body, WMAService<VoucherTxDataResponse> service) {
        service.post(baseUrl + "getVoucherTxData", signed(body, service), VoucherTxDataResponse.class);
    }

    public void getGiftVoucherGain(GiftBaseBody<GiftVoucherGainRequestParams> body, WMAService<GiftVoucherGainResponse> service) {
        service.post(baseUrl + "getGiftVoucherGain", signed(body, service), GiftVoucherGainResponse.class);
    }

    public void getGiftVoucherSend(GiftBaseBody<GiftVoucherSendRequestParams> body, WMAService<GiftVoucherSendResponse> service) {
        service.post(baseUrl + "getGiftVoucherSend", signed(body, service), GiftVoucherSendResponse.class);
    }

    public void getGiftVoucherQRSend(GiftBaseBody<GiftVoucherQRSendRequestParams> body, WMAService<GiftVoucherQRSendResponse> service) {
        service.post(baseUrl + "getGiftVoucherQRSend", signed(body, service), GiftVoucherQRSendResponse.class);
    }

    public void sendGiftVoucher(GiftBaseBody<SendGiftVoucherRequestParams> body, WMAService<SendGiftVoucherResponse> service) {
        service.post(baseUrl + "sendGiftVoucher", signed(body, service), SendGiftVoucherResponse.class);
    }

    public void gainGiftVoucher(GiftBaseBody<GainGiftVoucherRequestParams> body, WMAService<GainGiftVoucherResponse> service) {
        service.post(baseUrl + "gainGiftVoucher", signed(body, service), GainGiftVoucherResponse.class);
    }

    /**
     * Takes OrderInfoOfGCCANRequestParams, the request type of getOrderInfoByGiftCardNumber, but
     * reads the answer as OrderInfoOfGVVNOResponse.
     */
    public void getOrderInfoByGiftVoucherNumber(GiftBaseBody<OrderInfoOfGCCANRequestParams> body, WMAService<OrderInfoOfGVVNOResponse> service) {
        service.post(baseUrl + "getOrderInfoByGiftVoucherNumber", signed(body, service), OrderInfoOfGVVNOResponse.class);
    }

    /**
     * voucherRebateQuery, voucherRebate and voucherReturn all read their answer as
     * VoucherRebateQueryResponse; the first two send a VoucherMaster as the body's params,
     * voucherReturn sends OrderInfoRequestParams.
     */
    public void voucherRebateQuery(GiftBaseBody<VoucherMaster> body, WMAService<VoucherRebateQueryResponse> service) {
        service.post(baseUrl + "voucherRebateQuery", signed(body, service), VoucherRebateQueryResponse.class);
    }

    public void voucherRebate(GiftBaseBody<VoucherMaster> body, WMAService<VoucherRebateQueryResponse> service) {
        service.post(baseUrl + "voucherRebate", signed(body, service), VoucherRebateQueryResponse.class);
    }

    public void voucherReturn(GiftBaseBody<OrderInfoRequestParams> body, WMAService<VoucherRebateQueryResponse> service) {
        service.post(baseUrl + "voucherReturn", signed(body, service), VoucherRebateQueryResponse.class);
    }

    /** Puts the login token of the member using the requesting screen into the request. */
    private static <T> GiftBaseBody<T> signed(GiftBaseBody<T> body, WMAService<?> service) {
        // Writes into the caller's own body object and returns that same object, so a body reused
        // later still carries this token until the next call overwrites it. The token is looked up
        // through the context of the service that will send the request, not kept in this class.
        body.Token = MemberHelper.getToken(service.getContext());
        return body;
    }
}
