/*
 * Shows the member's vouchers in two tabs, usable and history, and lets the member pick usable
 * vouchers to spend online or in a store. Each tab click hides both lists, shows the empty view
 * and calls getData, whose per-request listener fills list or list2 depending on the type it
 * captured. Taps on the usable list toggle a voucher in clickList and clickData. The OK button
 * opens a dialog that passes those selections to ordering or to the store screen. The add menu
 * item checks camera permission and opens the scanner, and onResume resets the selection and
 * reloads the usable tab.
 */
package com.telralor.mosorder.membercoupon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListBody;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListInfo;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.order.setting.OrderSettingActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class MemberCouponActivity extends BaseActivity {
    @BindView(R.id.bt1)
    RadioButton bt1;
    @BindView(R.id.bt2)
    RadioButton bt2;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.view_list)
    ListView list;
    @BindView(R.id.view_list2)
    ListView list2;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    /**
     * data and data2 stay null until the first successful response for the usable and history tab;
     * each new response replaces the list.
     */
    private List<VoucherListInfo> data = null;
    private List<VoucherListInfo> data2 = null;
    /**
     * clickList holds the voucher numbers picked on the usable tab and clickData the matching
     * voucher objects; each tap adds to or removes from both, and onResume replaces both with
     * empty lists.
     */
    private List<String> clickList = new ArrayList<>();
    private List<VoucherListInfo> clickData = new ArrayList<>();
    /**
     * Type codes sent in the list request; the listener also compares its captured type with
     * CANUSE to choose between list and list2.
     */
    public static String CANUSE = "00";
    public static String HISTORY = "01";
    /**
     * Kept so the option list's click handler can dismiss the dialog it sits in.
     */
    AlertDialog ad = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.coupon_title));
        getSupportActionBar().setElevation(0);

        bt1.setText("" + getString(R.string.coupon_use));
        bt1.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK only applies to the usable tab. Both lists stay hidden and the empty view
                // shows until the response decides which view to show.
                btn_ok.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                list2.setVisibility(View.GONE);
                view_empty.setVisibility(View.VISIBLE);
                getData(CANUSE);
            }
        });


        bt2.setText("" + getString(R.string.coupon_history));
        bt2.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The history tab hides OK, since history rows have no selection handler.
                btn_ok.setVisibility(View.GONE);
                list.setVisibility(View.GONE);
                list2.setVisibility(View.GONE);
                view_empty.setVisibility(View.VISIBLE);
                getData(HISTORY);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // bt1 is checked before callOnClick so that the usable-list response passes the check that
        // its tab is still the checked one; setChecked alone does not run the click listener.
        bt1.setChecked(true);
        // Any selection made before leaving the screen is dropped, and OK is greyed until a
        // voucher is picked again.
        clickList = new ArrayList<>();
        clickData = new ArrayList<>();
        btn_ok.setTextColor(getResources().getColor(R.color.disable_edit));
        bt1.callOnClick();
    }

    private void getData(String type) {

        progressBar.setVisibility(View.VISIBLE);
        VoucherListBody body = new VoucherListBody(MemberHelper.getToken(this), type);
        // A new listener is built per request so the type that was asked for travels with it to
        // the response.
        Mos_API.getInstance().voucherList(body, new WMAService<>(mContext, getVoucherListRequestListener(type)));
    }

    private WMARequestListener getVoucherListRequestListener(String type) {
        return new WMARequestListener<VoucherListResponse>() {
            @Override
            public void onRequestSuccess(VoucherListResponse response) {
                // Responses whose return code is not 1.0 change neither the lists nor the views.
                if (response.getRC() == 1.0 && type.equals(CANUSE) == bt1.isChecked()) {
                    // The type captured when the request was made picks the list to fill; a
                    // response for a tab that is no longer checked is ignored.
                    if (type.equals(CANUSE)) {
                        data = response.getData();

                        VoucherListAdapter adapter = new VoucherListAdapter(mContext, data, CANUSE);
                        list.setAdapter(adapter);
                        // A voucher is toggled only when Utility.getCanUse accepts its start and
                        // end dates; taps on other rows do nothing.
                        list.setOnItemClickListener((parent, view, position, id) -> {
                            boolean canuse = Utility.getCanUse(data.get(position).getUseStartDate(), data.get(position).getUseEndDate());
                            if (canuse) {
                                String voucherNo = data.get(position).getVoucherNo();
                                // Worked example: tapping voucher A then B gives clickList [A, B];
                                // tapping A again leaves [B].
                                if (clickList.contains(voucherNo)) {
                                    clickList.remove(voucherNo);
                                    clickData.remove(data.get(position));
                                } else {
                                    clickList.add(voucherNo);
                                    clickData.add(data.get(position));
                                }
                                // The current selection is passed to the adapter before the
                                // redraw, so rows can reflect what is picked.
                                adapter.setClick(clickList);
                                adapter.notifyDataSetChanged();
                                // OK turns white once at least one voucher is picked and goes back
                                // to the disabled colour when the last one is removed; the colour
                                // is only a hint, as btn_ok itself checks clickList.
                                if (clickList.size() > 0) {
                                    btn_ok.setTextColor(Color.WHITE);
                                } else {
                                    btn_ok.setTextColor(getResources().getColor(R.color.disable_edit));
                                }
                            }
                        });

                        // An empty result shows the empty view instead of an empty list.
                        if (data.size() != 0) {
                            list.setVisibility(View.VISIBLE);
                            list2.setVisibility(View.GONE);
                            view_empty.setVisibility(View.GONE);
                        } else {
                            list.setVisibility(View.GONE);
                            list2.setVisibility(View.GONE);
                            view_empty.setVisibility(View.VISIBLE);
                        }

                    } else {
                        data2 = response.getData();

                        // History rows get no item click handler, so they cannot be picked.
                        VoucherListAdapter adapter2 = new VoucherListAdapter(mContext, data2, HISTORY);
                        list2.setAdapter(adapter2);

                        if (data2.size() != 0) {
                            list.setVisibility(View.GONE);
                            list2.setVisibility(View.VISIBLE);
                            view_empty.setVisibility(View.GONE);
                        } else {
                            list.setVisibility(View.GONE);
                            list2.setVisibility(View.GONE);
                            view_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(boolean b, String s, String s1) {
                // Failures show the shared dialog and leave the lists as the tab click set them:
                // hidden, with the empty view showing.
                Mos_API.showFailureDialog(mContext, b);
            }

            @Override
            public void onRequestDone(String s) {
                progressBar.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_coupon_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                // The add item goes through the permission check before the scanner opens.
                checkPremission();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showDialog() {
        // Row order matters: position 0 is online, 1 is store and 2 is cancel, which only closes
        // the dialog.
        ArrayList<String> textList = new ArrayList<String>();
        textList.add(getString(R.string.coupon_a_online));
        textList.add(getString(R.string.coupon_a_store));
        textList.add(getString(R.string.g_cancel));

        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_alert, null);
        ListView listView = view.findViewById(R.id.list);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.list_item, textList);
        listView.setAdapter(arrayAdapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:

                        // Online use hands the picked voucher numbers to order setting and closes
                        // this screen.
                        OrderSettingActivity.launchForCouponList(mContext, clickList);
                        finish();
                        break;
                    case 1:
                        // Store use sends the picked voucher objects as one JSON string, and this
                        // screen stays open.
                        CouponStoreActivity.launch(mContext, new Gson().toJson(clickData));
                        break;
                }
                // Reached for every row, cancel included; ad was assigned by show() before any row
                // could be tapped.
                ad.dismiss();

            }
        });
        ad = Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.coupon_a_way_msg))
                .setView(view)
                .setCancelable(true).show();
    }

    @OnClick(R.id.btn_ok)
    void btn_ok() {
        // With nothing picked, tapping OK does nothing.
        if (clickList.size() > 0) {
            showDialog();
        }
    }

    private void checkPremission() {
        // Runtime camera permission applies from API 23; below that the permission is granted at
        // install, so the scanner opens straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // When the permission is not yet granted, this only shows the request, with
                // request code 0, and does not open the scanner.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            } else {
                ScanActivity.launch(mContext);
            }
        } else {
            ScanActivity.launch(mContext);
        }
    }


    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MemberCouponActivity.class);
        activity.startActivity(intent);
    }

    public static void launchForResult(Activity activity) {
        // Same as launch, but started for a result with request code 0.
        Intent intent = new Intent(activity, MemberCouponActivity.class);
        activity.startActivityForResult(intent, 0);
    }


}
