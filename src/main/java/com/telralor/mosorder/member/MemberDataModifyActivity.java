/*
 * Loads, edits and saves a signed-in member's profile: contact fields, gender, security question,
 * three favorite stores and three common delivery addresses. onCreate reads the launch extras in
 * getData. For a new member it hands control to MemberProtectHelper; for an old member it checks
 * the stored password at once. refreshData fetches the member data once. That success handler
 * caches the values through MemberHelper, builds the form in initViews and starts the store-list
 * request, while initViews starts the favorite-store and delivery-address requests. Row handlers
 * and onActivityResult write picks into fields, and the bottom bar validates the text rows and
 * sends all fields in one MemberModify request.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ValidateHelper;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LabelItem;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.form.MoreDetailItem;
import com.telralor.mosorder.form.PickerItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.AddressInfo;
import com.telralor.mosorder.model.mos.ExtendedMosModel;
import com.telralor.mosorder.model.mos.FavorDeliveryBody;
import com.telralor.mosorder.model.mos.FavorDeliveryResponse;
import com.telralor.mosorder.model.mos.FavorStore;
import com.telralor.mosorder.model.mos.FavorStoreInfo;
import com.telralor.mosorder.model.mos.FavorStoreItem;
import com.telralor.mosorder.model.mos.FavorStoreResponse;
import com.telralor.mosorder.model.mos.StoreCityInfo;
import com.telralor.mosorder.model.mos.StoreInfoListResponse;
import com.telralor.mosorder.model.soap.ChkMemberPwd;
import com.telralor.mosorder.model.soap.GetMemberData;
import com.telralor.mosorder.model.soap.GetMemberDataResponse;
import com.telralor.mosorder.model.soap.MemberModify;
import com.telralor.mosorder.model.soap.MemberModifyResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.telralor.mosorder.order.setting.LookUpAllStoreDialogActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class MemberDataModifyActivity extends BaseActivity implements MemberProtect {
	private static final String TAG = "MemberDataModifyActivity";

	/**
	 * Extra keys written by launch and launchForResult and read back in getData.
	 */
	public static final String IS_OLD_MEMBER = "isOldMember";
	public static final String SECURITY_QUESTIONS = "security_questions";
	public static final String SECURITY_QUESTIONS_IDS = "security_questions_ids";
	/**
	 * Being static, this value is shared by every instance of the activity; getData overwrites it
	 * on each creation, and it picks both the password path in onCreate and the back-button
	 * behavior.
	 */
	private static Boolean isOldMember = false;
	/**
	 * Tags stored in mFavorAddressClick so onActivityResult knows which of the three address slots
	 * an editor result belongs to.
	 */
	private static final String DELIVERY_ADDRESS_1 = "delivery_address_1";
	private static final String DELIVERY_ADDRESS_2 = "delivery_address_2";
	private static final String DELIVERY_ADDRESS_3 = "delivery_address_3";

	@BindView(R.id.bottom_bar)
	TextView bottomBar;
	@BindView(R.id.formView)
	FormView formView;

	/**
	 * Stays false until the store search succeeds, so favorClick ignores taps until
	 * allStoreInfoList has been filled.
	 */
	private boolean canClickFavor = false;

	/**
	 * Text values are copied from their rows when saving; sex is set from MemberHelper and from
	 * the gender picker instead.
	 */
	private String name = "";
	private String sex = "";
	private String cellphone = "";
	/**
	 * Holds the chosen question id that is sent to the server, while securityQuestion holds only
	 * the display text.
	 */
	private String securityQuestionSelected = "";
	private String securityQuestionAns = "";
	private String securityQuestion = "";
	/**
	 * Ids of the three favorite stores sent on save; an empty string means the slot is empty,
	 * which the row handlers use to choose between opening the picker and offering change or
	 * delete.
	 */
	private String favorId1 = "";
	private String favorId2 = "";
	private String favorId3 = "";
	/**
	 * Record the ids that were first loaded from the server for each slot.
	 */
	private String favorIdOld1 = "";
	private String favorIdOld2 = "";
	private String favorIdOld3 = "";

	/**
	 * Slots start as empty AddressInfo objects rather than null, so the click handlers can call
	 * getFullAddress and the save request always gets three objects; deleting a slot resets it to
	 * a fresh empty one.
	 */
	private AddressInfo mFavorAddressInfo1 = new AddressInfo();
	private AddressInfo mFavorAddressInfo2 = new AddressInfo();
	private AddressInfo mFavorAddressInfo3 = new AddressInfo();
	/**
	 * Null until an address editor is first launched; while it is null, an address result is
	 * dropped.
	 */
	private String mFavorAddressClick;

	private String emailAddress = "";
	private String carrier = "";
	/**
	 * Parallel arrays: index i of the id array and index i of the text array describe the same
	 * question.
	 */
	private String[] securityQuestionChoiceId;
	private String[] securityQuestionChoice;

	private PickerItem cellphoneRow;
	private MoreDetailItem passwordRow;
	private EditTextItem nameRow;
	private PickerItem genderRow;
	private PickerItem birthdayRow;
	private EditTextItem emailRow;
	private EditTextItem carrierRow;
	private PickerItem securityQuestionRow;
	private EditTextItem securityQuestionAnswerRow;
	private FavorStoreItem favorStore1Row;
	private FavorStoreItem favorStore2Row;
	private FavorStoreItem favorStore3Row;
	private MoreDetailItem commonAddress1Row;
	private MoreDetailItem commonAddress2Row;
	private MoreDetailItem commonAddress3Row;

	private MemberProtectHelper mProtectHelper;

	/**
	 * Set only when the member-data call reports success, so refreshData does not fetch and
	 * rebuild the form again.
	 */
	private boolean mIsGetMemberDataSuccess = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.member_data_modify);
		// The bottom bar acts as the save button; its click is bound to
		// launchMemberVerifyActivity.
		bottomBar.setText(getString(R.string.g_save));
		bottomBar.setVisibility(View.VISIBLE);
		// Must run before the isOldMember check below, because getData is what sets that flag from
		// the intent.
		getData();

		mProtectHelper = MemberProtectHelper.getInstance();

		// New members go through the protect helper; old members skip it and check the saved
		// password straight away.
		if (!isOldMember) {
			mProtectHelper.onCreate(this, this);
		} else {
			performCheckMemberPasswordRequest(MemberHelper.getPassword(mContext));
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_member;
	}

	@Override
	protected void onResume() {
		super.onResume();
		((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_member_information));

		// Only non-old members forward onResume to the helper, matching the split in onCreate.
		if (!isOldMember) {
			mProtectHelper.onResume(this, this);
		}
	}

	@Override
	public void clearData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			// common address editor
			case 20:
				// The editor returns the address as JSON under "address info", which is parsed
				// back into an AddressInfo.
				AddressInfo addressInfo = new Gson().fromJson(data.getStringExtra("address info"), AddressInfo.class);
				if (mFavorAddressClick != null) {
					switch (mFavorAddressClick) {
					case DELIVERY_ADDRESS_1:
						mFavorAddressInfo1 = addressInfo;
						commonAddress1Row.setTitleText(addressInfo.getFullAddress(mContext));
						break;
					case DELIVERY_ADDRESS_2:
						mFavorAddressInfo2 = addressInfo;
						commonAddress2Row.setTitleText(addressInfo.getFullAddress(mContext));
						break;
					case DELIVERY_ADDRESS_3:
						mFavorAddressInfo3 = addressInfo;
						commonAddress3Row.setTitleText(addressInfo.getFullAddress(mContext));
						break;
					}
				}
				break;
			// Every request code except 20 is treated as a store-picker result.
			default:
				// A returned store name equal to the select-store placeholder means nothing was
				// picked, so a message is shown and no slot changes.
				if (TextUtils.equals(data.getStringExtra("store_name"), getString(R.string.orderingsetting_selectstore))) {
					Utility.showCommonDialog(mContext, getString(R.string.orderingsetting_a_nostore_msg));
					break;
				}
				// The row title is the city area immediately followed by the store name, with no
				// separator.
				String store_name = data.getStringExtra("city_area") + data.getStringExtra("store_name");
				// the request code is the favorite store number
				switch (requestCode) {
				// Request codes other than 1 to 3 change nothing.
				case 1:
					favorStore1Row.setTitleText(store_name);
					favorId1 = data.getStringExtra("store_id");
					break;
				case 2:
					favorStore2Row.setTitleText(store_name);
					favorId2 = data.getStringExtra("store_id");
					break;
				case 3:
					favorStore3Row.setTitleText(store_name);
					favorId3 = data.getStringExtra("store_id");
					break;
				}
				break;
			}
		}
	}

	protected void getData() {
		if (getIntent() == null) {
			finish();
		}

		// Both question lists are required, because the toArray calls below dereference them.
		List<String> securityQuestionChoiceIdList = getIntent().getStringArrayListExtra(SECURITY_QUESTIONS_IDS);
		List<String> securityQuestionChoiceList = getIntent().getStringArrayListExtra(SECURITY_QUESTIONS);
		// An absent flag means the member is not an old member.
		isOldMember = getIntent().getBooleanExtra(IS_OLD_MEMBER, false);

		securityQuestionChoiceId = securityQuestionChoiceIdList.toArray(new String[securityQuestionChoiceIdList.size()]);
		securityQuestionChoice = securityQuestionChoiceList.toArray(new String[securityQuestionChoiceList.size()]);

	}

	/**
	 * Most rows read their start values from MemberHelper; email and carrier come from the
	 * response and are empty when it is null. The favorite-store and delivery requests at the end
	 * fill rows created here, so they have to run after the rows exist.
	 */
	protected void initViews(GetMemberDataResponse response) {
		cellphoneRow = new PickerItem(this, R.mipmap.img_info_mobile_n, getString(R.string.memberdatamodify_mobile), getString(R.string.memberdatamodify_p_mobile), MemberHelper.getMobileNumber(this));
		// The mobile row is not edited inline; tapping it opens UpdateMobileActivity, and the row
		// text is what the save step reads as the cellphone.
		cellphoneRow.getLayout().setOnClickListener((v) -> UpdateMobileActivity.launch(mContext));

		passwordRow = new MoreDetailItem(this, R.mipmap.img_info_password_n, R.string.password);

		nameRow = new EditTextItem(this, R.mipmap.img_info_name_n, R.string.name, R.string.name);
		nameRow.getEditText().setText(MemberHelper.getName(this));

		genderRow = new PickerItem(this, R.mipmap.img_info_gender_n, getString(R.string.gender), getString(R.string.gender), MemberHelper.getGender(this));
		// sex keeps the stored code value, separate from the gender text shown in genderRow.
		this.sex = MemberHelper.getSex(this);

		birthdayRow = new PickerItem(this, R.mipmap.img_info_birth_n, getString(R.string.birthday), null, MemberHelper.getBirthday(this));

		emailRow = new EditTextItem(this, R.mipmap.img_info_email_n, getString(R.string.memberdatamodify_email), getString(R.string.memberdatamodify_p_email));
		emailRow.getEditText().setText(response != null ? response.getEmail() : "");

		carrierRow = new EditTextItem(this, R.mipmap.img_info_einvoice_n, getString(R.string.memberdatamodify_carrier), getString(R.string.memberdatamodify_p_carrier));
		carrierRow.getEditText().setText(response != null ? response.getCarrier() : "");

		// Matches the saved question id against the id array and takes the text at the same index;
		// with ids A and B and a saved B, the text at index 1 is shown. With no match, the text
		// stays empty and securityQuestionSelected keeps its earlier value.
		securityQuestion = "";
		Log.d(TAG, MemberHelper.getSecurityQuestion(this));
		for (int i = 0; i < securityQuestionChoiceId.length; i++) {
			if (MemberHelper.getSecurityQuestion(this).equals(securityQuestionChoiceId[i])) {
				securityQuestion = securityQuestionChoice[i];
				securityQuestionSelected = securityQuestionChoiceId[i];
			}
		}

		securityQuestionRow = new PickerItem(this, R.mipmap.img_info_question_n, getString(R.string.memberdatamodify_security_question), getString(R.string.question_hint), securityQuestion);
		securityQuestionAnswerRow = new EditTextItem(this, R.mipmap.img_info_answer_n, R.string.memberdatamodify_security_answer, R.string.answer_hint);
		securityQuestionAnswerRow.getEditText().setText(MemberHelper.getSecurityQuestionAns(this));

		// With an empty id, a tap opens the picker for slot 1; otherwise a dialog offers change
		// (picker again), delete, or cancel.
		favorStore1Row = new FavorStoreItem(this, "", getString(R.string.memberinfo_p_nostore));
		favorStore1Row.setItemClickListener((v) -> {
			if (favorId1.equals("")) {
				favorClick(1);
			} else {
				Utility.getBaseThemeDialogBuilder(mContext)
						.setTitle(R.string.app_name)
						.setMessage(favorStore1Row.getTitleText())
						.setPositiveButton(R.string.memberinfo_b_changestore, (dialog, which) -> favorClick(1))
						.setNegativeButton(R.string.memberinfo_b_deletestore, (dialog, which) -> {
							// Delete only clears local state; the server sees the empty id when
							// the form is saved.
							favorId1 = "";
							favorStore1Row.setTitleText("");
						})
						.setNeutralButton(R.string.g_cancel, null)
						.setCancelable(true)
						.create()
						.show();
			}
		});

		// Same behavior as slot 1, for slot 2, attached to the title text view.
		favorStore2Row = new FavorStoreItem(this, "", getString(R.string.memberinfo_p_nostore));
		favorStore2Row.getTitleTextView().setOnClickListener((v) -> {
			if (favorId2.equals("")) {
				favorClick(2);
			} else {
				Utility.getBaseThemeDialogBuilder(mContext)
						.setTitle(R.string.app_name)
						.setMessage(favorStore2Row.getTitleText())
						.setPositiveButton(R.string.memberinfo_b_changestore, (dialog, which) -> favorClick(2))
						.setNegativeButton(R.string.memberinfo_b_deletestore, (dialog, which) -> {
							favorId2 = "";
							favorStore2Row.setTitleText("");
						})
						.setNeutralButton(R.string.g_cancel, null)
						.setCancelable(true)
						.create()
						.show();
			}
		});
		// Same behavior as slot 1, for slot 3, attached to the title text view.
		favorStore3Row = new FavorStoreItem(this, "", getString(R.string.memberinfo_p_nostore));
		favorStore3Row.getTitleTextView().setOnClickListener((v) -> {
			if (favorId3.equals("")) {
				favorClick(3);
			} else {
				Utility.getBaseThemeDialogBuilder(mContext)
						.setTitle(R.string.app_name)
						.setMessage(favorStore3Row.getTitleText())
						.setPositiveButton(R.string.memberinfo_b_changestore, (dialog, which) -> favorClick(3))
						.setNegativeButton(R.string.memberinfo_b_deletestore, (dialog, which) -> {
							favorId3 = "";
							favorStore3Row.setTitleText("");
						})
						.setNeutralButton(R.string.g_cancel, null)
						.setCancelable(true)
						.create()
						.show();
			}

		});

		// The password is not editable here; the row opens the change-password screen.
		passwordRow.getLayout().setOnClickListener((v) -> MemberChangePasswordActivity.launch(mContext));

		// The genders and sex arrays are read at the same index, so they must list the same
		// options in the same order; picking index 1 shows genders[1] and stores sex[1].
		genderRow.setOnPickerClickListener(() -> {
			AlertDialog alertDialog = Utility.getBaseThemeDialogBuilder(mContext)
					.setTitle(R.string.gender)
					.setItems(R.array.genders, (dialog, which) -> {
						genderRow.getPicker().setText(getResources().getStringArray(R.array.genders)[which]);
						sex = getResources().getStringArray(R.array.sex)[which];
						dialog.dismiss();
					})
					.setCancelable(true)
					.create();
			// The list view is styled with the form divider before the dialog is shown.
			ListView listView = alertDialog.getListView();
			listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
			listView.setFooterDividersEnabled(false);
			alertDialog.show();

		});

		// With an empty address, a tap opens the editor directly; otherwise a dialog offers
		// modify, delete, or cancel. mFavorAddressClick is set just before each launch so the
		// result is routed to this slot.
		commonAddress1Row = new MoreDetailItem(mContext)
				.setTitleTextColor(ContextCompat.getColor(mContext, R.color.form_text))
				.setHintText(getString(R.string.memberinfo_p_commonaddressempty))
				.setSingleLine()
				.setOnClickListener((v) -> {
					if (TextUtils.isEmpty(mFavorAddressInfo1.getFullAddress(mContext))) {
						mFavorAddressClick = DELIVERY_ADDRESS_1;
						MemberCommonAddressActivity.launchForResult(mContext, mFavorAddressInfo1);
					} else {
						Utility.getBaseThemeDialogBuilder(mContext)
								.setTitle(R.string.app_name)
								.setMessage(mFavorAddressInfo1.getFullAddress(mContext))
								.setPositiveButton(R.string.memberinfo_a_modifyaddress, (dialog, which) -> {
									mFavorAddressClick = DELIVERY_ADDRESS_1;
									MemberCommonAddressActivity.launchForResult(mContext, mFavorAddressInfo1);
								})
								.setNegativeButton(R.string.memberinfo_a_deleteaddress, (dialog, which) -> {
									// A fresh empty AddressInfo replaces the deleted one, so the
									// slot is sent empty on save and the next tap opens the editor
									// directly.
									mFavorAddressInfo1 = new AddressInfo();
									commonAddress1Row.setTitleText("");
								})
								.setNeutralButton(R.string.g_cancel, null)
								.setCancelable(true)
								.create()
								.show();
					}
				});
		// Same behavior as address slot 1, for slot 2.
		commonAddress2Row = new MoreDetailItem(mContext)
				.setTitleTextColor(ContextCompat.getColor(mContext, R.color.form_text))
				.setHintText(getString(R.string.memberinfo_p_commonaddressempty))
				.setSingleLine()
				.setOnClickListener((v) -> {
					if (TextUtils.isEmpty(mFavorAddressInfo2.getFullAddress(mContext))) {
						mFavorAddressClick = DELIVERY_ADDRESS_2;
						MemberCommonAddressActivity.launchForResult(mContext, mFavorAddressInfo2);
					} else {
						Utility.getBaseThemeDialogBuilder(mContext)
								.setTitle(R.string.app_name)
								.setMessage(mFavorAddressInfo2.getFullAddress(mContext))
								.setPositiveButton(R.string.memberinfo_a_modifyaddress, (dialog, which) -> {
									mFavorAddressClick = DELIVERY_ADDRESS_2;
									MemberCommonAddressActivity.launchForResult(mContext, mFavorAddressInfo2);
								})
								.setNegativeButton(R.string.memberinfo_a_deleteaddress, (dialog, which) -> {
									mFavorAddressInfo2 = new AddressInfo();
									commonAddress2Row.setTitleText("");
								})
								.setNeutralButton(R.string.g_cancel, null)
								.setCancelable(true)
								.create()
								.show();
					}
				});
		// Same behavior as address slot 1, for slot 3.
		commonAddress3Row = new MoreDetailItem(mContext)
				.setTitleTextColor(ContextCompat.getColor(mContext, R.color.form_text))
				.setHintText(getString(R.string.memberinfo_p_commonaddressempty))
				.setSingleLine()
				.setOnClickListener((v) -> {
					if (TextUtils.isEmpty(mFavorAddressInfo3.getFullAddress(mContext))) {
						mFavorAddressClick = DELIVERY_ADDRESS_3;
						MemberCommonAddressActivity.launchForResult(mContext, mFavorAddressInfo3);
					} else {
						Utility.getBaseThemeDialogBuilder(mContext)
								.setTitle(R.string.app_name)
								.setMessage(mFavorAddressInfo3.getFullAddress(mContext))
								.setPositiveButton(R.string.memberinfo_a_modifyaddress, (dialog, which) -> {
									mFavorAddressClick = DELIVERY_ADDRESS_3;
									MemberCommonAddressActivity.launchForResult(mContext, mFavorAddressInfo3);
								})
								.setNegativeButton(R.string.memberinfo_a_deleteaddress, (dialog, which) -> {
									mFavorAddressInfo3 = new AddressInfo();
									commonAddress3Row.setTitleText("");
								})
								.setNeutralButton(R.string.g_cancel, null)
								.setCancelable(true)
								.create()
								.show();
					}
				});

		// The picker indexes both arrays with the same position, so it is enabled only when both
		// arrays are non-empty and of equal length; otherwise a tap just shows the empty-choice
		// message.
		if (securityQuestionChoice.length == 0 || securityQuestionChoiceId.length == 0 || securityQuestionChoice.length != securityQuestionChoiceId.length) {
			securityQuestionRow.getPicker().setOnClickListener((v) -> Utility.showCommonDialog(MemberDataModifyActivity.this, getString(R.string.g_empty_choice)));
		} else {
			securityQuestionRow.setOnPickerClickListener(() -> {
				AlertDialog alertDialog = Utility.getBaseThemeDialogBuilder(mContext)
						.setTitle(R.string.question)
						.setItems(securityQuestionChoice, (dialog, which) -> {
							securityQuestionRow.getPicker().setText(securityQuestionChoice[which]);
							securityQuestionSelected = securityQuestionChoiceId[which];
							dialog.dismiss();
						})
						.setCancelable(true)
						.create();
				ListView listView = alertDialog.getListView();
				listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
				listView.setFooterDividersEnabled(false);
				alertDialog.show();
			});
		}

		// Rows are added in display order under their section labels; the order here affects only
		// the layout.
		FormView.Adapter adapter = new FormView.Adapter();
		adapter.add(new LabelItem(this, R.string.account_password_data));
		adapter.add(cellphoneRow);
		adapter.add(passwordRow);

		adapter.add(new LabelItem(this, R.string.memberdatamodify_h_required));
		adapter.add(genderRow);
		adapter.add(birthdayRow);
		adapter.add(emailRow);
		adapter.add(nameRow);

		adapter.add(new LabelItem(this, R.string.memberdatamodify_h_optional));
		adapter.add(carrierRow);
		adapter.add(securityQuestionRow);
		adapter.add(securityQuestionAnswerRow);

		adapter.add(new LabelItem(this, R.string.memberinfo_h_favorstore));
		adapter.add(favorStore1Row);
		adapter.add(favorStore2Row);
		adapter.add(favorStore3Row);

		adapter.add(new LabelItem(this, getString(R.string.memberinfo_h_commonaddress)));
		adapter.add(commonAddress1Row);
		adapter.add(commonAddress2Row);
		adapter.add(commonAddress3Row);
		adapter.add(new LineItem(this));

		formView.setAdapter(adapter);

		// 載入最愛門市
		performFavorStoreRequest();
		// 載入宅配位址
		performFavorDeliveryRequest();
	}

	/**
	 * num is the favorite slot from 1 to 3 and is passed to the store picker; onActivityResult
	 * reads the slot back from the request code.
	 */
	private void favorClick(int num) {
		if (canClickFavor) {
			LookUpAllStoreDialogActivity.launch(this, allStoreInfoList, num);
		}
	}


	/**
	 * Fetches only until one fetch has succeeded, so later calls keep the form already built.
	 */
	@Override
	public void refreshData() {
		if (!mIsGetMemberDataSuccess) {
			performGetMemberData();
		}

	}

	@Override
	public void onProtectCancel() {
		finish();
	}

	/**
	 * Sends the member token with the given password; the helper's listener handles the result and
	 * receives the progress dialog shown here. Old members reach this method with the stored
	 * password.
	 */
	@Override
	public void performCheckMemberPasswordRequest(String password) {
		showProgressDialog();
		ChkMemberPwd chkMemberPwd = new ChkMemberPwd(MemberHelper.getToken(mContext), password);
		SoapAPI.getInstance().checkMemberPassword(chkMemberPwd, new WMAService<>(mContext, MemberProtectHelper.CheckMemberPasswordRequestListener(mContext, this, getProgressDialog())));
	}

	/**
	 * Reuses the helper's confirm dialog but replaces its message.
	 */
	@Override
	public void showConfirmDialog() {
		MemberProtectHelper.showMemberConfirmDialog(mContext, this)
				.setMessage(getString(R.string.memberinfo_a_pwdtitle));
	}

	/**
	 * On success, the values are cached in MemberHelper before initViews, because initViews reads
	 * most rows from there; the store list needed by the favorite pickers is then requested.
	 */
	private WMARequestListener getMemberDataRequestListener = new WMARequestListener<GetMemberDataResponse>() {
		@Override
		public void onRequestSuccess(GetMemberDataResponse response) {
			if (response.getResultType()) {
				mIsGetMemberDataSuccess = true;
				MemberHelper.saveId(mContext, response.getId());
				MemberHelper.saveName(mContext, response.getName());
				MemberHelper.saveSex(mContext, response.getSex());
				MemberHelper.saveMobileNumber(mContext, response.getMobileNumber());
				MemberHelper.saveBirthday(mContext, response.getBirthDay());
				MemberHelper.saveSecurityQuestion(mContext, response.getSecurityQuestion());
				MemberHelper.saveSecurityQuestionAns(mContext, response.getSecurityQuestionAns());
				MemberHelper.saveCarrier(mContext, response.getCarrier());
				initViews(response);
				performGetAllStoreListRequest();
			} else {
				// On a server-side error the form is not built and mIsGetMemberDataSuccess stays
				// false, so a later refreshData fetches again.
				MemberHelper.errorDialog(mContext, response.getErrorCode(), null, response.getErrorMsg());
			}
		}

		@Override
		public void onRequestFailure(boolean is_network_error, String error_msg, String origin_msg) {
			Utility.appDebugLog(TAG, origin_msg);
			Mos_API.showFailureDialog(mContext, is_network_error, origin_msg);
		}

		@Override
		public void onRequestDone(String message) {
			dismissProgressDialog();
		}
	};

	private void performGetMemberData() {
		showProgressDialog();
		GetMemberData getMemberData = new GetMemberData(MemberHelper.getToken(mContext));
		SoapAPI.getInstance().getMemberData(getMemberData, new WMAService<>(mContext, getMemberDataRequestListener));
	}

	/**
	 * Save handler: the text rows are read here, while sex, the question id, the favorite ids and
	 * the addresses are already held in fields. The && chain stops at the first check that returns
	 * false, and then no request is sent.
	 */
	@OnClick(R.id.bottom_bar)
	void launchMemberVerifyActivity() {
		name = nameRow.getEditText().getText().toString();
		// The cellphone is taken from the picker text, which shows the number saved in
		// MemberHelper.
		cellphone = cellphoneRow.getPicker().getText().toString();
		securityQuestionAns = securityQuestionAnswerRow.getEditText().getText().toString();
		emailAddress = emailRow.getEditText().getText().toString();
		carrier = carrierRow.getEditText().getText().toString();

		Log.d(TAG, "name:" + name + " sex:" + sex + " cellphone:" + cellphone + " securityQuestionSelected:" + securityQuestionSelected);
		if (ValidateHelper.validateEmpty(this, name, getString(R.string.g_e_formatform, getString(R.string.name))) &&
				ValidateHelper.validateEmpty(this, cellphone, getString(R.string.g_e_formatform, getString(R.string.cellphone))) &&
				ValidateHelper.validateCellphoneLength(this, cellphone.length()) &&
				ValidateHelper.validateEmpty(this, emailAddress, getString(R.string.g_e_formatform, getString(R.string.memberdatamodify_email))) &&
				ValidateHelper.validateCarrierLength(this, carrier.length())
				) {
			performMemberModifyRequest();
		}
	}

	private WMARequestListener memberModifyRequestListener = new WMARequestListener<MemberModifyResponse>() {
		@Override
		public void onRequestSuccess(MemberModifyResponse response) {
			if (response.getResultType()) {
				// RESULT_OK is set and the activity closes only after the success dialog is
				// dismissed, which is what a caller using launchForResult receives.
				Utility.showCommonDialog(mContext, getString(R.string.g_save_success), (di, which) -> {
					di.dismiss();
					setResult(RESULT_OK);
					finish();
				});
			} else {
				MemberHelper.errorDialog(mContext, response.getErrorCode(), null, response.getErrorMsg());
			}
		}

		@Override
		public void onRequestFailure(boolean is_network_error, String error_msg, String origin_msg) {
			Utility.showFailureDialog(mContext, is_network_error, origin_msg);
		}

		@Override
		public void onRequestDone(String message) {
			dismissProgressDialog();
		}
	};

	@Override
	public void onBackPressed() {
		// Old members cannot simply leave: the dialog cannot be cancelled, continuing keeps them
		// on the form, and the other choice sets the login state to 0 before closing.
		if (isOldMember) {
			Utility.getBaseThemeDialogBuilder(mContext)
					.setTitle(getString(R.string.app_name))
					.setMessage(getString(R.string.fill_member_data_message))
					.setPositiveButton(R.string.fill_member_data, (dialog, which) -> dialog.dismiss())
					.setNegativeButton(R.string.logout, (dialog, which) -> {
						MemberHelper.setLogin(this, 0);
						finish();
					})
					.setCancelable(false)
					.create()
					.show();
		} else {
			finish();
		}
	}


	private void performMemberModifyRequest() {
		showProgressDialog();

		// The arguments follow MemberModify's constructor order, so swapping two strings here
		// would silently send them in the wrong fields.
		MemberModify memberModify = new MemberModify(
				MemberHelper.getToken(this),
				name,
				sex,
				cellphone,
				securityQuestionSelected,
				securityQuestionAns,
				favorId1,
				favorId2,
				favorId3,
				mFavorAddressInfo1,
				mFavorAddressInfo2,
				mFavorAddressInfo3,
				emailAddress,
				carrier);

		SoapAPI.getInstance().memberModify(memberModify, new WMAService<>(mContext, memberModifyRequestListener));
	}


	/**
	 * Null until the store search succeeds; it is set together with canClickFavor.
	 */
	private List<StoreCityInfo> allStoreInfoList;

	/**
	 * Starts the screen without expecting a result; the casts require the callers to pass
	 * ArrayList instances.
	 */
	public static void launch(Activity activity, List<String> securityQuestionChoice, List<String> securityQuestionChoiceId, Boolean isOldMember) {
		Intent intent = new Intent(activity, MemberDataModifyActivity.class);
		intent.putStringArrayListExtra(SECURITY_QUESTIONS, (ArrayList) securityQuestionChoice);
		intent.putStringArrayListExtra(SECURITY_QUESTIONS_IDS, (ArrayList) securityQuestionChoiceId);
		intent.putExtra(IS_OLD_MEMBER, isOldMember);
		activity.startActivity(intent);
	}

	/**
	 * Same extras as launch, but started for a result with request code 15.
	 */
	public static void launchForResult(Activity activity, List<String> securityQuestionChoice, List<String> securityQuestionChoiceId, Boolean isOldMember) {
		Intent intent = new Intent(activity, MemberDataModifyActivity.class);
		intent.putStringArrayListExtra(SECURITY_QUESTIONS, (ArrayList) securityQuestionChoice);
		intent.putStringArrayListExtra(SECURITY_QUESTIONS_IDS, (ArrayList) securityQuestionChoiceId);
		intent.putExtra(IS_OLD_MEMBER, isOldMember);
		activity.startActivityForResult(intent, 15);
	}

	/**
	 * Only a successful search enables the favorite pickers; on failure the list stays unset and
	 * favorite taps keep being ignored.
	 */
	private WMARequestListener mStoreSearchRequestListener = new WMARequestListener<StoreInfoListResponse>() {
		@Override
		public void onRequestSuccess(StoreInfoListResponse response) {
			allStoreInfoList = response.getData();
			canClickFavor = true;
		}

		@Override
		public void onRequestFailure(boolean is_network_error, String error_msg, String origin_msg) {
		}

		@Override
		public void onRequestDone(String message) {
			dismissProgressDialog();
		}
	};

	private void performGetAllStoreListRequest() {
		Log.d(TAG, "performGetAllStoreListRequest");
		// The search is built from the current date as formatted by Utility.
		ExtendedMosModel extendedMosModel = new ExtendedMosModel(Utility.getNowFormatNewsDate());
		Mos_API.getInstance().storeSearch(extendedMosModel, new WMAService<>(mContext, mStoreSearchRequestListener));
	}


	private WMARequestListener mFavorStoreRequestListener = new WMARequestListener<FavorStoreResponse>() {

		@Override
		public void onRequestSuccess(FavorStoreResponse response) {
			// Only RC 1 with data is used; the first three entries fill slots 1 to 3 in order, and
			// fewer entries leave the later slots as initViews built them.
			if (response.getRC() == 1 && response.getData() != null) {
				if (response.getData().size() > 0) {
					FavorStoreInfo info = response.getData().get(0);
					favorIdOld1 = info.getId();
					favorId1 = info.getId();
					// Each title is the city, area and store title joined with no separator.
					favorStore1Row.getTitleTextView().setText(info.getCity() + info.getArea() + info.getTitle());
				}
				if (response.getData().size() > 1) {
					FavorStoreInfo info = response.getData().get(1);
					favorIdOld2 = info.getId();
					favorId2 = info.getId();
					favorStore2Row.getTitleTextView().setText(info.getCity() + info.getArea() + info.getTitle());
				}
				if (response.getData().size() > 2) {
					FavorStoreInfo info = response.getData().get(2);
					favorIdOld3 = info.getId();
					favorId3 = info.getId();
					favorStore3Row.getTitleTextView().setText(info.getCity() + info.getArea() + info.getTitle());
				}
			}

		}

		@Override
		public void onRequestFailure(boolean is_network_error, String error_msg, String origin_msg) {
			Mos_API.showFailureDialog(mContext, is_network_error);
		}

		@Override
		public void onRequestDone(String message) {
			dismissProgressDialog();
		}
	};

	public void performFavorStoreRequest() {
		FavorStore mFavorStore = new FavorStore();
		mFavorStore.Token = MemberHelper.getToken(this);
		showProgressDialog();
		Mos_API.getInstance().favorStore(mFavorStore, new WMAService<>(mContext, mFavorStoreRequestListener));
	}

	private WMARequestListener favorDeliveryRequestListener = new WMARequestListener<FavorDeliveryResponse>() {
		@Override
		public void onRequestSuccess(FavorDeliveryResponse response) {
			// Same three-slot filling as the favorite stores, except that RC is compared with 1.0f
			// and the entries are first converted into AddressInfo objects.
			if (response.getRC() == 1.0f && response.getData() != null) {
				List<AddressInfo> addressInfoList = FavorDeliveryResponse.convertToAddressInfoList(response.getData());

				if (addressInfoList.size() > 0) {
					mFavorAddressInfo1 = addressInfoList.get(0);
					// The row shows the full address built by AddressInfo, which is the same text
					// the click handler tests for emptiness.
					commonAddress1Row.setTitleText(mFavorAddressInfo1.getFullAddress(mContext));
				}
				if (addressInfoList.size() > 1) {
					mFavorAddressInfo2 = addressInfoList.get(1);
					commonAddress2Row.setTitleText(mFavorAddressInfo2.getFullAddress(mContext));
				}
				if (addressInfoList.size() > 2) {
					mFavorAddressInfo3 = addressInfoList.get(2);
					commonAddress3Row.setTitleText(mFavorAddressInfo3.getFullAddress(mContext));
				}
			}
		}

		@Override
		public void onRequestFailure(boolean is_network_error, String error_msg, String origin_msg) {
			Mos_API.showFailureDialog(mContext, is_network_error);
		}

		@Override
		public void onRequestDone(String message) {
			dismissProgressDialog();
		}

	};

	/**
	 * Delivery addresses are loaded with the member token, alongside the favorite-store request.
	 */
	public void performFavorDeliveryRequest() {
		showProgressDialog();

		FavorDeliveryBody favorDeliveryBody = new FavorDeliveryBody();
		favorDeliveryBody.Token = MemberHelper.getToken(this);
		Mos_API.getInstance().getFavorDelivery(favorDeliveryBody, new WMAService<>(mContext, favorDeliveryRequestListener));
	}

}
