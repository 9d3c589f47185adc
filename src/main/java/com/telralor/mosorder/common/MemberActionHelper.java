package com.telralor.mosorder.common;

import android.content.Context;

import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.local.MemberActionData;

import java.util.List;

/**
 * The member-home action grid, read from assets/member_action.json: rows of buttons whose titles and
 * icons are string and mipmap resource names, and whose button_id picks the screen MemberActivity opens.
 */
public class MemberActionHelper {
    private static final String MEMBER_ACTION_FILE = "member_action.json";

    private final MemberAction memberAction;

    public MemberActionHelper(Context context) {
        memberAction = Utility.loadJSONFromAsset(context, MEMBER_ACTION_FILE, MemberAction.class);
    }

    public MemberAction getMemberAction() {
        return memberAction;
    }

    public static class MemberAction {
        private List<MemberActionData> memberActionDataList;

        public List<MemberActionData> getMemberActionDataList() {
            return memberActionDataList;
        }
    }
}
