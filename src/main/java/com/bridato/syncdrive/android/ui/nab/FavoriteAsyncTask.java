package com.bridato.syncdrive.android.ui.nab;

import android.database.Cursor;
import android.os.AsyncTask;

import com.torsavio.android.sync.provider.ContactsCloud;

/**
 * Reads the contact card's contact off the UI thread. The first run (load) then fills the card
 * with the contact's data rows; a later run adds or removes the favourite with the version just
 * read.
 */
class FavoriteAsyncTask extends AsyncTask<Void, Void, Void> {

    private final ContactCardActivity activity;
    private final boolean favorite;
    private final boolean load;
    private Cursor data;

    FavoriteAsyncTask(ContactCardActivity activity, boolean favorite, boolean load) {
        this.activity = activity;
        this.favorite = favorite;
        this.load = load;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (load && activity.sharedContactGUID != null) {
            activity.initSharedContact();
        }
        activity.initContactFavoriteversion();
        if (load) {
            data = activity.getContentResolver().query(ContactsCloud.Data.CONTENT_URI, null, "contact_id=?",
                    new String[] {activity.contactKey}, null);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (!load) {
            activity.makeModifyFavoriteCall(favorite);
            return;
        }
        if (data != null) {
            try {
                activity.buildData(data);
            } finally {
                data.close();
            }
        }
        activity.supportInvalidateOptionsMenu();
    }
}
