/*
 * Shows the privacy policy page, whose address comes from mApiConfigManager, in a WebViewFragment
 * placed in the eN container. The action bar is set up one way for the tablet UI and another for
 * phones. The fragment is added only on a fresh start, since on re-creation the fragment manager
 * already holds it. The "close_activity_on_back_pressed" extra makes both back and up finish the
 * activity directly.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;

/**
 * Activity that shows the privacy page in a web view fragment.
 */
public class PrivacyActivity extends BaseWebViewActivity {

    /**
     * Extra key; when it is absent the value defaults to true, so phones get the sliding menu
     * unless the caller turns it off.
     */
    public static String ENABLE_SLIDING_MENU_EXTRA = "enable_smenu";

    private boolean closeOnBackPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getExited()) {
            return;
        }
        setContentView(R.layout.k);
        setFocusedView(findViewById(R.id.hm));
        boolean showLargeTablet = showTabletUI();
        if (showLargeTablet) {
            setActionBarIcon(R.drawable.ce);
        } else {
            if (getIntent().getBooleanExtra(ENABLE_SLIDING_MENU_EXTRA, true)) {
                enableSlidingMenu(-1);
                // With a sliding menu present, sliding is switched off; without one, the up button
                // is set up in its place.
                if (getSlidingMenu() != null) {
                    getSlidingMenu().setSlidingEnabled(false);
                } else {
                    setActionBarDisplayHomeAsUpEnabled(true);
                    setActionBarHomeAsUpIndicator(R.drawable.az);
                    setActionBarLogo(R.drawable.y);
                }
            }
        }
        closeOnBackPressed = getIntent().getBooleanExtra("close_activity_on_back_pressed", closeOnBackPressed);
        // Runs after the branch above on phones, so it resets the up indicator to null whatever
        // that branch set.
        if (!showLargeTablet) {
            setActionBarDisplayHomeAsUpEnabled(true);
            setActionBarTitle(R.string.np);
            setActionBarHomeAsUpIndicator(null);
            lockNavigationMenu();
        }
        setOnOpenedOnClosedSlidingMenuListeners(this, null);
        if (findViewById(R.id.eN) != null) {
            // Only on a fresh start; on re-creation a second fragment would otherwise be added.
            if (savedInstanceState == null) {
                Bundle arguments = new Bundle();
                // The fragment uses the dialog theme only in the tablet UI.
                arguments.putBoolean("use_dialog_theme", showLargeTablet);
                arguments.putString(WebViewFragment.webViewTitleKey, getString(R.string.np));
                arguments.putString(WebViewFragment.webViewUrlKey, mApiConfigManager.getPrivacyPolicyUrl());
                webViewFragment = new WebViewFragment();
                webViewFragment.setArguments(arguments);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.eN, webViewFragment).commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // Up acts like back, so close_activity_on_back_pressed applies to it as well.
            onBackPressed();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // With the extra set, the activity finishes; otherwise back goes to the superclass.
        if (closeOnBackPressed) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
