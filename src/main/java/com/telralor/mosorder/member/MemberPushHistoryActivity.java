/*
 * Lists the member's push messages. onResume fetches the list from the server each time, so the
 * screen also reloads after coming back from the edit screen. Each reply replaces pushList,
 * refreshes the adapter, shows or hides the empty view and rebuilds the options menu. The edit
 * item then shows only when there is something to edit. The adapter reads the activity's pushList
 * directly, so it always follows the latest reply.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.mos.PushHistoryBody;
import com.telralor.mosorder.model.mos.PushHistoryInfo;
import com.telralor.mosorder.model.mos.PushHistoryResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.widget.SimpleDividerItemDecoration;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's push messages: their time span, text and a star on favourites. The edit item opens
 * MemberPushHistoryEditActivity to delete some; the list is read again on every resume.
 */
public class MemberPushHistoryActivity extends BaseActivity {

    private RecyclerView viewList;
    private TextView viewEmpty;

    /**
     * Starts empty, so the list and the menu show nothing before the first reply. Each reply swaps
     * in a new list rather than changing this one.
     */
    private List<PushHistoryInfo> pushList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_member_push_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.memberhome_push);

        viewList = findViewById(R.id.view_list);
        viewEmpty = findViewById(R.id.view_empty);
        viewList.setLayoutManager(new LinearLayoutManager(mContext));
        viewList.addItemDecoration(new SimpleDividerItemDecoration(mContext));
        // The adapter is an inner class with no list of its own; it reads pushList whenever it
        // binds or counts.
        viewList.setAdapter(new PushHistoryAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        pushHistoryAPI();
    }

    private void pushHistoryAPI() {
        // The progress dialog opened here is closed in onRequestDone.
        showProgressDialog();
        PushHistoryBody pushHistoryBody = new PushHistoryBody();
        pushHistoryBody.Token = MemberHelper.getToken(this);
        Mos_API.getInstance().pushHistory(pushHistoryBody, new WMAService<>(mContext, mPushHistoryRequestListener));
    }

    private WMARequestListener<PushHistoryResponse> mPushHistoryRequestListener = new WMARequestListener<PushHistoryResponse>() {
        @Override
        public void onRequestSuccess(PushHistoryResponse response) {
            // A refused request (RC other than 1) shows the empty list.
            pushList = response.getRC() == 1 && response.getData() != null ? response.getData() : new ArrayList<>();
            // A full refresh, because the whole list object has been replaced.
            viewList.getAdapter().notifyDataSetChanged();
            viewEmpty.setVisibility(pushList.isEmpty() ? View.VISIBLE : View.GONE);
            // Makes onCreateOptionsMenu run again, so the edit item's visibility follows the new
            // list.
            invalidateOptionsMenu();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String code, String message) {
            // A failed request leaves pushList as it was, so the list from before stays on screen.
            Mos_API.showFailureDialog(mContext, isNetworkError);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_push_history, menu);
        // Nothing to edit in an empty list.
        menu.findItem(R.id.edit).setVisible(!pushList.isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            // Passes the list currently shown; the edit screen gets it as JSON.
            MemberPushHistoryEditActivity.launch(this, pushList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MemberPushHistoryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Rows use the edit screen's row layout without its tick.
     */
    private class PushHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; passing the parent
            // still gives the row the right layout params.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_push_history_edit, parent, false);
            v.findViewById(R.id.imgClick).setVisibility(View.GONE);
            // An empty holder is enough, because onBindViewHolder looks up the row's views on each
            // bind.
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PushHistoryInfo info = pushList.get(position);
            TextView txtTime = holder.itemView.findViewById(R.id.txtTime);
            txtTime.setText(info.getBDate_UI() + "-" + info.getEDate_UI());
            // The value is in pixels: the gap between the star and the time text.
            txtTime.setCompoundDrawablePadding(5);
            // A filled star marks a top favourite and an empty star marks any other message.
            txtTime.setCompoundDrawablesWithIntrinsicBounds(info.isTopFavor() ? R.drawable.btn_mail_star_h : R.drawable.btn_mail_star_n, 0, 0, 0);
            ((TextView) holder.itemView.findViewById(R.id.txtBody)).setText(info.getBody());
        }

        @Override
        public int getItemCount() {
            return pushList.size();
        }
    }
}
