/*
 * Lists previously used order memos and lets the user pick one, which is returned to the caller.
 * launch passes the memo array and the current memo as extras and starts the screen for a result.
 * onCreate reads them in getData and builds the list in initViews, pre-checking the row that
 * equals the current memo. A tap records that memo, places it in a RESULT_OK result under
 * SELECTED_MEMO, and leaves the screen.
 */
package com.telralor.mosorder.order.send;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;

public class NoteHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "NoteHistory";
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    /**
     * Extra keys used by launch and getData; SELECTED_MEMO is also the key under which the chosen
     * memo is returned.
     */
    public static final String HISTORY_MEMOS = "history_memos";
    public static final String SELECTED_MEMO = "selected_memo";
    private String selectedMemo = "";
    String[] memoArray;

    @Override
    protected int getContentView() {
        return R.layout.activity_note_history;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.order_memo_record);

        getData();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_ordering_note_history));
    }

    protected void getData() {
        if (getIntent() == null) {
            finish();
        }
        memoArray = getIntent().getStringArrayExtra(HISTORY_MEMOS);
        selectedMemo = getIntent().getStringExtra(SELECTED_MEMO);
        Log.d(TAG, selectedMemo + ", " + new Gson().toJson(memoArray));
    }

    private void initViews() {
        // A missing or empty array shows the empty view instead of the list.
        if (memoArray == null || memoArray.length == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new ArrayAdapter<>(
                    this, R.layout.view_listitem_history_memo, memoArray));
            // Single choice mode keeps only one row checked at a time.
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(this);
            // Checks the first memo equal to selectedMemo and stops there; if none matches, no row
            // starts checked.
            for (int i = 0; i < memoArray.length; i++) {
                if (selectedMemo.equals(memoArray[i])) {
                    listView.setItemChecked(i, true);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (memoArray != null && memoArray.length != 0) {
            selectedMemo = memoArray[position];
            Log.d(TAG, memoArray[position]);
        }
        // The result is built even when the array is empty; in that case it carries back the memo
        // received at launch.
        Intent result = new Intent();
        result.putExtra(SELECTED_MEMO, selectedMemo);
        Log.d(TAG, "backpress " + selectedMemo);
        // The result is set before leaving so that it is what the caller receives when this
        // activity finishes.
        setResult(RESULT_OK, result);
        onBackPressed();
    }

    public static void launch(Activity activity, String[] memoArrayList, String selectedMemo) {
        Intent intent = new Intent(activity, NoteHistoryActivity.class);
        intent.putExtra(HISTORY_MEMOS, memoArrayList);
        intent.putExtra(SELECTED_MEMO, selectedMemo);
        // The caller's onActivityResult must match request code 7 to read SELECTED_MEMO from the
        // returned intent.
        activity.startActivityForResult(intent, 7);
    }
}
