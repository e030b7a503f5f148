/*
 * Shows a swipeable series of what's-new pages and then sends the user on to the settings screen
 * or the main screen. onCreate builds a WhatsNewAdapter and clears the show-what's-new preference;
 * with zero pages it closes at once, otherwise it wires the buttons and selects the first page.
 * Skip and next clicks end in maybeShowDialog, which may first ask about contact sync and request
 * the contacts permission. Every way out runs through launchNextScreen, directly or after the
 * delayed handling in onActivityResult. The intent extras read in onCreate decide the adapter
 * mode, whether the dialog can appear, and the destination.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.permission.constants.SettingsPermissions;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.WhatsNewAdapter;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.ui.adapters.SwipePageListener;
import com.minonia.android.ui.widgets.SwiperControl;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import javax.inject.Inject;

public class WhatsNewActivity extends BaseActivity implements View.OnClickListener, Constants, SwipePageListener {

    

    private static final String TAG = WhatsNewActivity.class.getSimpleName();

    /**
     * Created fresh each time the enabling dialog button runs with permission checks on, and
     * handed to the permission activity.
     */
    SettingsPermissions permissions;
    @Inject
    PreferenceManager mPreferenceManager;

    @Inject
    ApiConfigManager mApiConfigManager;

    @Inject
    PreferencesEndPoint mPreferencesEndPoint;

    @Inject
    Log mLog;

    @Inject
    IntentActivityManager mIntentActivityManager;
    
    @Inject
    NabManager mNabManager;

    @Inject
    DialogFactory mDialogFactory;

    private SwiperControl swiperControl;
    private WhatsNewAdapter adapter;
    /**
     * Comes from the "whatsNewOverrideNew" extra, which defaults to false. When true, the adapter
     * gets false, the contact dialog is never shown, and together with navigateToSettings it sends
     * the user to settings.
     */
    private boolean isOverrideNew;

    private TextView nextButton;

    private boolean navigateToSettings;

    private TextView skipButton;

    private boolean fromAboutPage;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations shows the screen without a transition.
        overridePendingTransition(0, 0);
        // An exited activity returns here before the layout, swiper and adapter are set up.
        if (getExited()) {
            return;
        }
        setActionBarDisplayHomeAsUpEnabled(true);
        setActionBarHomeAsUpIndicator(null);
        setActionBarDisplayShowTitleEnabled(false);
        setActionBarElevation(0);
        setActionBarBackgroundDrawable(getResources().getDrawable(R.color.H));
        // Tablets follow the sensor orientation and phones are locked to portrait.
        if (showTabletUI()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        hideActionBar();
        setContentView(R.layout.dq);

        setupViews();

        swiperControl = (SwiperControl) findViewById(R.id.me);

        isOverrideNew = getIntent().getBooleanExtra("whatsNewOverrideNew", false);

        // The adapter gets the inverse of the override flag, so an override run builds its pages
        // with false.
        adapter = new WhatsNewAdapter(WhatsNewActivity.this, !isOverrideNew, mApiConfigManager, mPreferencesEndPoint, mLog);

        // finish() does not end onCreate, so the method returns right after it.
        if (adapter.getCount() == 0) {
            // The preference is cleared on both paths, whether or not there are pages to show.
            mPreferenceManager.setShowWhatsNew(false);

            finish();
            return;
        }

        navigateToSettings = getIntent().getBooleanExtra("whatsNewNavigateSettings", false);
        fromAboutPage = getIntent().getBooleanExtra("intentFromAboutPage",false);
        mPreferenceManager.setShowWhatsNew(false);

        setupViews();

        swiperControl.setAdapter(adapter);
        swiperControl.setSwipePageListener(this);
        // This runs after the adapter and listener are set, so the first page gets the same label
        // and screen handling as later swipes.
        swiperControl.onPageSelected(0);
    }

    /**
     * {@inheritDoc}
     */
    public void onClick(View v) {
        // From the about page, skip just closes. Otherwise it takes the same path as finishing the
        // last page.
        if (v.getId() == R.id.lG) {
            if(fromAboutPage){
                finish();
            }else{
                maybeShowDialog(true);
            }
        } else if (v.getId() == R.id.ib) {
            TextView btn = (TextView) v;
            // onPageSelected sets this label only on the last page, so the about-page shortcut
            // closes only from there. In every other case the button advances, and moveToNextPage
            // returning false leads into the dialog path.
            if (btn.getText().equals(getString(R.string.vO))&&
                    fromAboutPage){
                finish();
            }else {
                if (!swiperControl.moveToNextPage()) {
                    maybeShowDialog(true);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the adapter's pages each time the activity comes back to the front.
        adapter.notifyDataSetChanged();
    }

    /**
     *
     * {@inheritDoc}
     */
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back bypasses the contact dialog entirely, goes straight to the next screen and consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            launchNextScreen();
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    /**
     * The cancel view stays hidden, and close only gets the click listener. Skip and next are
     * shown and cached; they stay null when the layout lacks them, which onPageSelected checks.
     */
    private void setupViews() {

        View cancelButton = findViewById(R.id.cR);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
            cancelButton.setVisibility(View.GONE);
        }

        View closeButton = findViewById(R.id.cu);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        View skipButton = findViewById(R.id.lG);
        setupButton(skipButton);
        this.skipButton = (TextView) skipButton;

        View okButton = findViewById(R.id.ib);
        setupButton(okButton);
        this.nextButton = (TextView) okButton;

    }

    private void setupButton(View btn) {
        if (btn != null) {
            btn.setOnClickListener(this);
            btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Goes straight on when boolean resource A is false or the override flag is set, and also when
     * resource af is false. Only A true, no override and af true shows the dialog.
     */
    private void maybeShowDialog(boolean isFinishPage) {
        if (!getResources().getBoolean(R.bool.A) || isOverrideNew) {
            launchNextScreen();
        } else if (getResources().getBoolean(R.bool.af)) {

            DialogDetails details = new DialogDetails(WhatsNewActivity.this, 
                    DialogDetails.MessageType.INFORMATION,
                    getString(R.string.vN),
                    getString(R.string.vM),
                    getString(R.string.lv),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The first button turns contact sync off and then leaves.
                            updateContactSettings(false);
                            launchNextScreen();
                        }
                    },
                    getString(R.string.wl),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When permission checks are disabled, the second button turns sync on
                            // directly with no request.
                            if (mApiConfigManager.isPermissionCheckEnabled()) {
                                    permissions = new SettingsPermissions();
                                    // Checking permissions for setting activity
                                    permissions.addPermission(PermissionConstant.CONTACTS_PERMISSIONS);
                                    // A positive count means the contacts permission still needs
                                    // granting. Navigation then waits for onActivityResult instead
                                    // of happening here.
                                    if (permissions.getRequiredPermissionsCount() > 0) {
                                        // request code 8 is checked again in onActivityResult
                                        mActivityLauncher.launchPermissionActivity(WhatsNewActivity.this, 
                                                                          8, 
                                                                          1, 
                                                                          true, 
                                                                          12, 
                                                                          permissions);
                                    } else {
                                        updateContactSettings(true);
                                        launchNextScreen();
                                    }
                            } else {
                                updateContactSettings(true);
                                launchNextScreen();
                            }
                        }
                    });

            AlertDialog dialog = DialogFactory.createDialog(details);

            // Cancelling the dialog still moves on, but leaves the contact sync setting unchanged.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface di) {
                    launchNextScreen();
                }
            });

            dialog.show();
        } else {
            launchNextScreen();
        }
    }

    /**
     * Settings opens only when both the settings extra and the override flag are true, and the
     * main screen opens otherwise. finish() then removes this screen from the back stack.
     */
    final void launchNextScreen() {
        if (navigateToSettings && isOverrideNew) {
            startActivity(mIntentActivityManager.getSettingsIntent());
        } else {
            startActivity(mIntentActivityManager.getMainScreenIntent());
        }
        finish();
    }

    /**
     * On the last page the next button gets label vO and skip is hidden; other pages get vP with
     * skip shown. For example, with 3 pages, position 2 is last, and with 1 page, position 0 is.
     */
    @Override
    public final void onPageSelected(int position) {

        if (nextButton != null && skipButton != null) {
            boolean isLast = position == swiperControl.getPageCount() - 1;
            if (isLast) {
                nextButton.setText(R.string.vO);
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(R.string.vP);
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        // Only positions 0 to 2 have a name, so later pages leave this null and visitScreen is not
        // called.
        String ga_WN_Page = null;
        switch (position) {
        case 0:
            ga_WN_Page = "WhatsNewPanel1";
            break;
        case 1:
            ga_WN_Page = "WhatsNewPanel2";
            break;
        case 2:
            ga_WN_Page = "WhatsNewPanel3";
            break;
        }
        if (!TextUtils.isEmpty(ga_WN_Page)) {
            visitScreen(ga_WN_Page);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reaction waits 300 ms. Contact sync is enabled only for a successful request code 8
        // result, but navigation happens for every result.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // enable contact sync after returning from the contacts permission request
                if (requestCode == 8 && resultCode == RESULT_OK) {
                    updateContactSettings(true);
                }
                launchNextScreen();
            }
        }, 300);

    }

    /**
     * Writes 1 or 0 to the "contacts.sync" setting and sets auto sync to match. Any exception is
     * caught and ignored, so the navigation that callers run next still happens.
     */
    final void updateContactSettings(boolean show) {
        try {
            Settings.createOrUpdateSetting(getContentResolver(), "contacts.sync",
                    show ? 1 : 0);
            mNabManager.getSyncManager().setAutoSync(show, null);
        } catch (Exception e) {
        }
    }

}
