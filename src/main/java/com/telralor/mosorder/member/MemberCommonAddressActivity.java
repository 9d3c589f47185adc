package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.mos.AddressInfo;
import com.telralor.mosorder.order.setting.OrderAddressActivity;

/**
 * One of the member's common delivery addresses, edited in the order address form: the address comes in and
 * goes back under OrderAddressActivity.ADDRESS_INFO as JSON, for request code 20.
 */
public class MemberCommonAddressActivity extends OrderAddressActivity {

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setTitle(R.string.memberinfo_h_commonaddress);
    }

    public static void launchForResult(Activity activity, AddressInfo info) {
        Intent intent = new Intent(activity, MemberCommonAddressActivity.class);
        intent.putExtra(ADDRESS_INFO, new Gson().toJson(info));
        activity.startActivityForResult(intent, 20);
    }
}
