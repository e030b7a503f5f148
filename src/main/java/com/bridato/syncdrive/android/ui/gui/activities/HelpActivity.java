/*
 * Shows the help URL from the API configuration in a WebViewFragment inside the fragment
 * container. onCreate stops early when the base activity has already marked the screen exited, and
 * the Up button simply finishes.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;

/**
 * Shows the help pages in a web view fragment, with the drawer when the launching intent asks for
 * it.
 */
public class HelpActivity extends BaseWebViewActivity {

    public static final String enableSlidingMenuExtra = "enable_smenu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate sets the exited flag when the application state is not accepted, and
        // has then already finished this screen, so no layout is built.
        if (getExited()) {
            return;
        }
        setContentView(R.layout.web_view_activity);
        // The drawer is enabled only on the phone UI; the tablet UI never gets it, even when the
        // extra is true.
        if (getIntent().getBooleanExtra(enableSlidingMenuExtra, false) && !showTabletUI()) {
            enableSlidingMenu(-1);
        }
        setActionBarDisplayHomeAsUpEnabled(true);
        setActionBarTitle(R.string.jh);
        // This runs only on a first creation, because after recreation the fragment manager
        // restores the earlier fragment itself. The container check skips layouts that lack it.
        if (savedInstanceState == null && findViewById(R.id.fragment_container) != null) {
            Bundle arguments = new Bundle();
            arguments.putBoolean("use_dialog_theme", showTabletUI());
            arguments.putString(WebViewFragment.webViewUrlKey, mApiConfigManager.getHelpUrl());
            webViewFragment = new WebViewFragment();
            webViewFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, webViewFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen rather than navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
