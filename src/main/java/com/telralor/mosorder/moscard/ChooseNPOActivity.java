/*
 * Lets the user pick a charity from a list fetched with the wsGetNPOBAN SOAP call, then returns
 * its code and name to the caller. onCreate sends the first request using the search field's
 * current text. Every response, success or failure, ends in initViews, which rebuilds the list
 * adapter and switches between the list and the empty view. A row click records the matching
 * entries of NPOBANList and NPONameList and enables confirm. confirm returns both with RESULT_OK
 * and finishes, while a keyboard search clears the selection and requests again.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.soap.wsGetNPOBAN;
import com.telralor.mosorder.model.soap.wsGetNPOBANResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class ChooseNPOActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {
    private static final String TAG = "NPO";

    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.btn_confirm)
    Button confirm;

    @BindView(R.id.empty_view)
    ViewGroup emptyView;

    /**
     * onItemClick reads NPONameList and NPOBANList at the same row index, so both must have equal
     * length and order. Each successful call replaces them with the response's lists.
     */
    List<String> NPONameList = new ArrayList<>();
    List<String> NPOBANList = new ArrayList<>();
    List<String> NPOSNameList = new ArrayList<>();
    List<String> banList = new ArrayList<>();
    List<String> cityList = new ArrayList<>();

    /**
     * Empty until a row is clicked, and reset to empty on each keyboard search.
     */
    private String selectedNPO = "";
    private String selectedOgnName = "";

    public static final String SELECTED_NPO = "selected_npo";
    public static final String SELECTED_OGN_NAME = "selected_ogn_name";

    private WMARequestListener mWSGetNPOBANRequestListener =
            new WMARequestListener<wsGetNPOBANResponse>() {
                @Override
                public void onRequestDone(String url) {
                    // Closes the dialog opened by performGetNPORequest. Neither the success
                    // handler nor the failure handler dismisses it.
                    dismissProgressDialog();
                }

                @Override
                public void onRequestSuccess(wsGetNPOBANResponse wsGetNPOBANResponse) {
                    // The old lists are emptied first, so a response with a false result type
                    // leaves them all empty and initViews shows the empty view.
                    NPONameList.clear();
                    NPOBANList.clear();
                    NPOSNameList.clear();
                    banList.clear();
                    cityList.clear();

                    if (wsGetNPOBANResponse.getResultType()) {
                        // The fields now point to the response's own lists instead of copying into
                        // the old ones.
                        NPONameList = wsGetNPOBANResponse.getNPONameList();
                        NPOBANList = wsGetNPOBANResponse.getNPOBANList();
                        NPOSNameList = wsGetNPOBANResponse.getNPOSNameBANList();
                    } else {
                        Log.d(TAG, "mwsGetNPOBANTask fail.");
                        MemberHelper.errorDialog(ChooseNPOActivity.this, wsGetNPOBANResponse.getErrorCode(), null, wsGetNPOBANResponse.getErrorMsg());
                    }
                    initViews();
                }

                // On a network failure the lists are not changed, so the views are redrawn with
                // their previous contents.
                @Override
                public void onRequestFailure(boolean offlineClicked, String url, String errorMessage) {
                    Log.d(TAG, "onRequestFailure");
                    initViews();
                }
            };

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_npo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.donate_charity);
        // The list, empty view and search listener are set up when the first request ends, in
        // initViews.
        performGetNPORequest();
    }

    protected void initViews() {
        // This runs after every response, and each call replaces the previous listener and
        // adapter.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action starts a new query. Other actions return
                // false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    selectedNPO = "";
                    selectedOgnName = "";
                    // Confirm is disabled because the old row index may not match the list that
                    // the new request brings.
                    confirm.setEnabled(false);
                    performGetNPORequest();
                    editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    handled = true;
                }
                return handled;
            }
        });

        Log.d(TAG, "NPONameList size:" + NPONameList.size());
        // The adapter wraps the list object held at this moment, so a later replacement of
        // NPONameList shows only after another initViews.
        ArrayAdapter adapter = new ArrayAdapter(this,
                R.layout.view_listitem_history_memo,
                NPONameList);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);

        // An empty list shows the empty view instead, whether it comes from no matches, a false
        // result type or a first request that failed.
        if (NPONameList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Marks the tapped row as the single checked item; CHOICE_MODE_SINGLE clears any earlier
        // one.
        listView.setItemChecked(i, true);

        // Position i indexes both lists: tapping the third row takes NPOBANList.get(2) as the code
        // and NPONameList.get(2) as the name.
        selectedNPO = NPOBANList.get(i);
        selectedOgnName = NPONameList.get(i);
        Log.d(TAG, "selectedNPO:" + NPOBANList.get(i) + ", selectedOgnName:" + selectedOgnName);

        confirm.setEnabled(true);
    }

    @OnClick(R.id.btn_confirm)
    public void confirmNPO() {
        Log.d(TAG, "btn_confirm. selectedNPO:" + selectedNPO +
                ", selectedOgnName:" + selectedOgnName);
        Intent intent = new Intent();
        intent.putExtra(SELECTED_NPO, selectedNPO);
        intent.putExtra(SELECTED_OGN_NAME, selectedOgnName);

        // The caller reads SELECTED_NPO and SELECTED_OGN_NAME from this intent in its
        // onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void performGetNPORequest() {
        // The dialog stays up until mWSGetNPOBANRequestListener's onRequestDone.
        showProgressDialog();
        String keyword = editText.getText().toString();
        Log.d(TAG, "keyword:" + keyword);

        // A blank field requests the full list with ("Y", ""); any other text, such as "abc", is
        // sent as ("N", "abc").
        if (keyword.equals("")) {
            performWSGetNPOBANRequest("Y", "");    // getAll NPO list
        } else {
            performWSGetNPOBANRequest("N", keyword);
        }
    }

    private void performWSGetNPOBANRequest(String getAll_YN, String NPOCode) {
        wsGetNPOBAN requestObj = new wsGetNPOBAN(getAll_YN, NPOCode);
        // The response returns through mWSGetNPOBANRequestListener, whose callbacks rebuild the
        // views.
        SoapAPI.getInstance().wsGetNPOBAN(requestObj, new WMAService<>(mContext, mWSGetNPOBANRequestListener));
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ChooseNPOActivity.class);
        // Started for a result with request code 12, so the chosen code and name come back to the
        // launching activity.
        activity.startActivityForResult(intent, 12);
    }
}
