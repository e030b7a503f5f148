/*
 * initView reads the contact's wsgid and version from the cloud contacts table, and its first and
 * last name from its name data row, both keyed by the provider _id passed in. A tap on save sends
 * one Contact with those ids and the trimmed names as a MODIFY_CLOUD_CONTACT call, with this
 * activity receiving the outcome. Success opens the contact card for the same key and closes this
 * screen; failure keeps the screen open and shows the error.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.minonia.syncdrive.android.nab.NabManager;
import com.torsavio.android.sync.provider.ContactsCloud;
import com.torsavio.android.wsgmodel.contactscommonobjects.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Edits the name of the cloud contact whose provider _id comes in "_id" and saves it to the
 * cloud; the saved contact's card opens again.
 */
public class EditContactCardActivity extends NabBaseActivity implements View.OnClickListener, NabResultHandler {

    @Inject
    NabManager mNabManager;
    @Inject
    ErrorDisplayFactory mErrorDisplayerFactory;

    /**
     * Provider _id from the intent; the queries in initView need getActivityExtras to have set it
     * first.
     */
    String contactKey;
    String wsgId;
    /**
     * Read together with wsgId and sent back unchanged with the edit; wsgId stays null and version
     * 0 when no contact row matches.
     */
    int version;
    EditText firstName;
    EditText lastName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_contact_card);
    }

    @Override
    public void getActivityExtras() {
        contactKey = getIntent().getStringExtra("_id");
    }

    @Override
    public void initView() {
        setTitle(R.string.contact_details_title);
        firstName = (EditText) findViewById(R.id.edit_contact_first_name);
        lastName = (EditText) findViewById(R.id.edit_contact_last_name);
        findViewById(R.id.edit_contact_save).setOnClickListener(this);
        Cursor contact = getContentResolver().query(ContactsCloud.Contacts.CONTENT_URI,
                new String[] {"wsgid", "version"}, "_id=?", new String[] {contactKey}, null);
        // The query may return null; the finally closes the cursor even when a read throws.
        if (contact != null) {
            try {
                if (contact.moveToFirst()) {
                    wsgId = contact.getString(0);
                    version = contact.getInt(1);
                }
            } finally {
                contact.close();
            }
        }
        Cursor name = getContentResolver().query(ContactsCloud.Data.CONTENT_URI, new String[] {"data2", "data3"},
                "contact_id=? AND mimetype=?", new String[] {contactKey, "vnd.vcast.cursor.item/name"}, null);
        if (name != null) {
            try {
                // Only the first name row is used: data2 fills the first name field, data3 the
                // last.
                if (name.moveToFirst()) {
                    firstName.setText(name.getString(0));
                    lastName.setText(name.getString(1));
                }
            } finally {
                name.close();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Contact contact = Contact.create();
        contact.setWsgId(wsgId);
        contact.setVersion(version);
        // Names are trimmed, so a field holding only spaces is saved as an empty name.
        contact.setFirstName(firstName.getText().toString().trim());
        contact.setLastName(lastName.getText().toString().trim());
        List<Contact> contacts = new ArrayList<Contact>();
        contacts.add(contact);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("param_contacts_list", contacts);
        // The dialog stays up until one of the two result callbacks dismisses it.
        showProgressDialog(getString(R.string.contact_details_title));
        mNabManager.getRemoteAccess().makeServiceCall(NabActions.MODIFY_CLOUD_CONTACT, params, this);
    }

    @Override
    public void onNabCallSuccess(NabActions action, Map<String, Object> result) {
        dismissProgressDialog();
        Intent card = new Intent(this, ContactCardActivity.class);
        // The card reads the key under "contact_key", not "_id" as this screen does.
        card.putExtra("contact_key", contactKey);
        startActivity(card);
        finish();
    }

    @Override
    public void onNabCallFail(final NabException exception) {
        dismissProgressDialog();
        // The dialog is dismissed on the calling thread; the error dialog is posted to the UI
        // thread, and runOnUiThread runs it at once if already there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mErrorDisplayerFactory.newErrorDisplayer(EditContactCardActivity.this).showErrorDialog(exception);
            }
        });
    }
}
