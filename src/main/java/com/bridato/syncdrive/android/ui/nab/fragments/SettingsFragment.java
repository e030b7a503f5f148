/*
 * Settings screen of the address-book area: it builds a list of settings rows from string arrays
 * and resource flags, shows a storage quota line and bar, and dispatches row clicks to dialogs,
 * activities or, in leanback mode, to fragments placed in settings_detail_container. Quota data
 * comes from the "onlineStorageAll" and "onlineStorageUsed" preference values together with a
 * SignUpObject cached under "sign_up_object_13_5" in the "ch_prefs" complex preferences. When
 * mMakeNabCall is set, account summary, account update, Google endpoint and profile requests go
 * through NabManager, and their results return through onNabCallSuccess and onNabCallFail. A
 * handler loop, started in onStart and onResume and stopped in onPause, re-requests storage data
 * every minute, and a shared preference listener refreshes the meter when the used value changes.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torsavio.android.sync.provider.ContactsCloud;
import com.torsavio.android.sync.provider.Settings;
import com.torsavio.android.wsgmodel.contactscommonobjects.Contact;
import com.torsavio.android.wsgmodel.contactscommonobjects.Telephone;
import com.torsavio.android.wsgmodel.contactscommonobjects.TelephoneTypeEnum;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.model.Feature;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.nab.util.ComplexPreferences;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.util.AccountSummaryUtils;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.ByteUnit;
import com.bridato.syncdrive.android.model.util.MemoriesUtils;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.UnitValuePair;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.AboutActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.UpgradeActivity;
import com.bridato.syncdrive.android.ui.gui.activities.WebViewActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogCloseListener;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AppVersionFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.bridato.syncdrive.android.ui.nab.SettingsDataclassesActivity;
import com.bridato.syncdrive.android.ui.nab.adapters.SettingsAdapter;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;
import com.bridato.syncdrive.android.ui.nab.util.DevicemangementActivity;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class SettingsFragment extends AbstractBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
                                                                      View.OnClickListener,
                                                                      AdapterView.OnItemClickListener,
                                                                      NabResultHandler {

    /**
     * 1000 * 60 = 60,000 ms, the delay before the storage request runnable reposts itself.
     */
    private static final long STORAGE_METER_MIN_UPDATE_INTERVAL_MS = 1000 * 60;

    /**
     * Request code for SettingsDataclassesActivity; a RESULT_OK answer reloads the data classes
     * into the adapter.
     */
    private static final int REQUEST_SETTINGS_DATA = 1;
    static final String TAG = SettingsFragment.class.getName();
    /**
     * Last email accepted by onEmailAdressUpdated. It is written to the settings table when
     * UPDATEACCOUNT succeeds and resent when a credentials request retries that call.
     */
    private String emailAdr;

    RelativeLayout googleToggleButtonLayout;
    private ProgressBar mGoogleProgress;
    ToggleButton mgoogleToggleButton;

    /**
     * Source of the "onlineStorageAll" and "onlineStorageUsed" reads, and of the SharedPreferences
     * this fragment listens on from onCreateView until onDestroy.
     */
    @Inject
    PreferencesEndPoint mPep;

    @Inject
    NabUtil mNabUtil;

    @Inject
    ErrorDisplayFactory mErrorDisplayFactory;

    @Inject
    ToastFactory mToastFactory;

    @Inject
    StorageMeterTaskFactory mStorageMeterTaskFactory;

    @Inject
    NabUiUtils mNabUiUtils;

    @Inject
    SpanTokensHelper mSpanTokensHelper;

    @Inject
    MemoriesUtils mMemoriesUtils;

    @Inject
    DialogFactory mDialogFactory;

    @Inject
    AuthenticationStorage mAuthenticationStorage;

    @Inject
    SyncDrive mSyncDrive;

    @Inject
    Log mLog; 

    @Inject 
    NabManager mNabManager;
    
    @Inject
    InstrumentationManager mInstrumentationManager;
    
    @Inject
    OfflineAccessManager mOfflineAccessManager;
    
    /**
     * Resolved through the same binding key as mPep. Here it handles the roaming pause flag and is
     * handed to the adapter.
     */
    @Inject
    PreferencesEndPoint mPreferenceEndPoint;
    
    @Inject 
    PackageNameHelper mPackageNameHelper;
    
    @Inject
    BaseActivityUtils mBaseActivityUtils;

    /**
     * Row titles from one of three string arrays; the array index of each title becomes its row id
     * in onCreateView.
     */
    String[] settings;
    SettingsAdapter settingsAdapter;

    private NabSettingsActivity mActivity;

    private TextView mUpgradeText;
    private Button mUpgradeButton;
    private View mTopBar;
    /**
     * Only takes effect in the default branch of onActivityResult, and only when mMakeNabCall is
     * true.
     */
    private static final int REQUEST_CREDENTIALS = 37;
    /**
     * Key in "ch_prefs" holding the time of the last account summary call; onCreateView treats 0
     * as never called.
     */
    public static final String GET_ACCOUNT_SUMMARY_LAST_EXECUTED_TIME = "GET_ACCOUNT_SUMMARY_LAST_EXECUTED_TIME";
    /**
     * Most recent dialog from showProgressDialog. Each call replaces it, and NAB callbacks and the
     * offline tasks dismiss whatever it currently refers to.
     */
    ProgressDialog progressDialog;
    /**
     * Read from R.bool.make_nab_call in onCreateView. It selects between remote NAB service calls
     * and local preference or task-based paths throughout the class.
     */
    private boolean mMakeNabCall = false;
    /**
     * 2 * 60 * 1000 = 120,000 ms minimum gap between account summary calls made from onCreateView.
     */
    public static final long GET_ACCOUNT_SUMMARY_REQUEST_INTERVAL_MS = 2 * 60 * 1000;
    /**
     * Rows actually shown. onItemClick clears mSelected on all of them before marking the clicked
     * one.
     */
    private List<SettingsRow> settings_data = null;
    private SharedPreferences mPrefs;
    /**
     * In-memory copy of the object stored under "sign_up_object_13_5"; sizeSelected carries the
     * used bytes shown in the quota line. onResume, account summary results and meter refreshes
     * replace it with the stored copy.
     */
    SignUpObject signUpObject;
    ErrorDisplayer errorDisplayer;
    TextView mTextCurrentUsage;
    /**
     * Field initializers run during construction, so both runnables exist before any lifecycle
     * callback can use them.
     */
    final Runnable mStorageUpdateRunnable = createStorageUpdateRunnable();
    /**
     * Self-reposting runnable that drives the one-minute storage request loop.
     */
    private final Runnable mStorageUpdateRequestRunnable = createStorageUpdateRequestRunnable();

    private ProgressBar mQuotaBar;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the request loop posts there.
     */
    private final Handler mStorageUpdateHandler = new Handler();
    /**
     * Created only when offline access is enabled; its secondary title shows the offline cache
     * size, and the clear-content dialog quotes it.
     */
    SettingsRow mOfflineContentSettingsRow;
    
    @Override
    public void onStart() {
        super.onStart();
        // A deactivated account never starts the storage request loop.
        if (!isAccountDeactivated()) {
            mStorageUpdateRequestRunnable.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the persisted sign-up object on each resume, replacing the in-memory copy
        // before the quota views are evaluated.
        final ComplexPreferences complexPreferences = ComplexPreferences
                .getComplexPreferences(getActivity().getApplicationContext(), "ch_prefs", Context.MODE_PRIVATE);

        signUpObject = complexPreferences.getObject("sign_up_object_13_5", SignUpObject.class);

        // When the quota block can be shown, the text and bar are refreshed from the stored values
        // and the request loop runs immediately.
        if (isQuotaDisplayedIfFeatureIsNotThere()) {
            mTextCurrentUsage.setText(getCurrentQuotaUsageText());
            if ((signUpObject != null)) {
                setProgressBarQuota();
            }
            mStorageUpdateRequestRunnable.run();
        } else if (!isAccountDeactivated()) {
            // Removing pending callbacks first leaves only the repost made by this run queued.
            mStorageUpdateHandler.removeCallbacks(mStorageUpdateRequestRunnable);
            mStorageUpdateRequestRunnable.run();
        }

    }

    @Override
    public void onPause() {
        // Pending requests are removed on every pause. onResume starts the minute loop again.
        mStorageUpdateHandler.removeCallbacks(mStorageUpdateRequestRunnable);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        // Only RESULT_OK reloads data classes; any other result for this code leaves the adapter
        // unchanged.
        case REQUEST_SETTINGS_DATA:
            if (resultCode == Activity.RESULT_OK) {
                final DataClass[] list =
                        DataClass.getDataClasses(mActivity, mApiConfigManager, mBaseActivityUtils, mAuthenticationStorage,
                                                 mSyncDrive, mNabManager);
                settingsAdapter.swapDataClass(list);
                settingsAdapter.notifyDataSetChanged();
            }
            break;
        default:
            // Every other request code is ignored entirely unless NAB calls are enabled, and in
            // that case the superclass is reached only from the final else.
            if (mMakeNabCall) {
                if (requestCode == REQUEST_CREDENTIALS && resultCode == Activity.RESULT_OK && mMakeNabCall) {

                    HashMap<String, Object> map = null;
                    // NabActions.valueOf throws if the "service_call" extra is missing or does not
                    // name a constant, so the credentials flow must always supply it.
                    String nabServiceCallName = data.getStringExtra("service_call");
                    NabActions nabServiceCall = NabActions.valueOf(nabServiceCallName);

                    switch (nabServiceCall) {
                    // Only UPDATEACCOUNT rebuilds a parameter map, from emailAdr, and reloads the
                    // sign-up object; every other action is retried with a null map.
                    case UPDATEACCOUNT:
                        map = new HashMap<String, Object>();
                        map.put("email", emailAdr);
                        final ComplexPreferences complexPreferences =
                                ComplexPreferences.getComplexPreferences(mActivity.getApplicationContext(), "ch_prefs", Context.MODE_PRIVATE);
                        signUpObject = complexPreferences.getObject("sign_up_object_13_5", SignUpObject.class);
                        break;
                    default:
                        break;
                    }

                    mNabManager.getRemoteAccess().makeServiceCall(nabServiceCall, map, this);
                } else if (resultCode == 2000) {
                    mNabUtil.updateGoolgeEnpointSettings(1);
                    getActivity().setResult(Activity.RESULT_OK);
                } else if (resultCode == 2002
                        || resultCode == 2003
                        || resultCode == 2004) {

                    mNabUtil.updateGoolgeEnpointSettings(0);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mNabUtil.updateGoolgeEnpointSettings(0);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }

                // Whatever branch ran, the toggle is re-synced with the provisioned state.
                mgoogleToggleButton.setChecked(mNabUtil.isGoogleEndPointProvisioned());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in onCreateView so the preferences no longer call back
        // into a destroyed fragment.
        final SharedPreferences prefs = mPep.getPreferences();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * Returns whether the quota line and bar may be shown, and as a side effect sets visibility on
     * the upgrade and quota views. It returns true in two cases: a sign-up object exists with a
     * non-zero sizeSelected and a stored "onlineStorageAll", and either it has an existing feature
     * or NAB calls are off (views made visible); or upgrades are disabled and the same data is
     * present (views untouched). Example: NAB calls on, no existing feature, upgrades enabled, so
     * the last branch hides both views and returns false.
     */
    final boolean isQuotaDisplayedIfFeatureIsNotThere() {

        // Deactivated accounts return before any view is touched.
        if (isAccountDeactivated()) {
            return false;
        }
        // The manage-storage label replaces the upgrade label when the account's featureCode
        // matches the last entry of the sorted features list, indexed by the size of the unsorted
        // list.
        int upgradeText = R.string.settings_upgrade;

        if (signUpObject != null && !signUpObject.features.isEmpty()) {
            // the current feature is already the last of the sorted features
            if (signUpObject.getSortedFeatures().get(signUpObject.features.size() - 1).featureCode.equals(signUpObject.featureCode)) {
                upgradeText = R.string.settings_manage_storage;
            }

        }

        // Display mode 1 shows a button, mode 2 a tappable link in the text, and any other value
        // hides both.
        final int upgradeState = getActivity().getResources().getInteger(R.integer.upgrade_display_mode);
        if (upgradeState == 1) {
            enableUpgradeButton(upgradeText, "##");
        } else if (upgradeState == 2) {
            enableHyperLinkAndDisableButton(upgradeText, "##");
        } else {
            mUpgradeText.setVisibility(View.GONE);
            mUpgradeButton.setVisibility(View.GONE);
        }

        if (((signUpObject != null && (signUpObject.getExistingFeature() != null || !mMakeNabCall))
                && signUpObject.sizeSelected != 0 && mPep.getLong(
                "onlineStorageAll",
                -1L) != -1L)) {
            mTextCurrentUsage.setVisibility(View.VISIBLE);
            mQuotaBar.setVisibility(View.VISIBLE);
            return true;
        } else if (!isUpgradeDisplayEnabled()
                && mPep.getLong(
                        "onlineStorageAll",
                        -1L) != -1L
                && signUpObject != null && signUpObject.sizeSelected != 0) {
            return true;
        } else {
            mTextCurrentUsage.setVisibility(View.GONE);
            mQuotaBar.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Deactivation gates the quota views, the storage request loop, row 1 and the account summary
     * call.
     */
    private boolean isAccountDeactivated() {
        return mAuthenticationStorage.isDeactivated();
    }

    private void enableHyperLinkAndDisableButton(final int string, String token) {
        // The string and the "##" token go to SpanTokensHelper together with colour, underline,
        // bold and a click span bound to this fragment.
        final CharSequence textChars = SpanTokensHelper.applySpans(getString(string), token, new ForegroundColorSpan(
                getResources().getColor(R.color.upgrade_link_color)), new UnderlineSpan(), new StyleSpan(Typeface.BOLD),
                new SettingsFragment$UpgradeClickableSpan(this));

        mUpgradeText.setText(textChars);
        // LinkMovementMethod is what lets the clickable span inside the TextView receive taps.
        mUpgradeText.setMovementMethod(LinkMovementMethod.getInstance());
        mUpgradeText.setVisibility(View.VISIBLE);
        mUpgradeButton.setVisibility(View.GONE);
    }

    private void enableUpgradeButton(final int string, String token) {
        // The button label uses the same resource string with its "##" tokens stripped; taps reach
        // onClick through this fragment.
        final CharSequence upgradeButtonChars = SpanTokensHelper.stripTokens(getActivity().getString(string), token);
        mUpgradeButton.setText(upgradeButtonChars);
        mUpgradeButton.setOnClickListener(this);
        mUpgradeButton.setVisibility(View.VISIBLE);
        mUpgradeText.setVisibility(View.GONE);
    }

    private void showCannotUpgradeDialog(String message, String title) {

        mNabUiUtils.showAlertDialog(getActivity(), DialogDetails.MessageType.INFORMATION, title, message,
                null, null, getString(R.string.ok), new DialogCloseListener() {
                    @Override
                    public void dialogClosedCallBack(boolean positiveAction, Set<?> passBackData) {
                        return;
                    }
                });
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a NabSettingsActivity. mActivity
        // is non-null only between onAttach and onDetach, and helpers such as getComPreferences
        // depend on it.
        mActivity = (NabSettingsActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View layout;
        // Inflates with the application context and no parent, so the returned view carries no
        // layout params from the container.
        layout = inflater.cloneInContext(getActivity().getApplicationContext())
                .inflate(R.layout.settings_fragment, null);

        // Read before anything else in this method uses it; until onCreateView runs it keeps its
        // default of false.
        mMakeNabCall = getResources().getBoolean(R.bool.make_nab_call);

        mTextCurrentUsage = (TextView) layout.findViewById(R.id.current_usage_text);
        mQuotaBar = (ProgressBar) layout.findViewById(R.id.quota_bar);

        mGoogleProgress = (ProgressBar) layout.findViewById(R.id.google_progress);

        final SharedPreferences prefs = mPep.getPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);

        final ComplexPreferences complexPreferences = getComPreferences();
        signUpObject = complexPreferences.getObject("sign_up_object_13_5", SignUpObject.class);
        // With no stored object and NAB calls off, an empty sign-up object is created and
        // persisted so the quota and email paths have one to work with.
        if (signUpObject == null && !mMakeNabCall) {
            signUpObject = new SignUpObject();
            complexPreferences.putObject("sign_up_object_13_5", signUpObject);
            complexPreferences.commit();
        }
        // Retrieve used storage space from the preferences.
        mTopBar = layout.findViewById(R.id.top_bar);
        // -1 means no used value has been stored yet; in that case, or without a sign-up object,
        // the top bar is hidden.
        final long quotaValue = mPep.getLong("onlineStorageUsed",
                -1L);
        if (quotaValue != -1L && signUpObject != null) {
            signUpObject.sizeSelected = quotaValue;
        } else {
            mTopBar.setVisibility(View.GONE);
        }

        mUpgradeButton = (Button) layout.findViewById(R.id.upgrade_button);

        mUpgradeText = (TextView) layout.findViewById(R.id.upgrade_text);

        googleToggleButtonLayout = (RelativeLayout) layout.findViewById(R.id.google_toggle_layout);
        mgoogleToggleButton = (ToggleButton) layout.findViewById(R.id.google_toggle_button);

        // Hiding account options removes the Google toggle here and also drops row 3 in the filter
        // below.
        if (mApiConfigManager.hideAccountOptions()) {
            googleToggleButtonLayout.setVisibility(View.GONE);
        }

        if (mNabUtil.isGoogleEndPointProvisioned()) {
            mgoogleToggleButton.setChecked(true);
        } else {
            mgoogleToggleButton.setChecked(false);
        }

        // Called for its effect on view visibility; the result is not needed yet.
        isQuotaDisplayedIfFeatureIsNotThere();

        // Array precedence: the alternate list first, then the leanback list, then the default
        // list.
        if (getResources().getBoolean(R.bool.use_alternate_settings)) {
            settings = getResources().getStringArray(R.array.settings_items_alternate);
        } else {
            if (mBaseActivityUtils.isLeanback()) {
                settings = getResources().getStringArray(R.array.settings_items_leanback);

            } else {
                settings = getResources().getStringArray(R.array.settings_items);
            }
        }

        final boolean shouldShowLinkedAccounts = getResources().getBoolean(R.bool.show_linked_accounts);
        if (!shouldShowLinkedAccounts) {
            mTopBar.setVisibility(View.GONE);
        }

        settings_data = new ArrayList<SettingsRow>();
        final boolean loadLeanbackSettings = mBaseActivityUtils.isLeanback();
        // Row 3 is kept only when linked accounts are shown and account options are not hidden,
        // row 4 is dropped in leanback, and row 1 is dropped for deactivated accounts. Index 0
        // passes every test, so row id 0 is always first. Example: leanback, linked accounts
        // shown, options visible, active account gives ids 0 to 3 and then 5 onward.
        for (int i = 0; i < settings.length; i++) {
            if (((shouldShowLinkedAccounts && !mApiConfigManager.hideAccountOptions()) || i != 3)
                    && (!(loadLeanbackSettings && i == 4))
                    && (!(mAuthenticationStorage.isDeactivated() && i == 1))) {
                settings_data.add(new SettingsRow(i, settings[i]));
            }
        }

        // Leanback adds rows 101 and 102 only when their URLs are non-empty (the privacy row also
        // needs the enabled privacy mode), and always adds row 103.
        if (loadLeanbackSettings) {
            if (!TextUtils.isEmpty(mApiConfigManager.getTermsOfServiceUrl())) {
                settings_data.add(new SettingsRow(101,
                        getString(R.string.settings_terms_of_service)));
            }
            if (!TextUtils.isEmpty(mApiConfigManager.getPrivacyPolicyUrl())
                    && getResources().getInteger(R.integer.privacy_policy_mode) == getResources()
                            .getInteger(R.integer.privacy_policy_mode_enabled)) {
                settings_data.add(new SettingsRow(102,
                        getString(R.string.settings_privacy_policy)));
            }
            settings_data.add(new SettingsRow(103, getString(R.string.settings_app_version)));
        }

        // Rows 8 and 7 are always present; onItemClick has no case for 7, so tapping it only
        // redraws the list.
        settings_data.add(new SettingsRow(8, getString(R.string.settings_notification_type)));

        settings_data.add(new SettingsRow(7, getString(R.string.settings_info_row)));
        
        //Add summary data for clear offline/local content.
        if (mOfflineAccessManager.isEnabled()) {
            // Row 10 is not dispatched by onItemClick; clearing is reached through the
            // clear_offline_content view in onClick. Measuring its size shows a progress dialog
            // while the screen is still being built.
            mOfflineContentSettingsRow = new SettingsRow(10, getString(R.string.settings_clear_offline_content));
            settings_data.add(mOfflineContentSettingsRow);
            updateOfflineAccessStorageUsage();
        }

        boolean pauseOnRoamingFeatureEnabled = mActivity.getResources().getBoolean(R.bool.pause_on_roaming_enabled);
        if (pauseOnRoamingFeatureEnabled) {
            settings_data.add(new SettingsRow(9, getString(R.string.settings_pause_on_roaming)));
            // Only the first time the key is missing: the flag is stored as false,
            // "is.roaming.allowed" is written as 1 to the sync settings table, and the sync
            // manager reapplies settings, with any NabException ignored. With the feature off, the
            // flag is forced to false on every creation.
            if (!mPreferenceEndPoint.getPreferences().contains("settings_pause_sync_backup_upon_roaming")) {
                mPreferenceEndPoint.putBoolean("settings_pause_sync_backup_upon_roaming", false);
                ContentValues values = new ContentValues();
                values.put("name", "is.roaming.allowed");
                values.put("value", 1);
                Settings.SettingsTable.updateSettingByName(mActivity.getContentResolver(), "is.roaming.allowed", values);
                try {
                    mNabManager.getSyncManager().applySettings(false, null);
                } catch (NabException e) {
                }

            }
        } else {
            mPreferenceEndPoint.putBoolean("settings_pause_sync_backup_upon_roaming", false);
        }

        if (getResources().getBoolean(R.bool.change_password_enabled)) {
            settings_data.add(new SettingsRow(104,
                    getString(R.string.settings_change_password)));
        }

        // The adapter receives a snapshot array of the rows plus this fragment as its callback
        // target; later additions to settings_data would not reach it.
        final DataClass[] dataClasses =
                DataClass.getDataClasses(mActivity, mApiConfigManager, mBaseActivityUtils, mAuthenticationStorage,
                                         mSyncDrive, mNabManager);
        final SettingsRow[] rows = new SettingsRow[settings_data.size()];
        settings_data.toArray(rows);
        settingsAdapter = new SettingsAdapter(mActivity.getApplicationContext(), mLog, R.layout.settings_row,
                rows, dataClasses, mAuthenticationStorage, mPreferenceEndPoint, mNabManager, this);

        if (mMakeNabCall) {
            // The buddy mobile number is looked up only on the NAB path.
            settingsAdapter.setBuddyMobNo(mNabUtil.getBuddyProfileMobileNumber(mNabUtil.getProfileContactId()));
        }
        mActivity.getLayoutInflater().inflate(R.layout.settings_list_header, null);

        final ListView lv = (ListView) layout.findViewById(android.R.id.list);
        lv.setAdapter(settingsAdapter);
        lv.setOnItemClickListener(this);

        mgoogleToggleButton.setOnClickListener(this);

        // Active accounts trigger an account summary call only if none has been recorded or at
        // least 120,000 ms have passed. Example: last call 1,000,000 and now 1,090,000 gives
        // 90,000 ms, so no call is made.
        if (isAccountDeactivated()) {
            mTopBar.setVisibility(View.GONE);
        } else {
            currentNabActions = NabActions.GET_ACCOUNT_SUMMARY;
            mPrefs = mActivity.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
            if (mMakeNabCall) {
                final long lastExecutedTime = mPrefs.getLong(GET_ACCOUNT_SUMMARY_LAST_EXECUTED_TIME, 0);
                final long currentExecutedTime = System.currentTimeMillis();

                if (lastExecutedTime == 0
                        || currentExecutedTime
                        - lastExecutedTime >= GET_ACCOUNT_SUMMARY_REQUEST_INTERVAL_MS) {
                    mNabManager.getRemoteAccess().makeServiceCall(NabActions.GET_ACCOUNT_SUMMARY, null, this);
                }
            }
        }

        if (mBaseActivityUtils.isLeanback()) {
            //Show first screen automatically in Leanback.
            SettingsRow row = settingsAdapter.getItem(0);
            row.mSelected = true;
            showDataClassesSettingsDialog(row);
        }
        
        return layout;
    }

    private NabActions currentNabActions = null;
    
    /**
     * Measures the offline cache size without clearing anything, unlike SettingsFragment$8, and
     * writes it into the offline row; the progress dialog stays up for at least 500 ms, so a 120
     * ms read sleeps another 380 ms.
     */
    private void updateOfflineAccessStorageUsage() {
        new AsyncTask<Void, Void, String>(mLog) {

            @Override
            protected String doInBackground(Void... params) {
                return fetchOfflineStorageUsage();
            }
            @Override
            protected void onPostExecute(String result) {
                mOfflineContentSettingsRow.mSecondaryTitle = result;
                settingsAdapter.notifyDataSetChanged();
                mDialogFactory.dismissOnUiThread(getActivity(),
                        progressDialog);
            }
            @Override
            protected void onPreExecute() {
                showProgressDialog(getString(R.string.offline_content_progress));
            }
            /**
             * Fetch offline storage usage but make sure the progress dialog is shown
             * for minimum 500 ms
             */
            private String fetchOfflineStorageUsage() {
                long startTime = System.currentTimeMillis();
                String usage = mOfflineAccessManager.getOfflineCacheSize();
                long timeElapsed = System.currentTimeMillis() - startTime;
                if(timeElapsed < 500) {
                    try {
                        Thread.sleep(500 - timeElapsed);
                    } catch (InterruptedException e) {}
                }
                return usage;
            }
        }.execute();
    }
    
    /**
     * Uses mActivity, so it may only be called while the fragment is attached.
     */
    final ComplexPreferences getComPreferences() {
        return ComplexPreferences.getComplexPreferences(
                mActivity.getApplicationContext(), "ch_prefs", Context.MODE_PRIVATE);
    }
    
    @Override
    public void onDestroyView() {  
        MemoriesUtils.releaseResources();
            
        super.onDestroyView();
    }
    final String getCurrentQuotaUsageText() {
        // Returns an empty string when there is no sign-up object. Every caller here first gets
        // true from isQuotaDisplayedIfFeatureIsNotThere, which guarantees a stored
        // "onlineStorageAll".
        String usageText = "";

        if (signUpObject != null) {
            final long quota = mPep.getLong(
                    "onlineStorageAll",
                    -1L);

            UnitValuePair used = UnitValuePair.fromBytes(
                    Math.round((double) signUpObject.sizeSelected), mActivity);
            final UnitValuePair total = UnitValuePair.fromBytes(
                    Math.round((double) quota), mActivity);

            // Usage above the quota is clamped and persisted so the text never shows more used
            // than total. Example: 6,000,000,000 used with a 5,000,000,000 quota is saved as
            // 5,000,000,000 and the used pair is rebuilt from it.
            if (Math.round((double) signUpObject.sizeSelected) > Math.round((double) quota)) {
                signUpObject.sizeSelected = quota;
                final ComplexPreferences prefs = getComPreferences();
                prefs.putObject("sign_up_object_13_5", signUpObject);
                prefs.commit();
                used = UnitValuePair.fromBytes(
                        Math.round((double) signUpObject.sizeSelected),
                        mActivity);
            }

            // The total is always rounded, the used value is rounded unless its unit is gigabytes,
            // and megabytes are enabled for the used value.
            total.enableRounding(true);
            if (!used.getUnit().equals(ByteUnit.GIGA_BYTES)) {
                used.enableRounding(true);
            }

            used.enableMegaBytes(true);

            // No convenient way to make the percentage display according to a
            // particular unit, so we do it manually
            long percentageValue = calculatePercentage(used, total,
                    quota, 0);

            usageText = getResources().getString(R.string.quota_usage_format,
                    used.toString(), total.toString(),
                    String.valueOf(percentageValue) + "%");
        }
        return usageText;
    }

    /**
     * Works from raw bytes (signUpObject.sizeSelected and spaceTotal) rather than the unit values,
     * which only act as a guard: if either displayed value is not above 0, the passed-in value (0
     * here) comes back. Example: 1,500,000,000 of 5,000,000,000 bytes gives 30; anything over 100
     * is capped at 100.
     */
    private long calculatePercentage(final UnitValuePair used,
            final UnitValuePair total, final long spaceTotal,
            long percentageValue) {
        if (used.getValue() > 0 && total.getValue() > 0) {
            percentageValue = Math.round(
                    100.0 * signUpObject.sizeSelected / spaceTotal);
            if (percentageValue > 100) {
                percentageValue = 100;
            }
        }
        return percentageValue;
    }

    @SuppressWarnings("deprecation")
    final void setProgressBarQuota() {
        mQuotaBar.setMax((int) (mPep.getLong(
                "onlineStorageAll",
                -1L) / 1024));
        // Reset the progress first on devices older than Ice Cream Sandwich
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mQuotaBar.setProgress(0);
        }
        mQuotaBar.setProgress((int) (signUpObject.sizeSelected / 1024));
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Selection is cleared on every row, but set again only in leanback, where the chosen row
        // stays highlighted beside its detail pane.
        for (final SettingsRow settingsRow : settings_data) {
            settingsRow.mSelected = false;
        }

        final SettingsRow row = settingsAdapter.getItem(position);
        if (mBaseActivityUtils.isLeanback()) {
            row.mSelected = true;
        }

        // Dispatch uses the row id, not the list position, because filtered rows shift positions.
        switch (row.mId) {
        case 2: // update contacts interval
            showIntervalSettingsDialog(row);
            break;
        case 1: // update network
            showNetworkSettingsDialog(row);
            break;
        case 0: // update data class setting
            showDataClassesSettingsDialog(row);
            break;
        case 3: // UPDATE EMAIL ADDRESS
            showEmailSettingsDialog(row);
            break;
        case 4: // app info
            showAboutActivity(row);
            break;

        case 6: // manage device
            startActivity(new Intent(getActivity(), DevicemangementActivity.class));
            break;
        case 8: // notification type
            showNotificationTypeDialog(row);
            break;
        case 101: // terms of service
            showWebViewFragment(row, mApiConfigManager.getTermsOfServiceUrl());

            break;
        case 102: // privacy policy
            showWebViewFragment(row, mApiConfigManager.getPrivacyPolicyUrl());
            break;
        case 103: // app version
            showAppVersion(row);
            break;
        case 104: // change password
            // Case 104 has no break and falls into default, which does nothing further.
            handleChangePassword();
        default:
            break;
        }

        // Redraws the list so the selection changes take effect.
        settingsAdapter.notifyDataSetChanged();
    }
    
    void handleChangePassword() {
           // Placeholders in the configured URL are filled in turn: the user's email, a redirect
           // built as package name + "://" + WebViewFragment.closeViewKey, and the default
           // locale's language, with null treated as empty.
           String url = mApiConfigManager.getChangePasswordUrl();
           url = replace(url, "${email}", getEmail());
           url = replace(url, "${redirect_url}", mPackageNameHelper.getPackageName() + "://" + WebViewFragment.closeViewKey);
           url = replace(url, "${cancel_url}", "");
           url = replace(url, "${language}", getNotNullString(Locale.getDefault().getLanguage()));
           showWebViewFragment(getString(R.string.change_password_title), url);
    }
    
    /**
     * Returns the email of the user.
     */
    private String getEmail() {
              // Falls back to the account name when no user email is stored.
              String email = mAuthenticationStorage.getUserEmail();
              if (TextUtils.isEmpty(email)) {
                      email = mAuthenticationStorage.getAccountName();
              }
              return email;
       }

    /**
     * Replaces every occurrence of oldValue only when the replacement is non-empty; a null or
     * empty replacement returns target unchanged. Example: replace("a?e=${email}", "${email}",
     * "abc") gives "a?e=abc".
     */
    private String replace(String target, String oldValue, String replacement) {
              if (!TextUtils.isEmpty(replacement)) {
                      target = target.replace(oldValue, replacement);
              }
              return target;
       }

    private void showAboutActivity(final SettingsRow row) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    private void showDataClassesSettingsDialog(final SettingsRow row) {
        // Leanback puts the dialog fragment in the detail container and ignores any exception from
        // the transaction; otherwise the activity is started for a result handled under
        // REQUEST_SETTINGS_DATA.
        if (mBaseActivityUtils.isLeanback()) {
            try {
                final SettingsDataclassesDialog fragment = new SettingsDataclassesDialog();
                getFragmentManager().beginTransaction().replace(R.id.settings_detail_container, fragment, SettingsDataclassesDialog.class.getName())
                        .commit();
            } catch (Exception e) {
                
            }
        } else {
            startActivityForResult(new Intent(getActivity(), SettingsDataclassesActivity.class)
                    .putExtra("title", row.mTitle), REQUEST_SETTINGS_DATA);
        }
    }

    /**
     * This overload acts only in leanback; elsewhere terms and privacy rows do nothing when
     * tapped.
     */
    private void showWebViewFragment(final SettingsRow row, String url) {
        if (mBaseActivityUtils.isLeanback()) {
            final Bundle bundle = new Bundle();
            bundle.putString(WebViewFragment.webViewUrlKey, url);
            final WebViewFragment fragment = new WebViewFragment();
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.settings_detail_container, fragment, WebViewFragment.class.getName()).commit();
        }
    }
    
    /**
     * The title is used only outside leanback, where it is passed as an extra to WebViewActivity.
     */
    private void showWebViewFragment(String title, String url) {
        if (mBaseActivityUtils.isLeanback()) {
            final Bundle bundle = new Bundle();
            bundle.putString(WebViewFragment.webViewUrlKey, url);
            final WebViewFragment fragment = new WebViewFragment();
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.settings_detail_container, fragment, WebViewFragment.class.getName()).commit();
        } else {
            final Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra(WebViewFragment.webViewTitleKey, title);
            intent.putExtra(WebViewFragment.webViewUrlKey, url);
            startActivity(intent);
        }
           }

    /**
     * Shows the version only in leanback; elsewhere the row does nothing.
     */
    private void showAppVersion(final SettingsRow row) {
        if (mBaseActivityUtils.isLeanback()) {
        final AppVersionFragment fragment = new AppVersionFragment();
        getFragmentManager().beginTransaction().replace(R.id.settings_detail_container, fragment, AppVersionFragment.class.getName()).commit();
        }
    }
    
    /**
     * Same refresh as the REQUEST_SETTINGS_DATA result path, but with an array supplied by the
     * caller.
     */
    public void onDataClassSettingUpdated(DataClass[] items) {
        settingsAdapter.swapDataClass(items);
        settingsAdapter.notifyDataSetChanged();
    }

    private void showNotificationTypeDialog(final SettingsRow row) {
        if (mBaseActivityUtils.isLeanback()) {
            final SettingsNotificationTypeDialog f = new SettingsNotificationTypeDialog();
            getFragmentManager().beginTransaction().replace(R.id.settings_detail_container, f, SettingsNotificationTypeDialog.class.getName())
                    .commit();
        } else {
            new SettingsNotificationTypeDialog(row.mTitle).show(mActivity);
        }
    }

    private void showNetworkSettingsDialog(final SettingsRow row) {
        if (mBaseActivityUtils.isLeanback()) {
            final SettingsNetworkDialog f = new SettingsNetworkDialog();
            getFragmentManager().beginTransaction().replace(R.id.settings_detail_container, f, SettingsNetworkDialog.class.getName())
                    .commit();
        } else {
            new SettingsNetworkDialog(row.mTitle).show(mActivity);
        }
    }

    public void onNetworkSettingUpdated() {
    	// Logs the event, redraws the rows so they show the new value, then confirms with a short
    	// toast.
    	mInstrumentationManager.logEvent("SettingsHowToBackup");
        settingsAdapter.notifyDataSetChanged();
        final Toast mySettingsUpdatedToast = mToastFactory.makeText(getString(R.string.toast_network_setting_updated), Toast.LENGTH_SHORT);
        mySettingsUpdatedToast.show();
    }

    private void showIntervalSettingsDialog(final SettingsRow row) {
        if (mBaseActivityUtils.isLeanback()) {
            final SettingsIntervalDialog f = new SettingsIntervalDialog();
            getFragmentManager().beginTransaction().replace(R.id.settings_detail_container, f, SettingsIntervalDialog.class.getName())
                    .commit();
        } else {
            new SettingsIntervalDialog(row.mTitle).show(mActivity);
        }
    }

    public void onIntervalSettingUpdated() {
    	// Same sequence as onNetworkSettingUpdated, with its own event name and toast.
    	mInstrumentationManager.logEvent("SettingsWhenToBackup");
        settingsAdapter.notifyDataSetChanged();
        final Toast mySettingsUpdatedToast = mToastFactory.makeText(getString(R.string.toast_interval_setting_updated), Toast.LENGTH_SHORT);
        mySettingsUpdatedToast.show();
    }

    private void showEmailSettingsDialog(final SettingsRow row) {
        if (mBaseActivityUtils.isLeanback()) {
            final SettingsEmailDialog f = new SettingsEmailDialog();
            getFragmentManager().beginTransaction().replace(R.id.settings_detail_container, f, SettingsEmailDialog.class.getName())
                    .commit();
        } else if (!mActivity.getResources().getBoolean(R.bool.email_setting_read_only)) {
            new SettingsEmailDialog(row.mTitle.replace("address",
                    "Address ")).show(mActivity);
        }
    }

    /*
     * @return true if the email address was valid and accepted, false otherwise
     */
    public boolean onEmailAdressUpdated(String email) {
    	boolean updatedEmail = true;
    	mInstrumentationManager.logEvent("SettingsEmailAddress");
        // Null, empty or invalid input only shows a toast and returns false, leaving emailAdr
        // unchanged.
        if (TextUtils.isEmpty(email) || !NabUiUtils.isValidEmailValid(email)) {
            final Toast mySettingsUpdatedToast = mToastFactory.makeText(getString(R.string.toast_invalid_email),
                    Toast.LENGTH_SHORT);
            mySettingsUpdatedToast.show();
            updatedEmail = false;
        } else {
            emailAdr = email;
            // The NAB path returns true before the server answers; the settings table and the
            // stored object are updated later in onNabCallSuccess.
            if (mMakeNabCall) {
                final HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("email", emailAdr);
                showProgressDialog("Updating Account");
                currentNabActions = NabActions.UPDATEACCOUNT;
                mNabManager.getRemoteAccess().makeServiceCall(NabActions.UPDATEACCOUNT,
                        map, this);
            } else {
                // The local path writes the setting directly and expects signUpObject to be
                // non-null, which onCreateView ensures by creating one when none is stored and NAB
                // calls are off.
                final ComplexPreferences complexPreferences = ComplexPreferences
                        .getComplexPreferences(getActivity().getApplicationContext(), "ch_prefs", Context.MODE_PRIVATE);
                ContentValues contentValues = new ContentValues();
                contentValues.put("name",
                        "email.address");
                contentValues.put("value",
                        emailAdr);
                Settings.SettingsTable.updateSettingByName(
                        getActivity().getContentResolver(),
                        "email.address",
                        contentValues);
               settingsAdapter.notifyDataSetChanged();
                signUpObject.email = emailAdr;
                complexPreferences.putObject(
                        "sign_up_object_13_5", signUpObject);
                complexPreferences.commit();
                final Toast mySettingsUpdatedToast = mToastFactory.makeText(getString(R.string.toast_email_updated),
                        Toast.LENGTH_SHORT);
                mySettingsUpdatedToast.show();
            }
        }
        return updatedEmail;
    }

    @Override
    public void onNabCallSuccess(final NabActions action,
                                 final Map<String, Object> result) {
        // Results arriving after the fragment has detached are dropped, along with their progress
        // dialog dismissal. Actions without a case below, such as the Google endpoint calls, only
        // dismiss the dialog.
        if (getActivity() != null) {
            mDialogFactory.dismissOnUiThread(getActivity(),
                    progressDialog);
            final ComplexPreferences complexPreferences = ComplexPreferences
                    .getComplexPreferences(getActivity().getApplicationContext(), "ch_prefs", Context.MODE_PRIVATE);
            ContentValues contentValues = new ContentValues();

            switch (action) {
            case UPDATEACCOUNT:
                contentValues.put("name",
                        "email.address");
                contentValues.put("value",
                        emailAdr);
                Settings.SettingsTable.updateSettingByName(
                        getActivity().getContentResolver(),
                        "email.address",
                        contentValues);
                settingsAdapter.notifyDataSetChanged();
                // Unlike the local path, this one tolerates a null signUpObject, although it then
                // stores null under the key.
                if (signUpObject != null) {
                    signUpObject.email = emailAdr;
                }
                complexPreferences.putObject("sign_up_object_13_5", signUpObject);
                complexPreferences.commit();
                final Toast mySettingsUpdatedToast = mToastFactory.makeText(getString(R.string.toast_email_updated), Toast.LENGTH_SHORT);
                mySettingsUpdatedToast.show();
                break;

            case GET_ACCOUNT_SUMMARY:
                // A null or empty summary changes nothing.
                if (result != null && !result.isEmpty()) {
                    final ArrayList<Feature> featuresList = new ArrayList<Feature>();

                    // Convert returned hash table to a list of Features
                    @SuppressWarnings("unchecked")
                    final Hashtable<String, Object> features = (Hashtable<String, Object>) result
                            .get("available_feature_codes");
                    if (features != null && !features.isEmpty()) {
                        AccountSummaryUtils.addFeatures(featuresList, features);
                    }

                    final String existingFeatureCode = AccountSummaryUtils.getFeatureCode(result);

                    boolean signUpObjectCreated = false;
                    // Server features and the feature code are merged into the stored object when
                    // one exists; otherwise a new object is built from the "lcid" value in
                    // "ch_prefs".
                    SignUpObject cachedSignUpObj = complexPreferences.getObject(
                            "sign_up_object_13_5", SignUpObject.class);
                    if (cachedSignUpObj != null) {
                        cachedSignUpObj.features = featuresList;
                        cachedSignUpObj.featureCode = existingFeatureCode;
                    } else {
                        final SharedPreferences preferences = getActivity().getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
                        cachedSignUpObj = new SignUpObject(preferences.getString("lcid",
                                null), false, existingFeatureCode, featuresList);
                        signUpObjectCreated = true;
                    }

                    updateSettingsTableWithEmail(result, contentValues,
                            cachedSignUpObj);

                    complexPreferences.putObject("sign_up_object_13_5", cachedSignUpObj);
                    complexPreferences.commit();

                    signUpObject = cachedSignUpObj;
                    // A newly created object whose quota can be shown is filled by the meter
                    // runnable on the UI thread. Otherwise the stored used value is copied in,
                    // persisted, the quota refreshed if displayable, and the top bar shown.
                    if (signUpObjectCreated && isQuotaDisplayedIfFeatureIsNotThere()) {
                        final Activity activity = this.getActivity();
                        activity.runOnUiThread(mStorageUpdateRunnable);
                    } else {

                        final long quotaValue = mPep.getLong(
                                "onlineStorageUsed",
                                -1L);
                        if (quotaValue != -1L) {
                            signUpObject.sizeSelected = quotaValue;
                        }

                        complexPreferences.putObject("sign_up_object_13_5", signUpObject);
                        complexPreferences.commit();

                        if (isQuotaDisplayedIfFeatureIsNotThere()) {
                            mTextCurrentUsage.setText(getCurrentQuotaUsageText());
                            setProgressBarQuota();
                        }
                        if (mTopBar != null) {
                            mTopBar.setVisibility(View.VISIBLE);
                        }
                    }
                    settingsAdapter.notifyDataSetChanged();
                }
                break;

            case BUDDY_GET_PREFERENCE:
                // A missing or empty status does nothing. "on" in any case enables buddy sync and
                // anything else disables it; then a dirty local profile is uploaded, or else the
                // profile contact is requested from the server.
                final String status = (String) result.get("buddystatus");

                if (status != null && status.length() > 0) {
                    if (status.equalsIgnoreCase("on")) {
                        mNabUtil.updateBuddySyncStatus(true);
                    } else {
                        mNabUtil.updateBuddySyncStatus(false);
                    }

                    final Cursor contactCursor = mNabUtil
                            .getProfileDataExistWithDirtyFlag();
                    if (contactCursor != null && contactCursor.getCount() > 0) {
                        sendProfileToServer(contactCursor);
                    } else {
                        mNabManager.getRemoteAccess().makeServiceCall(
                                NabActions.GET_PROFILE_CONTACT, null,
                                this);
                    }
                    // This method closes the cursor it obtained; sendProfileToServer only reads
                    // from it.
                    if (contactCursor != null) {
                        contactCursor.close();
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Only a result that contains "email" updates the cached object and the "email.address"
     * setting.
     */
    private void updateSettingsTableWithEmail(
                                               final Map<String, Object> result,
                                               ContentValues contentValues,
                                               SignUpObject cachedSignUpObj) {
        if (result.containsKey("email")) {
            cachedSignUpObj.email = (String) result
                    .get("email");

            contentValues.put("name",
                    "email.address");
            contentValues.put("value",
                    cachedSignUpObj.email);
            Settings.SettingsTable.updateSettingByName(getActivity()
                    .getContentResolver(),
                    "email.address", contentValues);
        }
    }

    private void sendProfileToServer(final Cursor contactCursor) {

        int contactId = 0;
        // When several rows match, the _id of the last one is used.
        while (contactCursor.moveToNext()) {
            contactId = contactCursor.getInt(contactCursor
                    .getColumnIndex("_id"));
        }

        final Cursor profileDataCursor = mActivity.getContentResolver().query(ContactsCloud.Data.CONTENT_URI, null,
                                                                              "contact_id=?",
                                                                              new String[] { String.valueOf(contactId) },
                                                                              null);

        // Set the fields
        final Contact profileContact = Contact.create();
        profileContact.setProfile(true);

        // A single Telephone is reused across all phone rows, so only the last number read is
        // kept, and its type is set only for type 2. The list sent always holds this one
        // telephone, even if no phone row was found.
        Telephone telephone = new Telephone();

        while (profileDataCursor.moveToNext()) {

            final String mimeType = profileDataCursor.getString(profileDataCursor
                    .getColumnIndex("mimetype"));

            if (mimeType.equals("vnd.vcast.cursor.item/name")) {
                final String firstName = profileDataCursor.getString(profileDataCursor
                        .getColumnIndex("data2"));

                final String lastName = profileDataCursor.getString(profileDataCursor
                        .getColumnIndex("data3"));


                profileContact.setFirstName(firstName);
                profileContact.setLastName(lastName);

            } else if (mimeType.equals("vnd.vcast.cursor.item/phone_v2")) {

                int phoneType = profileDataCursor.getInt(profileDataCursor
                        .getColumnIndex("data2"));

                telephone.setNumber(profileDataCursor
                        .getString(profileDataCursor
                                .getColumnIndex("data1")));

                switch (phoneType) {
                case 2: // mobile
                    telephone.setType(TelephoneTypeEnum.MOBILE.toString());
                    break;
                }
            }
        }

        if (!profileDataCursor.isClosed()) {
            profileDataCursor.close();
        }

        final List<Telephone> phoneList = new ArrayList<Telephone>();
        phoneList.add(telephone);

        profileContact.setTelephones(phoneList);

        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("profilecontact", profileContact);
        mNabManager.getRemoteAccess().makeServiceCall(
                NabActions.SET_PROFILE_CONTACT, map, this);
    }

    @Override
    public void onNabCallFail(final NabException e) {
        final Activity activity = getActivity();
        if (activity != null) {
            // Error code 37 only dismisses the progress dialog. Every other code also shows a
            // toast translated through error_code_translations_self_care_android.
            if (e.getErrorCode() == 37) {
                mDialogFactory.dismissOnUiThread(getActivity(), progressDialog);
            } else {

                mDialogFactory.dismissOnUiThread(getActivity(), progressDialog);
                // The toast is built on the UI thread, and the error text is chosen through the
                // translation array for the error code.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        
                        Toast toast =
                                mToastFactory.makeText(mErrorDisplayFactory.getError(null, e.getErrorCode(),
                                                                                                       getResources()
                                                                                                               .getStringArray(R.array.error_code_translations_self_care_android)),
                                        Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });

            }
        }
    }

    void showProgressDialog(final String message) {
        // Creates a new non-cancelable spinner each call and overwrites the field. Requires an
        // attached activity.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setCancelable(false);
        progressDialog.setOwnerActivity(getActivity());
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    private Runnable createStorageUpdateRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                fillInOnlineStorageMeterBar();
            }
        };
    }

    private Runnable createStorageUpdateRequestRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Requests run at low priority. Either way the runnable reposts itself every
                // minute until onPause removes it.
                if (mMakeNabCall) {
                    // The account summary call is marked low priority.
                    mNabManager.getRemoteAccess().makeServiceCall(NabActions.GET_ACCOUNT_SUMMARY, null,
                                                                SettingsFragment.this).setLowPriority(true);
                } else {
                    // Without NAB calls, the first task from the storage meter factory is marked
                    // low priority instead.
                    mStorageMeterTaskFactory.createTasks().get(0).setLowPriority(true);
                }
                // Reposting from inside run keeps the loop going with one pending post at a time,
                // until onPause removes it.
                mStorageUpdateHandler.postDelayed(this, STORAGE_METER_MIN_UPDATE_INTERVAL_MS);
            }
        };
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {

        if (getActivity() != null) {
            // The listener may be called off the UI thread, so the work hops to it. Only
            // "onlineStorageUsed" refreshes the meter, while "onlineStorageAll", other keys and a
            // null key do nothing.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (key != null) {
                        switch (key) {
                        case "onlineStorageUsed":
                            fillInOnlineStorageMeterBar();
                            break;
                        case "onlineStorageAll":
                        default:
                            break;
                        }
                    }
                }
            });
        }
    }

    final void fillInOnlineStorageMeterBar() {
        // Reloads the stored sign-up object, copies in the latest used value, persists it and
        // redraws text and bar; nothing happens if the quota is hidden, no used value is stored,
        // or no object is stored.
        if (isQuotaDisplayedIfFeatureIsNotThere()) {
            final long quotaValue = mPep.getLong(
                    "onlineStorageUsed",
                    -1L);
            if (quotaValue != -1) {
                final ComplexPreferences prefs = getComPreferences();
                signUpObject = prefs.getObject("sign_up_object_13_5", SignUpObject.class);
                if (signUpObject != null) {
                    signUpObject.sizeSelected = quotaValue;
                    prefs.putObject("sign_up_object_13_5", signUpObject);
                    prefs.commit();
                    mTextCurrentUsage.setText(getCurrentQuotaUsageText());
                    setProgressBarQuota();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();

        if (id == R.id.upgrade_text // upgrade text
                || id == R.id.upgrade_button) { // upgrade button
            // Disabled upgrades show the cannot-upgrade dialog. Enabled ones open UpgradeActivity
            // only when the quota is displayable, and otherwise show the unavailable dialog.
            if(!isUpgradeDisplayEnabled()) {
                showCannotUpgradeDialog(getString(R.string.cannot_upgrade_message), getString(R.string.cannot_upgrade_title));
            } else {
                if (isQuotaDisplayedIfFeatureIsNotThere()) {
                    final boolean useDialogTheme = mBaseActivityUtils.isLeanback();
                    final Intent i = new Intent(getActivity(), UpgradeActivity.class);
                    i.putExtra("use_dialog_theme", useDialogTheme);
                    // The dialog theme and SINGLE_TOP are used only in leanback.
                    if (useDialogTheme) {
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                    startActivity(i);
                } else {
                    showCannotUpgradeDialog(getString(R.string.upgrade_unavailable_message), getString(R.string.upgrade_unavailable_title));
                }
            }
        } else if (id == R.id.google_toggle_button) { // TOGGLE BUTTON
            // By the time onClick runs the toggle has already flipped, so checked means enable and
            // requests the Google endpoint, while unchecked deletes it. onActivityResult later
            // re-syncs the toggle with the provisioned state.
            if (mgoogleToggleButton.isChecked()) {
                showProgressDialog( getActivity().getString(R.string.progress_enabling_google_sync));
                mNabManager.getRemoteAccess().makeServiceCall(
                        NabActions.GET_GOOGLE_ENDPOINT, null,
                        this);
            } else {
                showProgressDialog(
                        getActivity().getResources().getString(R.string.progress_disabling_google_sync));
                mNabManager.getRemoteAccess().makeServiceCall(
                        NabActions.DELETE_GOOGLE_ENDPOINT,
                        null, this);
            }
        } else if (id == R.id.clear_offline_content) {
            showClearOfflineContentDialog();
        }
    }

    /**
     * Alerts user before completely clearing the offline and local content
     */
    private void showClearOfflineContentDialog() {
        // One listener serves both buttons; only the positive button clears content.
        DialogCloseListener buttonCBHandler = new DialogCloseListener() {

            @Override
            public void dialogClosedCallBack(boolean positiveAction, Set<?> passBackData) {
                if(positiveAction) {
                    clearOfflineContent();
                }
            }
        };
        // The message quotes the row's current size, so it needs mOfflineContentSettingsRow, which
        // exists only when offline access is enabled.
        DialogDetails details = new DialogDetails(getActivity(), DialogDetails.MessageType.WARNING, getString(R.string.clear_offline_content_title), 
                getString(R.string.clear_offline_content_message, mOfflineContentSettingsRow.mSecondaryTitle), 
                getString(R.string.dialog_confirm), 
                buttonCBHandler, 
                getString(R.string.dialog_cancel), 
                buttonCBHandler);
        DialogFactory.createDialog(details).show();
    }
    
    /**
     * Asynchronously clears the offline content and shows the new usage
     */
    final void clearOfflineContent() {
        // Each call builds a new task instance, since the clearing and measuring happen in its
        // background step.
        new SettingsFragment$8(this, mLog).execute();
    }
    
    /**
     * Check if Upgrade is Enabled
     */
    private boolean isUpgradeDisplayEnabled() {	
    	// Backed by the upgrade_enabled boolean resource; it is read again on every call.
    	return getActivity().getResources().getBoolean(R.bool.upgrade_enabled);
    }
    
    protected String getNotNullString(final String value) {
        return value == null ? "" : value;
    }
}
