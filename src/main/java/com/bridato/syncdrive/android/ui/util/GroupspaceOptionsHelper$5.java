/*
 * Receives the listing of one subfolder found while downloading items, and starts a separate
 * download chain for that folder's contents. Only the current page of a successful listing is
 * used, and the other page callbacks do nothing. A non-zero result code leaves the folder's
 * contents undownloaded, with nothing logged.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDItemList;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GroupspaceOptionsHelper$5 implements SDKListenerList {
	final GroupspaceOptionsHelper outerHelper;
    final IPDRepositoryKey repositoryKey;
    final String folderName;

    GroupspaceOptionsHelper$5(GroupspaceOptionsHelper $this, IPDRepositoryKey srcFolderRepoKey, String folderName) {
		this.outerHelper = $this;
        this.repositoryKey = srcFolderRepoKey;
        this.folderName = folderName;
	}

	@Override
	public void onListLoaded(int resultCode, IPaginatedList paginatedItemsList) {
		if (resultCode == 0) {
			IPage ipage = paginatedItemsList.getCurrentPage();
			if (ipage != null && ipage.getItems() != null) {
				IPDItemList lpditem = ipage.getItems();
				// The items are copied into a new list before the SDK list is closed. The download
				// chain keeps reading its list across callbacks, so it never touches the closed
				// list.
				List<IPDItem> items = new ArrayList<IPDItem>();
				for (Iterator<IPDItem> it = lpditem.iterator(); it.hasNext(); ) {
					items.add(it.next());
				}
				// Starting at index 0 with the folder name as target makes the file callback try
				// to move each downloaded file into a subfolder of that name under the download
				// directory.
				GroupspaceOptionsHelper.access$5400(outerHelper, 0, repositoryKey, items, folderName);
				if(lpditem != null){
                    lpditem.close();
                }
			}
		}
	}
	
	
	@Override
	public void onPageLoaded(int startItem, int endItem, int pageIndex, IPage page) {
	}
	
	@Override
    public void onPageRequested(int startItem, int endItem) {
    }
}
