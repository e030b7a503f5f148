/*
 * initView picks one of two modes from the intent. In import mode it builds an Importer from
 * createCsabConfig and runs GetMigrationStatus on it; the ImportUiHandler callbacks then switch
 * between the welcome fragment, the number form, the PIN form and a status text. The screen's
 * state lives only in the visibility of those views, and onImportError reads the PIN form's
 * visibility to tell whether a PIN was already submitted. In accounts mode, list positions match
 * the indexes of mAccounts, and OK writes the check states back into those same objects and
 * returns them.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.nab.contactimport.ImportUiHandler;
import com.bridato.syncdrive.android.model.nab.contactimport.request.GetMigrationStatus;
import com.bridato.syncdrive.android.model.nab.contactimport.request.Migrate;
import com.bridato.syncdrive.android.model.nab.contactimport.request.Request;
import com.bridato.syncdrive.android.model.nab.contactimport.request.RequestPin;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.contactsimport.DefaultConfig;
import com.minonia.android.contactsimport.Importer;
import com.minonia.android.contactsimport.MigrationStatus;
import com.minonia.auth.AuthenticationManager;
import com.minonia.configs.carrier.CarrierDetails;
import com.minonia.syncdrive.android.nab.api.NabAccount;

import javax.inject.Inject;

/**
 * Contact account settings. With "accounts" it lets the user pick the contact accounts to back
 * up and returns them under "accounts"; with "navigate_to_csab_import" it imports the contacts
 * kept by the contact source (CSAB): status, then a PIN sent to the phone number, then the
 * migration.
 */
public class SettingsContactAccountActivity extends NabBaseActivity implements ImportUiHandler, View.OnClickListener {

    /**
     * Relative paths set on the importer config for its status, PIN and migrate requests; the PIN
     * path holds a literal $msisdn segment.
     */
    static final String CSAB_STATUS_PATH = "/status";
    static final String CSAB_PIN_PATH = "/pin/$msisdn";
    static final String CSAB_MIGRATE_PATH = "/migrate";

    @Inject
    AuthenticationManager mAuthenticationManager;

    /**
     * Set only in import mode; the number and PIN submissions and onMigrateWithoutPin all build
     * their Request on it.
     */
    Importer mImporter;
    /**
     * Accounts from the "accounts" extra; index i matches list position i, and the same objects go
     * back in the result.
     */
    Parcelable[] mAccounts;
    ListView mAccountList;
    View mMsisdnLayout;
    View mPinLayout;
    EditText mMsisdnText;
    EditText mPinText;
    TextView mStatusText;
    View mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_contact_account);
    }

    @Override
    public void getActivityExtras() {
        mAccounts = getIntent().getParcelableArrayExtra("accounts");
    }

    @Override
    public void initView() {
        mAccountList = (ListView) findViewById(R.id.contact_account_list);
        mMsisdnLayout = findViewById(R.id.csab_msisdn_layout);
        mPinLayout = findViewById(R.id.csab_pin_layout);
        mMsisdnText = (EditText) findViewById(R.id.csab_msisdn);
        mPinText = (EditText) findViewById(R.id.csab_pin);
        mStatusText = (TextView) findViewById(R.id.csab_status);
        mLoader = findViewById(R.id.csab_loader);
        findViewById(R.id.csab_msisdn_submit).setOnClickListener(this);
        findViewById(R.id.csab_pin_submit).setOnClickListener(this);
        Button ok = (Button) findViewById(R.id.contact_account_ok);
        ok.setOnClickListener(this);
        // Import mode wins over the accounts extra, and the OK button is hidden, so only the
        // import forms take clicks.
        if (getIntent().getBooleanExtra("navigate_to_csab_import", false)) {
            setTitle(R.string.csab_import_title);
            ok.setVisibility(View.GONE);
            // The importer must exist before the status request, which runs on it with this
            // activity as its handler.
            mImporter = new Importer(createCsabConfig(), mLog);
            new GetMigrationStatus(true, this, mLog).execute(mImporter);
        } else if (mAccounts != null) {
            String[] names = new String[mAccounts.length];
            for (int i = 0; i < mAccounts.length; i++) {
                names[i] = ((NabAccount) mAccounts[i]).getAccountDisplayName();
            }
            // Checks are set on positions of the current adapter, so the adapter goes in before
            // the loop below.
            mAccountList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
            for (int i = 0; i < mAccounts.length; i++) {
                mAccountList.setItemChecked(i, ((NabAccount) mAccounts[i]).isSynced());
            }
            mAccountList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing carrier configuration leaves the base URL null instead of failing here; the token
     * is read once, when the importer is built.
     */
    final DefaultConfig createCsabConfig() {
        DefaultConfig config = new DefaultConfig();
        CarrierDetails carrierDetails = mApiConfigManager.getCarrierDetails();
        config.setBaseUrl(carrierDetails != null ? carrierDetails.getCsabContactsImportUrl() : null);
        // the import service takes the signed-in session's token, as the contacts backup does
        config.setAuthToken(mAuthenticationManager.getAuthenticationToken());
        config.setStatusPath(CSAB_STATUS_PATH);
        config.setPinPath(CSAB_PIN_PATH);
        config.setMigratePath(CSAB_MIGRATE_PATH);
        config.setTimeout(10 * 1000);
        return config;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.csab_msisdn_submit) {
            onSubmitMsisdn(mMsisdnText.getText().toString().trim());
        } else if (id == R.id.csab_pin_submit) {
            onSubmitPin(mPinText.getText().toString().trim());
        } else if (id == R.id.contact_account_ok) {
            // Each account's synced flag takes the check state of the row at the same index; the
            // extra returned is that same array, now updated.
            for (int i = 0; i < mAccounts.length; i++) {
                ((NabAccount) mAccounts[i]).setSynced(mAccountList.isItemChecked(i));
            }
            setResult(RESULT_OK, new Intent().putExtra("accounts", mAccounts));
            finish();
        }
    }

    /** Contacts already migrated mean the import was done before; otherwise it can start. */
    @Override
    public void onImportStatusReceived(MigrationStatus status, boolean moveOn) {
        // Example: a null status becomes onImportError(null, -1); -1 matches neither 400, 401 nor
        // 403, so only the generic error text shows and no form reopens.
        if (status == null) {
            onImportError(null, -1);
        } else if (status.getContactsMigrated() > 0) {
            showImportAlreadyDoneScreen();
        } else {
            showWelcomeScreen();
        }
    }

    @Override
    public void onSubmitMsisdn(String msisdn) {
        if (!TextUtils.isEmpty(msisdn)) {
            // A number that is empty after trimming is ignored without any message.
            new RequestPin(this, mLog).execute(new Request(mImporter, msisdn));
        }
    }

    @Override
    public void onPinRequired() {
        showMsisdnScreen();
    }

    @Override
    public void onMigrateWithoutPin() {
        // A null PIN asks for migration without one; a 401 or 403 to it sends the user to the
        // number form.
        new Migrate(this, mLog).execute(new Request(mImporter, null));
    }

    @Override
    public void onSubmitPin(String pin) {
        // A PIN that is empty after trimming is ignored without any message.
        if (!TextUtils.isEmpty(pin)) {
            new Migrate(this, mLog).execute(new Request(mImporter, pin));
        }
    }

    /**
     * A 401 or 403 to an import without PIN asks for the PIN route; any other failure is shown with its description (a
     * refused number with its form, a refused PIN with its).
     */
    @Override
    public void onImportError(MigrationStatus status, int errorCode) {
        // The visible PIN form is the only sign that a PIN was submitted. Example: a PIN refused
        // with 401 finds the form visible, so the error text shows and the form reopens; the same
        // code with the form hidden leads to the number form instead.
        boolean pinSent = mPinLayout.getVisibility() == View.VISIBLE;
        if ((errorCode == 401 || errorCode == 403) && !pinSent) {
            onPinRequired();
            return;
        }
        String description = status != null ? status.getDescription() : null;
        showStatus(TextUtils.isEmpty(description) ? getString(R.string.csab_import_error) : description);
        if (errorCode == 400) {
            // a number the service refused: its form stays, to correct it
            mMsisdnLayout.setVisibility(View.VISIBLE);
        } else if (errorCode == 401 || errorCode == 403) {
            // a wrong PIN: its form stays, to try again
            mPinLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoader(int visibility) {
        mLoader.setVisibility(visibility);
    }

    @Override
    public void showImportAlreadyDoneScreen() {
        showStatus(getString(R.string.csab_import_done));
    }

    @Override
    public void showWelcomeScreen() {
        // commitAllowingStateLoss does not throw when a result arrives after the activity saved
        // its state, though the change can then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.csab_container, new ImportCSABWelcomeFragment()).commitAllowingStateLoss();
        showMsisdnScreen();
    }

    @Override
    public void showMsisdnScreen() {
        mMsisdnLayout.setVisibility(View.VISIBLE);
        mPinLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPinScreen() {
        // Any earlier status or error text is hidden along with the number form.
        mStatusText.setVisibility(View.GONE);
        mMsisdnLayout.setVisibility(View.GONE);
        mPinLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressScreen() {
        showStatus(getString(R.string.csab_import_in_progress));
    }

    private void showStatus(String text) {
        // Each status replaces the whole import screen by hiding the welcome container and both
        // forms, so a caller that wants a form back, such as onImportError, must show it
        // afterwards.
        View welcome = findViewById(R.id.csab_container);
        welcome.setVisibility(View.GONE);
        mMsisdnLayout.setVisibility(View.GONE);
        mPinLayout.setVisibility(View.GONE);
        mStatusText.setText(text);
        mStatusText.setVisibility(View.VISIBLE);
    }
}
