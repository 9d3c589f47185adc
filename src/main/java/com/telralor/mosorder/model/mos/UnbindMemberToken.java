/*
 * Carries the member token and the push token to unbind; both are set once in the constructor and
 * can't be read back.
 */
package com.telralor.mosorder.model.mos;

public class UnbindMemberToken {
    private String Token = "";
    private String PushToken = "";

    public UnbindMemberToken(String token, String pushToken) {
        this.Token = token;
        this.PushToken = pushToken;
    }
}
