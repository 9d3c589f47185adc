/*
 * Request that bundles a token with the chosen deliver type, time and store, address, voucher
 * numbers and a coupon flag. The Context is needed only to fetch the token.
 */
package com.telralor.mosorder.model.mos;

import android.content.Context;
import com.telralor.mosorder.member.MemberHelper;
import java.util.List;

public class OrderingCheckSetting {
    private String Token = "";
    private String DeliverType = "";
    private String DeliverTime = "";
    private String DeliverStore = "";
    private AddressInfo Address;
    private List<String> VoucherNos;
    private boolean IsCouponUsing;

    public OrderingCheckSetting(Context context, String deliverType, String deliverTime, String deliverStore, AddressInfo address,
                                List<String> voucherNos, boolean isCouponUsing) {
        // The token is read once, here at construction, so a token that changes after the object
        // is built is not picked up.
        this.Token = MemberHelper.getToken(context);
        this.DeliverType = deliverType;
        this.DeliverTime = deliverTime;
        this.DeliverStore = deliverStore;
        this.Address = address;
        this.VoucherNos = voucherNos;
        this.IsCouponUsing = isCouponUsing;
    }
}
