/*
 * Input filter on the groupspace name field that lets an edit through only when the inserted text
 * matches the activity's namePattern and the text before the edit is at most 64 characters; any
 * other edit shows an alert and is cancelled.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;

import com.bridato.syncdrive.android.ui.R;

class GroupspaceCreateActivity$1 implements InputFilter {
    final GroupspaceCreateActivity activity;

    GroupspaceCreateActivity$1(GroupspaceCreateActivity activity) { this.activity = activity; }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source range means a deletion, and returning null keeps it unchanged.
        if (start == 0 && end == 0) {
            return null;
        }
        // The pattern is tested on the inserted text alone, and the length check looks at dest as
        // it was before this edit.
        if (activity.namePattern.matcher(source).matches() && dest.length() <= 64) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.iE);
        builder.setPositiveButton(android.R.string.ok, null);
        AlertDialog alert = builder.create();
        // On API 20 and below the alert window gets an explicit background colour.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(ContextCompat.getColor(activity.getBaseContext(), R.color.F)));
        }
        alert.show();
        // A plain insertion is dropped by returning an empty string; a replacement returns the selected part of dest.
        return (dstart == dend) ? "" : dest.subSequence(dstart, dend);
    }
}
