/*
 * onCreate binds the three tab views in a fixed order and labels them. Every tap goes to setTab,
 * which marks the chosen tab as selected and swaps a new fragment into the container. The options
 * menu opens the choose screen or the history screen through their launch methods. The static
 * launch uses FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.telralor.mosorder.model.giftvoucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.voucher.MyVoucherAllFragment;
import com.telralor.mosorder.voucher.MyVoucherExpireSoonFragment;
import com.telralor.mosorder.voucher.MyVoucherExpiredFragment;
import com.telralor.mosorder.voucher.VoucherChooseActivity;
import com.telralor.mosorder.voucher.VoucherHistoryActivity;

/**
 * The member's vouchers in three tabs: valid, expiring soon and expired. The menu leads on to using
 * several vouchers at once and to the voucher records.
 */
public class MyVoucherActivity extends BaseActivity {

    /**
     * Each index matches a position in the tabs and titles arrays built in onCreate, from left to
     * right. Reordering either array breaks the mapping.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_EXPIRE_SOON = 1;
    private static final int TAB_EXPIRED = 2;

    private TextView[] tabs;

    @Override
    protected int getContentView() {
        // the three-tab bar and fragment container of the history screen
        return R.layout.activity_my_voucher_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, and this check avoids
        // a NullPointerException in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
        setTitle(R.string.myvoucher_title);
        tabs = new TextView[]{findViewById(R.id.left_tab), findViewById(R.id.center_tab), findViewById(R.id.right_tab)};
        int[] titles = {R.string.myvoucher_b_all, R.string.myvoucher_b_expiresoon, R.string.myvoucher_b_expired};
        for (int i = 0; i < tabs.length; i++) {
            // Copies the loop index into a final local, because the lambda can capture only
            // effectively final variables.
            final int tab = i;
            tabs[i].setText(titles[i]);
            tabs[i].setOnClickListener(v -> setTab(tab));
        }
        // Calling setTab, rather than only selecting a view, adds the first fragment. Without this
        // call the container stays empty.
        setTab(TAB_ALL);
    }

    private void setTab(int selectedTab) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == selectedTab);
        }
        Fragment fragment;
        switch (selectedTab) {
            case TAB_EXPIRE_SOON:
                fragment = new MyVoucherExpireSoonFragment();
                break;
            case TAB_EXPIRED:
                fragment = new MyVoucherExpiredFragment();
                break;
            // TAB_ALL and any unknown index both fall through to the all-vouchers fragment.
            default:
                fragment = new MyVoucherAllFragment();
                break;
        }
        // replace removes the previous tab's fragment. Each tap creates a new instance, so the
        // tab's fragment is built afresh rather than reused.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_voucher, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_use_voucher) {
            VoucherChooseActivity.launch(mContext);
            return true;
        } else if (item.getItemId() == R.id.btn_voucher_history) {
            VoucherHistoryActivity.launch(mContext);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Clears the screens above an open instance and starts it afresh, so its lists are loaded again. */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyVoucherActivity.class);
        // With CLEAR_TOP, if an instance is already in the task, the screens above it close.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
