/*
 * Shows a web page in a WebViewFragment, taking the page URL and the action bar title from the
 * launching intent. On tablets the bar gets only the dialog icon and the fragment is told to use
 * the dialog theme; on phones the bar gets an up indicator and a logo. Key presses go to the
 * fragment first.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;

public class WebViewActivity extends BaseActivity {

    private WebViewFragment webViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getExited()) {
            setContentView(R.layout.web_view_activity);
            // showTabletUI is read once and reused for both the action bar setup and the fragment
            // argument.
            boolean showTabletUI = showTabletUI();
            if (showTabletUI) {
                setActionBarIcon(R.drawable.dialog_logo);
            }
            else {
                setActionBarDisplayHomeAsUpEnabled(true);
                setActionBarHomeAsUpIndicator(R.drawable.home_as_up_indicator);
                setActionBarLogo(R.drawable.action_bar_logo);
            }

            // A missing title extra yields null, which is passed on to setActionBarTitle as is.
            String title = getIntent()
                    .getStringExtra(WebViewFragment.webViewTitleKey);
            setActionBarTitle(title);

            if (findViewById(R.id.fragment_container) != null) {
                // After recreation the fragment manager restores the earlier fragment.
                // webViewFragment is set only below, so it stays null then and onKeyDown skips the
                // fragment.
                if (savedInstanceState != null) {
                    return;
                }
                Bundle initArgs = new Bundle();
                // The fragment's dialog-theme flag follows the tablet layout choice made above.
                initArgs.putBoolean("use_dialog_theme", showTabletUI);
                initArgs.putString(WebViewFragment.webViewUrlKey,
                                   getIntent().getStringExtra(WebViewFragment.webViewUrlKey));

                webViewFragment = new WebViewFragment();
                webViewFragment.setArguments(initArgs);

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, webViewFragment)
                        .commit();

            }
        }
    }

    @Override
    protected void addStorageMeterBar() {
        // Do not add the storage at bottom
    }

    @Override
    public void onConfigurationChanged(Configuration pConfig) {
        super.onConfigurationChanged(pConfig);
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        boolean result = true;
        // The fragment sees each key first. If it does not consume the key, tablets close the
        // screen on back, and other keys and phones fall back to default handling. The result
        // is true unless that default handling says otherwise.
        if (webViewFragment == null || !webViewFragment.handleBackKey(pKeyCode)) {
            if (showTabletUI() && pKeyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            } else {
                result = super.onKeyDown(pKeyCode, pEvent);
            }
        }

        return result;
    }
}
