package com.telralor.mosorder.model.mos;

/**
 * The request for the charity (love code) list: it asks for all of them.
 */
public class NpobanBody {

}
