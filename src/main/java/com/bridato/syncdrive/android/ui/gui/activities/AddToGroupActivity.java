/*
 * Screen that lists the contact groups of one address-book account and adds a set of contacts to
 * the group the user picks. onCreate reads the contact ids and account name from the intent and
 * starts a task that loads groups from the content provider, then fills the list. A row tap sends
 * an ADD_GROUP_CONTACT service call, and the add-group row opens a CreateGroupDialog for the same
 * contacts and account. Results return through onNabCallSuccess or onNabCallFail, and home and
 * back both finish with RESULT_OK.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torsavio.android.sync.provider.ContactsCloud;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.ContactsInterface;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.fragments.CreateGroupDialog;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AddToGroupActivity extends AbstractLauncherActivity implements NabResultHandler  {

    final private String className = AddToGroupActivity.class.getSimpleName();

    AddToGroupActivity$GroupSettingsAdapter groupAdapter;

    /**
     * Rebuilt by loadGroups and read by showGroupList and the row-click listener, which looks
     * groups up by row position.
     */
    ArrayList<AddToGroupActivity$Group> groups;

    private Dialog waitDialog;

    /**
     * Taken from the "_id" string-list extra and sent as the contacts to add; it is null when the
     * intent lacks that extra.
     */
    List<String> contactIds;

    String accountName;

    @Inject
    protected ActivityLauncher mActivityLauncher;

    @Inject
    ErrorDisplayFactory mErrorDisplayerFactory;

    @Inject
    protected DialogFactory mDialogFactory;

    @Inject
    NabManager mNabManager;

    ErrorDisplayer errorDisplayer;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aR);
        setActionBarDisplayHomeAsUpEnabled(true);
        setActionBarDisplayShowHomeEnabled(false);
        setActionBarTitle(R.string.a);


        contactIds = getIntent().getStringArrayListExtra("_id");
        accountName = getIntent().getStringExtra("accountName");

        RelativeLayout addGroupLayout = (RelativeLayout) findViewById(R.id.ia);
        addGroupLayout.setOnClickListener(new AddToGroupActivity$1(this));
        new AddToGroupActivity$ShowGroupListAsyncTask(this, mLog).execute();
    }

    static void showCreateGroupDialog(AddToGroupActivity activity) {
        new CreateGroupDialog(activity, activity.contactIds, activity, activity.accountName).show(activity);
    }

    static void loadGroups(AddToGroupActivity activity) {
        Cursor cursor;
        // A new list is made on every call, so when the query returns a null cursor the groups
        // list ends up empty rather than stale.
        activity.groups = new ArrayList<AddToGroupActivity$Group>();
        // An empty account name queries the groups of the default account
        if (activity.accountName != null && activity.accountName.equals("")) {
            cursor = activity.getContentResolver().query(ContactsCloud.GroupsMembership.CONTENT_LOOKUP_URI,
                    ContactsInterface.GROUPS_PROJECTION, null, new String[]{"default"},
                    "title COLLATE LOCALIZED asc");
        } else {
            // A null account name also takes this branch and is passed as the selection argument
            // unchanged.
            cursor = activity.getContentResolver().query(ContactsCloud.GroupsMembership.CONTENT_LOOKUP_URI,
                    ContactsInterface.GROUPS_PROJECTION, null, new String[]{activity.accountName},
                    "title COLLATE LOCALIZED asc");
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    AddToGroupActivity$Group group = new AddToGroupActivity$Group(activity);
                    // The group id is looked up by column name, but name and count are read at
                    // positions 2 and 3, which depends on the column order of GROUPS_PROJECTION.
                    String groupId = cursor.getString(cursor.getColumnIndex("wsgid"));
                    String groupName = cursor.getString(2);
                    int count = cursor.getInt(3);
                    group.groupId = groupId;
                    group.name = groupName;
                    group.count = count;
                    activity.groups.add(group);
                }
            } finally {
                // The finally block closes the cursor even when reading a row throws.
                cursor.close();
            }
        }
    }

    static void showGroupList(AddToGroupActivity activity) {
        activity.groupAdapter = new AddToGroupActivity$GroupSettingsAdapter(activity, activity, R.layout.aS, activity.groups);
        ListView listView = (ListView) activity.findViewById(R.id.fj);
        listView.setAdapter(activity.groupAdapter);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(new AddToGroupActivity$3(activity));
    }

    @Override
    public void onNabCallSuccess(final NabActions actions, Map<String, Object> params) {

        // The switch only decides whether to hide the wait dialog; every action, including ones
        // not listed, ends in RESULT_OK and finish.
        switch (actions) {
            case ADD_GROUP_CONTACT:
                hideWaitDialog();
                break;
            case ADD_GROUPS:
                hideWaitDialog();
                break;
        }

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNabCallFail(final NabException e) {
        // The wait dialog is hidden first, and the displayer is stored before the runnable is
        // posted, so run finds it set.
        hideWaitDialog();
        errorDisplayer =  mErrorDisplayerFactory.newErrorDisplayer(this);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                errorDisplayer.showErrorDialog(e);

            }
        });
    }

    @Override
    protected void setUpViews(Constants.AuthResponseStage flowStage, boolean isPortrait) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        // Returning true for every item marks each one as handled, so no item reaches the
        // superclass; only home closes the screen.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass handles the key first and its return value is passed on; back then also
        // sets RESULT_OK and finishes.
        final boolean keyDownReturn = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return keyDownReturn;
    }

    @Override
    protected void refreshViews(boolean isPortrait) {
    }

    @Override
    public void dismissProgressDialog() {
        mDialogFactory.dismissOnUiThread(this, progressDialog);
    }

    public final void showWaitDialog() {
        // Each call replaces waitDialog with a new dialog, so hideWaitDialog dismisses only the
        // most recent one.
        waitDialog = mDialogFactory.createProgressDialog(this, true, null, null);
        waitDialog.show();
    }

    private void hideWaitDialog() {
        mDialogFactory.dismissOnUiThread(this, waitDialog);
    }
}
