/*
 * Holds one public url string that callers read and write directly, with no accessors.
 */
package com.telralor.mosorder.model.mos;

public class FeatureImage {
    public String url;
}
