package com.telralor.mosorder.model.local;

/**
 * One cell of the stamp card grid: stamped or not, and whether an award sits on its point.
 */
public class StampCardData {

    private boolean reach;
    private boolean rewardPoint;

    public boolean isReach() {
        return reach;
    }

    public void setReach(boolean reach) {
        this.reach = reach;
    }

    public boolean isRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(boolean rewardPoint) {
        this.rewardPoint = rewardPoint;
    }
}
