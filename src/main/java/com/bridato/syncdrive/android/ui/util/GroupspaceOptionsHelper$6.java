/*
 * Handles the download of one file in a chain that walks a list of items one file at a time. On
 * success it may move the file into a named subfolder of the download directory. It shows a
 * completion toast for a single-item list, or after the last index of a longer list, then asks the
 * helper to continue at the next index. On error it skips straight to the next index, so
 * downloadItemsFrom and this callback alternate until the index passes the end of the list.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.io.File;
import java.io.IOException;
import java.util.List;

class GroupspaceOptionsHelper$6 implements SDKListenerUploadDownload {
	final GroupspaceOptionsHelper outerHelper;
    final String toFolderName;
    final List items;
    /**
     * i is the index in items of the file this callback belongs to.
     */
    final Integer i;
    final IPDRepositoryKey srcFolderRepoKey;

    GroupspaceOptionsHelper$6(GroupspaceOptionsHelper $this, String toFolderName, List items, Integer i, IPDRepositoryKey srcFolderRepoKey) {
		this.outerHelper = $this;
        this.toFolderName = toFolderName;
        this.items = items;
        this.i = i;
        this.srcFolderRepoKey = srcFolderRepoKey;
	}

	@Override
	public void onSuccess(File result) {
		File downloadedFile = result;
		String aFileName = downloadedFile.getName();
		outerHelper.log.d(GroupspaceOptionsHelper.TAG, "download complete file:"+aFileName);
		// A null target folder, as in downloads started by downloadItems, leaves the file where
		// the SDK saved it.
		if(toFolderName != null ){
			
			String filePath = downloadedFile.getParent();
			File toFolder = new File(filePath+File.separator+toFolderName);
			// The canonical-path check rejects names that resolve outside the download directory,
			// such as "../other"; the file then stays in place.
			if(!isInsideFolder(downloadedFile.getAbsoluteFile().getParentFile(), toFolder)){
				outerHelper.log.d(GroupspaceOptionsHelper.TAG, "toFolderName not under download folder:"+toFolderName);
			}else if(true == toFolder.exists()){
				downloadedFile.renameTo(new File(toFolder.getPath() +File.separator + aFileName));
			}else{
				// If the folder cannot be created, the file stays in the download directory and
				// nothing is logged.
				boolean mkdir = toFolder.mkdir();
				if(mkdir){
					outerHelper.log.d(GroupspaceOptionsHelper.TAG, "toFolderName created:"+toFolder.getPath());
					downloadedFile.renameTo(new File(toFolder.getPath() +File.separator + aFileName));
				}
			}
		}
		// downloadedFile still holds its path from before any move, because renameTo does not
		// change the File object. The paths below therefore come from the original download
		// location.
		String fileParentPath = null;
		String filePath = downloadedFile.getPath();
		if(filePath != null){
			fileParentPath = filePath.substring(0,filePath.lastIndexOf("/"));
		}
		if(fileParentPath != null && items != null)
		{
			// For "/a/b/c/f.txt", fileParentPath is "/a/b/c" and parentFolderParentPath is "/a/b",
			// which is the location shown in the toast.
			String parentFolderParentPath = fileParentPath.substring(0,fileParentPath.lastIndexOf("/"));
			int filesCount = items.size();
			if(filesCount==1){			
				String msg = outerHelper.resources.getString(R.string.download_complete_single, aFileName,parentFolderParentPath);			
				GroupspaceOptionsHelper.access$5500(outerHelper, msg);
			}
			// filesCount counts every entry in items, folders included. With 3 items, only the
			// callback for index 2 shows the multiple-download message, with a count of 3.
			if(filesCount>1 && i == filesCount-1){			
				String msg = outerHelper.resources.getString(R.string.download_complete_multiple,filesCount,parentFolderParentPath);
				GroupspaceOptionsHelper.access$5500(outerHelper, msg);
			}
	     // Continuing only from this callback keeps at most one file download running per chain at
	     // a time.
	     GroupspaceOptionsHelper.access$5400(outerHelper, i + 1, srcFolderRepoKey, items,toFolderName);
		}else{
			// A null items list ends the chain, since this branch does not call the helper again.
			outerHelper.log.d(GroupspaceOptionsHelper.TAG, "fatal inconsistency");
		}
	}


	/**
	 * Appending the separator stops a sibling such as "/data/dl2" from matching a base of
	 * "/data/dl". A null base, or a path that cannot be resolved, counts as outside.
	 */
	private static boolean isInsideFolder(File base, File target) {
		if (base == null) {
			return false;
		}
		try {
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void onProgress(long current, long total) {
		outerHelper.log.d(GroupspaceOptionsHelper.TAG,
				"cloudSdkHelper.download(): current:" + current + " total:"
						+ total);
	}

	@Override
	public void onError(PDStorageManagerException doaException) {
		// skip the failed item and continue with the next one
		GroupspaceOptionsHelper.access$5400(outerHelper, i + 1,srcFolderRepoKey, items,toFolderName);
	}
}
