/*
 * Request body whose only field, Token, is public and set directly.
 */
package com.telralor.mosorder.model.mos;

public class FavorDeliveryBody {
    public String Token;
}
