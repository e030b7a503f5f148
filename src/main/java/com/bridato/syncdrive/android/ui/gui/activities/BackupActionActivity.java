/*
 * Activity for one backup category, chosen by the `adapter_type` intent extra: it shows toggles
 * bound to sync preference keys and a local item count and size. `onCreate` builds the view, shows
 * a progress dialog and starts `LocalContentsSearchTask`. That task stores `searchResult` and
 * calls `showResult`. Toggle clicks write the matching sync key; for messages and contacts,
 * turning a toggle on passes through a permission check, and `onRequestPermissionsResult` settles
 * the final state. A configuration change rebuilds the view and reapplies the cached result.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper;
import com.minonia.android.ui.widgets.BackupActionView;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;

public class BackupActionActivity extends BaseActivity implements View.OnClickListener, Constants {

	@Inject
	PreferencesEndPoint mPreferencesEndPoint;

	@Inject
    SyncUtils mSyncUtils;

	@Inject
    SyncConfigurationPrefHelper mSyncConfigurationPrefHelper;

	@Inject
    DialogFactory mDialogFactory;

	@Inject
    LocalDescriptionChecker mLocalDescriptionChecker;

	@Inject
    Converter mConverter;

	@Inject
    NabUiUtils mNabUiUtils;

	@Inject
	SyncState mSyncState;

	@Inject
	SyncAllNowMenuHelper mSyncAllNowMenuHelper;

	private LayoutInflater inflater;

	/**
	 * Holds the intent extra, such as "PICTURE", "GALLERY" or "CONTACTS". If the value is null or
	 * unknown, no branch in the view, result or click code matches, and the layout defaults are
	 * kept.
	 */
	String adapterType;

	/**
	 * Written by the background task and kept here, so `onConfigurationChanged` can show the
	 * result again without a new search.
	 */
	BackupActionActivity$BackupActionSearchResult searchResult;

	private TextView primaryText;

	private TextView secondaryText;

	private TextView tertiaryText;

	/**
	 * `buildResultText` fills this and `detailText`; `showResult` copies them into the text views.
	 */
	private String summaryText;

	private String detailText;

	private CustomAlertDialog alertDialog;

	/**
	 * Remembers the last primary toggle that was clicked, so that a later permission result can
	 * set its checked state.
	 */
	private CheckedTextView checkedView;

	/**
	 * Package-visible so the search task and the cancel listener can dismiss the dialog; the
	 * cancel listener also resets it to null.
	 */
	Dialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the base class reports that the activity has exited, no view, dialog or search is
		// set up.
		if (!getExited()) {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			setContentView(R.layout.backup_action);
			adapterType = getIntent().getStringExtra("adapter_type");
			configureView();

			progressDialog = mDialogFactory.createProgressDialog(this, false, null,
					new BackupActionActivity$ProgressCancelListener(this));

			AsyncTask<Void, Void, BackupActionActivity$BackupActionSearchResult> task =
					new BackupActionActivity$LocalContentsSearchTask(this, mLog);
			// The dialog is shown before the task starts, so the dismiss in `onPostExecute` always
			// comes after the show.
			mDialogFactory.showOnUiThread(this, progressDialog);
			task.execute();

			setActionBarDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = this.getMenuInflater();
		menuInflater.inflate(R.menu.backup_action_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The backup state is refreshed each time the menu is prepared, so the visibility of the
		// sync item matches the current state.
		mSyncAllNowMenuHelper.refreshBackupState();
		mSyncAllNowMenuHelper.updateMenuVisibility(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;

		// The sync-all helper gets the first chance to handle the item. Help and close are checked
		// only if the helper declines, and anything else goes to the base class.
		if (!mSyncAllNowMenuHelper.handleMenuItem(this, item)) {
			if (item.getItemId() == R.id.help) {
				startActivity(new Intent(this, HelpActivity.class));
			} else if (item.getItemId() == R.id.close) {
				finish();
			} else {
				returnValue = super.onOptionsItemSelected(item);
			}
		}
		return returnValue;
	}

	private void configureView() {
		FrameLayout contentView = (FrameLayout) findViewById(R.id.backup_action_container);

		// Old children are removed first, because this method runs again on every configuration
		// change and would otherwise stack views.
		contentView.removeAllViews();
		BackupActionView backupView = (BackupActionView) inflater.inflate(R.layout.backup_action_view, null);
		contentView.addView(backupView);
		primaryText = backupView.getPrimaryTextView();
		secondaryText = backupView.getSecondaryTextView();
		tertiaryText = backupView.getTertiaryTextView();

		// The size line is hidden for contacts, messages and call logs, since `showResult` writes
		// no size for those types.
		if ("CONTACTS".equals(adapterType) || "MESSAGES".equals(adapterType)
				|| "CALL_LOGS".equals(adapterType)) {
            secondaryText.setVisibility(View.GONE);
        }

		ImageView icon = backupView.getIconView();
		TextView title = backupView.getTitleView();
		CheckedTextView[] checkedTextViews = backupView.getCheckedTextViews();
		// Both toggles send clicks to `onClick`, which tells them apart by view id.
		checkedTextViews[0].setOnClickListener(this);
		checkedTextViews[1].setOnClickListener(this);

		if ("SONG".equals(adapterType)) {
			checkedTextViews[0].setText(R.string.backup_music_checkbox);
			icon.setImageResource(R.drawable.backup_music);
			title.setText(R.string.backup_music_description);
			setActionBarTitle(R.string.title_music);
			checkedTextViews[0].setChecked(mSyncConfigurationPrefHelper.isSyncEnabled("music.sync"));
		} else if ("MOVIE".equals(adapterType)) {
			checkedTextViews[0].setText(R.string.backup_videos_checkbox);
			icon.setImageResource(R.drawable.backup_videos);
			title.setText(R.string.backup_videos_description);
			setActionBarTitle(R.string.title_videos);
			checkedTextViews[0].setChecked(mSyncConfigurationPrefHelper.isSyncEnabled("videos.sync"));
		} else if ("PICTURE".equals(adapterType)) {
			checkedTextViews[0].setText(R.string.backup_photos_checkbox);
			icon.setImageResource(R.drawable.backup_photos);
			title.setText(R.string.backup_photos_description);
			setActionBarTitle(R.string.title_photos);
			checkedTextViews[0].setChecked(mSyncConfigurationPrefHelper.isSyncEnabled("photos.sync"));
		} else if ("GALLERY".equals(adapterType)) {
			checkedTextViews[0].setText(R.string.backup_photos_checkbox);
			icon.setImageResource(R.drawable.backup_gallery);
			title.setText(R.string.backup_photos_description);
			setActionBarTitle(R.string.title_photos);
			checkedTextViews[0].setChecked(mSyncConfigurationPrefHelper.isSyncEnabled("photos.sync"));

			checkedTextViews[1].setVisibility(View.VISIBLE);
			checkedTextViews[1].setText(R.string.backup_videos_checkbox);
			checkedTextViews[1].setChecked(mSyncConfigurationPrefHelper.isSyncEnabled("videos.sync"));
		} else if ("DOCUMENT".equals(adapterType)) {
			checkedTextViews[0].setText(R.string.backup_documents_checkbox);
			icon.setImageResource(R.drawable.backup_documents);
			title.setText(R.string.backup_documents_description);
			setActionBarTitle(R.string.title_documents);
			checkedTextViews[0].setChecked(mSyncConfigurationPrefHelper.isSyncEnabled("document.sync"));
		} else if ("MESSAGES".equals(adapterType)) {
			checkedTextViews[0].setText(R.string.backup_messages_checkbox);
			tertiaryText.setVisibility(View.VISIBLE);
			tertiaryText.setText(getString(R.string.backup_messages_note));
			icon.setImageResource(R.drawable.backup_messages);
			title.setText(R.string.backup_messages_description);
			setActionBarTitle(R.string.title_messages);
			checkedTextViews[0].setChecked(mSyncConfigurationPrefHelper.isSyncEnabled("messages.sync"));
		} else if ("CONTACTS".equals(adapterType)) {
			checkedTextViews[0].setText(R.string.backup_contacts_checkbox);
			icon.setImageResource(R.drawable.backup_contacts);
			title.setText(R.string.backup_contacts_description);
			setActionBarTitle(R.string.title_contacts);
			setActionBarHomeAsUpIndicator(null);
			checkedTextViews[0].setChecked(mSyncConfigurationPrefHelper.isSyncEnabled("contacts.sync"));
		} else if ("CALL_LOGS".equals(adapterType)) {
			checkedTextViews[0].setText(R.string.backup_call_logs_checkbox);
			icon.setImageResource(R.drawable.backup_call_logs);
			title.setText(R.string.backup_call_logs_description);
			setActionBarTitle(R.string.title_call_logs);
			checkedTextViews[0].setChecked(mSyncConfigurationPrefHelper.isSyncEnabled("calllogs.sync"));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rebuilding the view replaces the text views, so the cached result has to be written into
		// the new ones.
		configureView();
		if (searchResult != null) {
			showResult(searchResult);
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * A count of exactly 1 picks the singular string and any other count, including 0, picks the
	 * plural. For example, `PICTURE` with a count of 1 uses `photos_count_single`.
	 */
	final void showResult(BackupActionActivity$BackupActionSearchResult result) {
		if ("PICTURE".equals(adapterType) || "GALLERY".equals(adapterType)) {
            buildResultText(result.count == 1 ? R.string.photos_count_single : R.string.photos_count_plural, result);
        } else if ("MOVIE".equals(adapterType)) {
            buildResultText(result.count == 1 ? R.string.videos_count_single : R.string.videos_count_plural, result);
        } else if ("SONG".equals(adapterType)) {
            buildResultText(result.count == 1 ? R.string.music_count_single : R.string.music_count_plural, result);
        } else if ("DOCUMENT".equals(adapterType)) {
            buildResultText(result.count == 1 ? R.string.documents_count_single : R.string.documents_count_plural, result);
        } else if ("CALL_LOGS".equals(adapterType)) {
            buildResultText(result.count == 1 ? R.string.call_logs_count_single : R.string.call_logs_count_plural, result);
        } else if ("MESSAGES".equals(adapterType)) {
            buildResultText(result.count == 1 ? R.string.messages_count_single : R.string.messages_count_plural, result);
        } else if ("CONTACTS".equals(adapterType)) {
            buildResultText(result.count == 1 ? R.string.contacts_count_single : R.string.contacts_count_plural, result);
        }

		primaryText.setText(summaryText);

		// Only the media and document types show the size line; it is hidden in `configureView`
		// for the other types.
		if ("PICTURE".equals(adapterType) || "GALLERY".equals(adapterType)
				|| "MOVIE".equals(adapterType) || "SONG".equals(adapterType)
				|| "DOCUMENT".equals(adapterType)) {
            secondaryText.setText(detailText);
        }
	}

	private void buildResultText(int resID, BackupActionActivity$BackupActionSearchResult result) {
		// The count and the converted size are formatted into their string resources and
		// upper-cased; `result.size` is turned into text with `String.valueOf`.
		summaryText = getString(resID, String.valueOf(result.count)).toUpperCase();
		detailText = getString(R.string.local_size, String.valueOf(result.size)).toUpperCase();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backup_primary_option) {
			checkedView = (CheckedTextView) v;
			// The checked state is flipped first, and the new state is the value written to the
			// preference key of the current type.
			checkedView.setChecked(!checkedView.isChecked());
			boolean newValue = checkedView.isChecked();
			if ("PICTURE".equals(adapterType) || "GALLERY".equals(adapterType)) {
                mSyncConfigurationPrefHelper.setSyncEnabled("photos.sync", newValue);
            } else if ("MOVIE".equals(adapterType)) {
                mSyncConfigurationPrefHelper.setSyncEnabled("videos.sync", newValue);
            } else if ("SONG".equals(adapterType)) {
                mSyncConfigurationPrefHelper.setSyncEnabled("music.sync", newValue);
            } else if ("DOCUMENT".equals(adapterType)) {
                mSyncConfigurationPrefHelper.setSyncEnabled("document.sync", newValue);
            } else if ("MESSAGES".equals(adapterType)) {
				if (newValue) {
					// When the permission check returns false, nothing is written here;
					// `onRequestPermissionsResult` later sets both the toggle and the key from the
					// grant results.
					if(mPermissionManager.checkMessagesPermission(this)) {
						mSyncConfigurationPrefHelper.setSyncEnabled("messages.sync", true);
					}
                } else {
                    mSyncConfigurationPrefHelper.setSyncEnabled("messages.sync", false);
                }
            } else if ("CONTACTS".equals(adapterType)) {
				if (newValue) {
					if(mPermissionManager.checkContactsPermission(this)) {
						mSyncConfigurationPrefHelper.setSyncEnabled("contacts.sync", true);
					}
					// After contacts backup is turned on, the alert from `mNabUiUtils` appears
					// only when `isNabEnabled` returns true and the `hide_nab_alert` resource is
					// false. The dialog that comes back replaces `alertDialog`, and the old one is
					// passed in.
					if(mBaseActivityUtils.isNabEnabled()) {
						if (newValue && !getResources().getBoolean(R.bool.hide_nab_alert)) {
							alertDialog = mNabUiUtils.showAlertDialog(this, alertDialog);
						}
					}
                } else {
                    mSyncConfigurationPrefHelper.setSyncEnabled("contacts.sync", false);
                }
            } else if ("CALL_LOGS".equals(adapterType)) {
                mSyncConfigurationPrefHelper.setSyncEnabled("calllogs.sync", newValue);
            }
		} else if (v.getId() == R.id.backup_secondary_option) {
			CheckedTextView secondaryView = (CheckedTextView) v;
			secondaryView.setChecked(!secondaryView.isChecked());
			boolean newValue = secondaryView.isChecked();
			if ("GALLERY".equals(adapterType)) {
                mSyncConfigurationPrefHelper.setSyncEnabled("videos.sync", newValue);
            }
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getExited()) {
            return;
        }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean allGranted;
		// The grant results go to the permission manager first. Then, if a primary toggle was
		// clicked, that toggle's checked state follows whether all permissions were granted. For
		// example, one denied result unchecks it and writes false to `messages.sync` or
		// `contacts.sync`.
		mPermissionManager.onRequestPermissionsResult(requestCode, grantResults);
		if(checkedView != null){
			allGranted = PermissionManager.allGranted(grantResults);
			checkedView.setChecked(allGranted);
			if ("MESSAGES".equals(adapterType)) {
				mSyncConfigurationPrefHelper.setSyncEnabled("messages.sync", allGranted);
			} else if ("CONTACTS".equals(adapterType)) {
				mSyncConfigurationPrefHelper.setSyncEnabled("contacts.sync", allGranted);
			}
		}
	}

}
