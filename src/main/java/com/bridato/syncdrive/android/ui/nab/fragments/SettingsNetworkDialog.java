/*
 * Edits whether sync runs on Wi-Fi only. onCreateView checks the radio button that matches the
 * "is.wifi.on" setting. onOk writes the choice back as 1 or 0 and passes it to the sync manager.
 * It then notifies the host's settings fragment and closes the dialog in dialog mode.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.minonia.syncdrive.android.nab.NabManager;

import javax.inject.Inject;

public class SettingsNetworkDialog extends AbsSettingsDialogFragment<NabSettingsActivity> {
	
	RadioGroup group;
	
	@Inject
	NabManager mNabManager;

	@Inject
	BaseActivityUtils mBaseActivityUtils;

	public SettingsNetworkDialog() {
		super();
	}

	public SettingsNetworkDialog(String title) {
		super(title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_network_dialog, container, false);
		if(mBaseActivityUtils.isSettingsInfoEnabled()){
			View wifiLayoutView = view.findViewById(R.id.network_info);
			wifiLayoutView.setVisibility(View.VISIBLE);
		}
		group = (RadioGroup)view.findViewById(R.id.network_radio_group);
		Integer wifiOnly = Settings.SettingsTable.getIntSetting(mActivity.getContentResolver(), "is.wifi.on");
		// Only a stored 1 selects Wi-Fi only; a missing value or any other number selects any
		// network.
		RadioButton netButton = (RadioButton)group.findViewById(wifiOnly!=null && wifiOnly == 1? R.id.wifi_only_radio : R.id.any_network_radio);
		netButton.setChecked(true);
		if (!getShowsDialog()){
			view.findViewById(R.id.button_bar).setVisibility(View.VISIBLE);
			view.findViewById(android.R.id.button1).setOnClickListener(this);
			view.findViewById(android.R.id.button2).setOnClickListener(this);
		}
		return view;
	}

	/** The standard implementations of OK button */
	@Override
	public void onOk() {
		ContentValues cv = new ContentValues();
		// Stays true if neither button is checked, and in that case the row gets no value.
		boolean isWifiOnly=true;
		cv.put("name", "is.wifi.on");
		int checkedRadioButtonId = group.getCheckedRadioButtonId();
		if (checkedRadioButtonId == R.id.wifi_only_radio) {
							cv.put("value", 1);
							isWifiOnly=true;
		} else if (checkedRadioButtonId == R.id.any_network_radio) {
							cv.put("value", 0);
							isWifiOnly=false;
		}
		ContentResolver cr = null;
		// With no host the setting row is not written, but the sync manager is still told.
		if(mActivity != null){
			cr = mActivity.getContentResolver();
			Settings.SettingsTable.updateSettingByName(cr, "is.wifi.on", cv);
		}
        
        try {
			// The setting row is written before this call, so a NabException here leaves it
			// written, and the host is still notified below.
			mNabManager.getSyncManager().setNetwork(isWifiOnly, null);
		} catch (NabException e) {
			// ignore
		}
        if (mActivity != null){
			mActivity.getSettingsFragment().onNetworkSettingUpdated();
		}
		// Inline mode leaves the fragment in place.
		if (getShowsDialog()){
			dismiss();
		}
	}
}
