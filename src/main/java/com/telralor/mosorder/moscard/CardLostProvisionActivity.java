/*
 * Shows the lost-card terms taken from the app settings in a web view, and turns on the bottom bar
 * only after that page finishes loading. Tapping the bar opens a password dialog. Its confirm
 * button sends a card-lost SOAP request for the card number that launch put in the intent. The
 * card number is read in onCreate before initViews builds the form. A progress dialog is shown
 * before the request and dismissed in onRequestDone. A successful result shows a dialog whose
 * button closes the activity, while a failure shows the error text and leaves the screen open so
 * the user can try again.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.form.LabelItem;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.form.WebViewItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.soap.wsCardLost;
import com.telralor.mosorder.model.soap.wsCardLostResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class CardLostProvisionActivity extends BaseActivity {
	private static final String TAG = "LostP.";

	public static final String CARD_NUMBER = "card_number";
	/**
	 * Replaced in getData by the CARD_NUMBER extra and sent with the request only when the user
	 * confirms the dialog; getStringExtra returns null if the extra is absent.
	 */
	String cardNumber = "";

	@BindView(R.id.bottom_bar) TextView bottomBar;
	@BindView(R.id.formView) FormView formView;
	private WebViewItem provisionDetailItem;

	private LabelItem provisionLabelItem;
	private String provisionTitle;
	private String provision;

	@Override
	protected int getContentView() {
		return R.layout.activity_member;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.lost_card);

		getData();

		// Both strings must be loaded before initViews, because it uses them for the bar text, the
		// label and the web view content.
		provisionTitle = SettingHelper.getCardLostTermsTitle(this);
		provision = SettingHelper.getCardLostTerms(this);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_mos_card_lost));
	}

	protected void getData(){
		if(getIntent() == null){
			finish();
		}
		cardNumber = getIntent().getStringExtra(CARD_NUMBER);
		Log.d(TAG, "cardNumber:" + cardNumber);
	}

	protected void initViews() {
		bottomBar.setText(getString(R.string.i_agree, provisionTitle));
		bottomBar.setVisibility(View.VISIBLE);
		// Stays disabled until the terms page has loaded, so the user cannot agree to terms that
		// have not appeared yet.
		bottomBar.setEnabled(false);

		FormView.Adapter adapter = new FormView.Adapter();
		adapter.add(provisionLabelItem = new LabelItem(this, provisionTitle));
		adapter.add(provisionDetailItem = new WebViewItem(this, provision));
		adapter.add(new LineItem(this));
		formView.setAdapter(adapter);
		// The client is attached after the adapter creates the web view item; onPageFinished
		// enables the bar again on every page load.
		provisionDetailItem.getWebView().setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				bottomBar.setEnabled(true);
			}
		});
	}

	/**
	 * The binding class routes bottom-bar clicks here through a debouncing listener.
	 */
	@OnClick(R.id.bottom_bar)
	void showDialog(){
		AlertDialog.Builder builder = Utility.getBaseThemeDialogBuilder(mContext);
		// A new field is built for each dialog, and its text is read only when the positive button
		// is pressed.
		final EditText password = new EditText(this);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		builder.setTitle(getString(R.string.lost_card_confirm))
				.setMessage(getString(R.string.lost_card_confirm_message))
				.setView(password)
				.setPositiveButton(getString(R.string.lost_card_shortcut), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						performCardLostRequest(cardNumber, password.getText().toString());
						Log.d(TAG, "call card lost api.");
					}
				})
				.setNegativeButton(getString(R.string.g_cancel), null);

		// The message view exists only after the dialog is shown, so the dialog is shown first and
		// its message is centered afterwards.
		AlertDialog dialog = builder.show();
		TextView messageText = dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		dialog.show();
	}

	private void performCardLostRequest(String cardNumber, String password) {
		showProgressDialog();

		// Sends the member token, the typed password, the card number and the flag "1"; the
		// cancel-card screen sends the same request type with "0".
		wsCardLost request = new wsCardLost(MemberHelper.getToken(mContext), password, cardNumber, "1");
		SoapAPI.getInstance().wsCardLost(request, new WMAService<>(mContext, cardLostRequestListener));
	}

	private WMARequestListener<wsCardLostResponse> cardLostRequestListener = new WMARequestListener<wsCardLostResponse>() {

		@Override
		public void onRequestSuccess(wsCardLostResponse wmaResponse) {
			// If the result is true, the user must acknowledge a dialog that then finishes the
			// activity; if it is false, only the server's error message is shown.
			if (wmaResponse.getResultType()) {
				Utility.showCommonDialog(mContext, getString(R.string.lost_card_success), getString(R.string.lost_card_success_message), (dialog, which) -> finish());
			} else {
				Utility.showCommonDialog(mContext, getString(R.string.lost_card_failed), wmaResponse.getErrorMsg());
			}
		}

		// Transport and parsing failures are logged and shown to the user in the failure dialog.
		@Override
		public void onRequestFailure(boolean isParsingResultError, String errorCode, String errorMsg) {
			Utility.appDebugLog(TAG, errorMsg);
			Utility.showCommonDialog(mContext, getString(R.string.lost_card_failed), errorMsg);
		}

		@Override
		public void onRequestDone(String tag) {
			dismissProgressDialog();
		}
	};

	/**
	 * Callers start this screen here so the card number always goes under the CARD_NUMBER key that
	 * getData reads.
	 */
	public static void launch(Activity activity, String cardNumber){
		Intent intent = new Intent(activity, CardLostProvisionActivity.class);
		intent.putExtra(CARD_NUMBER, cardNumber);
		activity.startActivity(intent);
	}
}
