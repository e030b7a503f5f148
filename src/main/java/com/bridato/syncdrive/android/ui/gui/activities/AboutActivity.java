/*
 * Hosts the About pages in one fragment container: the main AboutFragment, a WebViewFragment, or
 * an AppVersionFragment, chosen by the "name" extra. onCreate builds the first page from the
 * launch intent, or after recreation takes the page the fragment manager restored. replaceFragment
 * swaps in a page, sets the title, and writes the page's arguments into the intent and the state
 * handler. The back key and the home button share one rule: a sub-page returns to the main page,
 * and on the main page the activity finishes. mCurrentFragment records the visible page for that
 * choice.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AppVersionFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentsReplaceableInterface;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;

import javax.inject.Inject;

public class AboutActivity extends BaseActivity implements Constants, FragmentsReplaceableInterface {

    protected Fragment mCurrentFragment;

    @Inject
    protected IntentActivityManager mIntentActivityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getExited()) {
            setContentView(R.layout.about);
            String titleText = getIntent().getStringExtra("name");
            // A missing or empty name gives the about title here. replaceFragment, by contrast,
            // shows an empty title for a bundle with no name.
            if (TextUtils.isEmpty(titleText)) {
                titleText = getString(R.string.about_title);
            }
            
            setActionBarDisplayHomeAsUpEnabled(true);
            setActionBarHomeAsUpIndicator(null);
            setActionBarLogo(R.drawable.action_bar_logo);
            setActionBarTitle(titleText);
            if (findViewById(R.id.fragment_container) != null) {
                // Only a first creation adds a fragment. After recreation the fragment manager
                // puts back the previous fragment itself, and adding another here would stack a
                // second one.
                if (savedInstanceState == null) {
                    // getExtras may be null. createFragment then yields an AboutFragment with null
                    // arguments.
                    mCurrentFragment = createFragment(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,mCurrentFragment).commit();
                }
                else {
                    // Takes the fragment restored into the container, whether it was added by
                    // replaceFragment with a tag or as the first fragment without one.
                    mCurrentFragment = 
                            getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back on a sub-page pushes the main page with replaceFragment(null) rather than
                // popping the back stack. consumed is true in both branches, so the system never
                // handles back here.
                if (!backToAboutFragment()) {
                    exitToSettings();
                }
                consumed = true;
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        switch (item.getItemId()) {
            case android.R.id.home:
                if (!backToAboutFragment()) {
                    exitToSettings();
                }
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    private void exitToSettings() {
        // As task root, this activity is the first in its task, so it starts settings before
        // finishing rather than just closing the task.
        if (isTaskRoot()) {
            startActivity(new Intent(this, NabSettingsActivity.class));
        }
        finish();
    }

    private boolean backToAboutFragment() {
        boolean consumed;

        // Returns false only while the main page is shown. For example, from AppVersionFragment it
        // calls replaceFragment(null), which builds an AboutFragment and returns true.
        if (mCurrentFragment instanceof AboutFragment) {
            consumed = false;
        } else {
            replaceFragment(null);
            consumed = true;
        }
        return consumed;
    }

    @Override
    public final void replaceFragment(Bundle args) {
        // Replace current intent in order to restore its state on rotation
        getIntent().replaceExtras(args);
        String titleText = getString(R.string.about_title);
        // Null args mean the main page, under the about title. Non-null args use their "name",
        // falling back to an empty title.
        if (args != null) {
            titleText = args.getString("name");
            if (TextUtils.isEmpty(titleText)) {
                titleText = "";
            }
        }
        setActionBarTitle(titleText);
        Fragment newFragment = createFragment(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
        // The title doubles as the fragment's tag. onCreate finds the restored fragment by
        // container id, so it does not depend on this tag.
        transaction.replace(R.id.fragment_container,newFragment,titleText);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
        // The page tracked before this call is detached in its own transaction, committed after
        // the replace.
        if (mCurrentFragment != null) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.detach(mCurrentFragment);
            transaction.commit();
        }
        mCurrentFragment = newFragment;
        // State is saved only when a handler exists and the action tag is non-empty. The saved
        // extras are the ones just put into the intent, so they describe the page now showing.
        if (mActivityStateHandler != null && !"".equals(getActionTag()) ) {
            mActivityStateHandler.saveState(getActionTag(), getIntent().getExtras());
        }
    }
    
    /**
     * Picks the page by comparing the "name" extra with three string resources. Either web-page
     * string gives WebViewFragment, the app-version string gives AppVersionFragment, and anything
     * else, including null args, gives AboutFragment. The arguments are attached as passed, even
     * when null.
     */
    private Fragment createFragment(Bundle args) {
        Fragment newFragment = null;
        if (args != null) {
            String key = args.getString("name");
            if (getString(R.string.about_web_page_main).equals(key)
                    || getString(R.string.about_web_page_extra).equals(key)) {
                newFragment = new WebViewFragment();
            } else if (getString(R.string.about_app_version).equals(key)) {
                newFragment = new AppVersionFragment();
            }
        }
        if (newFragment == null) {
            newFragment = new AboutFragment();
        }
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public String getActionTag() {
        // replaceFragment uses this value as the key for saving state, and skips saving when it is
        // empty.
        return mIntentActivityManager.getAboutAction();
    }
}
