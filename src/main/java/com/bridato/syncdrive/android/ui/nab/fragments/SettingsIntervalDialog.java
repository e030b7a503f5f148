/*
 * Shows three radio buttons for the contacts backup interval and checks the one that matches the
 * stored "sync.interval.seconds" value. On OK it writes the chosen interval in seconds through the
 * sync preference helper and tells the settings fragment. buttonFor and secondsFor translate
 * between stored seconds and button ids in both directions. When the fragment is embedded rather
 * than shown as a dialog, the layout's own OK and Cancel bar is revealed and wired to this
 * fragment.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.minonia.util.Log;
import com.torsavio.android.sync.provider.Settings;

import javax.inject.Inject;

/**
 * Chooses how often contacts are backed up: daily, weekly or monthly. The choice is stored in
 * seconds as "sync.interval.seconds".
 */
public class SettingsIntervalDialog extends AbsSettingsDialogFragment<NabSettingsActivity> {

    /**
     * 86400 seconds, so weekly is 604800 and monthly, counted as 30 days, is 2592000.
     */
    static final int DAY_SECONDS = 24 * 60 * 60;

    RadioGroup group;

    @Inject
    SyncConfigurationPrefHelper mSyncConfigurationPrefHelper;

    @Inject
    BaseActivityUtils mBaseActivityUtils;

    @Inject
    Log mLog;

    public SettingsIntervalDialog() {
        super();
    }

    public SettingsIntervalDialog(String title) {
        super(title);
    }

    /** The radio button standing for a stored interval; anything unknown reads as daily. */
    static int buttonFor(Integer seconds) {
        // The null check comes first because comparing a null Integer with an int would unbox it
        // and throw.
        if (seconds != null && seconds == 30 * DAY_SECONDS) {
            return R.id.interval_monthly_radio;
        }
        if (seconds != null && seconds == 7 * DAY_SECONDS) {
            return R.id.interval_weekly_radio;
        }
        return R.id.interval_daily_radio;
    }

    static int secondsFor(int checkedButtonId) {
        if (checkedButtonId == R.id.interval_monthly_radio) {
            return 30 * DAY_SECONDS;
        }
        if (checkedButtonId == R.id.interval_weekly_radio) {
            return 7 * DAY_SECONDS;
        }
        // Any other id, including -1 when no button is checked, saves daily.
        return DAY_SECONDS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_interval_dialog, container, false);
        group = (RadioGroup) view.findViewById(R.id.interval_radio_group);
        Integer seconds = Settings.SettingsTable.getIntSetting(mActivity.getContentResolver(), "sync.interval.seconds");
        ((RadioButton) group.findViewById(buttonFor(seconds))).setChecked(true);
        if (!getShowsDialog()) {
            view.findViewById(R.id.button_bar).setVisibility(View.VISIBLE);
            view.findViewById(android.R.id.button1).setOnClickListener(this);
            view.findViewById(android.R.id.button2).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onOk() {
        if (mActivity != null) {
            // The value is stored as a decimal string; for example, weekly saves "604800".
            mSyncConfigurationPrefHelper.setValue("sync.interval.seconds", String.valueOf(secondsFor(group.getCheckedRadioButtonId())));
            mActivity.getSettingsFragment().onIntervalSettingUpdated();
        }
        // When embedded as a pane there is no dialog to dismiss.
        if (getShowsDialog()) {
            dismiss();
        }
    }
}
