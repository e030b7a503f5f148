/*
 * Keeps the profile link text view of a row together with the adapter passed to it. The byte
 * parameter is not read.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.widget.TextView;

class ProfileActivity$BuddyProfileAdapter$ViewHolder {

    final ProfileActivity$BuddyProfileAdapter adapter;
    TextView profileLink;

    ProfileActivity$BuddyProfileAdapter$ViewHolder(ProfileActivity$BuddyProfileAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
