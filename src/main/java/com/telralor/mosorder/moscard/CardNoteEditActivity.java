/*
 * Edits a card's note. It reads the card number and the current notes from the intent, then builds
 * a form with a logo, a text field filled with the existing note and an OK button. On OK, text of
 * up to 10 characters is sent with the member token in a card-modify SOAP request; longer text
 * only shows a warning. A successful result closes the activity. A result failure goes through
 * MemberHelper.errorDialog, and a transport failure shows the message. A progress dialog stays up
 * while the request runs.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.ButtonItem;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LogoItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.soap.CardModify;
import com.telralor.mosorder.model.soap.CardModifyResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class CardNoteEditActivity extends BaseActivity {
	private static final String TAG = "Note";
	public static final String CARD_NUMBER = "card_number";
	public static final String CARD_NOTES = "card_notes";

	@BindView(R.id.bottom_bar) TextView bottomBar;
	@BindView(R.id.formView) FormView formView;

	private LogoItem logoItem;
	private EditTextItem cardNoteRow;
	private ButtonItem buttonItem;
	/**
	 * Captured from the field on each OK click; this is the value performCardModifyRequest sends.
	 */
	private String cardNote = "";
	String cardNumber = "";
	String notes = "";

	@Override
	protected int getContentView() {
		return R.layout.activity_member;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The bottom bar is hidden because this screen submits through the form's own button.
		bottomBar.setVisibility(View.GONE);
		setTitle(R.string.card_note);

		getData();

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_mos_card_note));
	}

	protected void getData(){
		if(getIntent() == null){
			finish();
		}
		cardNumber = getIntent().getStringExtra(CARD_NUMBER);
		// initViews calls equals on this value, so launch is expected to pass a non-null notes
		// string.
		notes = getIntent().getStringExtra(CARD_NOTES);
		Log.d(TAG, "cardNumber:" + cardNumber + "notes:" + notes);
	}

	protected void initViews(){
		FormView.Adapter adapter = new FormView.Adapter();
		adapter.add(logoItem = new LogoItem(this));
		adapter.add(cardNoteRow = new EditTextItem(this, R.mipmap.img_member_info_n, R.string.card_note, R.string.card_note_hint));
		// The field is left empty, showing its hint, when the notes are empty or are the literal
		// text anyType{}.
		if(!notes.equals("") && !notes.equals("anyType{}")){
			cardNoteRow.getEditText().setText(notes);
		}
		adapter.add(buttonItem = new ButtonItem(this, R.string.g_ok));
		formView.setAdapter(adapter);

		// The button is enabled right away; the only check on the input happens in the click
		// handler.
		buttonItem.getTopButton().setEnabled(true);
		buttonItem.getTopButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardNote = cardNoteRow.getEditText().getText().toString();

				// The length limit is applied before any request: "0123456789" (10 characters) is
				// sent, an 11-character note only shows the warning, and an empty note is sent as
				// "".
				if(cardNote.length() > 10) {
					Utility.showCommonDialog(CardNoteEditActivity.this, getString(R.string.e_card_note_message));
				} else {
					performCardModifyRequest();
				}
			}
		});
	}

	private void performCardModifyRequest() {
		showProgressDialog();

		// Sends the member token, the card number from the intent and the note captured at click
		// time.
		CardModify request = new CardModify(MemberHelper.getToken(this), cardNumber, cardNote);
		SoapAPI.getInstance().cardModify(request, new WMAService<>(mContext, mCardModifyRequestListener));
	}

	private WMARequestListener<CardModifyResponse> mCardModifyRequestListener = new WMARequestListener<CardModifyResponse>() {

		@Override
		public void onRequestSuccess(CardModifyResponse wmaResponse) {
			// On success the activity closes and the user returns to the previous screen; on
			// failure the error code and message go to MemberHelper.errorDialog with a null second
			// argument.
			if (wmaResponse.getResultType()) {
				finish();
			}
			else {
				Log.d(TAG, "change card note failed.");
				MemberHelper.errorDialog(CardNoteEditActivity.this, wmaResponse.getErrorCode(), null, wmaResponse.getErrorMsg());
			}
		}

		@Override
		public void onRequestFailure(boolean isParsingResultError, String errorCode, String errorMsg) {
			Log.d(TAG, "onRequestFailure");
			// Transport or parsing failures show only the error message; the screen stays open so
			// the user can retry.
			Utility.showCommonDialog(CardNoteEditActivity.this, errorMsg);
		}

		@Override
		public void onRequestDone(String tag) {
			dismissProgressDialog();
		}
	};

	/**
	 * Puts both values under the keys that getData reads back.
	 */
	public static void launch(Activity activity, String cardNumber, String cardNotes){
		Intent intent = new Intent(activity, CardNoteEditActivity.class);
		intent.putExtra(CARD_NUMBER, cardNumber);
		intent.putExtra(CARD_NOTES, cardNotes);
		activity.startActivity(intent);
	}
}
