/*
 * Offers the actions for groupspace screens: a sort dialog and the mapping from the chosen sort
 * entry to an order expression, confirmation dialogs for deleting or leaving a groupspace, a
 * details screen for a file or folder, copying media to a repository, and downloading a list of
 * items. The dialog and SDK calls are asynchronous, and their results arrive in separate listener
 * classes. Those classes read this object's fields directly and reach its private download and
 * toast methods through the two static access methods. Downloading runs as a chain:
 * downloadItemsFrom starts one file download, and that file's listener resumes the loop at the
 * next index.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkBase;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.DateUtils;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.GroupspaceBrowsingFragment;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAuthor;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GroupspaceOptionsHelper
{
    private final ToastFactory toastFactory;
    /**
     * Shared as the log tag by every listener class in this package.
     */
    static final String TAG = GroupspaceOptionsHelper.class.getSimpleName();

    /**
     * These fields are package-visible because the listener classes in the same package read them
     * directly.
     */
    Resources resources;
    final Log log;
    InstrumentationManager instrumentationManager;
    VaultSyncManager vaultSyncManager;
    CloudSdkHelper cloudSdkHelper;

    // Accessors for the listener classes, which cannot reach the private members directly
    static void access$5400(GroupspaceOptionsHelper helper, Integer i, IPDRepositoryKey srcFolderRepoKey, List items,
            String toFolderName) {
        helper.downloadItemsFrom(i, srcFolderRepoKey, items, toFolderName);
    }

    static void access$5500(GroupspaceOptionsHelper helper, String msg) {
        helper.showToast(msg);
    }

    @Inject
    public GroupspaceOptionsHelper(Resources resources, Log log, ToastFactory toastFactory,
            InstrumentationManager instrumentationManager, VaultSyncManager vaultSyncManager,
            CloudSdkHelper cloudSdkHelper)
    {
        this.resources = resources;
        this.log = log;
        this.toastFactory = toastFactory;
        this.instrumentationManager = instrumentationManager;
        this.vaultSyncManager = vaultSyncManager;
        this.cloudSdkHelper = cloudSdkHelper;
    }

    public final void showSortDialog(GroupspaceBrowsingFragment mGroupspaceBrowsingFragment) {
        SelectionDialog.OnItemSelectionListener sortByListener = new GroupspaceOptionsHelper$1(this, mGroupspaceBrowsingFragment);

        String[] array = mGroupspaceBrowsingFragment.getResources().getStringArray(R.array.sort_by_options);
        // Each label is paired with its own index as its value, so a selected value equals its
        // position in R.array.sort_by_options, which is the index getSortByValue expects.
        int[] intArray = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            intArray[i] = i;
        }
        SelectionDialog loginDialog = new SelectionDialog(mGroupspaceBrowsingFragment.getActivity(), log);
        loginDialog.setTitle(R.string.sort_by_title);
        log.d(TAG, "SortBy int value is : " + mGroupspaceBrowsingFragment.getListPosition());
        loginDialog.setOwnerActivity(mGroupspaceBrowsingFragment.getActivity());
        loginDialog.setOnItemSelectionListener(sortByListener);
        // A position of -1 is replaced with 1 in the fragment itself before the dialog marks it as
        // selected, so the stored position changes even if the user then cancels.
        if(mGroupspaceBrowsingFragment.getListPosition() == -1) {
        	mGroupspaceBrowsingFragment.setListPosition(1);
        }        
        loginDialog.setItemsFromResourceWithSelection(R.array.sort_by_options, intArray, mGroupspaceBrowsingFragment.getListPosition());
        loginDialog.show();
    }
    
    
    /**
     * Maps a position in the sort options array to an order expression. It looks up the label at
     * that position in a table keyed by the localized labels for size, date, type and name. An
     * out-of-range position such as -1 falls back to the name label and so returns "name ASC". A
     * label missing from the table gives null, as does a null Resources object.
     */
    public final String getSortByValue(int listposition){
        String sortByValues;
        if(resources != null){
            String[] orderBy = resources.getStringArray(R.array.sort_by_options);
           Hashtable<String, String> orderByValues = new Hashtable<String, String>();
           orderByValues.put( resources.getString(R.string.sort_by_size), " size ASC");
           orderByValues.put( resources.getString(R.string.sort_by_date), "versionCreated ASC");
           orderByValues.put( resources.getString(R.string.sort_by_type), "extension ASC");
           orderByValues.put( resources.getString(R.string.sort_by_name), "name ASC");
           String sortByValue;
           if (listposition >= 0 && listposition < orderBy.length) {
        	   sortByValue = orderBy[listposition];
           } else {
               sortByValue = resources.getString(R.string.sort_by_name);
           }
           log.d(TAG, "Item selected for sortBy:"+sortByValue);
           sortByValues = orderByValues.get(sortByValue);
           log.d(TAG, "returning sortBy string value:"+sortByValues);
           return sortByValues ;
       } 
        return null;
   }

    /**
     * Starts the copy asynchronously, passing a repository key newly created by the SDK helper
     * alongside the target key. GroupspaceOptionsHelper$2 handles the outcome, including the
     * success toast for msgId and the follow-up sync.
     */
    public final void copyMediaToRepository(Activity mActivity, IPDRepositoryKey toRepositoryKey, List<IPDMediaKey> itemsToBeCopied, final int msgId) {
        IPDRepositoryKey groupSpaceRepositoryKey = cloudSdkHelper.createRepositoryKey();
        cloudSdkHelper.downloadMediaItems(toRepositoryKey, itemsToBeCopied, groupSpaceRepositoryKey, null, new GroupspaceOptionsHelper$2(this, mActivity, msgId));
    }

    /**
     * Delete and leave share showConfirmDialog and differ only in title, message and the
     * deleteMode flag. That flag later picks the analytics event and the toast.
     */
    public final void showDeleteGroupspaceDialog(Activity mActivity, IPDGroupspaceKey groupSpaceKey) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(mActivity.getString(R.string.delete_groupspace_title));
        builder.setMessage(mActivity.getString(R.string.delete_groupspace_message));
        showConfirmDialog(mActivity, groupSpaceKey, builder,true);
    }

    public final void showLeaveGroupspaceDialog(Activity mActivity, IPDGroupspaceKey groupSpaceKey) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(mActivity.getString(R.string.leave_groupspace_title));
        builder.setMessage(mActivity.getString(R.string.leave_groupspace_message));
        showConfirmDialog(mActivity, groupSpaceKey, builder,false);
    }

    private void showConfirmDialog(final Activity mActivity, final IPDGroupspaceKey groupspaceKey, AlertDialog.Builder builder, final boolean deleteMode) {
        builder.setNegativeButton(mActivity.getString(R.string.cancel), new GroupspaceOptionsHelper$3(this));
        builder.setPositiveButton(mActivity.getString(R.string.confirm),
                new GroupspaceOptionsHelper$4(this, groupspaceKey, deleteMode, mActivity));
        // alertDialog keeps only the most recently created dialog; each call replaces it.
        alertDialog = builder.create();
        alertDialog.show();
    }

    public final void showItemDetails(Activity activity, IPDMediaItem item) {
        Converter converter = new Converter(activity, log);

        // The last name is appended only when it differs from the first name, ignoring case.
        // "Ann"/"ann" gives "Ann" and "Ann"/"Lee" gives "Ann Lee"; a missing author leaves the
        // value empty.
        String nameAddedByValue = "";
        IPDAuthor author = item.getAuthor();
        if (author != null) {
            if (author.getFirstName() != null) {
                nameAddedByValue = author.getFirstName();
            }
            if ((author.getLastName() != null)
                    && (!nameAddedByValue.equalsIgnoreCase(author.getLastName()))) {
                nameAddedByValue = nameAddedByValue + " " + author.getLastName();
            }
        }
        String pDItemName = item.getName();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(resources.getString(R.string.details_date_format),Locale.getDefault());
        // The creation date is formatted with the pattern in R.string.details_date_format, in the
        // time zone whose id DateUtils returns, and appears under the date label.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(DateUtils.getTimeZoneId()));
        String modifiedDate = simpleDateFormat.format(new Date(item.getCreationDate()));
        ArrayList<IconItem> dialogItemList = null;
        if (item instanceof IPDFileItem) {

            // For "report.pdf" this yields "pdf", which is shown as "PDF". A name without a dot
            // yields the whole name, because lastIndexOf returns -1 and the substring starts at 0.
            String nameFileExtension = pDItemName.substring(pDItemName.lastIndexOf(".") + 1);

            dialogItemList = new ArrayList<IconItem>();
            dialogItemList.add(new IconItem(activity.getString(R.string.details_date_label), modifiedDate, -1));
            dialogItemList.add(new IconItem(activity.getString(R.string.sort_by_size), 
                        converter.toUnitValue(item.getSize()).toString(), -1));
            dialogItemList.add(new IconItem(activity.getString(R.string.details_type_label), nameFileExtension != null ? nameFileExtension
                            .toUpperCase() : "-", -1));
            dialogItemList.add(new IconItem(activity.getString(R.string.details_added_by_label), nameAddedByValue.trim(), -1));
        }
        else if (item instanceof IPDFolderItem) {

            // Folders get only date and size rows. An item that is neither a file nor a folder
            // leaves the list null, and that null goes into the bundle.
            dialogItemList = new ArrayList<IconItem>();
            dialogItemList.add(new IconItem(activity.getString(R.string.details_date_label), modifiedDate, -1));
            dialogItemList.add(new IconItem(activity.getString(R.string.sort_by_size), 
                        converter.toUnitValue(item.getSize()).toString(), -1));

        }

        Bundle extraInfoBundle = new Bundle();
        extraInfoBundle.putSerializable("serializable_list_of_icon_items", dialogItemList);
        log.d(TAG, "aPdItem.getName(): " + item.getName());
        // A null name is shown as "-".
        extraInfoBundle.putString("name", pDItemName != null ? pDItemName : "-");
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtras(extraInfoBundle);
        activity.startActivity(intent);
    }
    
    private AlertDialog alertDialog;
    
    
  /**
   * Toasts are built through the injected ToastFactory. Listener classes reach this private method
   * through access$5500.
   */
  private void showToast(String msg)
  {
      Toast errorToast = toastFactory.makeToast(msg, Toast.LENGTH_SHORT);
      errorToast.show();
  }

    /**
     * Shows the in-progress toast, then starts the chain at index 0 with no target folder.
     * Top-level files stay in the download directory, while each folder's files are moved into a
     * subfolder named after it.
     */
    public final void downloadItems(Activity activity, IPDRepositoryKey srcFolderRepoKey, List<IPDItem> items) {
        String downloadOnProgress = activity.getString(R.string.download_in_progress);
        showToast(downloadOnProgress);
        int i = 0;
        downloadItemsFrom(Integer.valueOf(i), srcFolderRepoKey, items, null);
    }

    private void downloadItemsFrom(Integer i, IPDRepositoryKey srcFolderRepoKey, final List<IPDItem> items,
                                    final String toFolderName) {
        // The loop resumes from i, so a callback passing i + 1 continues where the previous file
        // left off. An index at or past the end, or an empty list, does nothing.
        for (; i < items.size(); i++) {
            IPDItem pdItemToDownload = items.get(i);
            
            if (pdItemToDownload instanceof IPDFileItem) {
                IPDFileKey pdFileKey = (IPDFileKey) pdItemToDownload.getKey();
                // Each file download gets its own listener holding its index, which the listener
                // later uses to call back in with i + 1.
                cloudSdkHelper.downloadFile(srcFolderRepoKey, pdFileKey,
                        new GroupspaceOptionsHelper$6(this, toFolderName, items, i, srcFolderRepoKey));
                break; // we break out of for loop and download will be
                       // continued in onSuccess()
            }
            else if (pdItemToDownload instanceof IPDFolderItem) {
                // Folders do not stop the loop: the listing request is started and the loop moves
                // on. For [folderA, file1, file2], the folder listing and the file1 download both
                // start before file1's callback resumes at index 2. folderA's contents then
                // download as a separate chain.
                IPDFolderItem pdFolderItemToDownload = (IPDFolderItem) pdItemToDownload;
                String folderName = pdFolderItemToDownload.getName();
                // The folder key comes from a method of CloudSdkBase, so the injected helper must
                // be a CloudSdkBase or this cast throws ClassCastException.
                IPDFolderKey folderKey = ((CloudSdkBase) cloudSdkHelper).createFolderKey2(srcFolderRepoKey, "/" + folderName);
                
                cloudSdkHelper.listFolderItems(srcFolderRepoKey, folderKey, null,
                        new GroupspaceOptionsHelper$5(this, srcFolderRepoKey, folderName));
            }
            else {
                // An item of any other type stops the loop with no callback registered, so the
                // rest of the list is never downloaded.
                log.d(TAG,
                        "Warning: downloadItemsFrom unknown type break");
                break;
            }
        }
    }
}
