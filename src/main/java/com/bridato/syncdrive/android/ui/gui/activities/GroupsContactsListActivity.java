/*
 * Shows contacts, groups or both as swipeable pages under a tab indicator. onCreate reads intent
 * extras to pick the layout, the action bar title and the page set, and may start a cloud contacts
 * fetch. It then connects the pager to the indicator, and each page change there rebuilds the
 * options menu. Fragments call back through the FragmentStatusListener methods to lock or unlock
 * paging. A Back key press is held while a group or contact is selected, and a successful result
 * for request 3 refreshes the page on screen.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentStatusListener;
import com.bridato.syncdrive.android.ui.nab.fragments.ContactListFragmentCursor;
import com.bridato.syncdrive.android.ui.nab.fragments.CustomOnPageChangeListener;
import com.bridato.syncdrive.android.ui.nab.fragments.GroupListFragmentCursor;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.minonia.android.ui.widgets.CustomViewPager;
import com.minonia.android.ui.widgets.PageIndicator;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class GroupsContactsListActivity extends BaseActivity implements Constants, NabResultHandler, FragmentStatusListener {
    private static final String simpleClassName = GroupsContactsListActivity.class.getSimpleName();

    @Inject
    ActivityLauncher mActivityLauncher;
    @Inject
    ErrorDisplayFactory mErrorDisplayerFactory;
    @Inject
    NabManager mNabManager;

    protected GroupsContactsListActivity$MyFragmentAdapter adapter;
    protected String[] tabTitles = {"", ""};

    protected PageIndicator pageIndicator;
    protected boolean pagerReady = false;
    protected CustomViewPager viewPager;
    /**
     * One descriptor per page; its names become the indicator's tab titles through getTabTitles.
     */
    protected GroupsContactsListActivity$FragmentParams[] fragmentParams;

    boolean groupsDataClass;
    boolean isContactsTitle;
    boolean fromShare;
    Intent intent;
    boolean addContactsShare;
    boolean selectRecipients;
    public String packageName;
    boolean groupRecipient;
    String groupName = null;
    String monitorGroupScreen = null;
    String title = null;
    /**
     * These two fragments are read only by dispatchKeyEvent, which treats null as nothing
     * selected.
     */
    GroupListFragmentCursor groupListFragment;
    ContactListFragmentCursor contactListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup runs only when the base class reports the activity has not exited; otherwise
        // nothing below runs, and the pager and indicator fields stay null.
        if(!getExited()){
        intent = getIntent();
        monitorGroupScreen = intent.getStringExtra("monitor_group_screen");
        intent.getStringExtra("group_guid");
        fromShare = intent.getBooleanExtra("FROM_SHARE", false);
        Bundle extras = intent.getExtras();
        // String.valueOf turns a missing group_name into the text "null", so groupName is never
        // null after this line.
        groupName = String.valueOf(extras.getString("group_name"));
        addContactsShare = extras.getBoolean("add_contacts_share", false);
        selectRecipients = extras.getBoolean("select_recipients", false);
        groupRecipient = extras.getBoolean("group_recipient", false);
        // Select-recipients mode uses the layout without tabs; every other mode uses the tabbed
        // one.
        if (selectRecipients) {
            setContentView(R.layout.group_contacts_list_without_tabs);
        } else {
            setContentView(R.layout.group_contacts_list);
        }
        groupsDataClass = extras.getBoolean("groups_data_class", false);

        // Title choice: monitor_group_screen "groups" takes the title extra. Otherwise
        // groups_data_class true gives the groups label, and false gives the contacts label and
        // sets isContactsTitle.
        if (monitorGroupScreen != null && monitorGroupScreen.equals("groups")) {
            isContactsTitle = false;
            title = intent.getStringExtra("title");
        } else {
            if (groupsDataClass) {
                title = getString(R.string.nabui_groups_label);
            } else {
                isContactsTitle = true;
                title = getString(R.string.nabui_contacts_label);
            }
        }

        setActionBarDisplayHomeAsUpEnabled(true);
        setActionBarDisplayShowHomeEnabled(false);
        setActionBarTitle(title);
        boolean contactsRefresh = extras.getBoolean("contacts_refresh", false);
        // The cloud contacts fetch starts only for a refresh in share or select-recipients mode;
        // this activity receives the outcome as the NabResultHandler.
        if (contactsRefresh && (addContactsShare || selectRecipients)) {
            HashMap<String, Object> bundle = new HashMap<String, Object>();
            // The request carries whether the group feature is enabled, taken from the config
            // manager.
            bundle.put("group_feature_check", mApiConfigManager.isGroupFeatureEnabled());
            mNabManager.getRemoteAccess().makeServiceCall(NabActions.GET_CLOUD_CONTACTS, bundle, GroupsContactsListActivity.this);
        }
        adapter = new GroupsContactsListActivity$MyFragmentAdapter(GroupsContactsListActivity.this, getSupportFragmentManager());
        // Page set: groups mode outside recipient selection gives one GROUPS page, and recipient
        // selection gives a contacts page followed by a groups page. Any other case gives one page
        // with the contacts tab label.
        if (groupsDataClass && !selectRecipients) {
                this.fragmentParams = new GroupsContactsListActivity$FragmentParams[]{createFragmentParams(getString(R.string.nabui_groups_label), "GROUPS", (byte) 2, (byte) 0, R.menu.action_menu_groups_tab)};
        } else {
            if (selectRecipients)
                this.fragmentParams = new GroupsContactsListActivity$FragmentParams[]{createFragmentParams(getString(R.string.nabui_contacts_tab_label), "CONTACTS", (byte) 1, (byte) 0, R.menu.select_recipients), createFragmentParams(getString(R.string.nabui_groups_label), "GROUPS", (byte) 2, (byte) 0, R.menu.action_menu_groups_tab)};
            else
                this.fragmentParams = new GroupsContactsListActivity$FragmentParams[]{createFragmentParams(getString(R.string.nabui_contacts_tab_label), "GROUPS", (byte) 1, (byte) 0, R.menu.select_recipients)};
        }

        pagerReady = true;
        packageName = getApplicationContext().getPackageName();
 
	    tabTitles = new String[]{};
        viewPager = (CustomViewPager) findViewById(R.id.view_pager_container);
        adapter = new GroupsContactsListActivity$MyFragmentAdapter(GroupsContactsListActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        pageIndicator = (PageIndicator) findViewById(R.id.view_pager_indicator);

        // Tab titles come from fragmentParams, so in recipient selection the indicator shows two
        // titles, contacts first.
        pageIndicator.setViewPager(viewPager, getTabTitles());
        pageIndicator.setOnPageChangeListener(new CustomOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page switch invalidates the options menu so that it is built again for the
                // new page.
                GroupsContactsListActivity.this.supportInvalidateOptionsMenu();
            }
        });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Copies each page's name in order, so titles[i] labels page i; fragmentParams must already
     * have been set by onCreate.
     */
    private String[] getTabTitles() {
        String[] titles = new String[fragmentParams.length];
        int count = 0;
        for (GroupsContactsListActivity$FragmentParams p : fragmentParams) {
            titles[count++] = p.name;
        }
        return titles;
    }


    // Back is consumed while a group or contact selection is active; any other key event goes to the base class.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && groupListFragment != null && groupListFragment.isGroupSelected()) {
            // Inside this branch the value is true, so the Back event is consumed and the base
            // class never receives it.
            result = groupListFragment.isGroupSelected();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && contactListFragment != null && contactListFragment.isContactSelected()) {
            result = contactListFragment.isContactSelected();
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }


    @Override
    public final boolean isActive(int wizardNavigationAction) {
        // Reports no wizard navigation action as active, whatever value is passed.
        return false;

    }

    @Override
    public final void setPagingEnabled(boolean enabled) {

        // Indicator and pager are switched together so both hold the same paging state; both must
        // have been found in onCreate first.
        if (enabled) {
            pageIndicator.setPagingEnabled(true);
            viewPager.setPagingEnabled(true);
        } else {
            pageIndicator.setPagingEnabled(false);
            viewPager.setPagingEnabled(false);
        }
    }

    @Override
    public void onNabCallSuccess(NabActions action, Map<String, Object> result) {
    }

    @Override
    public void onNabCallFail(NabException nabException) {
    }

    /**
     * Builds a page descriptor from this activity, the tab name and the fragment tag.
     */
    private GroupsContactsListActivity$FragmentParams createFragmentParams(final String name, final String tag, final byte position, byte fragmentType, final int menuResId) {
        return new GroupsContactsListActivity$FragmentParams(this, name, tag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 3 refreshes the page the adapter currently shows; every other
        // result goes to the base class.
        if (resultCode == RESULT_OK && requestCode == 3) {
            adapter.getCurrentFragment().refresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
