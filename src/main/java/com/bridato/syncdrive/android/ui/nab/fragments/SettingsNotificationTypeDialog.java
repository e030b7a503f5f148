/*
 * Shows a choice between two notification types and stores it as one boolean per account value in
 * the private preferences file "NotificationTypePrefs". onCreateView reads the account value from
 * AuthenticationStorage and loads the stored flag, which defaults to true. It then checks the
 * matching radio button. onOk reads the checked button back and commits the flag under the same
 * key. Because preferences, group and lcid are only set in onCreateView, onOk needs the view to
 * have been created first.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.minonia.auth.AuthenticationStorage;

import javax.inject.Inject;

public class SettingsNotificationTypeDialog extends AbsSettingsDialogFragment<NabSettingsActivity> {
	
	@Inject
	BaseActivityUtils mBaseActivityUtils;
	@Inject
	AuthenticationStorage mAuthenticationStorage;
	
	
	RadioGroup group;
	private Context mContext;
	private SharedPreferences preferences;
	private String lcid;

	public SettingsNotificationTypeDialog() {
		super();
	}

	public SettingsNotificationTypeDialog(String msg) {
		super(msg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater
				.inflate(R.layout.cx, container, false);
		// R.id.ip is shown only when the feature check passes; otherwise it keeps whatever
		// visibility the layout gives it.
		if (mBaseActivityUtils.isFeatureEnabled()) {
			view.findViewById(R.id.ip).setVisibility(View.VISIBLE);
		}
		mContext  = mBaseActivityUtils.getContext();
		preferences = mContext.getSharedPreferences("NotificationTypePrefs", Context.MODE_PRIVATE);
		lcid = mAuthenticationStorage.getLcid();
		// The key ends with the account value, so each account keeps its own flag, and an account
		// with nothing stored reads true.
		boolean setting = preferences.getBoolean("notification_type_normal" + lcid, true);
		
		group = (RadioGroup) view.findViewById(R.id.kK);
		// A stored true checks R.id.it and false checks R.id.iq, which is the same mapping onOk
		// uses when writing.
		RadioButton radio = (RadioButton) group
				.findViewById(setting ? R.id.it : R.id.iq);
		radio.setChecked(true);

		// When the fragment is embedded rather than shown as a dialog, it has no dialog buttons,
		// so it shows its own button row and handles both buttons itself.
		if (!getShowsDialog()) {
			view.findViewById(R.id.bM).setVisibility(View.VISIBLE);
			view.findViewById(android.R.id.button1).setOnClickListener(this);
			view.findViewById(android.R.id.button2).setOnClickListener(this);
		}

		return view;
	}

	@Override
	public void onOk() {
		SharedPreferences.Editor editor = preferences.edit();
		int radio = group.getCheckedRadioButtonId();
		// If neither button is checked, getCheckedRadioButtonId returns -1 and nothing is written.
		if (radio == R.id.it) {
			// commit writes synchronously, so the new value is stored before the dialog is
			// dismissed.
			editor.putBoolean("notification_type_normal" + lcid, true).commit();
		} else if (radio == R.id.iq) {
			editor.putBoolean("notification_type_normal" + lcid, false).commit();
		}
		// dismiss only applies in dialog mode; when embedded, the fragment stays on screen after
		// saving.
		if (getShowsDialog()) {
			dismiss();
		}
	}

}
