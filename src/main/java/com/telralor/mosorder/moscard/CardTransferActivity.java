/*
 * The card data arrives from the intent as parallel string lists, and getData also works out which
 * indices may receive the transfer. The form shows the source card, a picker for the target and a
 * password field. chooseTarget records the picked card index in chosenTarget, and confirmTransfer
 * checks both inputs and asks for confirmation before performCardChangeRequest sends anything. On
 * success the target card is saved as the card to remember, and the result is set only once the
 * member acknowledges the success dialog.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.ButtonItem;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LabelItem;
import com.telralor.mosorder.form.NoteItem;
import com.telralor.mosorder.form.PickerItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.soap.wsCardChange;
import com.telralor.mosorder.model.soap.wsCardChangeResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the whole balance and points of one of the member's cards onto another usable card of
 * theirs (wsCardChange). Started for result with request code 14; RESULT_OK after a transfer.
 */
public class CardTransferActivity extends BaseActivity {

    public static final int REQUEST_CODE = 14;

    @BindView(R.id.bottom_bar)
    TextView bottomBar;
    @BindView(R.id.formView)
    FormView formView;

    /**
     * Kept so the picker text can be set and the password read after the adapter is built.
     */
    private PickerItem targetCardRow;
    private EditTextItem passwordRow;

    /**
     * Parallel lists: the same index in each list describes the same card, so every list must be
     * at least as long as cardNumberList.
     */
    String sourceCardNumber = "";
    List<String> cardNumberList = new ArrayList<>();
    List<String> cardTitleList = new ArrayList<>();
    List<String> cardNotesList = new ArrayList<>();
    List<String> cardAmountList = new ArrayList<>();
    List<String> cardPointsList = new ArrayList<>();
    List<String> cardStatusList = new ArrayList<>();

    /** Indices (into the card lists) of the cards that can take the transfer: usable and not the source. */
    private List<Integer> targets = new ArrayList<>();
    /**
     * Index into the card lists, not into targets; -1 until the member picks a card, which
     * confirmTransfer checks.
     */
    private int chosenTarget = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared member layout's bottom bar is hidden here because the transfer button is one
        // of the form's rows.
        bottomBar.setVisibility(View.GONE);
        setTitle(R.string.transfer_card);
        getData();
        initViews();
    }

    void getData() {
        // The keys are CardTransferProvisionActivity's constants, the same ones launch writes
        // with.
        sourceCardNumber = getIntent().getStringExtra(CardTransferProvisionActivity.CARD_NUMBER);
        cardNumberList = getIntent().getStringArrayListExtra(CardTransferProvisionActivity.CARD_NUMBER_LIST);
        cardTitleList = getIntent().getStringArrayListExtra(CardTransferProvisionActivity.CARD_TITLE_LIST);
        cardNotesList = getIntent().getStringArrayListExtra(CardTransferProvisionActivity.CARD_NOTES_LIST);
        cardAmountList = getIntent().getStringArrayListExtra(CardTransferProvisionActivity.CARD_AMOUNT_LIST);
        cardPointsList = getIntent().getStringArrayListExtra(CardTransferProvisionActivity.CARD_POINTS_LIST);
        cardStatusList = getIntent().getStringArrayListExtra(CardTransferProvisionActivity.CARD_STATUS_LIST);
        for (int i = 0; i < cardNumberList.size(); i++) {
            // Only status "01" is accepted, and the source card is excluded by number. Example:
            // numbers [A, B, C] with statuses ["01", "02", "01"] and source A give targets [2].
            if (!cardNumberList.get(i).equals(sourceCardNumber) && cardStatusList.get(i).equals("01")) {
                targets.add(i);
            }
        }
    }

    /** The card's note, or its type name when it has none, with its number. */
    private String cardName(int i) {
        // A note that is empty or equal to the literal "anyType{}" counts as no note, and the
        // card's title is used instead.
        String notes = cardNotesList.get(i);
        String name = notes.isEmpty() || notes.equals("anyType{}") ? cardTitleList.get(i) : notes;
        return getString(R.string.g_title_notes, name, cardNumberList.get(i));
    }

    protected void initViews() {
        // The source is found by number, so sourceCardNumber must be in cardNumberList: indexOf
        // returns -1 otherwise, and the get calls below fail.
        int source = cardNumberList.indexOf(sourceCardNumber);
        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(new LabelItem(this, R.string.transfer_card_from));
        adapter.add(new NoteItem(this, cardName(source) + "\n"
                + getString(R.string.transfer_card_value, cardAmountList.get(source), cardPointsList.get(source))));
        // Each row is stored as it is added so later code can reach the picker and the edit text.
        adapter.add(targetCardRow = new PickerItem(this, R.string.transfer_card_to, getString(R.string.transfer_card_to_hint)));
        adapter.add(passwordRow = new EditTextItem(this, R.mipmap.img_info_password_n, R.string.password, R.string.transfer_card_password_hint));
        ButtonItem buttonItem;
        adapter.add(buttonItem = new ButtonItem(this, R.string.transfer_card));
        formView.setAdapter(adapter);

        // Masks the typed password.
        passwordRow.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        targetCardRow.setOnPickerClickListener(this::chooseTarget);
        // The button is always enabled, and input is checked in confirmTransfer instead.
        buttonItem.getTopButton().setEnabled(true);
        buttonItem.getTopButton().setOnClickListener(v -> confirmTransfer());
    }

    private void chooseTarget() {
        // With no usable target a message is shown and no picker opens, so chosenTarget keeps its
        // previous value.
        if (targets.isEmpty()) {
            Utility.showCommonDialog(mContext, getString(R.string.e_transfer_card_no_target));
            return;
        }
        String[] names = new String[targets.size()];
        // names[i] describes the card at targets.get(i), so a dialog position maps back through
        // targets: with targets [2], picking the first item sets chosenTarget to 2.
        for (int i = 0; i < names.length; i++) {
            names[i] = cardName(targets.get(i));
        }
        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.transfer_card_to)
                .setItems(names, (dialog, which) -> {
                    chosenTarget = targets.get(which);
                    targetCardRow.getPicker().setText(names[which]);
                })
                .setNegativeButton(R.string.g_cancel, null)
                .show();
    }

    private void confirmTransfer() {
        String password = passwordRow.getEditText().getText().toString();
        // The checks run in order, so a missing target is reported before an empty password and
        // only one message shows at a time.
        if (chosenTarget < 0) {
            Utility.showCommonDialog(mContext, getString(R.string.transfer_card_to_hint));
        } else if (TextUtils.isEmpty(password)) {
            Utility.showCommonDialog(mContext, getString(R.string.g_e_pwd_emtpy));
        } else {
            // The password captured is the text present when the form's button was pressed;
            // nothing is sent until OK is pressed in this confirm dialog.
            Utility.getBaseThemeDialogBuilder(mContext)
                    .setTitle(R.string.transfer_card)
                    .setMessage(getString(R.string.transfer_card_confirm_msg, cardName(chosenTarget)))
                    .setPositiveButton(R.string.g_ok, (dialog, which) -> performCardChangeRequest(password))
                    .setNegativeButton(R.string.g_cancel, null)
                    .show();
        }
    }

    private void performCardChangeRequest(String password) {
        showProgressDialog();
        // chosenTarget is at least 0 here because confirmTransfer opens the confirm dialog only
        // after that check.
        wsCardChange request = new wsCardChange(MemberHelper.getToken(mContext), password,
                sourceCardNumber, cardNumberList.get(chosenTarget));
        SoapAPI.getInstance().wsCardChange(request, new WMAService<>(mContext, mCardChangeRequestListener));
    }

    private WMARequestListener<wsCardChangeResponse> mCardChangeRequestListener = new WMARequestListener<wsCardChangeResponse>() {

        @Override
        public void onRequestSuccess(wsCardChangeResponse response) {
            if (response.getResultType()) {
                // the card list comes back on the card that took the value
                MemberHelper.saveRememberCardNumber(mContext, cardNumberList.get(chosenTarget));
                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(R.string.transfer_card_success)
                        .setMessage(R.string.transfer_card_success_message)
                        .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                            // RESULT_OK is set only when the member acknowledges success; the
                            // dialog cannot be cancelled, so OK is the only way out of it.
                            setResult(RESULT_OK);
                            finish();
                        })
                        .setCancelable(false)
                        .show();
            } else {
                // A refused transfer changes nothing on the form, so the member can correct the
                // password and try again.
                MemberHelper.errorDialog(mContext, response.getErrorCode(), null, response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMsg) {
            // showFailureDialog's second argument is the opposite of isApiError.
            Mos_API.showFailureDialog(mContext, !isApiError, errorMsg);
        }

        @Override
        public void onRequestDone(String tag) {
            // Closes the progress dialog after success and failure alike.
            dismissProgressDialog();
        }
    };

    /**
     * The lists are the card list screen's own ArrayLists, passed on unchanged.
     */
    public static void launch(Activity activity, String cardNumber, List<String> cardNumberList,
                              List<String> cardTitleList, List<String> cardNotesList,
                              List<String> cardCoverList, List<String> cardAmountList,
                              List<String> cardPointsList, List<String> cardStatusList) {
        Intent intent = new Intent(activity, CardTransferActivity.class);
        intent.putExtra(CardTransferProvisionActivity.CARD_NUMBER, cardNumber);
        // These casts throw ClassCastException for any List that is not an ArrayList.
        intent.putStringArrayListExtra(CardTransferProvisionActivity.CARD_NUMBER_LIST, (ArrayList<String>) cardNumberList);
        intent.putStringArrayListExtra(CardTransferProvisionActivity.CARD_TITLE_LIST, (ArrayList<String>) cardTitleList);
        intent.putStringArrayListExtra(CardTransferProvisionActivity.CARD_NOTES_LIST, (ArrayList<String>) cardNotesList);
        intent.putStringArrayListExtra(CardTransferProvisionActivity.CARD_COVER_LIST, (ArrayList<String>) cardCoverList);
        intent.putStringArrayListExtra(CardTransferProvisionActivity.CARD_AMOUNT_LIST, (ArrayList<String>) cardAmountList);
        intent.putStringArrayListExtra(CardTransferProvisionActivity.CARD_POINTS_LIST, (ArrayList<String>) cardPointsList);
        intent.putStringArrayListExtra(CardTransferProvisionActivity.CARD_STATUS_LIST, (ArrayList<String>) cardStatusList);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
