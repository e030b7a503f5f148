/*
 * Has no layout of its own. onCreate calls initView at once, which opens ContactCardActivity for
 * the user's profile contact and finishes, so Back from the card skips this screen.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.ui.nab.ContactCardActivity;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;

/**
 * Shows the user's own profile contact as a contact card.
 */
public class ProfileDetailInformation extends NabBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        Intent card = new Intent(this, ContactCardActivity.class);
        // The numeric profile contact id is passed as a string under contact_key.
        card.putExtra("contact_key", String.valueOf(mNabUtil.getProfileContactId()));
        startActivity(card);
        finish();
    }
}
