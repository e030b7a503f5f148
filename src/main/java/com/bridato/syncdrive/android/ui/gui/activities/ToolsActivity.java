/*
 * Hosts a ToolsFragment: on a large screen the fragment goes straight into android.R.id.content,
 * otherwise into fragment_container of the tools layout. A fresh start adds the fragment once, and
 * a restore reuses the one the FragmentManager brought back.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.ToolsFragment;

import javax.inject.Inject;

/**
 * <b>View Class:</b> ToolsActivity
 * <br><b>Screen View:</b> Tools
 * <br><b>Description:</b>
 * This is the tools screen activity, hosting a {@link ToolsFragment}. It is extended
 * from the {@link BaseActivity}
 *
 */
public class ToolsActivity extends BaseActivity {
    private ToolsFragment toolsFragment;
    private Bundle savedState;
    
    @Inject
    protected IntentActivityManager mIntentActivityManager;
   
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean largeScreen = mBaseActivityUtils.isLargeScreen();
        // Only the small-screen layout is inflated; large screens use the content root directly.
        if (!largeScreen) {
            setContentView(R.layout.tools);
        }
        savedState = savedInstanceState; 
        enableSlidingMenu(R.string.tools_menu);
		setActionBarTitle(R.string.tools_title);
        
        final FragmentManager fm = getSupportFragmentManager();
        final int containerId = mBaseActivityUtils.isLargeScreen() ? android.R.id.content : R.id.fragment_container;
        if (savedState == null) {
            // Guards against adding a second fragment if one already sits in the container.
            if (fm.findFragmentById(containerId) == null) {
                this.toolsFragment = new ToolsFragment();
                fm.beginTransaction().replace(containerId, toolsFragment).commit();
            }
        } else {
            // After a restore the FragmentManager has recreated the fragment, so only its
            // reference is picked up; toolsFragment stays null if the fragment is of another type.
            final Fragment fragment = getSupportFragmentManager().
                    findFragmentById(containerId);
            if (fragment instanceof ToolsFragment) {
                this.toolsFragment = (ToolsFragment) fragment;
            }
        }

        showErrorIfUserNotPrimary(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visitScreen("Tools");
    }
    
	@Override
	public String getActionTag() {
		// Action that identifies this screen, taken from mIntentActivityManager.
		return mIntentActivityManager.getToolsAction();
	}
}
