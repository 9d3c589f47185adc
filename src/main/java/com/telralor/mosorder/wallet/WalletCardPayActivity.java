/*
 * Lets a logged-in member pay an order with a card saved in the wallet. The order body arrives as
 * JSON in the launch intent. On resume the member-protect helper handles login and password
 * checks, and refreshData loads the member data if needed and then the card list, with the first
 * card preselected. Pay shows a confirmation, then sends the order with the chosen card token. An
 * RC of 1 opens the OTP page and keeps the response; a later OK result for request code 11231
 * stores customer details and history, may set a reminder alarm, and clears the cart.
 */
package com.telralor.mosorder.wallet;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixletia.util.AndroidUtils;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.OtpWebActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.member.MemberLoginActivity;
import com.telralor.mosorder.member.MemberProtect;
import com.telralor.mosorder.member.MemberProtectHelper;
import com.telralor.mosorder.model.mos.OrderInfo;
import com.telralor.mosorder.model.mos.OrderingSend;
import com.telralor.mosorder.model.mos.OrderingSendResponse;
import com.telralor.mosorder.model.soap.ChkMemberPwd;
import com.telralor.mosorder.model.soap.GetMemberData;
import com.telralor.mosorder.model.soap.GetMemberDataResponse;
import com.telralor.mosorder.model.wallet.GetCreditCardListRequestParams;
import com.telralor.mosorder.model.wallet.GetCreditCardListResponse;
import com.telralor.mosorder.model.wallet.WalletBaseRequestBody;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.telralor.mosorder.network.wallet.Wallet_API;
import com.telralor.mosorder.record.OrderListActivity;
import com.telralor.mosorder.service.MosorderBroadcastReceiver;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 此頁面將訂單直接以錢包中的信用卡進行扣款。
 */
public class WalletCardPayActivity extends BaseActivity implements MemberProtect {

  /**
   * Extra key for the Gson JSON of the order body; launch writes it and getData reads it back.
   */
  private static final String INTENT_ORDERING_SEND_BODY = "intent_ordering_send_body";
  private static final String TAG = "WalletCardPayActivity";
  @BindView(R.id.wallet_pay) TextView mBtnPay;
  @BindView(R.id.card_list) RecyclerView mCardListView;
  @BindView(R.id.emptyLayout) LinearLayout mEmptyView;

  /**
   * Cards loaded so far. refreshData only requests cards while this is empty, so a loaded list is
   * not fetched again on later resumes.
   */
  private List<GetCreditCardListResponse.ResultData> mCreditCardDataList = new ArrayList<>();
  private WalletCardListAdapter mCardListAdapter;
  /**
   * Card token sent with the order. It is set to the first card when the list loads and replaced
   * on each card click; it stays null if no cards load.
   */
  private String mChooseCardToken;
  /**
   * Order body parsed from the intent; it stays null when the extra is missing or empty.
   */
  private OrderingSend mOrderingSendBody;
  private MemberProtectHelper mProtectHelper;

  /**
   * Kept from the last ordering-send with RC 1. orderSendSuccess reads its data, so this must be
   * set before that runs.
   */
  private OrderingSendResponse successResponse;

  /**
   * Fills the adapter from the response, preselects the first card and marks the stored stick
   * card, then switches between the empty view and the pay button.
   */
  private WMARequestListener<GetCreditCardListResponse> GetCreditCardListRequestListener =
      new WMARequestListener<GetCreditCardListResponse>() {
        @Override public void onRequestSuccess(GetCreditCardListResponse response) {
          if (!response.isEmpty()) {
            // Defaulting to the first card lets the member pay without tapping a card.
            mChooseCardToken = response.getData().get(0).getCardToken();
            mCreditCardDataList.addAll(response.getData());
            mCardListAdapter.addAll(mCreditCardDataList);

            // The stick token comes from member storage; an empty value leaves the adapter's
            // marking unchanged.
            final String stickToken = MemberHelper.getWalletStickCardToken(mContext);
            if (!TextUtils.isEmpty(stickToken)) {
              mCardListAdapter.setCardStick(stickToken);
            }
          }
          // The notify and the empty toggle also run for an empty response, so the empty layout,
          // which leads to terms and binding, becomes visible.
          mCardListAdapter.notifyDataSetChanged();
          setIsCardListEmpty(response.isEmpty());
        }

        @Override
        public void onRequestFailure(boolean isTimeout, String errorCode, String errorMsg) {
          Utility.showFailureDialog(mContext, isTimeout, errorMsg);
        }

        @Override public void onRequestDone(String message) {
          dismissProgressDialog();
        }
      };

  /**
   * On success, caches the member profile and then chains to the card list. A false result type
   * shows the error dialog and stops the chain.
   */
  private WMARequestListener<GetMemberDataResponse> getMemberDataRequestListener =
      new WMARequestListener<GetMemberDataResponse>() {
        @Override public void onRequestSuccess(GetMemberDataResponse response) {
          if (response.getResultType()) {
            MemberHelper.saveId(mContext, response.getId());
            MemberHelper.saveName(mContext, response.getName());
            MemberHelper.saveSex(mContext, response.getSex());
            MemberHelper.saveMobileNumber(mContext, response.getMobileNumber());
            MemberHelper.saveBirthday(mContext, response.getBirthDay());
            MemberHelper.saveSecurityQuestion(mContext, response.getSecurityQuestion());
            MemberHelper.saveSecurityQuestionAns(mContext, response.getSecurityQuestionAns());
            MemberHelper.saveCarrier(mContext, response.getCarrier());
            // The card list request reads the member id, so it must run after saveId above.
            performGetCreditCardListRequest();
          } else {
            MemberHelper.errorDialog(mContext, response.getErrorCode(), null,
                response.getErrorMsg());
          }
        }

        @Override
        public void onRequestFailure(boolean isTimeout, String errorCode, String errorMsg) {
          // Failure is logged and shown; the progress dialog is still dismissed by onRequestDone.
          Utility.appDebugLog(TAG, errorMsg);
          Utility.showFailureDialog(mContext, isTimeout, errorMsg);
        }

        @Override public void onRequestDone(String message) {
          dismissProgressDialog();
        }
      };

  /**
   * Handles the payment send result. A timeout only shows the error. Other failures record the
   * order locally, then offer a retry or a jump to the order list.
   */
  private WMARequestListener<OrderingSendResponse> mOrderingSendRequestListener =
      new WMARequestListener<OrderingSendResponse>() {
        @Override public void onRequestSuccess(OrderingSendResponse response) {
          // Only RC equal to 1 proceeds to the OTP page; the response is kept because
          // orderSendSuccess reads it later from onActivityResult. Other codes show a failure
          // dialog.
          if (response.getRC() == 1f) {
            successResponse = response;
            OtpWebActivity.lanuch(mContext, response.getRedirectUrlForAndroid());
          } else {
            new AlertDialog.Builder(mContext).setTitle(R.string.walletcheckout_a_failtitle)
                .setMessage(response.getRM())
                .setPositiveButton(R.string.g_ok, null)
                .create()
                .show();
          }
        }

        @Override
        public void onRequestFailure(boolean isTimeout, String errorCode, String errorMsg) {
          // On a timeout, nothing is saved; the dialog shows errorMsg.
          if (isTimeout) {
            new AlertDialog.Builder(mContext).setTitle(R.string.walletcheckout_a_failtitle)
                .setMessage(errorMsg)
                .setPositiveButton(R.string.g_ok, null)
                .create()
                .show();
          } else {
            // Builds a local record of the pending order from the stored cart and delivery
            // preferences plus the order body, so the order list can show it while the outcome is
            // unknown.
            OrderInfo info = new OrderInfo();
            info.setOrderKey(mOrderingSendBody.OrderKey);
            info.setShopping_info_list(Preferences.getShoppingCartList(mContext));
            info.setDeliverType(Preferences.getDeliverType(mContext));
            info.setAddress(Preferences.getDeliverAddress(mContext));
            info.setDeliverStore(Preferences.getDeliverStoreId(mContext));
            info.setDeliverStoreTel(Preferences.getDeliverStorePhone(mContext));
            info.setDeliverStoreTitle(Preferences.getDeliverStoreName(mContext));
            info.setMemo(mOrderingSendBody.Memo);
            info.setTotal(mOrderingSendBody.total);

            // saveOrder replaces the newest entry when it has the same OrderKey, so failing
            // retries of one order do not stack duplicates.
            saveOrder(mContext, info);

            String timeoutMessage =
                mContext.getString(R.string.walletcheckout_a_timeoutmessage);

            // With no network connection, the connection message replaces the timeout text.
            String message = (!AndroidUtils.hasNetworkConnection(mContext)) ? mContext.getString(
                R.string.g_e_connect_message) : timeoutMessage;

            new AlertDialog.Builder(mContext).setTitle(getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(R.string.walletcheckout_a_timeoutretry, (dialog, which) -> {
                  // Retry resends the same body and picks up the currently chosen card token.
                  performOrderingSendRequest();
                })
                .setNegativeButton(R.string.walletcheckout_a_timeoutcheck, (dialog, which) -> {
                  // Opens the home screen and then the order list.
                  MainActivity.launch(mContext);
                  OrderListActivity.launch(mContext);
                  dialog.dismiss();
                })
                .create()
                .show();
          }
        }

        @Override public void onRequestDone(String message) {
          dismissProgressDialog();
        }
      };

  @Override protected int getContentView() {
    return R.layout.activity_wallet_card_pay;
  }

  /**
   * getData runs before initView and the protect helper, so the body is parsed before any request
   * or dialog can use it.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(R.string.walletcheckout_title);

    getData();
    initView();

    mProtectHelper = MemberProtectHelper.getInstance();
    mProtectHelper.onCreate(this, this);
  }

  /**
   * On each resume, a logged-out member is sent to the login screen; a logged-in member goes
   * through the protect helper.
   */
  @Override protected void onResume() {
    super.onResume();
    if (MemberHelper.isLogin(mContext)) {
      mProtectHelper.onResume(this, this);
    } else {
      MemberLoginActivity.launch(mContext);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Accepting the terms leads straight to binding a new card.
      case WalletTermsActivity.BIND_CARD_TERMS_REQUEST_CODE:
        if (resultCode == RESULT_OK) {
          WalletBindActivity.launchForResult(mContext);
        }
        break;
      case 123:
        if (resultCode == RESULT_OK) {
          MainActivity.launch(mContext);
        }
        break;
      // orderSendSuccess depends on successResponse having been stored by the RC 1 branch of the
      // send listener.
      case 11231:
        if (resultCode == RESULT_OK) {
          orderSendSuccess();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Nothing to reset here; the card list and chosen token are kept.
   */
  @Override public void clearData() {
  }

  /**
   * Checks the entered password with the stored member token. The result goes to a helper-built
   * listener that reports back to this activity and uses its progress dialog.
   */
  @Override public void performCheckMemberPasswordRequest(String password) {
    ChkMemberPwd param = new ChkMemberPwd(MemberHelper.getToken(mContext), password);

    SoapAPI.getInstance()
        .checkMemberPassword(param, new WMAService<>(mContext,
            MemberProtectHelper.CheckMemberPasswordRequestListener(mContext, this,
                getProgressDialog())));
  }

  @Override public void showConfirmDialog() {
    MemberProtectHelper.showMemberConfirmDialog(mContext, this)
        .setMessage(getString(R.string.walletcheckout_a_pwdverifymessage));
  }

  /**
   * Runs only while no cards are loaded. With a stored member id it fetches cards directly;
   * otherwise it fetches member data first, and that listener chains to the card list.
   */
  @Override public void refreshData() {
    if (mCreditCardDataList.isEmpty()) {
      if (!TextUtils.isEmpty(MemberHelper.getId(mContext))) {
        performGetCreditCardListRequest();
      } else {
        performGetMemberDataRequest();
      }
    }
  }

  /**
   * Cancelling the protection prompt closes the payment page.
   */
  @Override public void onProtectCancel() {
    this.finish();
  }

  private void getData() {
    if (getIntent() != null && !TextUtils.isEmpty(
        getIntent().getStringExtra(INTENT_ORDERING_SEND_BODY))) {
      mOrderingSendBody = new Gson().fromJson(getIntent().getStringExtra(INTENT_ORDERING_SEND_BODY),
          OrderingSend.class);
    }
  }

  private void initView() {
    // The click listener only records the token; nothing is sent until pay is confirmed.
    mCardListAdapter = new WalletCardListAdapter(mContext, 2);
    mCardListAdapter.setClickListener(new WalletCardListAdapter.OnCardSettingClickListener() {
      @Override public void onClick(String cardToken) {
        mChooseCardToken = cardToken;
      }
    });

    mCardListView.setLayoutManager(new LinearLayoutManager(mContext));
    mCardListView.setAdapter(mCardListAdapter);
  }

  /**
   * The empty view and the pay button are shown exclusively, so pay cannot be tapped without
   * cards.
   */
  private void setIsCardListEmpty(boolean isEmpty) {
    if (isEmpty) {
      mEmptyView.setVisibility(View.VISIBLE);
      mBtnPay.setVisibility(View.GONE);
    } else {
      mEmptyView.setVisibility(View.GONE);
      mBtnPay.setVisibility(View.VISIBLE);
    }
  }

  private void performGetCreditCardListRequest() {
    showProgressDialog();

    GetCreditCardListRequestParams params = new GetCreditCardListRequestParams();
    // The stored member id goes into both the params and the body wrapper.
    params.setMemberId(MemberHelper.getId(mContext));
    WalletBaseRequestBody<GetCreditCardListRequestParams> body =
        new WalletBaseRequestBody<>(MemberHelper.getId(mContext), params);

    Wallet_API.getInstance()
        .getCreditCardList(body, new WMAService<>(mContext, GetCreditCardListRequestListener));
  }

  private void performGetMemberDataRequest() {
    showProgressDialog();

    GetMemberData getMemberData = new GetMemberData(MemberHelper.getToken(mContext));

    SoapAPI.getInstance()
        .getMemberData(getMemberData, new WMAService<>(mContext, getMemberDataRequestListener));
  }

  private void performOrderingSendRequest() {
    showProgressDialog();

    // The card and member tokens are filled in at send time, overwriting whatever the intent
    // carried, so a retry uses the latest selection and token.
    mOrderingSendBody.CardToken = mChooseCardToken;
    mOrderingSendBody.Token = MemberHelper.getToken(mContext);

    Mos_API.getInstance()
        .orderingSend(mOrderingSendBody, new WMAService<>(mContext, mOrderingSendRequestListener));
  }

  /**
   * Finalises a paid order: saves customer details and the memo, may set a reminder, records
   * history, clears the cart and shows the success dialogs.
   */
  private void orderSendSuccess() {
    Preferences.setStopTimer(mContext, true);

    Preferences.saveCustomerName(mContext, mOrderingSendBody.CustName);
    Preferences.saveCustomerGender(mContext, mOrderingSendBody.Sex);
    Preferences.saveCustomerTel(mContext, mOrderingSendBody.Mobile);
    Preferences.saveCustomerCarrier(mContext, mOrderingSendBody.CarrierMobile);

    Preferences.saveOrderMemoHistory(mContext, mOrderingSendBody.Memo);

    // Delivery orders (type "6") get no reminder alarm.
    if (!successResponse.getData().getDeliverType().equals("6")) {
      // Deliver time is parsed as yyyy/MM/dd HH:mm. If parsing fails, date stays at the current
      // time, which is before the two-hour limit, so no alarm is set.
      SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN);

      Calendar limitCalendar = Calendar.getInstance();
      limitCalendar.add(Calendar.HOUR_OF_DAY, 2);

      Calendar deliverCalendar = Calendar.getInstance();
      Date date = new Date();
      try {
        date = format.parse(successResponse.getData().getDeliverTime());
      } catch (ParseException e) {
        e.printStackTrace();
      }
      deliverCalendar.setTime(date);

      AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

      // Only schedule a reminder one hour ahead when delivery is at least two hours away
      if (deliverCalendar.getTime().compareTo(limitCalendar.getTime()) >= 0) {

        // Example: the current time is 16:00 and delivery is at 18:30. The limit is 18:00 and
        // 18:30 is not earlier, so the alarm is set for 17:30.
        Calendar alarmCalendar = Calendar.getInstance();
        Date alarmDate = new Date();
        try {
          alarmDate = format.parse(successResponse.getData().getDeliverTime());
        } catch (ParseException e) {
          e.printStackTrace();
        }
        alarmCalendar.setTime(alarmDate);
        alarmCalendar.add(Calendar.HOUR_OF_DAY, -1);

        PendingIntent notifyIntent =
            MosorderBroadcastReceiver.getOrderNotificationIntent(mContext,
                successResponse.getData().getId());
        // getSystemService may return null; in that case the reminder is skipped without error.
        if (alarmManager != null) {
          alarmManager.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), notifyIntent);
        }
      }
    }

    // Both branches add the order to the local history; member orders are also added to the member
    // history list.
    if (!successResponse.getData().getIsMember()) {
      saveOrder(mContext, successResponse.getData());
    } else {
      saveOrder(mContext, successResponse.getData());
      Preferences.saveToMemberHistoryOrderList(mContext, successResponse.getData());
    }

    // Both carts are cleared only after the order has been written to history.
    Preferences.clearShoppingCartList(mContext);
    Preferences.clearAdditionalShoppingCartList(mContext);

    showPaymentSuccessDialog(successResponse.getData().getDeliverTime());
  }

  /**
   * Keeps the history newest first. The head entry is compared with the current body's OrderKey,
   * not the key of orderInfo; on a match it is replaced, otherwise the new entry is inserted at
   * the front. Example: history [K1, K0] with body key K1 becomes [new, K0].
   */
  private void saveOrder(Context context, OrderInfo orderInfo) {
    List<OrderInfo> list = Preferences.getHistoryOrderList(context);
    if (list.size() > 0) {
      OrderInfo order = list.get(0);
      if (order.getOrderKey().equals(mOrderingSendBody.OrderKey)) {
        list.set(0, orderInfo);
      } else {
        list.add(0, orderInfo);
      }
    } else {
      list.add(0, orderInfo);
    }
    Preferences.saveToHistoryOrderList(context, list);
  }

  private String getDeliverMsg() {
    // Deliver type "8" uses the table message with the store name and total; every other type also
    // includes the prefixed store name, address, time and type name.
    if (Preferences.getDeliverType(mContext).equals("8")) {
      return getString(R.string.sendorder_ordertable_a_msg,
          Preferences.getDeliverStoreName(mContext), mOrderingSendBody.total);
    } else {
      return getString(R.string.sendorder_a_deliver_other_message,
          getString(R.string.store_prefix) + Preferences.getDeliverStoreName(mContext),
          Preferences.getDeliverStoreAddress(mContext), Preferences.getDeliverTime(mContext),
          Preferences.getDeliverTypeName(mContext), mOrderingSendBody.total);
    }
  }

  /**
   * Chains two dialogs: success with the deliver time, then a note whose button returns to the
   * home screen.
   */
  private void showPaymentSuccessDialog(String deliverTime) {
    Utility.showCommonDialog(mContext, getString(R.string.walletcheckout_a_successtitle),
        getString(R.string.walletcheckout_a_successmessage, deliverTime), (dialog, which) -> {
          Utility.showCommonDialog(mContext, getString(R.string.walletcheckout_a_notetitle),
              getString(R.string.walletcheckout_a_notemessage),
              (dialog1, which1) -> MainActivity.launch(mContext));
        });
  }

  /**
   * The order is sent only after the member confirms the delivery summary.
   */
  @OnClick(R.id.wallet_pay) public void onViewClicked() {

    final String message = getDeliverMsg();

    Utility.getBaseThemeDialogBuilder(mContext).setTitle(R.string.walletcheckout_a_confirmtitle)
        .setMessage(message)
        .setPositiveButton(R.string.g_ok, (dialog, which) -> {
          performOrderingSendRequest();
        })
        .setNegativeButton(R.string.g_cancel, null)
        .create()
        .show();
  }

  /**
   * The terms page is opened for result; onActivityResult continues to card binding when the terms
   * are accepted.
   */
  @OnClick(R.id.emptyLayout) void emptyViewClick() {
    WalletTermsActivity.launchForResult(mContext);
  }

  /**
   * Serialises the order body to JSON so it can travel as a string extra; getData parses it back.
   */
  public static void launch(Context context, OrderingSend orderingSend) {
    Intent intent = new Intent(context, WalletCardPayActivity.class);
    intent.putExtra(INTENT_ORDERING_SEND_BODY, new Gson().toJson(orderingSend));
    context.startActivity(intent);
  }
}
