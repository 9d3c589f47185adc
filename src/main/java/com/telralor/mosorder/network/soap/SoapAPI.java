/*
 * Sends the app's member account and member card requests through one shared object. Each public
 * method joins the current baseUrl with a fixed call name and passes the caller's request model
 * and the response class to WMAService.post, adding nothing to the request. The only shared state
 * is baseUrl, set from GlobalConstant.SOAP_API_URL and replaceable for all later calls through
 * changeApiBaseUrl.
 */
package com.telralor.mosorder.network.soap;

import com.telralor.mosorder.global.GlobalConstant;
import com.telralor.mosorder.model.soap.AccountDelete;
import com.telralor.mosorder.model.soap.AccountDeleteResponse;
import com.telralor.mosorder.model.soap.CardModify;
import com.telralor.mosorder.model.soap.CardModifyResponse;
import com.telralor.mosorder.model.soap.CheckLoginByIDAndMobilePhone;
import com.telralor.mosorder.model.soap.CheckLoginByIDAndMobilePhoneResponse;
import com.telralor.mosorder.model.soap.CheckMemberPasswordResponse;
import com.telralor.mosorder.model.soap.CheckSMSSecondVerifyResponse;
import com.telralor.mosorder.model.soap.CheckSMS_Second;
import com.telralor.mosorder.model.soap.CheckSmsChangeMobilePhone;
import com.telralor.mosorder.model.soap.CheckSmsChangeMobilePhoneResponse;
import com.telralor.mosorder.model.soap.CheckSmsForgetPassword;
import com.telralor.mosorder.model.soap.CheckSmsForgetPasswordResponse;
import com.telralor.mosorder.model.soap.ChkMemberPwd;
import com.telralor.mosorder.model.soap.GetMemberData;
import com.telralor.mosorder.model.soap.GetMemberDataResponse;
import com.telralor.mosorder.model.soap.GetMemberPswd;
import com.telralor.mosorder.model.soap.GetMemberPswdResponse;
import com.telralor.mosorder.model.soap.GetMemberPswdResult;
import com.telralor.mosorder.model.soap.GetMemberPswdResultResponse;
import com.telralor.mosorder.model.soap.MemberLogin;
import com.telralor.mosorder.model.soap.MemberLoginResponse;
import com.telralor.mosorder.model.soap.MemberModify;
import com.telralor.mosorder.model.soap.MemberModifyResponse;
import com.telralor.mosorder.model.soap.MemberPswdModify;
import com.telralor.mosorder.model.soap.MemberPswdModifyResponse;
import com.telralor.mosorder.model.soap.MemberPswdUpdate;
import com.telralor.mosorder.model.soap.MemberPswdUpdateResponse;
import com.telralor.mosorder.model.soap.RegisterCheckSMS;
import com.telralor.mosorder.model.soap.RegisterCheckSMSResponse;
import com.telralor.mosorder.model.soap.RegisterMember;
import com.telralor.mosorder.model.soap.RegisterMemberResponse;
import com.telralor.mosorder.model.soap.RegisterSendSMS;
import com.telralor.mosorder.model.soap.RegisterSendSMSResponse;
import com.telralor.mosorder.model.soap.SendSms;
import com.telralor.mosorder.model.soap.SendSmsResponse;
import com.telralor.mosorder.model.soap.UpdateMobilePhoneByToken;
import com.telralor.mosorder.model.soap.UpdateMobilePhoneByTokenResponse;
import com.telralor.mosorder.model.soap.wsCardChange;
import com.telralor.mosorder.model.soap.wsCardChangeResponse;
import com.telralor.mosorder.model.soap.wsCardData;
import com.telralor.mosorder.model.soap.wsCardDataResponse;
import com.telralor.mosorder.model.soap.wsCardLost;
import com.telralor.mosorder.model.soap.wsCardLostResponse;
import com.telralor.mosorder.model.soap.wsGenQRCode;
import com.telralor.mosorder.model.soap.wsGenQRCodeResponse;
import com.telralor.mosorder.model.soap.wsGetNPOBAN;
import com.telralor.mosorder.model.soap.wsGetNPOBANResponse;
import com.telralor.mosorder.model.soap.wsRegister;
import com.telralor.mosorder.model.soap.wsRegisterResponse;
import com.telralor.mosorder.model.soap.wsTransData;
import com.telralor.mosorder.model.soap.wsTransDataResponse;
import com.telralor.mosorder.model.soap.wsUpdEInv;
import com.telralor.mosorder.model.soap.wsUpdEInvResponse;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * The soap service: members (login, registration, SMS checks, passwords, profile) and their member cards.
 * Each call posts its request model to baseUrl + the call's name and hands the answer to the given service's
 * listener.
 */
public class SoapAPI {

    /**
     * Kept in a static field once getInstance builds it, so every screen shares one baseUrl for
     * the member calls.
     */
    private static SoapAPI instance;

    /**
     * Call names are appended to this with no separator, so the base has to end with whatever the
     * path needs before the name.
     */
    private String baseUrl = GlobalConstant.SOAP_API_URL;

    /**
     * Synchronized on the class, so concurrent first calls cannot build two instances.
     */
    public static synchronized SoapAPI getInstance() {
        if (instance == null) {
            instance = new SoapAPI();
        }
        return instance;
    }

    /**
     * Applies to all calls made afterwards from any screen; posts already made keep their old
     * address.
     */
    public void changeApiBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void memberLogin(MemberLogin request, WMAService<MemberLoginResponse> service) {
        // Each call posts the model as the caller built it; any ID, token or password it needs has
        // to be filled in before this point, since nothing here alters it.
        service.post(baseUrl + "memberLogin", request, MemberLoginResponse.class);
    }

    public void getMemberData(GetMemberData request, WMAService<GetMemberDataResponse> service) {
        service.post(baseUrl + "getMemberData", request, GetMemberDataResponse.class);
    }

    public void registerMember(RegisterMember request, WMAService<RegisterMemberResponse> service) {
        service.post(baseUrl + "registerMember", request, RegisterMemberResponse.class);
    }

    public void registerSendSMS(RegisterSendSMS request, WMAService<RegisterSendSMSResponse> service) {
        service.post(baseUrl + "registerSendSMS", request, RegisterSendSMSResponse.class);
    }

    public void registerCheckSMS(RegisterCheckSMS request, WMAService<RegisterCheckSMSResponse> service) {
        service.post(baseUrl + "registerCheckSMS", request, RegisterCheckSMSResponse.class);
    }

    public void sendSms(SendSms request, WMAService<SendSmsResponse> service) {
        service.post(baseUrl + "sendSms", request, SendSmsResponse.class);
    }

    /**
     * The model type is CheckSMS_Second while the call name is checkSMSSecondVerify; the address
     * uses the call name, not the model's class name.
     */
    public void checkSMSSecondVerify(CheckSMS_Second request, WMAService<CheckSMSSecondVerifyResponse> service) {
        service.post(baseUrl + "checkSMSSecondVerify", request, CheckSMSSecondVerifyResponse.class);
    }

    public void checkSmsForgetPassword(CheckSmsForgetPassword request, WMAService<CheckSmsForgetPasswordResponse> service) {
        service.post(baseUrl + "checkSmsForgetPassword", request, CheckSmsForgetPasswordResponse.class);
    }

    public void checkSmsChangeMobilePhone(CheckSmsChangeMobilePhone request, WMAService<CheckSmsChangeMobilePhoneResponse> service) {
        service.post(baseUrl + "checkSmsChangeMobilePhone", request, CheckSmsChangeMobilePhoneResponse.class);
    }

    public void checkLoginByIDAndMobilePhone(CheckLoginByIDAndMobilePhone request, WMAService<CheckLoginByIDAndMobilePhoneResponse> service) {
        service.post(baseUrl + "checkLoginByIDAndMobilePhone", request, CheckLoginByIDAndMobilePhoneResponse.class);
    }

    public void updateMobilePhoneByToken(UpdateMobilePhoneByToken request, WMAService<UpdateMobilePhoneByTokenResponse> service) {
        service.post(baseUrl + "updateMobilePhoneByToken", request, UpdateMobilePhoneByTokenResponse.class);
    }

    public void getMemberPswd(GetMemberPswd request, WMAService<GetMemberPswdResponse> service) {
        service.post(baseUrl + "getMemberPswd", request, GetMemberPswdResponse.class);
    }

    public void getMemberPswdResult(GetMemberPswdResult request, WMAService<GetMemberPswdResultResponse> service) {
        service.post(baseUrl + "getMemberPswdResult", request, GetMemberPswdResultResponse.class);
    }

    public void memberPswdUpdate(MemberPswdUpdate request, WMAService<MemberPswdUpdateResponse> service) {
        service.post(baseUrl + "memberPswdUpdate", request, MemberPswdUpdateResponse.class);
    }

    public void memberPswdModify(MemberPswdModify request, WMAService<MemberPswdModifyResponse> service) {
        service.post(baseUrl + "memberPswdModify", request, MemberPswdModifyResponse.class);
    }

    public void memberModify(MemberModify request, WMAService<MemberModifyResponse> service) {
        service.post(baseUrl + "memberModify", request, MemberModifyResponse.class);
    }

    /**
     * Likewise the model is ChkMemberPwd but the address ends in checkMemberPassword.
     */
    public void checkMemberPassword(ChkMemberPwd request, WMAService<CheckMemberPasswordResponse> service) {
        service.post(baseUrl + "checkMemberPassword", request, CheckMemberPasswordResponse.class);
    }

    public void accountDelete(AccountDelete request, WMAService<AccountDeleteResponse> service) {
        service.post(baseUrl + "accountDelete", request, AccountDeleteResponse.class);
    }

    public void cardModify(CardModify request, WMAService<CardModifyResponse> service) {
        service.post(baseUrl + "cardModify", request, CardModifyResponse.class);
    }

    /**
     * The method and its parameter type share the name wsCardData; Java keeps method names and
     * type names in separate namespaces, so in the parameter list it names the model class and the
     * two do not clash. The same holds for each ws call below.
     */
    public void wsCardData(wsCardData request, WMAService<wsCardDataResponse> service) {
        service.post(baseUrl + "wsCardData", request, wsCardDataResponse.class);
    }

    public void wsCardChange(wsCardChange request, WMAService<wsCardChangeResponse> service) {
        service.post(baseUrl + "wsCardChange", request, wsCardChangeResponse.class);
    }

    public void wsCardLost(wsCardLost request, WMAService<wsCardLostResponse> service) {
        service.post(baseUrl + "wsCardLost", request, wsCardLostResponse.class);
    }

    public void wsGenQRCode(wsGenQRCode request, WMAService<wsGenQRCodeResponse> service) {
        service.post(baseUrl + "wsGenQRCode", request, wsGenQRCodeResponse.class);
    }

    public void wsGetNPOBAN(wsGetNPOBAN request, WMAService<wsGetNPOBANResponse> service) {
        service.post(baseUrl + "wsGetNPOBAN", request, wsGetNPOBANResponse.class);
    }

    /**
     * Registration has two separate addresses, registerMember and this one, each with its own
     * model and answer type.
     */
    public void wsRegister(wsRegister request, WMAService<wsRegisterResponse> service) {
        service.post(baseUrl + "wsRegister", request, wsRegisterResponse.class);
    }

    public void wsTransData(wsTransData request, WMAService<wsTransDataResponse> service) {
        service.post(baseUrl + "wsTransData", request, wsTransDataResponse.class);
    }

    /**
     * As with every call here, the address is baseUrl followed by the call name exactly as
     * written, including its casing.
     */
    public void wsUpdEInv(wsUpdEInv request, WMAService<wsUpdEInvResponse> service) {
        service.post(baseUrl + "wsUpdEInv", request, wsUpdEInvResponse.class);
    }
}
