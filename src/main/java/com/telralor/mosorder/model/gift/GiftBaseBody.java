package com.telralor.mosorder.model.gift;

import android.content.Context;

import com.telralor.mosorder.member.MemberHelper;

/**
 * Body of every gift-service call: the call's parameters and the token of the member logged in.
 * The screens build it without a Context, so the token is read through the running application.
 */
public class GiftBaseBody<T> {

    private String Token;
    private T Params;

    public GiftBaseBody(T params) {
        this.Params = params;
        this.Token = MemberHelper.getToken(application());
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
