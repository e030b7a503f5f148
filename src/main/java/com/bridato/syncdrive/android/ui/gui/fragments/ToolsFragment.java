/*
 * Shows the Tools screen: a filtered list of restore options, a list of tool actions and a
 * per-period contacts history, and starts the activity or sync each row asks for. onCreateView
 * builds the lists and records in restoreOptionIndexes which entry of the restore_options array
 * each visible row stands for; onItemClick maps a clicked row back through it. Action row 1 runs a
 * forced full contacts sync. Its result arrives in onNabCallSuccess, which then requests a
 * snapshot, or in onNabCallFail. The fragment registers with DownloadDescriptionItemHolder in
 * onCreateView and unregisters in onDestroyView, showing or hiding the restore-in-progress text as
 * restores start and stop.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.adapters.helpers.ViewHolder;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder$OnRestoreChangeListener;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.RestoreActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.nab.NabInviteActivity;
import com.bridato.syncdrive.android.ui.nab.SettingsContactAccountActivity;
import com.bridato.syncdrive.android.ui.nab.adapters.ContactHistoryAdapter;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.UndoUtil;
import com.minonia.android.ui.widgets.TransparentProgressDialog;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.syncdrive.android.nab.api.ENabActivityPeriod;
import com.minonia.syncdrive.android.nab.api.INabActivityPeriod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class ToolsFragment extends AbstractBaseFragment implements OnItemClickListener, NabResultHandler,
        DownloadDescriptionItemHolder$OnRestoreChangeListener {

    @Inject
    protected ApiConfigManager mApiConfigManager;

    @Inject
    protected DialogFactory mDialogFactory;

    @Inject
    WarningFactory mWarningFactory;

    /**
     * Package name of the host activity, set in onCreateView and sent as PACKAGE_NAME with the
     * snapshot request.
     */
    public String packageName;

    /**
     * Shown when the forced sync starts, and dismissed after the snapshot succeeds or any NAB call
     * fails.
     */
    TransparentProgressDialog progressDialog;

    ErrorDisplayer errorDisplayer;

    /**
     * Set to "history" only by the sync action; onNabCallSuccess requests a snapshot after
     * SYNCHRONIZE only when it holds that value.
     */
    String currentTab;

    @Inject
    NabManager mNabManager;

    private ViewGroup rootView;

    private ListView restoreList;

    private ListView actionList;

    @Inject
    PreferencesEndPoint mPreferencesEndPoint;

    @Inject
    ErrorDisplayFactory mErrorDisplayerFactory;

    @Inject
    SyncUtils mSyncUtils;

    @Inject
    DownloadQueue mDownloadQueue;

    @Inject
    UploadQueue mUploadQueue;
    @Inject
    PackageSignatureHelper mPackageSignatureHelper;

    @Inject
    DownloadDescriptionItemHolder mDownloadDescriptionItemHolder;

    /**
     * These three constants are indexes into the restore_options array, not list rows;
     * restoreOptionIndexes converts a row into one of them.
     */
    private final static int RESTORE_INDEX = 0;

    private final static int CSAB = 1;

    private final static int NABINVITE = 2;

    private RelativeLayout contactsBanner;

    @Inject
    AuthenticationStorage authenticationStorage;

    TextView restoreInProgressText;

    @Inject
    SyncConfigurationPrefHelper mSyncConfigurationPrefHelper;

    /**
     * When false, onCreateView gives restoreList no adapter, so no restore rows appear.
     */
    @Inject
    @Named("is_content_restore_feature")
    boolean mIsContentRestoreFeature;

    /**
     * restoreOptionIndexes.get(row) gives the restore_options index shown at that row. For
     * example, with CSAB off and the other two options on, it holds [0, 2], so row 1 opens
     * NabInviteActivity.
     */
    private final ArrayList<Integer> restoreOptionIndexes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container means there is no parent view to attach to, so the fragment builds no
        // UI and returns null.
        if (container != null) {
            packageName = getActivity().getPackageName();
            progressDialog = new TransparentProgressDialog(getActivity());
            // Registers for restore start and stop callbacks; onDestroyView clears this listener
            // again.
            mDownloadDescriptionItemHolder.setRestoreChangeListener(this);
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tools, null);
            restoreList = (ListView) rootView.findViewById(R.id.restore_list);
            restoreInProgressText = (TextView) rootView.findViewById(R.id.restore_in_progress);
            contactsBanner = (RelativeLayout) rootView.findViewById(R.id.contacts_banner);
            actionList = (ListView) rootView.findViewById(R.id.tools_list);
            if (mIsContentRestoreFeature) {
                // Option 2 is kept only if the nab_invite_enabled resource flag held in this local
                // is true.
                boolean isWifiRestore = getResources().getBoolean(R.bool.nab_invite_enabled);
                List<String> restoreOptions = new ArrayList<>();
                String[] restoreOptionTexts = getResources().getStringArray(R.array.restore_options);
                // Each option is kept only if its own switch is on: 0 needs content restore
                // enabled in ApiConfigManager, 1 needs tools_csab_enabled, and 2 needs the flag
                // above. Kept options are appended in the same order to the texts and to
                // restoreOptionIndexes, so both stay aligned by row.
                for (int i = 0; i < restoreOptionTexts.length; i++) {
                    if (i == 1 && !getResources().getBoolean(R.bool.tools_csab_enabled)) {
                        continue;
                    }
                    if (i == 0 && !mApiConfigManager.isContentRestoreEnabled()) {
                        continue;
                    }
                    if (i == 2 && !isWifiRestore) {
                        continue;
                    }
                    restoreOptions.add(restoreOptionTexts[i]);
                    restoreOptionIndexes.add(i);
                }
                // The List constructor puts this adapter in mode 1, where getView and isEnabled
                // apply the restricted-user rules.
                ToolsAdapter toolsAdapter = new ToolsAdapter(inflater, 1, restoreOptions);
                restoreList.setAdapter(toolsAdapter);
            }

            // The array constructor puts this adapter in mode 2, where every row just shows its
            // text and keeps the default enabled state.
            ToolsAdapter actionsAdapter = new ToolsAdapter(inflater, 2, getResources().getStringArray(R.array.tools_actions));
            actionList.setAdapter(actionsAdapter);

            // The contacts history: contacts changed over each period. A restore made today can be
            // undone from the first row (its undo undoes the restore made within that row's days).
            ArrayList<Integer> counts = new ArrayList<>();
            // Collects one count per period in enum order, and a period whose activity is null
            // counts as 0. The counts are paired with the contact_history_periods labels in the
            // adapter.
            for (ENabActivityPeriod period : ENabActivityPeriod.values()) {
                INabActivityPeriod activity = mNabManager.getRemoteAccess().getActivity(period);
                counts.add(activity != null ? activity.getCount() : 0);
            }
            ((ListView) rootView.findViewById(R.id.history_list)).setAdapter(new ContactHistoryAdapter(getActivity(),
                    new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.contact_history_periods))), counts, "1",
                    Arrays.asList(1, 7, 30), mNabManager, mDialogFactory));

            restoreList.setOnItemClickListener(this);
            actionList.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only action row 1 does anything. It shows a non-cancelable progress dialog
                    // and starts a sync with FORCEFULL_SYNC set to true, with this fragment as the
                    // result handler.
                    switch (position) {
                    case 1:
                        // Set before the call so that onNabCallSuccess follows the sync with a
                        // snapshot.
                        currentTab = "history";
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("FORCEFULL_SYNC", true);
                        try {
                            mNabManager.getSyncManager().synchronize(hashMap, ToolsFragment.this);
                        } catch (NabException ex) {
                            // failure is reported like a failed call
                            onNabCallFail(ex);
                        }
                        break;
                    default:
                        break;
                    }
                }
            });
            return rootView;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a restore that is already selected when the fragment resumes; onRestoreStarted
        // and onRestoreStopped handle changes while it is shown.
        if (mDownloadDescriptionItemHolder.getSelected()) {
            restoreInProgressText.setVisibility(View.VISIBLE);
        }
        if (mApiConfigManager.isCsabFeatureEnabled() &&
                mSyncConfigurationPrefHelper.isSyncEnabled("contacts.sync")) {
            // csab feature supported and contact sync is on
            boolean isCsabSupported = getResources().getBoolean(R.bool.show_contacts_banner);
            // The alternate resource is read only when the main one is false, so either flag being
            // true shows the banner. Nothing here ever hides the banner.
            if (!isCsabSupported) {
                isCsabSupported = getResources().getBoolean(R.bool.show_contacts_banner_alt);
            }

            if (isCsabSupported) {
                contactsBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside restoreOptionIndexes are ignored; inside it, the row is mapped to its
        // restore_options index before the switch.
        if (position >= 0 && position < restoreOptionIndexes.size()) {
            switch (restoreOptionIndexes.get(position)) {
            case RESTORE_INDEX:
                boolean notRun = false;
                // A selected restore is checked before a running download queue, so at most one
                // warning is shown. In either case RestoreActivity does not start.
                if (mDownloadDescriptionItemHolder.getSelected()) {
                    showWarning("cant_restore_restore_in_progress");
                    notRun = true;
                } else if (mDownloadQueue.isRunning()) {
                    showWarning("cant_restore_download_in_progress");
                    notRun = true;
                }

                if (!notRun) {
                    Intent intent = new Intent(getActivity(), RestoreActivity.class);
                    // RestoreActivity receives the app's certificate bytes from
                    // PackageSignatureHelper under the cert_bytes extra.
                    intent.putExtra("cert_bytes", mPackageSignatureHelper.getCertificateBytes());
                    startActivity(intent);
                }
                break;
            case CSAB:
                Intent csabIntent = new Intent(getContext(), SettingsContactAccountActivity.class);
                csabIntent.putExtra("navigate_to_csab_import", true);
                // Adds NO_HISTORY to the existing flags, so the contact account screen is not kept
                // in the back stack once the user leaves it.
                csabIntent.setFlags(csabIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(csabIntent);
                break;
            case NABINVITE:
                startActivity(new Intent(getActivity(), NabInviteActivity.class));
                break;

            default:
                break;
            }
        }
    }

    /**
     * Does nothing if the fragment has no activity or WarningFactory returns no intent for the
     * type. Otherwise it starts the warning with NO_HISTORY and CLEAR_TOP, which replace any flags
     * the factory set.
     */
    private void showWarning(String errorType) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = mWarningFactory.getWarningIntent((Context) activity, errorType);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view is torn down, matching the registration in onCreateView.
        mDownloadDescriptionItemHolder.setRestoreChangeListener(null);
        super.onDestroyView();
    }

    /**
     * Backs both lists: mode 1 is the restore list and mode 2 is the actions list, chosen by which
     * constructor is called.
     */
    class ToolsAdapter extends BaseAdapter {
        List<String> items = new ArrayList<>();

        protected LayoutInflater inflater;

        int mode;
        public ToolsAdapter(LayoutInflater inflater, int mode, List<String> list) {
            super();
            this.inflater = inflater;
            this.mode = 1;
            items.addAll(list);
        }
        public ToolsAdapter(LayoutInflater inflater, int mode, String[] strings) {
            super();
            this.inflater = inflater;
            this.mode = 2;
            for(int i = 0; i < strings.length; i++) {
                items.add(strings[i]);
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view without a ViewHolder tag is inflated afresh, just like a null one.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.tools_list_item, parent, false);
                holder.setNameText((TextView) convertView.findViewById(R.id.tools_item_text));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            switch (mode){
                // Restricted users see row 0 of the restore list in the disabled color. The case
                // then falls through to set the text, as mode 2 does.
                case 1:
                    if(authenticationStorage.isRestrictedUser() && position == 0) {
                        holder.getNameText().setTextColor(getResources().getColor(R.color.disabled_text));
                    }
                //fallthrough
                case 2:
                    holder.getNameText().setText(items.get(position));
                break;

            }
            return convertView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; rows are identified only by position, which getItemId
            // also returns as the id.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // In the restore list, restricted users can select only row 1, and every other row is
            // disabled for them. For other users, and for the actions list, BaseAdapter's default
            // of enabled applies.
            switch (mode) {
            case 1:
                if (authenticationStorage.isRestrictedUser() && position == 1) {
                    return true;
                } else if (authenticationStorage.isRestrictedUser()) {
                    return false;
                }
            //fall through
            case 2:
            default:
                return super.isEnabled(position);
            }
        }
    }

    @Override
    public final void onRestoreStopped() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    restoreInProgressText.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public final void onRestoreStarted() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    restoreInProgressText.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onNabCallSuccess(NabActions action, Map<String, Object> userMap) {

        switch (action) {
        // A sync result leads to a snapshot only when the sync came from the history action. The
        // snapshot request passes this fragment again, so its result comes back to the SNAPSHOT
        // case.
        case SYNCHRONIZE:
            if (currentTab != null && currentTab.equals("history")) {
                Map<String, Object> snapshotArgs = new HashMap<>();
                snapshotArgs.put("PACKAGE_NAME", packageName);
                mNabManager.getRemoteAccess().makeServiceCall(NabActions.SNAPSHOT, snapshotArgs, this);
            }
            break;
        case SNAPSHOT:
            // Dismisses the progress dialog on the UI thread once the snapshot succeeds, and
            // turns off the undo button.
            mDialogFactory.dismissOnUiThread(getActivity(), progressDialog);
            UndoUtil.setShowUndoButton(false);
            break;
        default:
            break;
        }

    }

    @Override
    public void onNabCallFail(NabException nabException) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        mDialogFactory.dismissOnUiThread(activity, progressDialog);
        errorDisplayer = mErrorDisplayerFactory.newErrorDisplayer(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorDisplayer.showErrorDialog(nabException);
            }
        });

    }
}
