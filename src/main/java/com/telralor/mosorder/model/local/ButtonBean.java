package com.telralor.mosorder.model.local;

/**
 * One cell of a member-home action row (assets/member_action.json): the button's id, and its icon and title
 * as mipmap and string resource names. A bean made with new ButtonBean() is an empty cell.
 */
public class ButtonBean {

    private int button_id;
    private String image;
    private String title;

    public int getButton_id() {
        return button_id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
