/*
 * Lets a member type a voucher code by hand and add it to their account. onCreate builds a form
 * with one digits-only text field. Tapping OK reads that field and sends a voucher-add request
 * with the member token, showing a spinner until the request is done. The listener answers with a
 * success or failure dialog whose buttons either clear the field for another try or return to the
 * coupon list activity.
 */
package com.telralor.mosorder.membercoupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.membercoupon.VoucherAddBody;
import com.telralor.mosorder.model.mos.membercoupon.VoucherAddResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class HandAddActivity extends BaseActivity {
    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * editTextItem holds the single code field: performVoucherAddRequest reads it and the dialog
     * buttons clear it.
     */
    private EditTextItem card, editTextItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_hand_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.coupontyping_title);
        FormView.Adapter formViewAdapter = new FormView.Adapter();
        editTextItem = new EditTextItem(this, R.string.coupontyping_coupon, R.string.coupontyping_p_coupon);
        // The number input type brings up a digit keyboard, but the text is not checked before
        // sending, so an empty field goes out as an empty code.
        editTextItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        formViewAdapter.add(editTextItem);
        formView.setAdapter(formViewAdapter);
    }

    private void performVoucherAddRequest() {
        // The code is read when OK is tapped, so whatever the field holds at that moment is sent
        // along with the member token.
        VoucherAddBody body = new VoucherAddBody(MemberHelper.getToken(this), editTextItem.getEditText().getText().toString());
        progressBar.setVisibility(View.VISIBLE);
        // The spinner shown just before this call is hidden only in onRequestDone.
        Mos_API.getInstance().voucherAdd(body, new WMAService<>(mContext, mVoucherAddRequestListener));
    }

    private WMARequestListener mVoucherAddRequestListener = new WMARequestListener<VoucherAddResponse>() {
        @Override
        public void onRequestSuccess(VoucherAddResponse response) {
            // A return code of exactly 1.0 picks the success dialog; any other value shows the
            // failure dialog, and both show the server message from getRM.
            if (response.getRC() == 1.0) {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.coupontyping_a_success_title)
                        .setMessage(response.getRM())
                        .setPositiveButton(R.string.coupontyping_a_again, (dialog, which) -> {
                            // Clearing the field keeps the user on this screen, ready to type the
                            // next code.
                            editTextItem.getEditText().setText("");
                        })
                        .setNegativeButton(R.string.coupontyping_a_finish, (dialog, which) -> {
                            Intent it = new Intent(mContext, MemberCouponActivity.class);
                            // With CLEAR_TOP, if the coupon list is already in the task, the
                            // activities above it (this one included) are closed, and its onResume
                            // reloads the usable vouchers with the selection reset.
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(it);
                        })
                        .create().show();
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.coupontyping_a_fail_title)
                        .setMessage(response.getRM())
                        .setPositiveButton(R.string.coupontyping_a_again, (dialog, which) -> {
                            editTextItem.getEditText().setText("");
                        })
                        .setNegativeButton(R.string.coupontyping_a_canceltyping, (dialog, which) -> {
                            Intent it = new Intent(mContext, MemberCouponActivity.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(it);
                        })
                        .create().show();
            }
        }

        @Override
        public void onRequestFailure(boolean b, String s, String s1) {
            // When b is true, the message in s1 is shown with the same retry and cancel choices as
            // a rejected code; otherwise the shared failure dialog from Mos_API is shown.
            if (b) {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.coupontyping_a_fail_title)
                        .setMessage(s1)
                        .setPositiveButton(R.string.coupontyping_a_again, (dialog, which) -> {
                            editTextItem.getEditText().setText("");
                        })
                        .setNegativeButton(R.string.coupontyping_a_canceltyping, (dialog, which) -> {
                            Intent it = new Intent(mContext, MemberCouponActivity.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(it);
                        })
                        .create().show();
            } else {
                Mos_API.showFailureDialog(mContext, b);
            }

        }

        @Override
        public void onRequestDone(String s) {
            // Hides the spinner that performVoucherAddRequest turned on.
            progressBar.setVisibility(View.GONE);
        }
    };

    @OnClick(R.id.btn_ok)
    void btn_ok() {
        performVoucherAddRequest();

    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, HandAddActivity.class);
        activity.startActivity(intent);
    }


}
