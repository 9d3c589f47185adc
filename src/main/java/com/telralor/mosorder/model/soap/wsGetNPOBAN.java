package com.telralor.mosorder.model.soap;

/**
 * Asks for charities, with GetAllYN as a flag string and an NPOCode to look up.
 */
public class wsGetNPOBAN {

    private String GetAllYN;
    private String NPOCode;

    public wsGetNPOBAN(String getAllYN, String npoCode) {
        GetAllYN = getAllYN;
        NPOCode = npoCode;
    }
}
