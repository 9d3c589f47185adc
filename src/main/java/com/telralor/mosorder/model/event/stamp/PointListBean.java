package com.telralor.mosorder.model.event.stamp;

/**
 * One stamp card activity of the list.
 */
public class PointListBean {

    /**
     * The activity's key, the same value that PointByOneBody, ChangePointHistoryBody and
     * GoldChangeCardBody take as ActivityNo.
     */
    private String ActivityNo;
    private String ActivityName;
    private String PictureUrl;
    /**
     * ActivityDate and ChangeDate are kept as the text the service sends; nothing here parses
     * them.
     */
    private String ActivityDate;
    private String ChangeDate;

    public String getActivityNo() {
        return ActivityNo;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public String getChangeDate() {
        return ChangeDate;
    }
}
