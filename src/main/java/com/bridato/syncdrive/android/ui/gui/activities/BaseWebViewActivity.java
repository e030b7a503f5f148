/*
 * Abstract activity that hosts an optional WebViewFragment. When the sliding menu opens, it hides
 * the soft keyboard for the view last passed to setFocusedView. Key presses go to the fragment
 * first; if the fragment does not use them, the back key closes the activity in tablet UI, and all
 * other cases go to the superclass.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bridato.syncdrive.android.ui.gui.fragments.HelpFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;
import com.slidingmenu.lib.SlidingMenu;

public abstract class BaseWebViewActivity extends BaseActivity implements SlidingMenu.OnOpenedListener, HelpFragment.Callback {

    protected WebViewFragment webViewFragment;
    private View focusedView;

    // Hides the soft keyboard when the sliding menu opens.
    @Override
    public final void onOpened() {

        final InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        // If no view was recorded, nothing is hidden, because the window token comes from that
        // view.
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getApplicationWindowToken(), 0);
        }
    }

    protected final void setFocusedView(final View focusedView) {
        this.focusedView = focusedView;
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // When the fragment handles the key, the method returns true without further action. A
        // tablet back press also returns true after finish, and only the remaining cases return
        // the superclass's answer.
        if (webViewFragment == null || !webViewFragment.handleBackKey(keyCode)) {
            if (showTabletUI() && keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    @Override
    public boolean launchHelp() {
        // Returning false reports that this activity does not launch help itself.
        return false;
    }

    @Override
    protected void addStorageMeterBar() {

    }
}
