/*
 * One push-history entry: HistoryNO, Body, BDate_UI and EDate_UI as text, and AppPushStatus and
 * TopFavor flags. The flags use is-getters, whereas the other classes here use getIs, and all
 * strings start as "".
 */
package com.telralor.mosorder.model.mos;

public class PushHistoryInfo {
    private String HistoryNO = "";
    private String Body = "";
    private String BDate_UI = "";
    private String EDate_UI = "";
    private boolean AppPushStatus;
    private boolean TopFavor;

    public String getHistoryNO() {
        return HistoryNO;
    }

    public String getBody() {
        return Body;
    }

    public String getBDate_UI() {
        return BDate_UI;
    }

    public String getEDate_UI() {
        return EDate_UI;
    }

    public boolean isAppPushStatus() {
        return AppPushStatus;
    }

    public boolean isTopFavor() {
        return TopFavor;
    }
}
