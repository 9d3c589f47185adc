/*
 * Request body pairing the member Token with a device PushToken and an OS name for addMemberToken.
 */
package com.telralor.mosorder.model.mos;

public class AddMemberToken {
    private String Token = "";
    private String PushToken = "";
    private String OS = "";

    public AddMemberToken(String token, String pushToken, String os) {
        this.Token = token;
        this.PushToken = pushToken;
        this.OS = os;
    }
}
