/*
 * Edits the email address stored in the settings provider. onCreateView fills the text field from
 * the "email.address" setting. When the device has email accounts, it also offers them in a
 * spinner whose first row means nothing chosen, and the spinner and text field keep each other in
 * step. With settings info enabled it shows an info line, and a true email_address_locked resource
 * hides the spinner and save button and disables editing. onOk hands the text to the host's
 * settings fragment and closes only when that fragment accepts it.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.bridato.syncdrive.android.ui.nab.adapters.NothingSelectedSpinnerAdapter;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils.EmailAddress;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingsEmailDialog extends AbsSettingsDialogFragment<NabSettingsActivity>{
	
	/**
	 * Set in onCreateView and read by onOk, so onOk needs the view to exist.
	 */
	EditText emailAddress;
	
	@Inject
	NabUiUtils mNabUiUtils;

	@Inject
	BaseActivityUtils mBaseActivityUtils;

	public SettingsEmailDialog() {
		super();
	}

	public SettingsEmailDialog(String title) {
		super(title);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_email_dialog, container, false);
		final Spinner accountSpinner = (Spinner)view.findViewById(R.id.email_account_spinner);
		emailAddress = (EditText)view.findViewById(R.id.email_address);
		// Filled before the text watcher is added, so the initial text cannot reset the spinner.
		emailAddress.setText(geteEmailId());
		TextView statusView = null;
		if(mBaseActivityUtils.isSettingsInfoEnabled()){
			statusView = (TextView)view.findViewById(R.id.email_info);
			statusView.setVisibility(View.VISIBLE);
			Button saveBtn=(Button)view.findViewById(android.R.id.button1);
			if(mActivity.getResources().getBoolean(R.bool.email_address_locked)){
				accountSpinner.setVisibility(View.GONE);
				// INVISIBLE hides the button but keeps its space in the bar.
				saveBtn.setVisibility(View.INVISIBLE);
				emailAddress.setEnabled(false);
			}
		}
		final List<NabUiUtils.EmailAddress> emailAccounts = mNabUiUtils.getEmailAddressAssociatedwithDevice();
		// With no accounts, the spinner stays hidden and no listeners are set, which leaves only
		// free text.
		if(emailAccounts.isEmpty()){
			accountSpinner.setVisibility(View.GONE);
			if(statusView != null){
				statusView.setText(getResources().getString(R.string.email_settings_info,""));
			}
		}else{
			emailAddress.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// typing an address other than the picked account clears the spinner choice
					int position = accountSpinner.getSelectedItemPosition();
					// Row 0 is the nothing-selected row, so row p is account p-1. For example,
					// with accounts a@x and b@y, row 2 is b@y, and typing b@yz resets the spinner
					// to row 0. The setText from onItemSelected leaves the text equal, so the row
					// is kept.
					if(position > 0 && !s.toString().equals(emailAccounts.get(position - 1).email)){
						accountSpinner.setSelection(0);
					}
				}
			});
			List<String> emails = new ArrayList<String>(emailAccounts.size());
			for(EmailAddress email :emailAccounts){
				emails.add(email.email);
			}
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mActivity, R.layout.email_spinner_item,emails);
			// The wrapper supplies the nothing-selected row, which is why positions elsewhere are
			// offset by one.
			accountSpinner.setAdapter(new NothingSelectedSpinnerAdapter(arrayAdapter, R.layout.email_spinner_nothing_selected, mActivity));;
			accountSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Picking row 0 leaves the typed text as it is.
					if(position!=0){
						emailAddress.setText((String)parent.getSelectedItem());
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
			if(statusView != null){
				statusView.setText(getResources().getString(R.string.email_settings_info,""));
			}
		
		}
		// Inline mode shows the view's own button bar, with button1 and button2 routed to the base
		// onClick, which saves or dismisses.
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
		String email = emailAddress.getText().toString();
		boolean dismiss = false;
		// After detach mActivity is null, so nothing is saved or closed.
		if (mActivity != null && mActivity.getSettingsFragment() != null){
			dismiss = mActivity.getSettingsFragment().onEmailAdressUpdated(email);
		}
		// In inline mode the fragment stays even when the address is accepted.
		if (dismiss && getShowsDialog()){
			dismiss();
		}
	}
	
	private String geteEmailId() {
		// Reads through the host's content resolver, so mActivity must be attached before
		// onCreateView runs.
		return Settings.SettingsTable.getStringSetting(mActivity.getContentResolver(), "email.address");
	}
}
