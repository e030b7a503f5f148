/*
 * Shows three rows whose taps open, through the activity launcher, the profile list, the profile
 * detail information screen and the access code screen. onCreate only sets the layout. initView, a
 * hook of the NAB base activity, sets the title and the click listeners.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.view.View;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;

/**
 * The contact profile settings: the profiles shown to others, the user's own information, and
 * the access code that confirms the profile's number.
 */
public class ProfileSettings extends NabBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_settings);
    }

    @Override
    public void initView() {
        setTitle(R.string.ce);
        findViewById(R.id.profile_settings_profiles).setOnClickListener(this);
        findViewById(R.id.profile_settings_details).setOnClickListener(this);
        findViewById(R.id.profile_settings_access_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This activity is the listener for all three rows, so it tells them apart by view id. Any
        // other view is ignored.
        if (id == R.id.profile_settings_profiles) {
            mActivityLauncher.launchProfileView(this);
        } else if (id == R.id.profile_settings_details) {
            mActivityLauncher.launchProfileDetailInformation(this);
        } else if (id == R.id.profile_settings_access_code) {
            mActivityLauncher.launchAccessCodeActivity(this);
        }
    }
}
