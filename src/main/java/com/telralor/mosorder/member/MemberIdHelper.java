/*
 * A lazily built singleton that holds no state of its own. getMemberId sends the stored session
 * token in a GetMemberData SOAP request and turns the listener's results into MemberIdCallback
 * calls. An accepted reply saves the id through MemberHelper before the caller hears of it, so
 * MemberHelper.getId already returns the new id inside onSuccess.
 */
package com.telralor.mosorder.member;

import android.content.Context;

import com.telralor.mosorder.model.soap.GetMemberData;
import com.telralor.mosorder.model.soap.GetMemberDataResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * Fetches the signed-in member's id (with the member data) when MemberHelper has none yet, saves it,
 * then tells the caller.
 */
public class MemberIdHelper {
    /**
     * volatile makes the double-checked locking in getInstance hand out only a fully built
     * instance.
     */
    private static volatile MemberIdHelper sInstance;

    public static MemberIdHelper getInstance() {
        if (sInstance == null) {
            synchronized (MemberIdHelper.class) {
                // Checked again inside the lock, because another thread may have built the
                // instance after the first check.
                if (sInstance == null) {
                    sInstance = new MemberIdHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * onStartLoad comes first and onFinishLoad last; between them onSuccess once the id is saved, or
     * onFailure.
     */
    public void getMemberId(Context context, MemberIdCallback callback) {
        // Called at once, on the caller's thread, before the request is sent.
        callback.onStartLoad();
        // Sends whatever token is stored, which is "" when none was saved.
        GetMemberData data = new GetMemberData(MemberHelper.getToken(context));
        SoapAPI.getInstance().getMemberData(data, new WMAService<>(context, new WMARequestListener<GetMemberDataResponse>() {
            @Override
            public void onRequestSuccess(GetMemberDataResponse response) {
                // A reply the server refused is reported with isNetworkError false and the
                // server's own code and message.
                if (response.getResultType()) {
                    MemberHelper.saveId(context, response.getId());
                    callback.onSuccess();
                } else {
                    callback.onFailure(false, response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                callback.onFailure(isNetworkError, errorCode, errorMessage);
            }

            @Override
            public void onRequestDone(String tag) {
                callback.onFinishLoad();
            }
        }));
    }

    public interface MemberIdCallback {
        void onStartLoad();

        void onFinishLoad();

        void onSuccess();

        void onFailure(boolean isNetworkError, String errorCode, String errorMessage);
    }
}
