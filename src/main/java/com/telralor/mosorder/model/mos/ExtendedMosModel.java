package com.telralor.mosorder.model.mos;

/**
 * A request that carries the time it was made ("yyyy/MM/dd HH:mm"), by which the server leaves out the
 * stores not opened yet.
 */
public class ExtendedMosModel {
    private String NowDate = "";

    public ExtendedMosModel(String nowDate) {
        this.NowDate = nowDate;
    }
}
