/*
 * Screen that binds a new card to the wallet: on creation it requests a card-authorization page
 * URL from the wallet API and loads it in a JavaScript-enabled WebView. Every navigation inside
 * the page stays in that WebView, and once a URL containing "success" is reached the bottom button
 * appears; tapping it returns RESULT_OK to the caller. Back finishes without setting a result.
 * Each request builds an order number and timestamp from the current time, moving one second ahead
 * when the second matches the previously saved timestamp.
 */
package com.telralor.mosorder.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.wallet.GetCardPageRequestParams;
import com.telralor.mosorder.model.wallet.GetCardPageResponse;
import com.telralor.mosorder.model.wallet.WalletBaseRequestBody;
import com.telralor.mosorder.network.wallet.Wallet_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WalletBindActivity extends BaseActivity {

	/**
	 * Used by launchForResult and matched as case 123 in
	 * BaseWalletCardPayActivity.onActivityResult.
	 */
	public static final int BIND_CARD_REQUEST_CODE = 123;
	
	@BindView(R.id.webView)
	WebView mWebView;
	@BindView(R.id.btnBottom)
	TextView mBtnBottom;

	@Override
	protected int getContentView() {
		return R.layout.activity_wallet_bind;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.walletbindcard_title);
		initView();
		performGetCardPageRequest();
	}

	@Override
	public void onBackPressed() {
		// No result is set, so the caller receives the default canceled result.
		finish();
	}

	private void initView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The cache is cleared so the page is fetched afresh instead of being served from an
		// earlier session.
		mWebView.clearCache(true);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every URL, the success page included, loads in this WebView; returning true
				// keeps the system from handling the URL itself.
				view.loadUrl(url);
				// Once any URL containing "success" is reached the button stays visible, since
				// nothing hides it again.
				if (url.contains("success")) {
					mBtnBottom.setVisibility(View.VISIBLE);
				}
				return true;
			}

		});

		mBtnBottom.setText(R.string.walletbindcard_b_backtolist);
		mBtnBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_OK is the value the caller's onActivityResult checks before moving on.
				setResult(RESULT_OK);
				WalletBindActivity.this.finish();
			}
		});
	}


	private WMARequestListener GetCardPageRequestListener = new WMARequestListener<GetCardPageResponse>() {
		@Override
		public void onRequestSuccess(GetCardPageResponse t) {
			mWebView.loadUrl(t.getData().getCardAuthUrl());
		}
		@Override
		public void onRequestFailure(boolean isSystemError, String code, String message) {
			Utility.showFailureDialog(mContext, isSystemError, message);
		}
		@Override
		public void onRequestDone(String tag) {
			dismissProgressDialog();
		}
	};


	private void performGetCardPageRequest() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");
		String memberId = MemberHelper.getId(mContext);
		GetCardPageRequestParams requestParams = new GetCardPageRequestParams();
		// 不能連續兩次都一模一樣才對
		String timestamp = String.valueOf(c.getTimeInMillis() / 1000);
		if (TextUtils.equals(timestamp, Preferences.getTempTimeStamp(mContext))) {
			c.add(Calendar.SECOND,1);
		}
		// The order number is the member id followed by twelve digits in yyMMddHHmmss format, read
		// from the calendar after any adjustment.
		requestParams.setOrderNo(memberId + simpleDateFormat.format(c.getTime()));
		requestParams.setMemberId(memberId);
		requestParams.setPaymentType("04");
		WalletBaseRequestBody<GetCardPageRequestParams> body = new WalletBaseRequestBody<>(memberId, requestParams);
		// Recomputed from the calendar so it includes the one-second step, then saved for the next
		// call's comparison.
		body.setTimeStamp(String.valueOf(c.getTimeInMillis() / 1000));
		body.setTransNo(null);
		Preferences.saveTempTimeStamp(mContext,body.getTimeStamp());
		// Dismissed in GetCardPageRequestListener.onRequestDone.
		showProgressDialog();
		Wallet_API.getInstance().getCardPage(body,new WMAService<>(mContext, GetCardPageRequestListener));
	}

	/**
	 * The context must be an Activity because it is cast for startActivityForResult; the result
	 * comes back under BIND_CARD_REQUEST_CODE.
	 */
	public static void launchForResult(Context context) {
		Intent intent = new Intent(context, WalletBindActivity.class);
		((Activity) context).startActivityForResult(intent, BIND_CARD_REQUEST_CODE);
	}

}
