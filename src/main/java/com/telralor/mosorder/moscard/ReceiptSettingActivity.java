/*
 * Shows and saves a card's e-invoice setting: whether the invoice is donated, and either its print
 * type (sent as "N" or "Y") or the organization it is donated to. getData reads the settings from
 * the Intent extras written by launch. If a donate ID is stored, the activity first fetches the
 * organization list over SOAP to turn that ID into a name, and then initViews builds the form.
 * Picker taps update invDonate, invPrint, eInvDonateID and selectedOgnName, and the bottom bar
 * sends them with wsUpdEInv. initViews must run before any picker or save action, because it
 * creates the rows those handlers use.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.LabelItem;
import com.telralor.mosorder.form.NoteItem;
import com.telralor.mosorder.form.PickerItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.soap.wsGetNPOBAN;
import com.telralor.mosorder.model.soap.wsGetNPOBANResponse;
import com.telralor.mosorder.model.soap.wsUpdEInv;
import com.telralor.mosorder.model.soap.wsUpdEInvResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class ReceiptSettingActivity extends BaseActivity {
    /**
     * Intent extra keys that launch writes and getData reads back.
     */
    public static final String CARD_NUMBER = "card_number";
    public static final String CARD_SESSION = "card_session";
    public static final String E_INVOICE_ID = "eInvoice_ID";
    public static final String E_INV_DONATE_ID = "eInvDonate_ID";
    public static final String E_INV_PRINT = "eInv_Print";
    private static final String TAG = "Receipt";

    /**
     * Raw values copied from the extras; eInvoiceID is parsed as the donate flag and eInvPrint
     * decides the print type, with "" (and "anyType{}" for eInvoiceID) treated as unset.
     */
    String eInvoiceID = "";
    String eInvDonateID = "";
    String eInvPrint = "";
    String cardNumber = "";
    String cardSession = "";
    /**
     * Parallel lists from wsGetNPOBAN: the name at index i in NPONameList belongs to the ID at
     * index i in NPOBANList.
     */
    List<String> NPONameList = new ArrayList<>();
    List<String> NPOBANList = new ArrayList<>();
    /**
     * Display name of the organization whose ID matches eInvDonateID; it stays "" until the lookup
     * or a ChooseNPOActivity result sets it.
     */
    private String selectedOgnName = "";

    /**
     * Both act as array indexes: invDonate into no_yes (0 not donating, 1 donating) and invPrint
     * into receipt_type. performUpdEInvRequest sends invPrint as "N" for 0 and "Y" otherwise.
     */
    private int invDonate = 0;
    private int invPrint = 0;

    @BindView(R.id.bottom_bar)
    TextView bottomBar;
    @BindView(R.id.formView)
    FormView formView;

    /**
     * Created in initViews and reused by showSecondRows, the save check and onActivityResult.
     * typeSettingRow is relabeled between print type and organization rather than replaced.
     */
    private PickerItem donateRow, typeSettingRow;
    private LabelItem receiptDonateLabelItem, typeDonateSettingLabelItem;
    private NoteItem receiptNoteItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.receipt_setting);

        // The bottom bar serves as the save button; its click goes to updateReceiptSetting.
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.setText(getString(R.string.g_save));

        // The fields must be filled before the branch below reads eInvDonateID.
        getData();

        if (null != eInvDonateID && !eInvDonateID.isEmpty()) {
            // Only the NPOBAN is known, fetch the NPO list to resolve its name
            performGetNPORequest();
        } else {
            // With no stored donate ID there is no name to look up, so the form is built at once.
            initViews();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to the application's tracker each time the activity returns to the
        // foreground.
        MyApplication application = (MyApplication) getApplication();
        application.sendTrackerScreen(getString(R.string.ga_screen_mos_card_invoice_setting));
    }

    private void performGetNPORequest() {
        showProgressDialog();
        // The reply goes to mWSGetNPOBANRequestListener, which builds the form whether the call
        // succeeds or fails.
        wsGetNPOBAN npo = new wsGetNPOBAN("N", "");
        SoapAPI.getInstance().wsGetNPOBAN(npo, new WMAService<>(mContext, mWSGetNPOBANRequestListener));
    }

    /**
     * Every outcome ends in initViews, so the form appears even when the lookup fails;
     * selectedOgnName then stays "" and the organization row shows an empty name.
     */
    private WMARequestListener mWSGetNPOBANRequestListener = new WMARequestListener<wsGetNPOBANResponse>() {
        @Override
        public void onRequestSuccess(wsGetNPOBANResponse response) {
            NPONameList.clear();
            NPOBANList.clear();
            if (response.getResultType()) {
                NPONameList = response.getNPONameList();
                NPOBANList = response.getNPOBANList();
                // Linear scan for the stored ID. For example, with NPOBANList ["A","B"] and
                // eInvDonateID "B", selectedOgnName becomes NPONameList[1]. If the ID appears
                // twice the last match wins, and if it is absent the name keeps its previous
                // value.
                for (int i = 0; i < NPOBANList.size(); i++) {
                    if (NPOBANList.get(i).equals(eInvDonateID)) {
                        selectedOgnName = NPONameList.get(i);
                    }
                }
            } else {
                Log.d(TAG, "mwsGetNPOBANTask fail.");
                MemberHelper.errorDialog(ReceiptSettingActivity.this, response.getErrorCode(), null, response.getErrorMsg());
            }
            initViews();
        }

        @Override
        public void onRequestFailure(boolean isCanceled, String method, String message) {
            initViews();
        }

        @Override
        public void onRequestDone(String method) {
            // Runs after either success or failure and closes the dialog opened in
            // performGetNPORequest.
            dismissProgressDialog();
        }
    };

    protected void getData() {
        if (null == getIntent())
            finish();

        // launch puts all five extras, and each is copied as given.
        eInvoiceID = getIntent().getStringExtra(E_INVOICE_ID);
        eInvDonateID = getIntent().getStringExtra(E_INV_DONATE_ID);
        eInvPrint = getIntent().getStringExtra(E_INV_PRINT);
        cardNumber = getIntent().getStringExtra(CARD_NUMBER);
        cardSession = getIntent().getStringExtra(CARD_SESSION);

        Log.d(TAG, "eInvoiceID:" + eInvoiceID + ", eInvDonateID:" + eInvDonateID +
                ", eInvPrint:" + eInvPrint);
    }

    protected void initViews() {
        // draw views according different modes.
        FormView.Adapter adapter = new FormView.Adapter();

        // Rows are added in display order: section label, donate picker, second section label,
        // second picker, note.
        adapter.add(receiptDonateLabelItem = new LabelItem(this, R.string.receipt_donate));

        // For example, eInvoiceID "1" gives invDonate 1 and the picker shows no_yes[1], while ""
        // or "anyType{}" keep the default 0. The parsed value must be a valid index into no_yes.
        if (!eInvoiceID.equals("") && !eInvoiceID.equals("anyType{}")) {
            invDonate = Integer.parseInt(eInvoiceID);
        }
        adapter.add(donateRow = new PickerItem(this, R.string.donate, null, getResources().getStringArray(R.array.no_yes)[invDonate]));

        // When not donating, the second picker offers the print type. When donating, it shows the
        // organization name with the img_record_darkmoredetail_n icon.
        if (invDonate == 0) {
            // Not donate
            adapter.add(typeDonateSettingLabelItem = new LabelItem(this, R.string.receipt_type));

            // eInvPrint "" or "N" gives invPrint 0 and the plain note. Any other value, for
            // example "Y", gives invPrint 1, shows receipt_type[1] and appends receipt_paper_note.
            if (eInvPrint.equals("") || eInvoiceID.equals("anyType{}") || eInvPrint.equals("N")) {
                invPrint = 0;
                adapter.add(typeSettingRow = new PickerItem(this, R.string.type, null, getResources().getStringArray(R.array.receipt_type)[invPrint]));
                adapter.add(receiptNoteItem = new NoteItem(this, getString(R.string.receipt_always_note)));
            } else {
                invPrint = 1;
                adapter.add(typeSettingRow = new PickerItem(this, R.string.type, null, getResources().getStringArray(R.array.receipt_type)[invPrint]));
                int page = R.string.receipt_paper_note;
                adapter.add(receiptNoteItem = new NoteItem(this, getString(R.string.receipt_always_note) + getString(page)));
            }
        } else {
            // Donate
            adapter.add(typeDonateSettingLabelItem = new LabelItem(this, R.string.donate_setting));
            adapter.add(typeSettingRow = new PickerItem(this, R.string.donate_charity, selectedOgnName, R.mipmap.img_record_darkmoredetail_n));
            adapter.add(receiptNoteItem = new NoteItem(this, getString(R.string.receipt_always_note) + getString(R.string.receipt_donate_note)));
        }

        // In both modes, the picker values and the note are shown in the disable_edit color.
        donateRow.getPicker().setTextColor(getResources().getColor(R.color.disable_edit));
        typeSettingRow.getPicker().setTextColor(getResources().getColor(R.color.disable_edit));
        receiptNoteItem.getLabel().setTextColor(getResources().getColor(R.color.disable_edit));

        formView.setAdapter(adapter);

        // Choosing from no_yes sets the donate row text and reshapes the second section through
        // showSecondRows, with which being the chosen index.
        donateRow.setOnPickerClickListener(() -> {
            AlertDialog dialog = Utility.getBaseThemeDialogBuilder(mContext)
                    .setTitle(R.string.receipt_donate)
                    .setItems(R.array.no_yes, (dialog1, which) -> {
                        donateRow.getPicker().setText(getResources().getStringArray(R.array.no_yes)[which]);
                        showSecondRows(which);
                        dialog1.dismiss();
                    })
                    .setCancelable(true)
                    .create();

            ListView listView = dialog.getListView();
            listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
            listView.setFooterDividersEnabled(false);

            dialog.show();
        });
        // The second picker's behavior follows the donate row's displayed text, compared with
        // no_yes[1], rather than invDonate.
        typeSettingRow.setOnPickerClickListener(() -> {
            // Not donate = false (0), donate = true (1);
            setSecondPickerClickListener(donateRow.getPicker().getText().equals(getResources().getStringArray(R.array.no_yes)[1]));
        });
    }

    @OnClick(R.id.bottom_bar)
    void updateReceiptSetting() {

        Log.d(TAG, "Call api. Save receipt setting.");
        // Saving is blocked only when donating with an empty organization name; every other state
        // is sent as it stands.
        if (donateRow.getPicker().getText().equals(getResources().getStringArray(R.array.no_yes)[1]) &&
                (typeSettingRow.getPicker().getText().equals("") || typeSettingRow.getPicker().getText() == null)) {
            // Donate without a chosen organization
            Utility.showCommonDialog(this, getString(R.string.g_e_save_message), getString(R.string.e_empty_donate_message));
        } else {
            // Not donate or fill up donate organization
            performUpdEInvRequest();
        }

    }

    private void performUpdEInvRequest() {
        showProgressDialog();
        // invDonate is sent as its decimal text, and eInvDonateID as the last stored or chosen ID
        // even when not donating. invPrint is sent as "N" for 0 and "Y" otherwise.
        wsUpdEInv inv = new wsUpdEInv(MemberHelper.getToken(this), cardNumber
                , Integer.toString(invDonate), eInvDonateID, invPrint == 0 ? "N" : "Y", cardSession);
        SoapAPI.getInstance().wsUpdEInv(inv, new WMAService<>(mContext, mWSUpdEInvRequestListener));
    }

    private WMARequestListener mWSUpdEInvRequestListener = new WMARequestListener<wsUpdEInvResponse>() {
        @Override
        public void onRequestSuccess(wsUpdEInvResponse response) {
            // On success the user confirms a dialog and the activity finishes. An error result
            // keeps the screen open and shows the server's code and message.
            if (response.getResultType()) {

                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(R.string.save_receipt_success)
                        .setMessage(R.string.save_receipt_success_message)
                        .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }).create().show();

            } else {
                Log.d(TAG, "mwsUpdEInvTask fail.");
                MemberHelper.errorDialog(ReceiptSettingActivity.this, response.getErrorCode(), null, response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isCanceled, String method, String message) {
            // Covers transport failures and cancellation, as opposed to error results returned by
            // the service.
            Mos_API.showFailureDialog(ReceiptSettingActivity.this, isCanceled, message);
        }

        @Override
        public void onRequestDone(String method) {
            dismissProgressDialog();
        }
    };

    void showSecondRows(int which) {
        // Rebuilds the second section for the new donate choice by relabeling the existing rows,
        // without replacing the adapter.
        if (which == 0) {
            invDonate = 0;
            // The print choice resets to the value derived from the extras, not to one picked
            // earlier on this screen. For example, eInvPrint "N" gives invPrint 0 again.
            if (eInvPrint.equals("") || eInvoiceID.equals("anyType{}") || eInvPrint.equals("N")) {
                invPrint = 0;
                receiptNoteItem.getLabel().setText(getString(R.string.receipt_always_note));
            } else {
                invPrint = 1;
                int page = R.string.receipt_paper_note;
                receiptNoteItem.getLabel().setText(getString(R.string.receipt_always_note) + getString(page));
            }
            typeDonateSettingLabelItem.getLabel().setText(getString(R.string.receipt_type));
            typeSettingRow.getTitleText().setText(getString(R.string.type));
            typeSettingRow.getPicker().setText(getResources().getStringArray(R.array.receipt_type)[invPrint]);
            // Removes the icon that donate mode adds to the picker.
            typeSettingRow.getPicker().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            invDonate = 1;
            typeDonateSettingLabelItem.getLabel().setText(getString(R.string.donate_setting));
            typeSettingRow.getTitleText().setText(getString(R.string.donate_charity));
            // selectedOgnName is set by the NPO lookup and by a charity chosen in ChooseNPOActivity.
            typeSettingRow.getPicker().setText(selectedOgnName);
            typeSettingRow.getPicker().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.img_record_darkmoredetail_n, 0);
            typeSettingRow.getPicker().setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.padding_8));
            receiptNoteItem.getLabel().setText(getString(R.string.receipt_always_note) + getString(R.string.receipt_donate_note));
        }
    }

    void setSecondPickerClickListener(Boolean isDonate) {
        // When not donating, a list dialog of receipt_type sets invPrint to the chosen index, and
        // index 1 appends receipt_paper_note to the note. When donating, the choice is made in
        // ChooseNPOActivity and arrives through onActivityResult.
        if (!isDonate) {
            AlertDialog dialog = Utility.getBaseThemeDialogBuilder(mContext)
                    .setTitle(R.string.receipt_type)
                    .setItems(R.array.receipt_type, (dialog1, which) -> {
                        typeSettingRow.getPicker().setText(getResources().getStringArray(R.array.receipt_type)[which]);
                        invPrint = which;

                        if (which == 0) {
                            receiptNoteItem.getLabel().setText((getString(R.string.receipt_always_note)));
                        } else {
                            int page = R.string.receipt_paper_note;
                            receiptNoteItem.getLabel().setText((getString(R.string.receipt_always_note) + getString(page)));
                        }
                        dialog1.dismiss();
                    })
                    .setCancelable(true)
                    .create();

            ListView listView = dialog.getListView();
            listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_formview, null));
            listView.setFooterDividersEnabled(false);

            dialog.show();
        } else {
            // use donate
            ChooseNPOActivity.launch(this);
        }
    }

    // Choose NPO Activity Result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results leave the current organization unchanged, and only request code 12 is
        // handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:
                    // The chosen BAN replaces eInvDonateID, and its name the picker text and selectedOgnName.
                    eInvDonateID = data.getStringExtra("selected_npo");
                    selectedOgnName = data.getStringExtra("selected_ogn_name");
                    typeSettingRow.getPicker().setText(selectedOgnName);
                    Log.d(TAG, "eInvDonateID(CHOOSE_NPO_ACTIVITY):" + eInvDonateID + ", " +
                            "SELECTED_OGN_NAME:" + data.getStringExtra("selected_ogn_name"));
                    break;
            }
        }
    }

    /**
     * Passes all five values that getData reads and starts the activity without waiting for a
     * result.
     */
    public static void launch(Activity activity, String eInvoiceId, String eInvDonateId,
                              String eInvPrint, String cardNumber, String cardSession) {
        Intent intent = new Intent(activity, ReceiptSettingActivity.class);
        intent.putExtra(E_INVOICE_ID, eInvoiceId);
        intent.putExtra(E_INV_DONATE_ID, eInvDonateId);
        intent.putExtra(E_INV_PRINT, eInvPrint);
        intent.putExtra(CARD_NUMBER, cardNumber);
        intent.putExtra(CARD_SESSION, cardSession);

        activity.startActivity(intent);
    }

}
