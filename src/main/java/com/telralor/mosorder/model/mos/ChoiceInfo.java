/*
 * A display title paired with the value behind it, both fixed by the constructor.
 */
package com.telralor.mosorder.model.mos;

public class ChoiceInfo {
    private String Title = "";
    private String Value = "";

    public ChoiceInfo(String title, String value) {
        Title = title;
        Value = value;
    }

    public String getTitle() {
        return Title;
    }

    public String getValue() {
        return Value;
    }
}
