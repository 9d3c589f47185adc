/*
 * Lets the member pick push messages to delete. The list comes in as JSON and is shown through
 * MemberPushHistoryEditAdapter. The activity and the adapter share two static lists: the history
 * numbers of the ticked rows, and the ticked favourites. delete() takes the ticked numbers minus
 * the favourites, asks for confirmation, and sends them in one request with the session token. On
 * success the screen closes and the history screen reloads in its onResume.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.PushHistoryDeleteBody;
import com.telralor.mosorder.model.mos.PushHistoryDeleteResponse;
import com.telralor.mosorder.model.mos.PushHistoryInfo;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes push messages: the user ticks rows (MemberPushHistoryEditAdapter) and deletes the ticked
 * ones; ticked favourites are kept.
 */
public class MemberPushHistoryEditActivity extends BaseActivity {
    /**
     * The same key is used by launch to write the extra and by onCreate to read it.
     */
    private static final String PUSH_HISTORY = "push_history";

    /** History numbers of the ticked rows; the adapter adds and removes them. */
    public static List<String> clickList = new ArrayList<>();
    /** The ticked rows that are favourites, which are not deleted. */
    public static List<String> notDeleteList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_member_push_history_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pushhistory_edit_title);
        // The static lists live longer than any one screen, so they are emptied here; otherwise
        // ticks from an earlier visit would carry over.
        clickList.clear();
        notDeleteList.clear();

        List<PushHistoryInfo> pushList = new Gson().fromJson(getIntent().getStringExtra(PUSH_HISTORY),
                new TypeToken<List<PushHistoryInfo>>() {
                }.getType());

        UltimateRecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new MemberPushHistoryEditAdapter(mContext, pushList));

        TextView bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setText(R.string.pushhistory_b_delete);
        bottomBar.setOnClickListener(v -> delete());
    }

    private void delete() {
        // Copied so that removeAll below leaves the adapter's clickList as it is.
        List<String> deleteList = new ArrayList<>(clickList);
        deleteList.removeAll(notDeleteList);
        // For example, ticked {A, B} with favourite {B} deletes {A}. With nothing ticked the
        // dialog asks the member to choose; with only favourites ticked it explains that
        // favourites are kept.
        if (deleteList.isEmpty()) {
            Utility.showCommonDialog(mContext, getString(notDeleteList.isEmpty()
                    ? R.string.pushhistory_a_choose : R.string.pushhistory_a_favor));
            return;
        }
        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.pushhistory_a_delete, deleteList.size()))
                .setPositiveButton(R.string.g_ok, (dialog, which) -> performDeleteRequest(deleteList))
                .setNegativeButton(R.string.g_cancel, null)
                .create()
                .show();
    }

    private void performDeleteRequest(List<String> deleteList) {
        showProgressDialog();
        PushHistoryDeleteBody body = new PushHistoryDeleteBody(MemberHelper.getToken(this), deleteList);
        Mos_API.getInstance().pushHistoryDelete(body, new WMAService<>(mContext, mDeleteRequestListener));
    }

    private WMARequestListener<PushHistoryDeleteResponse> mDeleteRequestListener = new WMARequestListener<PushHistoryDeleteResponse>() {
        @Override
        public void onRequestSuccess(PushHistoryDeleteResponse response) {
            // The history screen reads the list again when it comes back.
            if (response.getRC() == 1) {
                // No local update is needed; the history screen's onResume fetches the list again.
                finish();
            } else {
                // The screen stays open with its ticks kept, so the member can try again.
                Utility.showCommonDialog(mContext, response.getRM());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String code, String message) {
            Mos_API.showFailureDialog(mContext, isNetworkError, message);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    public static void launch(Activity activity, List<PushHistoryInfo> pushList) {
        Intent intent = new Intent(activity, MemberPushHistoryEditActivity.class);
        intent.putExtra(PUSH_HISTORY, new Gson().toJson(pushList));
        activity.startActivity(intent);
    }
}
