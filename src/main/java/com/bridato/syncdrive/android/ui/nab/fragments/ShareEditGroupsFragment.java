/*
 * Lists either group items taken from ShareOptionsHelper's selection or the group-type resources
 * of a given share, and lets the user check rows so they can be removed through an action mode.
 * onCreate reads the share item and uid from the arguments. onCreateView then calls
 * getGroupsToEdit to pick the data source and builds the matching adapter. Taps and long presses
 * toggle rows and start or finish the mode held in mActionMode, a field shared with the callback
 * class that performs the removals and resets state. While a mode is active,
 * mFragmentStatusListener, if set, has paging disabled.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentStatusListener;
import com.bridato.syncdrive.android.ui.nab.adapters.ShareEditGroupFragmentAdapter;
import com.bridato.syncdrive.android.ui.nab.customViews.SecurePinneadHeaderListView;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.containers.GroupsDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.DescriptionItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ShareEditGroupsFragment extends AbstractBaseFragment implements AdapterView.OnItemClickListener,
AdapterView.OnItemLongClickListener, Constants {
    
    private static final String LOG_TAG = "ShareEditGroupsFragment";
	
    @Inject
    ShareOptionsHelper mShareOptionsHelper;

    @Inject
    CsDtoBuilder mCsDtoBuilder;
    
    ShareEditGroupFragmentAdapter mAdapter;
    
    List<DescriptionItem> groupsToEdit;
    
    List<GroupsDescriptionItem> groupsDescriptionItems;
    
    List<ShareResourceDescriptionItem> shareResourceItems;
    
    List<ShareResourceDescriptionItem> groupTypeResource;
    
    ShareDescriptionItem mShareDescriptionItem;
    
    FragmentStatusListener mFragmentStatusListener;
    
    private Spinner mActionModeSpinner;
    
    private LinearLayout mActionModeSpinnerLayout;
    
    String shareUID = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either argument may be absent. A null share item makes getGroupsToEdit use the helper's
        // selection, and a null or empty uid makes isManageShareScreen return false.
        mShareDescriptionItem = (ShareDescriptionItem) getArguments().getSerializable("share_item_dto");
        shareUID = getArguments().getString("share_uid");
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The spinner layout is inflated once per view and reused as the action mode's custom
		// view, which shows the selected count.
		mActionModeSpinnerLayout = (LinearLayout)inflater.inflate(R.layout.action_mode_spinner, null);
		mActionModeSpinner = (Spinner) mActionModeSpinnerLayout.findViewById(R.id.action_mode_spinner);
		View lo =  inflater.inflate(R.layout.share_edit_groups_fragment, null);
		SecurePinneadHeaderListView listView = (SecurePinneadHeaderListView)lo.findViewById(android.R.id.list);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		// This must run before the branch below, because it fills the lists that decide which
		// adapter is built.
		getGroupsToEdit();
		// With group rows present, the action mode starts right away, before any row is toggled.
		if ((groupsDescriptionItems != null) && (!groupsDescriptionItems.isEmpty())) {
		    mAdapter = new ShareEditGroupFragmentAdapter(getActivity().getApplicationContext(), 
                    R.layout.share_edit_group_item, groupsDescriptionItems);
		    startActionMode();
            refreshActionBar();
            mActionMode.setCustomView(mActionModeSpinnerLayout);
            // The spinner only displays the count, so clicks on it are turned off.
            mActionModeSpinner.setClickable(false);
		} else if ((groupTypeResource != null) && (!groupTypeResource.isEmpty())) {
		    mAdapter = new ShareEditGroupFragmentAdapter(getActivity().getApplicationContext(), 
                        R.layout.share_edit_group_resource_item, groupTypeResource, shareUID);
		}
		// If both lists are null or empty, neither branch assigns mAdapter.
		listView.setAdapter(mAdapter);
		return lo;
	}

    private void getGroupsToEdit() {
        if (null == mShareDescriptionItem) {
            // With no share item, candidates come from the helper's selection and only
            // GroupsDescriptionItem entries are kept; groupTypeResource is not set here, so
            // onCreateView takes the group branch.
            groupsToEdit =  mShareOptionsHelper.getSelection();
            groupsDescriptionItems = new ArrayList<GroupsDescriptionItem>();
            Iterator<DescriptionItem> iter =  groupsToEdit.iterator();
            while (iter.hasNext()) {
                DescriptionItem item = iter.next();
                if (item instanceof GroupsDescriptionItem) {  
                    groupsDescriptionItems.add((GroupsDescriptionItem)item);
                }
            }
        } else {
            // With a share item, only resources accepted by CsDtoBuilder.isGroupResource are kept;
            // a null resource list leaves groupTypeResource unset.
            shareResourceItems = mShareDescriptionItem.getResources();
            if (shareResourceItems != null) {
                groupTypeResource = new ArrayList<ShareResourceDescriptionItem>();
                Iterator<ShareResourceDescriptionItem> iterResource;
                for (iterResource = shareResourceItems.iterator(); iterResource.hasNext();) {
                    ShareResourceDescriptionItem item = iterResource.next();
                    if (CsDtoBuilder.isGroupResource(item))
                        groupTypeResource.add(item);
                }
            }
        }
    }
	
    /**
     * Any non-empty shareUID counts as the manage-share screen.
     */
    protected boolean isManageShareScreen(){
        if (!TextUtils.isEmpty(shareUID))
            return true;
        else
            return false;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A long press always toggles the row and returns true, which consumes the event.
        onItemSelected(position);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A plain tap changes the selection only while a mode is already active.
        if (mActionMode != null) {
            onItemSelected(position);
        }
    }
    
    public void onItemSelected(int position) {
        mAdapter.toggleSelection(position);
        boolean hasCheckedItems = mAdapter.getSelectedCount() > 0;
        boolean hasCheckedIds = mAdapter.getSelectedIds().size() > 0;

        // An active mode ends when its selection empties, and a status listener, if set, is told. A
        // first selection with no mode starts one.
        if ((!hasCheckedIds && !hasCheckedItems) || (mActionMode != null)) {
            // Either flag being false is enough to finish an active mode. For example, unchecking
            // the only checked row makes both flags false, so the mode ends and paging is
            // re-enabled.
            if (((!hasCheckedIds || !hasCheckedItems) && (mActionMode != null))) {
                mActionMode.finish();
                if (mFragmentStatusListener != null) {
                    mFragmentStatusListener.setPagingEnabled(true);
                }
            }
            
        } else {
            // startActionMode also disables paging.
            startActionMode();
        }
        if (mActionMode != null) {
            refreshActionBar();
            mActionMode.setCustomView(mActionModeSpinnerLayout);
        }
    }
    
    private void startActionMode() {
        // The null check keeps a later selection from opening a second mode, but paging is still
        // disabled on every call.
        if (mActionMode == null) {
            AppCompatActivity mAppCompatActivity;
            mAppCompatActivity = (AppCompatActivity) getActivity();
            mActionMode = mAppCompatActivity
                    .startSupportActionMode(new ShareEditGroupsFragment$ActionModeCallback(this, (byte) 0));
        }
        if (mFragmentStatusListener != null) {
            mFragmentStatusListener.setPagingEnabled(false);
        }
        
    }
    
    private void refreshActionBar() {
    	String[] items = new String[1];
    	// For example, three checked rows produce a single spinner entry, "3 selected".
    	items[0] = String.valueOf(mAdapter.getSelectedCount()) + " selected";
    	// A new adapter is built on each refresh and replaces the spinner's previous one.
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
    			android.R.layout.simple_dropdown_item_1line, android.R.id.text1, items);
    	mActionModeSpinner.setAdapter(adapter);
    }
    
    /**
     * This field is package-visible so the callback class can finish the mode and clear the
     * reference.
     */
    ActionMode mActionMode;
    
}
