package com.telralor.mosorder.model.local;

/**
 * One row of the mission list: a group header (ViewType 100, Header) or a mission. A mission travels to
 * MissionDetailActivity as Gson JSON.
 */
public class MissionData {

    private int ViewType;
    private String Header;
    private String ActivityNo;
    private String ActivityAwardSN;
    private String ActivityName;
    /** 1 for a mission with a set period (EventDate shown). */
    private int ActivityType;
    private String EventDate;
    private String IconUrl;
    private String PictureUrl;
    private String ActivityNote;
    private String ActivityAward;
    private boolean ShowAward;
    /** How the award is claimed: 1 a coupon, 2 gold onto a member card, 3 game plays. */
    private int Type;
    /** 0 in progress, 1 done and the award can be claimed, 2 award claimed. */
    private int Status;
    private String StatusNote;

    public int getViewType() {
        return ViewType;
    }

    public String getHeader() {
        return Header;
    }

    public String getActivityNo() {
        return ActivityNo;
    }

    public String getActivityAwardSN() {
        return ActivityAwardSN;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public int getActivityType() {
        return ActivityType;
    }

    public String getEventDate() {
        return EventDate;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public String getActivityNote() {
        return ActivityNote;
    }

    public String getActivityAward() {
        return ActivityAward;
    }

    public boolean isShowAward() {
        return ShowAward;
    }

    public int getType() {
        return Type;
    }

    public int getStatus() {
        return Status;
    }

    public String getStatusNote() {
        return StatusNote;
    }
}
