/*
 * Shows the signed-in user's profile view text and a fixed list of three profile entries, each of
 * which opens a profile through ActivityLauncher. onCreate builds the image loader and contacts
 * URL, shows a progress dialog and starts a remote GET_PROFILE_VIEW_CONTACT call with this
 * activity as the NabResultHandler. The success callback dismisses the dialog and copies
 * profile_view from the default-profile contact row into the text view. The failure callback
 * dismisses it and shows an error dialog. The home button and the back key both lead to
 * ProfileSettings and finish this activity.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsavio.android.sync.provider.ContactsCloud;
import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.WSGHttpImageDownloader;
import com.squareup.picasso.Picasso;
import com.minonia.android.ui.widgets.TransparentProgressDialog;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

public class ProfileActivity extends AbstractLauncherActivity implements AdapterView.OnItemClickListener,
        NabResultHandler {

    private final String tag = ProfileActivity.class.getSimpleName();

    private String contactsUrl;
    private Picasso picasso;
    private TransparentProgressDialog progressDialog;
    TextView profileTextView;

    ArrayList<String> items;
    ProfileActivity$BuddyProfileAdapter buddyProfileAdapter;

    @Inject
    NabManager mNabManager;

    @Inject
    ErrorDisplayFactory mErrorDisplayerFactory;

    ErrorDisplayer errorDisplayer;

    @Inject
    protected ActivityLauncher mActivityLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.S);
        SharedPreferences loginPrefs = getSharedPreferences(
                "ch_prefs", Context.MODE_PRIVATE);
        String loginPhoneNumber = loginPrefs.getString("phoneNumber", null);
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.downloader(new WSGHttpImageDownloader(this));
        picasso = builder.build();
        // Joins the stored wsg.url setting with the NAB contacts path for the phone number saved
        // at login.
        contactsUrl = Settings.SettingsTable.getStringSetting(getContentResolver(), "wsg.url")
                + "/wsg/public/nab/v1/" + loginPhoneNumber + "/ab/contacts/";
        progressDialog = new TransparentProgressDialog(this);

        setActionBarDisplayHomeAsUpEnabled(true);
        setActionBarDisplayShowHomeEnabled(false);
        setActionBarTitle(R.string.ce);

        profileTextView = (TextView)findViewById(R.id.jH);

        RelativeLayout profileLayout = (RelativeLayout)findViewById(R.id.by);
        profileLayout.setBackgroundResource(R.drawable.cq);

        // The list is fixed to three string resources, and both the adapter and onItemClick index
        // into it by row position.
        items = new ArrayList<String>();
        items.add(getResources().getString(R.string.cl));
        items.add(getResources().getString(R.string.ck));
        items.add(getResources().getString(R.string.cj));

        // Shown before the call. Both result callbacks pass this dialog to
        // mDialogFactory.dismissOnUiThread.
        progressDialog.show();
        // Passing this makes the activity receive onNabCallSuccess or onNabCallFail;
        // profileTextView is looked up before the call so the success callback can write to it.
        mNabManager.getRemoteAccess().makeServiceCall(NabActions.GET_PROFILE_VIEW_CONTACT, null, this);

        buddyProfileAdapter = new ProfileActivity$BuddyProfileAdapter(this, this,
                R.layout.w, items);
        ListView profileListView = (ListView)findViewById(R.id.hf);
        profileListView.setAdapter(buddyProfileAdapter);
        // Each row holds its own clickable link, so the adapter's link listener and onItemClick
        // here both open the profile for the same position.
        profileListView.setItemsCanFocus(true);
        profileListView.setOnItemClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuinflater = getMenuInflater();
        menuinflater.inflate(R.menu.g, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar Up button acts like Back and opens ProfileSettings rather than a parent
        // activity.
        if (id == android.R.id.home) {
            openProfileSettings();
        } else if (id == R.id.bz) {
            String title = getString(R.string.cm);
            String msg = getString(R.string.cn);
            String buttonName = getString(R.string.mc);
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };

            // Builds an information dialog with one button whose listener does nothing, and which
            // can also be cancelled.
            DialogDetails dialogDetails = new DialogDetails(ProfileActivity.this,
                    DialogDetails.MessageType.INFORMATION, title, msg, null, clickListener, buttonName, null);
            dialogDetails.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });

                }
            });
            CustomAlertDialog dialog = DialogFactory.createDialog(dialogDetails);
            dialog.setCancelable(true);
            dialog.setOwnerActivity(ProfileActivity.this);
            dialog.show();
        }
        // Returns true for every item, including ids not matched above, so each menu selection
        // counts as handled.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, so this relies on the list showing exactly that list
        // with no header rows.
        String profileName = items.get(position);
        mActivityLauncher.launchProfileActivity(ProfileActivity.this, profileName);
    }

    @Override
    protected void setUpViews(Constants.AuthResponseStage loginStage, boolean updateAccountFlag) {

    }

    @Override
    protected void refreshViews(boolean force) {

    }

    @Override
    public void onNabCallSuccess(NabActions action, Map<String, Object> args) {
        mDialogFactory.dismissOnUiThread(ProfileActivity.this, progressDialog);
        TextView userView = profileTextView;
        String[] selArgs = {
                "1"
        };
        String profileOn = null;
        String[] projection = {
                "profile_view"
        };
        // Selects profile_view from contacts whose is_default_profile is 1. If several rows match,
        // the loop keeps the last row's value; if none match, profileOn stays null and the text
        // view is cleared.
        Cursor profileCursor = getContentResolver().query(ContactsCloud.Contacts.CONTENT_URI, projection, "is_default_profile=?", selArgs, null);
        if(profileCursor.getCount() > 0){
            while(profileCursor.moveToNext()){
                profileOn = profileCursor.getString(profileCursor.getColumnIndex("profile_view"));
            }
        }
        profileCursor.close();
        userView.setText(profileOn);
    }

    @Override
    public void onNabCallFail(NabException e) {
        mDialogFactory.dismissOnUiThread(ProfileActivity.this, progressDialog);
        // The displayer is kept in a field so the Runnable can reach it, and only the dialog
        // display is posted to the UI thread.
        errorDisplayer = mErrorDisplayerFactory.newErrorDisplayer(ProfileActivity.this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorDisplayer.showErrorDialog(e);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super handles the key first and its result is returned unchanged; for Back,
        // ProfileSettings is opened in addition to whatever super did.
        boolean handled = super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                openProfileSettings();
                break;
        }
        return handled;
    }

    private void openProfileSettings() {
        Intent profileSettingIntent = new Intent(ProfileActivity.this, ProfileSettings.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a ProfileSettings already in the task and closes the
        // activities above it; finish() then closes this one in case it was not among them.
        profileSettingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(profileSettingIntent);
        finish();
    }

}
