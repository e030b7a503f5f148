package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;

/**
 * The documents list in picking mode, one page alone (each page of a pager would open a selection
 * of its own): the picked documents go back to the caller as the activity result.
 */
public class PickerDocumentsActivity extends ListActivity {

    public static final int REQUEST_PICK_DOCUMENTS = 9;

    public static void startPicker(Activity activity, String title, boolean forSharing) {
        startPickerWithOptions(activity, title, forSharing, false);
    }

    /** The last option is not read by the documents screen. */
    public static void startPickerWithOptions(Activity activity, String title, boolean forSharing, boolean option) {
        Intent intent = PickerGridActivity.createIntent(activity, PickerDocumentsActivity.class, "DOCUMENT", title, forSharing);
        activity.startActivityForResult(intent, REQUEST_PICK_DOCUMENTS);
    }

    public static void startDocumentPicker(Activity activity, String title, boolean forSharing) {
        startPicker(activity, title, forSharing);
    }
}
