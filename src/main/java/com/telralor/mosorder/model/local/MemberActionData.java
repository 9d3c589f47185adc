package com.telralor.mosorder.model.local;

import java.util.List;

/**
 * One row of the member-home action grid: its title (a string resource name) and its buttons.
 */
public class MemberActionData {

    private String title;
    private List<ButtonBean> button;

    public String getTitle() {
        return title;
    }

    public List<ButtonBean> getButton() {
        return button;
    }
}
