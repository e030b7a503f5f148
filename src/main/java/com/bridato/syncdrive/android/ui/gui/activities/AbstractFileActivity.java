/*
 * Base class for screens that show one file or item and react to file actions raised by dialogs.
 * onCreate registers a receiver for SD card changes and reads the adapter type and group key from
 * the launching intent, then looks up the group item. The FileActionListener callbacks branch on
 * the numeric action type. Delete-type actions set a result built from listItemCount, record a
 * change timestamp in preferences and finish. onDestroy unregisters the receiver and either
 * completes or cancels whatever action is left in pendingFileAction. setItemDetails fills the item
 * fields that subclasses and shareOrCopyright read.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.Constants.CopyRightActionType;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoAction;
import com.minonia.android.vault.sync.dv.Constants;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.storage.Storage;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public abstract class AbstractFileActivity extends AbstractLauncherActivity
		implements FileActionListener, Constants {
	protected String parentPath;
	/**
	 * canSend and canShare default to true until setItemDetails overwrites them, and
	 * shareOrCopyright picks its branch from them.
	 */
	protected boolean canSend = true;
	protected boolean canShare = true;
	protected boolean isRefreshRequired = false;
	protected String resourceName;
	protected String adapterType;
	protected Long itemDate;
	/**
	 * This count is copied into every result built by finishWithResult, so it must be set before a
	 * delete action finishes the screen.
	 */
	protected int listItemCount;
	protected String itemId;
	protected String itemName;
	protected String itemTitle;
	protected String itemSubtitle;
	protected String itemPath;
	protected int position;
	/**
	 * onDestroy checks this action so that a delete or a details retrieval still open when the
	 * screen closes gets resolved.
	 */
	protected FileAction pendingFileAction;
	protected String sourcePath;
	protected String groupDescriptionItemKey;
	/**
	 * groupItem stays null when the intent carries no group key. buildDeletedItemBundle then
	 * passes null to createBundle.
	 */
	protected GroupDescriptionItem groupItem;

	/**
	 * The helper is fetched from the provider each time buildDeletedItemBundle runs, rather than
	 * held as a field.
	 */
	protected @Inject Provider<BundleHelper> mBundleHelperProvider;
	protected @Inject Converter mConverter;

	@Inject
	public PreferencesEndPoint mPep;

	@Inject
	Storage mStorage;
    @Inject
    protected FileFactory mFileFactory;


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The receiver is registered in onCreate and unregistered in onDestroy, and both steps sit
	 * behind the same getExited check.
	 */
	private final BroadcastReceiver sdCardReceiver = new AbstractFileActivity$1(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is already exiting, none of the setup below runs, so the receiver is
		// not registered and the item fields stay null.
		if (!getExited()) {
			registerReceiver(sdCardReceiver, new IntentFilter(
					"com.bridato.syncdrive.android.ui.SD_CARD_CHANGED"));
			// With no extras at all, adapterType and groupDescriptionItemKey stay null and the
			// group lookup is skipped.
			if (getIntent().getExtras() != null) {
				adapterType = getIntent().getExtras()
						.getString("adapter_type");
				groupDescriptionItemKey = getIntent()
						.getExtras()
						.getString(
								"group_description_item_key");
			}
			if (groupDescriptionItemKey != null) {
				groupItem = mGroupDescriptionItemManager
						.getItem(groupDescriptionItemKey);
			}
		}
	}

	@Override
	public boolean onFileActionWithText(FileAction fileAction, String msg) {
		// Text-bearing actions are reported as not handled here, and subclasses may override this.
		return false;
	}

	@Override
	public final boolean onFileAction(final FileAction fileAction) {
		// Only action type 5 closes the screen with RESULT_OK. Every other type is ignored, yet
		// the method returns true in all cases.
		switch (fileAction.getActionType()) {
		case 5:
			finishWithResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onFileActionWithData(final FileAction fileAction,
										final Object data) {
		boolean actionHandled = true;
		switch (fileAction.getActionType()) {
		case 13:
			// Action type 13 only records the time in the album timestamp preference and leaves
			// the screen open.
			mPep.putLong(
					"data_change_type_album_timestamp",
					System.currentTimeMillis());
			actionHandled = true;
			break;
		case 7:
			// Action type 7 is handled only for UpdateItemInfoAction.UpdateAction. Any other
			// action of that type falls through to the outer break and still returns true.
			if (fileAction instanceof UpdateItemInfoAction.UpdateAction) {
				UpdateItemInfoAction.UpdateAction updateAction = (UpdateItemInfoAction.UpdateAction) fileAction;
				DescriptionItem item = updateAction.getItem();
				final int calledFrom = updateAction.getIndex();
				if (item != null) {
					if (item.getLinkFound()) {
						actionHandled = true;
						showLinkedItem(calledFrom, item);
						break;
					} else {
						// Integer division rounds the size down to whole kilobytes, and the
						// comparison includes the threshold. For example, 1536 bytes becomes 1 KB,
						// which counts as large when the threshold is 1.
						long sizeInKb = item.getSize() / 1024;
						if (sizeInKb >= mApiConfigManager.getFileSizeThresholdKb()) {
							if (parentPath == null) {
								mBaseActivityUtils.handleLargeItemUpdate(item);
							} else {
								onUpdateFinished();
							}
							actionHandled = true;
						} else {
							actionHandled = true;
							mBaseActivityUtils.handleItemUpdate(item);
						}
						onUpdateFinished();
					}
				}
				break;
			}
			break;
		// Action types 2 and 3 are accepted without doing anything, so the method returns true for
		// them.
		case 2:
			break;
		case 3:
			break;
		case 1:
		case 10:
			actionHandled = true;
			// The result code is 10 for both action type 1 and action type 10.
			finishWithResult(10);
			// Action type 10 or a DeletePlaylistAction stamps the album timestamp, and any other
			// type-1 action stamps the delete timestamp. For example, a type-1 DeleteFileAction
			// writes data_change_type_delete_timestamp.
			if (!(10 == fileAction.getActionType()
					|| fileAction instanceof DeletePlaylistAction)) {
				mPep.putLong(
						"data_change_type_delete_timestamp",
						System.currentTimeMillis());
			} else {
				mPep.putLong(
						"data_change_type_album_timestamp",
						System.currentTimeMillis());
			}
			finish();
			break;
		default:
			// Unknown action types are the only case that returns false.
			actionHandled = false;
			break;
		}
		return actionHandled;
	}

	/**
	 * This hook does nothing here, and subclasses override it to refresh the screen after an item
	 * update.
	 */
	protected void onUpdateFinished() {
	}

	protected void showLinkedItem(int calledFrom, DescriptionItem item) {
	}

	/**
	 * The passed item is marked deleted in place, so the caller's object changes too. The bundle
	 * carries a container that holds just that one item under description_container.
	 */
	protected final Bundle buildDeletedItemBundle(DescriptionItem item, int listItemCount, int position) {
		item.setDeleted(true);
		BundleHelper bundleHelper = mBundleHelperProvider.get();
		Bundle bundle = bundleHelper.createBundle(item, groupItem,
                listItemCount, position, true);
		List<DescriptionItem> descriptionItemList = new ArrayList<DescriptionItem>();
		descriptionItemList.add(item);
		DescriptionContainer descriptionContainer = new DescriptionContainer();
		descriptionContainer.setResultList(descriptionItemList);
		bundle.putSerializable("description_container",
                descriptionContainer);
		return bundle;
	}

	/**
	 * The same refresh, count and delete extras go both into the result intent and into this
	 * activity's own intent, so code that reads getIntent() afterwards sees them too.
	 */
	private void finishWithResult(int result) {
		Intent intent = new Intent();
		intent.putExtra("refresh", true);
		getIntent().putExtra("refresh", true);
		intent.putExtra("list item count", listItemCount);
		intent.putExtra("delete action", true);
		getIntent().putExtra("list item count",
                listItemCount);
		getIntent().putExtra("delete action", true);
		setResult(result, intent);
	}

	/**
	 * itemName is stored in itemTitle, not in the itemName field. itemPath and listItemCount are
	 * left unchanged.
	 */
	public final void setItemDetails(final String itemId,
			final int position, final String itemName,
			final Long dateTime, final String subTitle,
			final boolean canSend, final boolean canShare,
			final String resourceName) {
		this.itemId = itemId;
		this.position = position;
		this.itemDate = dateTime;
		itemSubtitle = subTitle;
		itemTitle = itemName;
		this.canSend = canSend;
		this.canShare = canShare;
		this.resourceName = resourceName;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!getExited()) {
			unregisterReceiverSafely(sdCardReceiver);
			// For action type 1, a DeleteFileAction runs its confirm callback and a
			// DeletePlaylistAction is cancelled. For type 4, a RetrieveDetailsAction is cancelled.
			// Any other pending action is left untouched.
			if (pendingFileAction != null) {
				switch (pendingFileAction.getActionType()) {
				case 1:
					if (pendingFileAction instanceof DeleteFileAction) {
						((DeleteFileAction) pendingFileAction).runConfirmCallback();
					}

					else if (pendingFileAction instanceof DeletePlaylistAction) {
						((DeletePlaylistAction) pendingFileAction).cancel();
					}
					break;
				case 4:
					if (pendingFileAction instanceof RetrieveDetailsAction) {
						((RetrieveDetailsAction) pendingFileAction).cancel();
					}
					break;
				default:
					break;
				}
			}
		}
	}

	protected final boolean shareOrCopyright() {
		boolean didCall = canSend || canShare;
		if (canSend) {
			mBaseActivityUtils.showCopyright(this,
					CopyRightActionType.SEND);
		} else if (canShare) {
			mBaseActivityUtils.startShare(this);
		}
		return didCall;
	}

	/**
	 * The resourceName parameter hides the field of the same name, and it is added as an extra
	 * only when it is non-null.
	 */
	public final void reportAbusiveContent(
			final ShareResourceDescriptionItem resourceDto, final String resourceName) {
		Intent intent = new Intent(this,
				ReportAbusiveContentScreenActivity.class);
		intent.putExtra("share_item_dto",
				resourceDto);
		if (resourceName != null) {
			intent.putExtra("resource_name",
					resourceName);
		}
		startActivity(intent);
	}

	/** Screens that show a one-time feature showcase return true here. */
	protected boolean isShowcaseEnabled() {
		return false;
	}

	/** Preference key that records that this screen's showcase was shown. */
	protected String getShowcaseKey() {
		return null;
	}
}
