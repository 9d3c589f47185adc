/*
 * Shows a searchable list of NpobanInfo entries and returns the one the user picked. onCreate
 * loads the full list from LoveCodeHelper into the adapter, then setItems adds a search field.
 * Each text change in that field rebuilds the adapter contents from the full list. Tapping a row
 * only marks it selected in the adapter. The choice is handed back when the user presses back, as
 * the SELECTED_ID extra with RESULT_OK, to the caller that started this screen through launch.
 */
package com.telralor.mosorder.lovecode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.LoveCodeHelper;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.model.mos.NpobanInfo;

import java.util.List;

public class LoveCodeActivity extends BaseActivity{
    /**
     * Extra key under which the selected entry's getNPOBAN value is returned.
     */
    public static final String SELECTED_ID = "selected_id";
    /**
     * Request code used by launch; the caller can match it against the request code of the result
     * it receives.
     */
    public static final int REQUEST_LOVE_CODE = 4142421;

    @BindView(R.id.searchView)
    FormView searchView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private LoveCodeAdapter mAdapter;
    /**
     * Unfiltered entries, kept so each search filters the full set rather than the previous
     * result.
     */
    private List<NpobanInfo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lovecode_title);

        mAdapter = new LoveCodeAdapter(mContext);
        mAdapter.setOnItemClickListener(new LoveCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NpobanInfo info) {
                // The selection lives only in the adapter, which redraws to move the mark; nothing
                // is returned until back is pressed.
                mAdapter.setSelectInfo(info);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // list must be assigned before setItems runs, because the search listener filters it.
        list = LoveCodeHelper.getLoveCodeList(mContext);
        mAdapter.addAll(list);
        mAdapter.notifyDataSetChanged();
        setItems();
    }

    public void setItems() {
        EditTextItem editTextItem = new EditTextItem(mContext, R.string.lovecode_search, getString(R.string.lovecode_p_search));
        editTextItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps entries whose title contains the field text as a case-sensitive substring;
                // empty text matches every title and restores the full list. Example: typing "ab"
                // keeps a title containing "ab" but not one containing only "AB".
                List list1 = Stream.of(list).filter((NpobanInfo i3) -> {
                    return LoveCodeHelper.getTitle(i3).contains(
                            editTextItem.getEditText().getText().toString());
                }).toList();

                // Clearing before addAll makes the results replace the rows rather than append;
                // the adapter's selection is kept even when the selected entry is filtered out.
                mAdapter.clear();
                mAdapter.addAll(list1);

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(editTextItem);
        searchView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // With no selection no result is set here, so the caller gets whatever result was set
        // before, by default cancelled.
        if (mAdapter.getSelectInfo() != null) {
            Intent intent = new Intent();
            intent.putExtra(SELECTED_ID, mAdapter.getSelectInfo().getNPOBAN());
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_love_code;
    }

    public static void launch(Activity activity) {
        // Starts this screen for a result so the selection made on back press reaches the calling
        // activity.
        activity.startActivityForResult(new Intent(activity, LoveCodeActivity.class), REQUEST_LOVE_CODE);
    }
}
