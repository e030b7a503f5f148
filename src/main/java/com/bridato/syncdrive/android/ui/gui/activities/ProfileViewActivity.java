/*
 * Lists by display name the contacts in the contacts provider whose profile_view column equals the
 * profile name given as the "profilename" extra. getActivityExtras reads the name. initView, which
 * like getActivityExtras is a hook of the base activity, sets the name as the title and fills the
 * list. The query runs on the calling thread.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.torsavio.android.sync.provider.ContactsCloud;

import java.util.ArrayList;
import java.util.List;

/**
 * One profile ("profilename"): the contacts who see the user through it.
 */
public class ProfileViewActivity extends NabBaseActivity {

    String profileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_view);
    }

    @Override
    public void getActivityExtras() {
        profileName = getIntent().getStringExtra("profilename");
    }

    @Override
    public void initView() {
        setTitle(profileName);
        List<String> names = new ArrayList<String>();
        // Names are sorted in ascending localized collation order.
        Cursor cursor = getContentResolver().query(ContactsCloud.Contacts.CONTENT_URI, new String[] {"display_name"},
                "profile_view=?", new String[] {profileName}, "display_name COLLATE LOCALIZED asc");
        // A null cursor leaves the list empty. The finally block closes the cursor even when
        // reading throws.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column 0 is display_name, the only column in the projection.
                    names.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        ((ListView) findViewById(android.R.id.list)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
