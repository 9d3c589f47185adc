package com.telralor.mosorder.model.mos;

/**
 * The answer to addMemberToken: success or failure is all its callers use.
 */
public class AddMemberTokenResponse {

}
