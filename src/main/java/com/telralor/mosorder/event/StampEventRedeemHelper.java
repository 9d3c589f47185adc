/*
 * One lazily created instance sends each award one of three ways. A non-empty Status shows that
 * text, Type 2 goes through selectCard, and any other type confirms and then calls redeem.
 * selectCard fetches the member's cards over SOAP and passes them, with the after-success target,
 * to DiscountMosCardSelectActivity; MissionRedeemHelper reuses it for mission gold. Both request
 * paths open the calling BaseActivity's progress dialog and close it in onRequestDone.
 */
package com.telralor.mosorder.event;

import android.text.TextUtils;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.event.stamp.BodyListBean;
import com.telralor.mosorder.model.event.stamp.GoldChangeCardBody;
import com.telralor.mosorder.model.event.stamp.GoldChangeCardResponse;
import com.telralor.mosorder.model.soap.wsCardData;
import com.telralor.mosorder.model.soap.wsCardDataResponse;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * Redeems a stamp card award. Gold (Type 2) goes onto the member card picked in DiscountMosCardSelectActivity;
 * any other award is redeemed after a confirmation, then the stamp card reloads and, if asked, opens the coupons.
 */
public class StampEventRedeemHelper {

    /**
     * Holds no other state; every method takes the calling activity, so one instance serves every
     * screen.
     */
    private static StampEventRedeemHelper instance;

    /**
     * synchronized so that two threads asking at once cannot each create an instance.
     */
    public static synchronized StampEventRedeemHelper getInstance() {
        if (instance == null) {
            instance = new StampEventRedeemHelper();
        }
        return instance;
    }

    public void startRedeem(BaseActivity context, String activityNo, BodyListBean award) {
        // The award's Status tells why it can't be redeemed now (too few points, none left).
        if (!TextUtils.isEmpty(award.getStatus())) {
            // Status is checked before Type, so a Type 2 award with a Status never reaches the
            // card picker.
            Utility.showCommonDialog(context, award.getStatus());
        } else if (award.getType() == 2) {
            // Success here returns to the point card, whereas MissionRedeemHelper passes the
            // mission-detail target.
            selectCard(context, activityNo, award.getSN(), DiscountMosCardSelectActivity.REDEEM_SUCCESS_TO_POINT_CARD);
        } else {
            // Only the OK button redeems; the message shows the award's point cost and product
            // name, and Cancel just closes the dialog.
            Utility.getBaseThemeDialogBuilder(context)
                    .setTitle(R.string.app_name)
                    .setMessage(context.getString(R.string.stampeventaward_a_redeemconfirm, award.getPoint(),
                            award.getProdName()))
                    .setPositiveButton(R.string.g_ok, (dialog, which) -> redeem(context, activityNo, award.getSN()))
                    .setNegativeButton(R.string.g_cancel, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * Fetches the member's cards and opens the card picker, which redeems the award onto the picked card and
     * then returns to the screen redeemSuccessTo names.
     */
    void selectCard(BaseActivity context, String activityNo, String awardSN,
                    @DiscountMosCardSelectActivity.RedeemSuccessTo int redeemSuccessTo) {
        // Closed again in onRequestDone below.
        context.showProgressDialog();
        SoapAPI.getInstance().wsCardData(new wsCardData(MemberHelper.getToken(context)),
                new WMAService<>(context, new WMARequestListener<wsCardDataResponse>() {
                    @Override
                    public void onRequestSuccess(wsCardDataResponse response) {
                        // The checks run in order. A false result type shows its error message, an
                        // empty card number list shows the no-card message, and only then does the
                        // picker open. The emptiness check reads getCardNoList, while getCardData
                        // is what the picker gets.
                        if (!response.getResultType()) {
                            Utility.showCommonDialog(context, response.getErrorMsg());
                        } else if (response.getCardNoList().isEmpty()) {
                            Utility.showCommonDialog(context, context.getString(R.string.discountselectmoscard_nocard));
                        } else {
                            DiscountMosCardSelectActivity.launch(context, activityNo, awardSN, response.getCardData(),
                                    redeemSuccessTo);
                        }
                    }

                    @Override
                    public void onRequestFailure(boolean isApiError, String code, String message) {
                        // isApiError is passed on as received.
                        Utility.showFailureDialog(context, isApiError, message);
                    }

                    @Override
                    public void onRequestDone(String tag) {
                        context.dismissProgressDialog();
                    }
                }));
    }

    /** Redeems an award that needs no card; the coupon it gives goes to the member's coupon list. */
    private void redeem(BaseActivity context, String activityNo, String awardSN) {
        context.showProgressDialog();
        // The third argument is null because this award goes onto no card.
        EventAPI.getInstance().goldChangeCard(new GoldChangeCardBody(activityNo, awardSN, null),
                new WMAService<>(context, new WMARequestListener<GoldChangeCardResponse>() {
                    @Override
                    public void onRequestSuccess(GoldChangeCardResponse response) {
                        // Any RC other than 1 shows the server message and goes nowhere.
                        if (response.getRC() != 1) {
                            Utility.showCommonDialog(context, response.getMessage());
                            return;
                        }
                        // The dialog cannot be cancelled, so the member must pick a button. The
                        // reply's data is the message text. Both buttons reopen StampCardActivity
                        // single-top; "check award" also asks it to show the coupons.
                        Utility.getBaseThemeDialogBuilder(context)
                                .setTitle(R.string.stampeventaward_a_redeemsuccesstitle)
                                .setMessage(response.getData())
                                .setCancelable(false)
                                .setPositiveButton(R.string.gameplay_a_checkaward, (dialog, which) ->
                                        StampCardActivity.launchSingleTopAndShowCoupon(context))
                                .setNegativeButton(R.string.gameplay_a_nexttime, (dialog, which) ->
                                        StampCardActivity.launchSingleTop(context))
                                .show();
                    }

                    @Override
                    public void onRequestFailure(boolean isApiError, String code, String message) {
                        Utility.showFailureDialog(context, isApiError, message);
                    }

                    @Override
                    public void onRequestDone(String tag) {
                        // Closes the dialog opened at the start of redeem.
                        context.dismissProgressDialog();
                    }
                }));
    }
}
