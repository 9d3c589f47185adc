package com.telralor.mosorder.model.event.game;

import java.util.List;

/**
 * One game as the member sees it. It travels to GamePlayActivity as Gson JSON.
 */
public class GameDetailBean {

    private String ActivityNo;
    private String ActivityAwardSN;
    private String GameName;
    private String EventDate;
    private String PictureUrl;
    private String PictureMain;
    private String PictureBackUrl;
    private String PictureProcessUrl;
    private boolean GamePlayable;
    /** The time left until the game opens to the member again, in milliseconds; 0 when it does not. */
    private long CountDown;
    private String Mark1;
    private String Mark2;
    private boolean ShowHistory;
    private String AwardTitle;
    private List<String> Award;
    private String NoteTitle;
    private String Note;
    /** The confirmation before a play, or why the game can't be played. */
    private String Message;
    private boolean CheckMosCard;

    public String getActivityNo() {
        return ActivityNo;
    }

    public String getActivityAwardSN() {
        return ActivityAwardSN;
    }

    public String getGameName() {
        return GameName;
    }

    public String getEventDate() {
        return EventDate;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public String getPictureMain() {
        return PictureMain;
    }

    public String getPictureBackUrl() {
        return PictureBackUrl;
    }

    public String getPictureProcessUrl() {
        return PictureProcessUrl;
    }

    public boolean isGamePlayable() {
        return GamePlayable;
    }

    public long getCountDown() {
        return CountDown;
    }

    public String getMark1() {
        return Mark1;
    }

    public String getMark2() {
        return Mark2;
    }

    public boolean isShowHistory() {
        return ShowHistory;
    }

    public String getAwardTitle() {
        return AwardTitle;
    }

    public List<String> getAward() {
        return Award;
    }

    public String getNoteTitle() {
        return NoteTitle;
    }

    public String getNote() {
        return Note;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isCheckMosCard() {
        return CheckMosCard;
    }
}
