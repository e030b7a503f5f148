/*
 * Collects an abuse report for a shared item. onCreate reads the share uid, resource name, share
 * item and title from the launching intent and wires the spinner, buttons and text fields. The
 * spinner listener stores the chosen position in abuseReasonIndex. The next button turns that
 * index into a reason string with ReportAbuseManager.getAbuseReason, tracks it, sends the report
 * and closes the screen, while cancel and back only close it.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.report.abuse.ReportAbuseManager;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;

import java.io.Serializable;

import javax.inject.Inject;

public class ReportAbusiveContentScreenActivity extends BaseActivity
		implements View.OnClickListener, Constants {
	
	protected String resourceName;

	private Spinner reasonSpinner;

	EditText reasonEditText;

	private EditText commentEditText;

	/**
	 * Starts at 0 and is updated on every spinner selection; it is read only when the report is
	 * sent.
	 */
	int abuseReasonIndex;

	protected String shareUid;

	private Serializable shareItemDto;

	private ShareResourceDescriptionItem shareItem;

	private String itemName;

	private String itemLocation;

	String abuseReason;

	@Inject
	ReportAbuseManager mReportAbuseManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup is skipped when getExited() reports true after the base onCreate, which leaves
		// the fields and views unset.
		if (!getExited()) {
			setContentView(R.layout.cc);

			Intent intent = getIntent();
			shareUid = intent.getStringExtra("share_uid");
			resourceName = intent.getStringExtra("resource_name");
			shareItemDto = intent.getSerializableExtra("share_item_dto");
			// A missing extra leaves shareItem null, and an extra of another type throws
			// ClassCastException here.
			shareItem = (ShareResourceDescriptionItem) shareItemDto;
			String name = intent.getStringExtra("name");

			if (TextUtils.isEmpty(name)) {
				name = getString(R.string.nP);
			}
			setActionBarDisplayHomeAsUpEnabled(true);
			setActionBarLogo(R.drawable.y);
			setActionBarTitle(name);
			setActionBarHomeAsUpIndicator(R.drawable.az);

			// Without a share item, itemName and itemLocation stay null and the report uses the
			// share_uid extra as its id.
			if (shareItem != null) {
				if (resourceName != null) {
					itemName = resourceName;
				} else {
					itemName = shareItem.getName();
				}

				itemLocation = shareItem.getLocation();
			}

			Button btNext = (Button) findViewById(R.id.bH);
			btNext.setOnClickListener(this);
			Button btCancel = (Button) findViewById(R.id.bC);
			btCancel.setOnClickListener(this);

			reasonSpinner = (Spinner) findViewById(R.id.lS);

			reasonEditText = (EditText) findViewById(R.id.jU);

			commentEditText = (EditText) findViewById(R.id.hs);

			reasonSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View v, int pos, long id) {
							// Position 9 is the only choice that shows the free-text reason; any
							// other position hides the field but keeps its text.
							if (pos == 9) {
								reasonEditText.setVisibility(View.VISIBLE);
								abuseReasonIndex = pos;
							} else {
								reasonEditText.setVisibility(View.GONE);
								abuseReasonIndex = pos;
							}
						}

						public void onNothingSelected(
								AdapterView<?> adapterView) {
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bC) {
			finish();
		} else if (v.getId() == R.id.bH) {
			if (mReportAbuseManager == null) {
				return;
			}

			// Read even when the field is hidden, so text typed while position 9 was selected is
			// still sent after switching to another reason.
			String customReason = (reasonEditText.getText().toString());

			// Only a visible, blank custom reason is rejected: the toast is shown and the screen
			// stays open so the user can correct it.
			if (reasonEditText.getVisibility() == View.VISIBLE
					&& customReason.trim().length() == 0) {
				Toast.makeText(this, R.string.mj,
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					if (false) {
						throw (ModelException) null;
					}
					abuseReason = ReportAbuseManager
							.getAbuseReason(abuseReasonIndex);
					if (mInstrumentationManager != null) {
						mInstrumentationManager.trackValue("a",
								"ReportAbuseReason", abuseReason);
					}
					if (mReportAbuseManager != null) {
						mReportAbuseManager.reportAbuse(shareItem != null ? shareItem.getUid() : shareUid,
								itemName, abuseReason, customReason,
										commentEditText.getText().toString(),
										itemLocation);

					}
					// If a ModelException reaches the catch below, this finish() is skipped and
					// the screen stays open without a message.
					finish();
				} catch (ModelException e) {
				}

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always closes the screen and consumes the key; the cancel action is tracked
			// only when no share uid was passed in.
			if (TextUtils.isEmpty(shareUid)) {
				mInstrumentationManager
						.trackAction("ShareCreationCancelled");
			}

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
