/*
 * Shows a card payment page in a WebView and turns the result the page reports into dialogs. The
 * launcher passes the page address, a message for the success text and an order id as extras.
 * onCreate loads the address, and each finished page load is checked for a success or failure
 * marker in its URL. Success leads through two non-cancelable dialogs to the main screen, and
 * failure offers going back or opening the order list. Going back sends a cancel request for the
 * order id, and the activity finishes only when the server answers with code 1.
 */
package com.telralor.mosorder.order.creditcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.OrderCancel;
import com.telralor.mosorder.model.mos.OrderCancelResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.common.WMAUtility;

public class CreditCardWebActivity extends BaseActivity {

  /**
   * Filled by CreditCardWebActivity_ViewBinding from R.id.webview, and it must be set before
   * initWebView runs, because that method dereferences it at once.
   */
  @BindView(R.id.webview) WebView mWebView;

  /**
   * Intent extra keys. lanuch writes all three and the activity reads them back: URL for the page
   * to load, MSG for the success text and ID for the order to cancel.
   */
  private static final String URL = "URL";
  private static final String MSG = "MSG";
  private static final String ID = "ID";

  /**
   * Handles the order-cancel reply. Result code 1 closes the page, any other code shows the
   * server's message and keeps the page open, and a failure shows the network or server error.
   * onRequestDone dismisses the progress dialog opened in performOrderCancelRequest.
   */
  private WMARequestListener mOrderCancelVoucherRequestListener =
      new WMARequestListener<OrderCancelResponse>() {
        @Override public void onRequestSuccess(OrderCancelResponse response) {
          // Code 1 means the cancel was accepted, so finish is called here and nowhere else on the
          // back path.
          if (response.getRC() == 1.0F) {
            finish();
          } else {
            Utility.showCommonDialog(mContext, response.getRM());
          }
        }

        @Override
        public void onRequestFailure(boolean networkError, String errorCode, String errorMessage) {
          Mos_API.showFailureDialog(mContext, networkError, errorMessage);
        }

        @Override public void onRequestDone(String requestTag) {
          dismissProgressDialog();
        }
      };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(R.string.creditcardweb_title);

    initWebView();
  }

  /**
   * 初始化 WebView 的設定
   */
  public void initWebView() {
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    // Runs after each page load, and a URL carrying neither marker leaves the page as it is.
    mWebView.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The payment result is reported through the "rc" parameter of the loaded URL
        if (url.contains("rc=1")) {
          // Deliver type "8" gets its own pair of ordertable messages. Every other type gets the
          // generic success text filled with the MSG extra.
          if (Preferences.getDeliverType(mContext).equals("8")) {
            // No dialog is shown when WMAUtility reports the context invalid.
            if (!WMAUtility.isInvalidContext(mContext)) {
              // Two chained non-cancelable dialogs: the second opens from the first one's OK
              // button, and its own OK launches MainActivity. Neither can be dismissed by the back
              // key or an outside tap.
              Utility.getBaseThemeDialogBuilder(mContext)
                  .setTitle(R.string.creditcardweb_a_oktitle)
                  .setMessage(getString(R.string.creditcardweb_a_ordertable_ok_msg))
                  .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                    Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(R.string.creditcardweb_a_success_remind_title)
                        .setMessage(R.string.creditcardweb_a_ordertable_remind_msg)
                        .setPositiveButton(R.string.g_ok, (dialog1, which1) -> {
                          MainActivity.launch(CreditCardWebActivity.this);
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                  })
                  .setCancelable(false)
                  .show();
            }
          } else {
            if (!WMAUtility.isInvalidContext(mContext)) {
              AlertDialog.Builder alertDialog = Utility.getBaseThemeDialogBuilder(mContext)
                  .setTitle(R.string.creditcardweb_a_oktitle);
              // The MSG extra given to lanuch is formatted into the success text.
              alertDialog.setMessage(
                  getString(R.string.creditcardweb_a_ok_msg, getIntent().getStringExtra(MSG)))
                  .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                    // This reminder uses a plain AlertDialog.Builder themed through
                    // AlertDialogTheme instead of the Utility builder. Its OK button still goes to
                    // MainActivity.
                    new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogTheme))
                        .setTitle(R.string.creditcardweb_a_success_remind_title)
                        .setMessage(R.string.creditcardweb_a_success_remind_message)
                        .setPositiveButton(R.string.g_ok, (dialog1, which1) -> {
                          MainActivity.launch(CreditCardWebActivity.this);
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                  })
                  .setCancelable(false)
                  .show();
            }
          }
        } else if (url.contains("rc=0")) {
          // The positive button runs onBackPressed, which cancels the order. The negative button
          // opens the order list through MainActivity and does not cancel anything.
          if (!WMAUtility.isInvalidContext(mContext)) {
            Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.creditcardweb_a_failtitle)
                .setMessage(getString(R.string.creditcardweb_a_error_msg))
                .setPositiveButton(R.string.creditcardweb_a_back, (dialog, which) -> {
                  onBackPressed();
                })
                .setNegativeButton(R.string.creditcardweb_a_search, (dialog, which) -> {
                  MainActivity.launchToOrderList(mContext);
                })
                .setCancelable(false)
                .show();
          }
        }
      }
    });
    // The cache is cleared before loading so the payment page is not served from an earlier visit.
    mWebView.clearCache(true);
    // The address comes only from the URL extra, so the activity must be started with that extra
    // set, as lanuch does.
    mWebView.loadUrl(getIntent().getStringExtra(URL));
  }

  // Going back cancels the pending order instead of leaving directly
  @Override public void onBackPressed() {
    // super.onBackPressed is never called, so the activity stays open until a cancel reply with
    // code 1 calls finish.
    performOrderCancelRequest(getIntent().getStringExtra(ID));
  }

  /**
   * Shows the progress dialog, then posts an OrderCancel holding the order id and the member
   * token. The listener above dismisses the dialog and decides whether to finish.
   */
  private void performOrderCancelRequest(String orderId) {
    showProgressDialog();

    OrderCancel orderCancel = new OrderCancel(orderId, MemberHelper.getToken(this));
    Mos_API.getInstance()
        .orderCancelVoucher(orderCancel, new WMAService<>(mContext, mOrderCancelVoucherRequestListener));
  }

  /**
   * Stores the three extras read later: msg fills the success text, and orderId is the order that
   * back or the failure dialog cancels.
   */
  public static void lanuch(Activity activity, String url, String msg, String orderId) {
    Intent intent = new Intent(activity, CreditCardWebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(MSG, msg);
    intent.putExtra(ID, orderId);
    activity.startActivity(intent);
  }

  /**
   * This layout must contain the webview id that mWebView is bound to.
   */
  @Override protected int getContentView() {
    return R.layout.activity_credit_card_web;
  }
}
