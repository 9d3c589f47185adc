/*
 * Shows the progress dialog and asks the server for the cup record with the member token from
 * MemberHelper. The listener then fills the total, the list and the empty view from the reply, or
 * shows a failure dialog; onRequestDone closes the progress dialog. The three view fields are
 * filled by CupRecordActivity_ViewBinding.
 */
package com.telralor.mosorder.cup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.CupRecordBody;
import com.telralor.mosorder.model.mos.CupRecordResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's own-cup record: how many orders they brought their own cup to, and each of those
 * orders (date, store, order id), newest first.
 */
public class CupRecordActivity extends BaseActivity {

    /**
     * Looked up by id in CupRecordActivity_ViewBinding, and set back to null by its unbind.
     */
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.empty_view)
    View emptyView;

    @Override
    protected int getContentView() {
        return R.layout.activity_cup_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.memberhome_cup);
        // The request goes out on each onCreate, so a recreated activity loads the record again.
        performCupRecordRequest();
    }

    private void performCupRecordRequest() {
        showProgressDialog();
        Mos_API.getInstance().cupRecord(new CupRecordBody(MemberHelper.getToken(this)),
                new WMAService<>(mContext, mCupRecordRequestListener));
    }

    private WMARequestListener<CupRecordResponse> mCupRecordRequestListener = new WMARequestListener<CupRecordResponse>() {
        @Override
        public void onRequestSuccess(CupRecordResponse response) {
            // Only an RC of 1 counts as success; any other value shows the server's message and
            // leaves the views as laid out.
            if (response.getRC() != 1) {
                Mos_API.showFailureDialog(mContext, false, response.getRM());
                return;
            }
            List<String> rows = new ArrayList<>();
            // Each record becomes one plain text row built from the cuprecord_item format, so the
            // list shows strings only.
            for (CupRecordResponse.CupRecord record : response.getData()) {
                rows.add(getString(R.string.cuprecord_item, record.getCreateDate(), record.getDeliverStoreTitle(), record.getId()));
            }
            // The total is the number of records returned, not a separate field. For example, 3
            // records show 3, and an empty list shows 0 with the empty view.
            total.setText(getString(R.string.cuprecord_total, rows.size()));
            listView.setAdapter(new ArrayAdapter<>(mContext, R.layout.list_item, rows));
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onRequestFailure(boolean isApiError, String code, String message) {
            // A failed request leaves the views untouched; only the dialog is shown.
            Mos_API.showFailureDialog(mContext, !isApiError, message);
        }

        @Override
        public void onRequestDone(String tag) {
            // Closes the dialog that performCupRecordRequest opened.
            dismissProgressDialog();
        }
    };

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CupRecordActivity.class));
    }
}
