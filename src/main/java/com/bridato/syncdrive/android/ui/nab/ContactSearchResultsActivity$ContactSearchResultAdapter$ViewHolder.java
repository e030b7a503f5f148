/*
 * Holds one contact search result row's name, picture, favourite icon and layout views, together
 * with the adapter the row belongs to.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactSearchResultsActivity$ContactSearchResultAdapter$ViewHolder {

    final ContactSearchResultsActivity$ContactSearchResultAdapter adapter;
    TextView nameView;
    ImageView pictureView;
    ImageView favouriteView;
    LinearLayout itemLayout;

    ContactSearchResultsActivity$ContactSearchResultAdapter$ViewHolder(
            ContactSearchResultsActivity$ContactSearchResultAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
