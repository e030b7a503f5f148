/*
 * Handles the action dialog for a share item. Row 0 confirms a public-link change, row 1 removes
 * the share, and row 3 downloads a sample resource. Row 2 has two meanings, chosen by comparing
 * its displayed label with R.string.nP. If the label matches, row 2 downloads a sample resource.
 * Otherwise, it fetches the sharer's contact through a service call, and
 * CursorDataViewFragment$ViewNabResultHandler handles the result. Each case except removal does
 * nothing unless the item is a ShareDescriptionItem.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;

import com.torsavio.android.share.CsContact;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.api.dto.User;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;

import java.util.HashMap;
import java.util.Map;

class CursorDataViewFragment$13 implements SelectionDialog.OnItemSelectionListener {
    final AbstractCursorDescriptionItem item;
    final Activity activity;
    final SelectionDialog dialog;
    final CursorDataViewFragment fragment;

    CursorDataViewFragment$13(CursorDataViewFragment cursorDataViewFragment, AbstractCursorDescriptionItem abstractCursorDescriptionItem, Activity activity, SelectionDialog selectionDialog) {
        this.fragment = cursorDataViewFragment;
        this.item = abstractCursorDescriptionItem;
        this.activity = activity;
        this.dialog = selectionDialog;
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 0) {
            if (this.item instanceof ShareDescriptionItem) {
                this.fragment.confirmPublicLinkChange((ShareDescriptionItem) this.item);
            }
        } else if (1 == index) {
            this.fragment.removeShare(this.activity, this.item);
        } else if (2 == index) {
            // The branch depends on the label text of row 2, not just its index, so the same
            // listener serves dialogs whose third row differs.
            if (this.dialog.getItem(index).equals(this.fragment.getString(R.string.nP))) {
                if (this.item instanceof ShareDescriptionItem) {
                    ShareDescriptionItem shareDescriptionItem = (ShareDescriptionItem) this.item;
                    // A positive total count is the only check made before reading the first
                    // resource summary group and its sample.
                    if (shareDescriptionItem.getTotalResourceCount() > 0) {
                        ShareResourceDescriptionItem sample = ((ResourceSummaryGroup) shareDescriptionItem.getResourceSummaryGroups().get(0)).getSample();
                        if (sample != null) {
                            // The second argument is null here, unlike the row-based download in
                            // CursorDataViewFragment$10, which passes a resource item.
                            this.fragment.downloadSharedResource(sample, null);
                        }
                    }
                }
            } else if (this.item instanceof ShareDescriptionItem) {
                User sharer = ((ShareDescriptionItem) this.item).getSharer();
                // Without a sharer the tap does nothing: no listener callback fires and no service
                // call is made.
                if (sharer != null) {
                    CsContact csContact = new CsContact();
                    csContact.setFirstName(sharer.getFirstName());
                    csContact.setLastName(sharer.getLastName());
                    csContact.setPhoneNumber(sharer.getPhoneNumber());
                    csContact.setEmail(sharer.getEmail());
                    // The request map marks the content type as "SHARER" and carries the contact
                    // built from the sharer's name, phone and email under "SHARER_CONTACT".
                    Map hashMap = new HashMap();
                    hashMap.put("content-type", "SHARER");
                    hashMap.put("SHARER_CONTACT", csContact);
                    // The sync listener is told about the restore before the service call is made,
                    // so it sees the start before any result reaches the handler.
                    this.fragment.mSynclistener.onRestoreStarted();
                    this.fragment.mNabManager.getRemoteAccess().makeServiceCall(NabActions.DOWNLOAD_SHARED_CONTACTS, hashMap, new CursorDataViewFragment$ViewNabResultHandler(this.fragment));
                }
            }
        } else if (3 == index) {
            if (this.item instanceof ShareDescriptionItem) {
                ShareDescriptionItem shareDescriptionItem = (ShareDescriptionItem) this.item;
                if (shareDescriptionItem.getTotalResourceCount() > 0) {
                    // Same target as the label-matched case of row 2: the sample of the first
                    // resource summary group.
                    this.fragment.downloadSharedResource(((ResourceSummaryGroup) shareDescriptionItem.getResourceSummaryGroups().get(0)).getSample(), null);
                }
            }
        }
    }

    @Override
    public void onSelectionCancelled() {
    }
}
