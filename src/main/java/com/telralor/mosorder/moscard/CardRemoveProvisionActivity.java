/*
 * Shows the card-cancel terms taken from the settings in a web view, and turns on the bottom bar
 * after the page loads. Tapping the bar opens a password dialog, and confirming it sends a
 * wsCardLost request with the flag "0" for the card number from the intent. A successful result
 * closes the activity with no dialog. A result failure and a transport failure both go through
 * MemberHelper.errorDialog, which gets a fixed cancel-card message along with the server's code
 * and text. A progress dialog is shown before the request and dismissed in onRequestDone.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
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

public class CardRemoveProvisionActivity extends BaseActivity{
	private static final String TAG = "RemoveP.";
	public static final String CARD_NUMBER = "card_number";
	/**
	 * Taken from the CARD_NUMBER extra in getData and passed as the card number of the remove
	 * request.
	 */
	String sourceCardNumber = "";

	@BindView(R.id.bottom_bar) TextView bottomBar;
	@BindView(R.id.formView) FormView formView;
	private WebViewItem provisionDetailItem;

	private LabelItem provisionLabelItem;
	/**
	 * Empty until onCreate reads them from the settings, which happens before initViews uses them.
	 */
	private String provisionTitle = "";
	private String provision = "";

	@Override
	protected int getContentView() {
		return R.layout.activity_member;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.cancel_card);

		getData();

		provisionTitle = SettingHelper.getCardCancelTermsTitle(this);
		provision = SettingHelper.getCardCancelTerms(this);
		initViews();
	}

	void getData(){
		if(getIntent() == null){
			finish();
		}
		sourceCardNumber = getIntent().getStringExtra(CARD_NUMBER);
		Log.d(TAG, "sourceCardNumber:" + sourceCardNumber);
	}

	protected void initViews() {
		bottomBar.setText(getString(R.string.i_agree, provisionTitle));
		bottomBar.setVisibility(View.VISIBLE);
		// Disabled until the terms page finishes loading, so the user cannot agree before the
		// terms are shown.
		bottomBar.setEnabled(false);

		FormView.Adapter adapter = new FormView.Adapter();
		adapter.add(provisionLabelItem = new LabelItem(this, provisionTitle));
		adapter.add(provisionDetailItem = new WebViewItem(this, provision));
		adapter.add(new LineItem(this));
		formView.setAdapter(adapter);
		// onPageFinished enables the bar on each page load of the terms web view.
		provisionDetailItem.getWebView().setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				bottomBar.setEnabled(true);
			}
		});

		dismissProgressDialog();
	}

	/**
	 * The binding class routes bottom-bar clicks here; this method opens the password confirmation
	 * dialog.
	 */
	@OnClick(R.id.bottom_bar)
	void launchAddCardActivity(){
		AlertDialog.Builder builder = Utility.getBaseThemeDialogBuilder(mContext);
		final EditText password = new EditText(this);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		builder.setTitle(getString(R.string.remove_card_confirm))
				.setMessage(getString(R.string.remove_card_confirm_message))
				.setView(password)
				.setPositiveButton(getString(R.string.cancel_card_shortcut), (dialog, id) -> {
					performCardRemoveRequest(sourceCardNumber, password.getText().toString());
					Log.d(TAG, "call remove card api.");
				})
				.setNegativeButton(getString(R.string.g_cancel), null);

		// The message view exists only once the dialog is showing, so centering it has to happen
		// after show.
		AlertDialog dialog = builder.show();
		TextView messageText = dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		dialog.show();
	}

	private void performCardRemoveRequest(String cardNumber, String password) {
		showProgressDialog();

		// Uses the same request type as the lost-card screen, but with the flag "0" instead of
		// "1".
		wsCardLost request = new wsCardLost(MemberHelper.getToken(this), password, cardNumber, "0");
		SoapAPI.getInstance().wsCardLost(request, new WMAService<>(mContext, mCardLostRequestListener));
	}

	private WMARequestListener<wsCardLostResponse> mCardLostRequestListener = new WMARequestListener<wsCardLostResponse>() {

		@Override
		public void onRequestSuccess(wsCardLostResponse wmaResponse) {
			// On success the activity closes immediately, with no confirmation dialog.
			if (wmaResponse.getResultType()) {
				Log.d(TAG, "remove success");
				finish();
			} else {
				Log.d(TAG, "remove fail");
				// Passes the server's error code and message along with the fixed cancel-card
				// message.
				MemberHelper.errorDialog(CardRemoveProvisionActivity.this, wmaResponse.getErrorCode(), getString(R.string.e_cancel_card_message), wmaResponse.getErrorMsg());
			}
		}

		@Override
		public void onRequestFailure(boolean isParsingResultError, String errorCode, String errorMsg) {
			Log.d(TAG, "onRequestFailure");
			// Transport or parsing failures use the same error dialog, with the code and message
			// from the failure callback.
			MemberHelper.errorDialog(CardRemoveProvisionActivity.this, errorCode, getString(R.string.e_cancel_card_message), errorMsg);
		}

		@Override
		public void onRequestDone(String tag) {
			// Balances the showProgressDialog call in performCardRemoveRequest.
			dismissProgressDialog();
		}
	};

	/**
	 * Starts this screen with the card number stored under the key that getData reads.
	 */
	public static void launch(Activity activity, String cardNumber){
		Intent intent = new Intent(activity, CardRemoveProvisionActivity.class);
		intent.putExtra(CARD_NUMBER, cardNumber);
		activity.startActivity(intent);
	}
}
