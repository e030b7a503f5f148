/*
 * Shows how much online storage is used, as a progress bar, a message and an optional upgrade
 * button or link, reading the used and total byte counts from the injected preferences endpoint.
 * The arguments read in onCreate pick the view style and whether to wait for an app-mode change,
 * and onCreateView builds the matching layout before any update runs. updateStorageMeter is the
 * single refresh path: onStart, preference changes for the two storage keys and the first
 * maintenance mode change all run it through updateRunnable. It keeps a small status code in
 * preferences, so a user's dismissal or an over-limit state lasts beyond this fragment instance.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.ByteUnit;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.model.util.UnitValuePair;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.UpgradeActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;

public class StorageMeterFragment extends AbstractBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, OnAppModeChangedListener {

    private final String logTag = "StorageMeterFragment";

    @Inject
    OfflineModeManager mOfflineModeManager;

    @Inject
    SpanTokensHelper mSpanTokensHelper;

    @Inject
    PreferencesEndPoint mPep;

    @Inject
    Converter mConverter;

    @Inject
    DialogFactory mDialogFactory;

    private Button upgradeButton;

    private ProgressBar progressBar;

    private TextView messageView;

    private TextView linkView;

    private TextView titleView;

    /**
     * Last known total online storage value
     */
    private long lastOnlineStorageAll = 0;

    /**
     * Shared by the preference listener and the app-mode callback so that each refresh goes
     * through runOnUiThread and touches views only on the UI thread.
     */
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateStorageMeter();
        }
    };

    /**
     * Style for how the StorageMeterFragment should be presented to the user
     */
    private enum ViewStyle {
        /**
         * Always shown, without a dismiss option
         */
        PERMANENT,
        /**
         * Shows a title and a dismiss option, and hides itself when dismissed or below the lower percent
         */
        ALERT
    }

    /**
     * Only a starting value: onCreate sets PERMANENT unless the "dismissable" argument is true, so
     * a fragment created without arguments is permanent.
     */
    private ViewStyle viewStyle = ViewStyle.ALERT;

    /**
     * Becomes true only on the first maintenance app-mode change and never resets; it releases the
     * waitForConfig gate in updateStorageMeter.
     */
    private boolean appModeChanged = false;

    /**
     * When true, updateStorageMeter shows nothing until onAppModeChanged has set appModeChanged.
     */
    private boolean waitForConfig = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean dismissable = false;
        if (getArguments() != null) {
            dismissable = getArguments().getBoolean("dismissable", false);
            waitForConfig = getArguments().getBoolean("wait_for_config", false);
            // Waiting only applies in offline mode; the non-short-circuit & still calls
            // isOfflineMode whenever arguments exist.
            waitForConfig = waitForConfig & mOfflineModeManager.isOfflineMode();
        }
        if (!dismissable) {
            viewStyle = ViewStyle.PERMANENT;
        }
    }

    /**
     * Initializes the layout for the StorageMeterFragment.
     * @param inflater (LayoutInflater) (layoutInflator used for instantiating the view)
     * @param container (ViewGroup) (Container to use for the Fragment)
     * @param savedInstanceState (Bundle) (Bundle from a savedView)
     * @return View (Returns the inflated view)
     */
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.storage_meter, null);
        int support;

        View statusWrapper = view.findViewById(R.id.storage_meter_status_wrapper);
        statusWrapper.setOnClickListener(this);

        View viewWrapper = view.findViewById(R.id.storage_meter_view_wrapper);
        titleView =  (TextView) view.findViewById(R.id.storage_meter_title);
        View dismiss = view.findViewById(R.id.storage_meter_dismiss_layout);
        progressBar = (ProgressBar) statusWrapper.findViewById(R.id.storage_meter_progress);

        View meterContainer;
        // ALERT uses the alert container with its title and dismiss control; PERMANENT uses the
        // permanent container and leaves the title hidden.
        if (viewStyle == ViewStyle.ALERT) {
            titleView.setVisibility(View.VISIBLE);
            dismiss.setVisibility(View.VISIBLE);
            meterContainer = view.findViewById(R.id.storage_meter_alert_container);
        } else {
            if (viewWrapper != null) {
                viewWrapper.setVisibility(View.VISIBLE);
            }
            meterContainer = view.findViewById(R.id.storage_meter_permanent_container);
        }

        meterContainer.setVisibility(View.VISIBLE);
        messageView = (TextView) meterContainer.findViewById(R.id.storage_meter_message);
        linkView = (TextView) meterContainer.findViewById(R.id.storage_meter_upgrade_link);
        upgradeButton = (Button) meterContainer.findViewById(R.id.storage_meter_upgrade_button);

        // The resource chooses how an upgrade is offered: 1 is a button, 2 is an inline link, and
        // any other value offers none.
        support = getActivity().getResources().getInteger(R.integer.upgrade_option_type);

        // 1: upgrade offered as a button, 2: upgrade offered as a link
        if (support == 1) {
            CharSequence htmlUpgradeMessage = SpanTokensHelper
                    .applySpansBetweenTokens(getActivity().getString(R.string.storage_meter_upgrade), "##");
            upgradeButton.setText(htmlUpgradeMessage);
            upgradeButton.setOnClickListener(this);
            upgradeButton.setVisibility(View.VISIBLE);
            linkView.setVisibility(View.GONE);
        } else if (support == 2) {
            SpanTokensHelper.clearSpans(linkView);
            CharSequence formattedString = SpanTokensHelper
                    .applySpansBetweenTokens(getActivity().getString(R.string.storage_meter_upgrade), "##",
                            new ForegroundColorSpan(getResources().getColor(R.color.storage_meter_link)),
                            new UnderlineSpan(),
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Routes link taps through onClick with linkView so the link
                                    // and the button share one upgrade path, matched by view id.
                                    StorageMeterFragment.this.onClick(linkView);
                                }
                            });
            linkView.setText(formattedString);
            linkView.setVisibility(View.VISIBLE);
            upgradeButton.setVisibility(View.GONE);
        } else {
            linkView.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.GONE);
        }

        View dismissalButton = view.findViewById(R.id.storage_meter_dismiss_button);
        dismissalButton.setOnClickListener(this);
        // Registered here and removed in onDestroy; mPep is needed, so injection must happen
        // before this view is created.
        mPep.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        return view;
    }

    /**
     * Unregisters the preference change listener when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mPep != null) {
            mPep.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
    }

    /**
     * Initiates the storage meter for the StorageMeterFragment
     */
    @Override
    public void onStart() {
        super.onStart();

        updateStorageMeter();
    }

    final void updateStorageMeter() {

        // Refreshes can be posted after the fragment has been detached; without an activity there
        // are no resources to work with.
        if (getActivity() == null) {
            return;
        }

        if (waitForConfig && !appModeChanged) {
            if (viewStyle == ViewStyle.ALERT) {
                setMeterVisibility(View.GONE);
            }
            return;
        }

        long used = mPep.getLong("onlineStorageUsed", -1);
        long all = mPep.getLong("onlineStorageAll", -1);

        // -1 means the value has not been stored yet; the meter stays hidden in ALERT style, and
        // the -1 total is recorded so that a later real total counts as a change.
        if (used == -1 || all == -1) {
            if (viewStyle == ViewStyle.ALERT) {
                setMeterVisibility(View.GONE);
            }
            lastOnlineStorageAll = all;
            return;
        }

        ApiConfigManager apiConfigManager = mApiConfigManager;

        long meterThreshold = apiConfigManager.getMeterThresholdBytes();
        int lowerMeterPercent = apiConfigManager.getMeterLowerPercent();
        int upperMeterPercent = apiConfigManager.getMeterUpperPercent();

        // Clamps over-quota usage, so 1200 used of 1000 is shown as 100 percent and never above
        // it.
        if (used > all) {
            used = all;
        }

        long round = Math.round((double)used);
        UnitValuePair usedValue = mConverter.toUnitValue(round);
        UnitValuePair allValue = mConverter.toUnitValue(Math.round((double)all));

        long percent = 0;

        allValue.enableRounding(true);

        // Gigabyte usage is left unrounded so small changes in large amounts still show in the
        // text.
        if (!usedValue.getUnit().equals(ByteUnit.GIGA_BYTES)) {
            usedValue.enableRounding(true);
        }

        usedValue.enableMegaBytes(true);
        allValue.enableMegaBytes(true);

        double allNumber = allValue.getValue();
        double usedNumber = usedValue.getValue();

        // Percent comes from the raw byte counts, not the display values: used 900 of all 1000
        // gives 90000 / 1000 = 90. It stays 0 when either display value is 0.
        if (usedNumber > 0 && allNumber > 0) {
            double usedBytes = used * 100.0;
            double allBytes = ((double)all);
            double result = usedBytes / allBytes;
            percent = Math.round(result);

        }

        View dismissal = null;
        if (getView() != null) {
            dismissal = getView().findViewById(R.id.storage_meter_dismiss_layout);
        }
        // 0: hidden, 1: displayed, 2: dismissed by the user, 3: over the upper percent
        int status = mPep.getInt("storage_meter_status", 0);

        // The title compares formatted text, so usage that rounds to the total, such as equal
        // gigabyte strings, counts as full.
        if (usedValue.toString().equals(allValue.toString())) {
            titleView.setText(R.string.storage_meter_title_full);
        } else {
            titleView.setText(R.string.storage_meter_title);
        }
        // Warning band: total at or below the configured threshold and percent in [lower, upper).
        // With lower 80 and upper 95, 90 percent shows the meter and stores status 1 unless the
        // user dismissed it earlier.
        if (all <= meterThreshold && percent >= lowerMeterPercent && percent < upperMeterPercent) {
            if (status != 2) {
                setMeterVisibility(View.VISIBLE);
                if (viewStyle == ViewStyle.ALERT && dismissal != null) {
                    dismissal.setVisibility(View.VISIBLE);
                }
                mPep.putInt("storage_meter_status", 1);
            } else if(status == 2 && viewStyle == ViewStyle.ALERT) {
                    setMeterVisibility(View.GONE);
            }


        } else if (percent >= upperMeterPercent && upperMeterPercent >= 0) {
            if (dismissal != null) {
                dismissal.setVisibility(View.GONE);
            }
            setMeterVisibility(View.VISIBLE);
            mPep.putInt("storage_meter_status", 3);
        } else {
            if (viewStyle == ViewStyle.ALERT) {
                if (dismissal != null) {
                    dismissal.setVisibility(View.VISIBLE);
                }
                if (status == 2) {
                    setMeterVisibility(View.GONE);
                }
            }
            // A stored dismissal is kept, so leaving and re-entering the band does not show the
            // meter again.
            if (status != 2) {
                mPep.putInt("storage_meter_status", 0);
            }
        }
        if (all == 0) {
            int msgId = R.string.storage_meter_no_storage;
            if (msgId != -1) {
                messageView.setText(msgId);
            }
        } else {
            // In ALERT style the meter is hidden below the lower percent, whatever the branches
            // above have done.
            if (viewStyle == ViewStyle.ALERT && percent < lowerMeterPercent) {
                setMeterVisibility(View.GONE);
            }
            int msgId = R.string.storage_meter_usage;

            String userUsed = usedValue.toString();
            String userAll = allValue.toString();
            Activity act = getActivity();
            if (act != null && msgId != -1) {
                // The usage string gets used, total and whole percent as its three format
                // arguments.
                messageView.setText(act.getString(msgId, userUsed, userAll, String.valueOf((int) percent)));
            }
        }

        int progress = (int) percent;
        progressBar.setProgress(progress);
        // Recorded after each full refresh so onSharedPreferenceChanged can skip writes that leave
        // the total unchanged.
        lastOnlineStorageAll = all;
    }

    /**
     * Event handler for a clicks on the Fragment.
     * @param v (View) (View that was clicked)
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // When the upgrade flag is off, an informational dialog is shown instead of
        // UpgradeActivity.
        if (viewId == R.id.storage_meter_upgrade_link || viewId == R.id.storage_meter_upgrade_button) {
            if(!getActivity().getResources().getBoolean(R.bool.upgrade_enabled)) {
                DialogFactory.createDialogWithResources(getActivity(),
                        R.string.upgrade_dialog_title, R.string.upgrade_dialog_message, R.string.upgrade_dialog_button, null)
                        .show();
            } else {
                boolean useDialogTheme = mBaseActivityUtils.isDialogThemeRequired();
                Intent intent = new Intent(getActivity(), UpgradeActivity.class);
                intent.putExtra("use_dialog_theme", useDialogTheme);
                // Single-top keeps repeated taps from stacking several dialog-themed upgrade
                // screens.
                if (useDialogTheme) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivity(intent);
            }
        }else if (viewId == R.id.storage_meter_dismiss_button) {
            // Hides the whole fragment view and stores status 2, which later refreshes honour in
            // ALERT style.
            setMeterVisibility(View.GONE);
            mPep.putInt("storage_meter_status", 2);
        }
    }

    /**
     * Sets the visibility of the FragmentView
     * @param visibility (int) (Value that sets the visibility)
     */
    private void setMeterVisibility(int visibility) {
        // getView is null before onCreateView and after the view is destroyed, and then nothing
        // happens.
        View dialogView = getView();
        if (dialogView != null) {
            dialogView.setVisibility(visibility);
        }
    }

    /**
     * Changes the UI based off the changes in shared preferences
     * @param sharedPreferences (SharedPreferences) (Preference of the updated shared preference)
     * @param key (String) (Preference key)
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Activity activity = getActivity();
        if (activity != null) {
            // Only the two storage keys lead to a refresh; other keys, including the
            // storage_meter_status this fragment writes, are ignored and cause no refresh loop.
            if ("onlineStorageUsed".equals(key)) {
                activity.runOnUiThread(updateRunnable);
            } else if ("onlineStorageAll".equals(key)) {
                // A total change triggers a refresh only when it differs from the last total the
                // meter used, for example 1000 stored twice refreshes once.
                if (lastOnlineStorageAll != sharedPreferences.getLong("onlineStorageAll", -1))  {
                    activity.runOnUiThread(updateRunnable);
                }
            }
        }
    }

    /**
     * Called when application mode is changed. The first call with the flag set refreshes the meter.
     */
    @Override
    public final void onAppModeChanged(Constants.AuthResponseStage response,
                                 boolean isMaintenance) {
        // Only the first maintenance call counts; later calls, and any call with isMaintenance
        // false, do nothing.
        if (!appModeChanged && isMaintenance) {
            appModeChanged = true;
            Activity act = getActivity();
            if (act != null) {
                act.runOnUiThread(updateRunnable);
            }
        }
    }
}
