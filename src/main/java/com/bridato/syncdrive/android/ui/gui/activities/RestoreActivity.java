/*
 * Drives the media-restore flow through three panes: a folder list, a scanner and an action pane.
 * onCreate checks the certificate bytes from the intent with PackageSignatureHelper, then starts a
 * background InitUiRunnable with RestoreUtils, and its result picks the first pane. Picking a
 * folder moves to the scanner. A finished scan hands its result to the action fragment and swaps
 * the scanner for the action pane. savedState is shared with that runnable: when it is set, each
 * pane reuses the fragment the manager restored instead of building a new one.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MediaRestoreScanState;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreUtils;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.RestoreActionFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.RestoreActionFragment$RestoreActionListener;
import com.bridato.syncdrive.android.ui.gui.fragments.RestoreFolderFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.RestoreFolderFragment$RestoreFolderSelectionListener;
import com.bridato.syncdrive.android.ui.gui.fragments.RestoreScannerFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.RestoreScannerFragment$RestoreScanListener;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import javax.inject.Inject;

public class RestoreActivity extends BaseActivity implements
        RestoreActionFragment$RestoreActionListener, RestoreFolderFragment$RestoreFolderSelectionListener,
        RestoreScannerFragment$RestoreScanListener {

    @Inject
    protected InstrumentationManager mInstrumentationManager;

    @Inject
    Log mLog;

    @Inject
    ToastFactory mToastFactory;

    @Inject
    PackageSignatureHelper mPackageSignatureHelper;

    @Inject
    ActivityRuntimeState mActivityRuntimeState;

    @Inject
    RestoreUtils mRestoreUtils;

    @Inject
    WarningFactory mWarningFactory;

    @Inject
    PreferencesEndPoint mPreferencesEndPoint;

    private RestoreScannerFragment scannerFragment;

    private RestoreActionFragment actionFragment;

    RestoreFolderFragment folderFragment;

    /**
     * Set when the user picks restore; together with restoreDone it decides whether onDestroy
     * shows the leaving toast.
     */
    private boolean restoreStarted = false;

    private boolean restoreDone = false;

    /**
     * Null on a fresh start. The show methods and the init runnable read it to choose between
     * creating and recovering fragments.
     */
    Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarDisplayHomeAsUpEnabled(true);
        
        if (!getExited()) {
            byte[] bCert = getIntent().getByteArrayExtra("cert_bytes");
            // An invalid signature closes the screen before any layout, tracking or thread start.
            if (!mPackageSignatureHelper.isValidSignature(bCert)) {
                finish();
            } else {
                visitScreen("RestoreMediaView");

                // Assigned before the init thread starts, because the follow-up runnable built
                // from its result reads savedState to decide whether to create the folder
                // fragment.
                savedState = savedInstanceState;
                setContentView(R.layout.cf);
                setActionBarTitle(R.string.oF);
                setActionBarHomeAsUpIndicator(null);
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Removes any shown notification posted with this id when the screen opens.
                nm.cancel(20750);
                // Loading runs off the main thread. The layout below shows the folder frame and
                // hides the scanner until the result arrives.
                Thread initThread = new Thread(new RestoreActivity$InitUiRunnable(this, mRestoreUtils));
                initThread.start();
                setStoragePermissionDialogNeeded(true);
                View scannerView = findViewById(R.id.eN);
                if (scannerView != null) {
                    scannerView.setVisibility(View.GONE);
                }
                View folderFrame = findViewById(R.id.eP);
                if(folderFrame != null) {
                    folderFrame.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    void checkAppFeedback() {
        // App feedback is not checked for this activity
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The home button only closes the screen and reports the item as handled; other items go
        // to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * visibility is passed to the new fragment as its "fragment_visibility" argument, and folder
     * is added only when non-null. Nothing happens unless the scanner container exists in the
     * layout.
     */
    void showScannerFragment(int visibility, RestoreUtils.MobileFolder folder) {
        View scannerContainer = findViewById(R.id.eN);
        if (scannerContainer != null) {
            setActionBarTitle(R.string.oN);
            if (savedState == null) {
                scannerFragment = new RestoreScannerFragment();
                Bundle scannerFragmentArgs = new Bundle();
                scannerFragmentArgs.putInt("fragment_visibility",
                        visibility);
                if (folder != null) {
                    scannerFragmentArgs.putParcelable("folder", folder);
                }
                scannerFragment.setArguments(scannerFragmentArgs);
                try {
                    getSupportFragmentManager().beginTransaction().replace(R.id.eN, scannerFragment)
                            .commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    // Do nothing here
                }
            } else {
                // After recreation the existing fragment is kept and the intent extras are merged
                // over its arguments. Any visibility or folder set earlier stays unless the extras
                // hold the same keys.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.eN);
                if (fragment instanceof RestoreScannerFragment) {
                    scannerFragment = (RestoreScannerFragment) fragment;
                    if (scannerFragment.getArguments() != null) {
                        scannerFragment.getArguments().putAll(getIntent().getExtras());
                    } else {
                        scannerFragment.setArguments(getIntent().getExtras());
                    }
                }
            }
        }
    }

    /**
     * Same create-or-recover logic as showScannerFragment, applied to the action pane, with no
     * folder and no title change.
     */
    void showActionFragment(int visibility) {
        View actionView = findViewById(R.id.eO);
        if (actionView != null) {
            if (savedState == null) {
                actionFragment = new RestoreActionFragment();
                Bundle actionFragmentArgs = new Bundle();
                actionFragmentArgs.putInt("fragment_visibility",
                        visibility);
                actionFragment.setArguments(actionFragmentArgs);
                try {
                    getSupportFragmentManager().beginTransaction().replace(R.id.eO, actionFragment)
                            .commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    // Do nothing here
                }
            } else {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.eO);
                if (fragment instanceof RestoreActionFragment) {
                    actionFragment = (RestoreActionFragment) fragment;
                    if (actionFragment.getArguments() != null) {
                        actionFragment.getArguments().putAll(getIntent().getExtras());
                    } else {
                        actionFragment.setArguments(getIntent().getExtras());
                    }
                }
            }
        }
    }

    @Override
    public final void onScanFinished(MediaRestoreScanState scanState, MessagesCounts messagesCounts) {
        // Passes the scan result first, then hides the scanner and shows the action pane; each
        // step skips a fragment or view that is missing.
        if (actionFragment != null) {
            actionFragment.setScanResult(scanState, messagesCounts);
        }
        if (scannerFragment != null) {
            scannerFragment.hideScanPanel(View.GONE);
        }
        View scannerView = findViewById(R.id.eN);
        if (scannerView != null) {
            scannerView.setVisibility(View.GONE);
        }
        if (actionFragment != null) {
            actionFragment.setFragmentVisibility(View.VISIBLE);
        }
        View actionView = findViewById(R.id.eO);
        if (actionView != null) {
            actionView.setVisibility(View.VISIBLE);
        }
        setActionBarTitle(R.string.oG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionManager.onRequestPermissionsResult(requestCode, grantResults);
        // For request code 8, the action fragment gets this activity as its restore listener only
        // once storage permission is granted.
        if (requestCode == 8) {
            if (mPermissionManager.hasStoragePermission() && actionFragment != null) {
                actionFragment.setRestoreActionListener(this);

            }
        }

    }

    @Override
    public final void onRestoreSelected() {
        // Marks the flow as started, so onDestroy skips the leaving toast.
        restoreStarted = true;
        mInstrumentationManager.trackAction("RestoreButtonSelected");

    }

    @Override
    protected void onDestroy() {
        // The toast appears only when the screen was opened from a notification and is closed
        // before a restore was started or done.
        if (getIntent().getBooleanExtra("called_from_notification", false)
                && !restoreStarted && !restoreDone) {
            mToastFactory.makeToast(getString(R.string.wn, getString(R.string.aB)),
                    Toast.LENGTH_LONG).show();
        }

        super.onDestroy();
    }

    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState state) {
        // The screen is allowed in every application state except CRASHED.
        return (state != ApplicationState.CRASHED);
    }

    @Override
    protected void setAllowConnectivityWarnings(boolean allow) {
        // When the screen was opened from a notification, the base call is skipped and the
        // connectivity-warning setting stays unchanged.
        if (!getIntent().getBooleanExtra("called_from_notification",
                false)) {
            super.setAllowConnectivityWarnings(allow);
        }
    }

    @Override
    public final void onFolderSelected(RestoreUtils.MobileFolder mobileFolder) {
        // Hides the folder list, shows the scanner container, loads the scanner with the chosen
        // folder, and builds the action pane hidden until onScanFinished shows it.
        View folderFrame = findViewById(R.id.eP);
        if(folderFrame != null) {
            folderFrame.setVisibility(View.GONE);
        }
        View scannerView = findViewById(R.id.eN);
        if (scannerView != null) {
            scannerView.setVisibility(View.VISIBLE);
        }
        showScannerFragment(View.VISIBLE, mobileFolder);
        showActionFragment(View.GONE);
    }
}
