package com.telralor.mosorder.model.gift;

/**
 * Asks for a new order number; it has no parameters.
 */
public class OrderNoRequestParams {
}
