/*
 * Hosts the upload-media screen. onCreate styles the action bar from the use_dialog_theme extra.
 * On a fresh start it places an UploadMediaFragment in fragment_container, passing the upload
 * path, the theme flag, and any group repository key and name copied from the launching intent.
 * Later intents can ask that fragment to open its selection, and back or the home button closes
 * the screen. getActionTag picks an action string from the same theme extra.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.UploadMediaFragment;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.io.Serializable;

import javax.inject.Inject;

public final class UploadMediaActivity extends BaseActivity implements Constants, PagingActivity {

    private UploadMediaFragment   uploadFragment;

    @Inject
    protected IntentActivityManager mIntentActivityManager;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarDisplayHomeAsUpEnabled(true);
        if (!getExited()) {
            setContentView(R.layout.upload_media_activity);
            final boolean withDialogTheme = getIntent().getBooleanExtra("use_dialog_theme", false);
            if (withDialogTheme) {
                setActionBarLogo(R.drawable.dialog_logo);
            } else {
                setActionBarTitle(R.string.upload_media_title);
            }

            setActionBarHomeAsUpIndicator(null);
            if (findViewById(R.id.fragment_container) != null) {
                // When the activity is recreated from saved state, the fragment manager restores
                // the earlier fragment, so no new one is added. uploadFragment is assigned only
                // below, so it stays null in that case and onNewIntent then does nothing.
                if (savedInstanceState != null) {
                    return;
                }
                final Bundle initArgs = new Bundle();
                initArgs.putBoolean("use_dialog_theme", withDialogTheme);
                final String uploadPath = getIntent().getStringExtra("upload_path");
                initArgs.putString("upload_path", uploadPath);
                Bundle extras = getActivity().getIntent()
                        .getExtras();
                // With no extras this block is skipped. If extras exist but lack the group keys,
                // getSerializable and get return null, and null values are stored under the
                // argument keys read from string resources.
                if (extras != null) {
                    IPDRepositoryKey groupKey = (IPDRepositoryKey) extras.getSerializable("GroupspaceBrowsingActivity.repositoryKey");
                    String groupName = (String) extras.get("GroupspaceBrowsingActivity.repositoryname");
                    initArgs.putSerializable(getActivity().getString(R.string.repository_key_arg), (Serializable) groupKey);
                    initArgs.putString(getActivity().getString(R.string.repository_name_arg), groupName);
                }
                uploadFragment = new UploadMediaFragment();
                uploadFragment.setArguments(initArgs);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, uploadFragment).commit();
            }
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        visitScreen("Upload");
    }

    @Override
    protected final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // openSelected runs only when the fragment exists and the new intent carries
        // start_perv_view_after_reinsert set to true; any other intent is ignored here.
        if (uploadFragment != null && intent != null && intent.getExtras() != null
                && (intent.getExtras().getBoolean("start_perv_view_after_reinsert", false))) {
            uploadFragment.openSelected();
        }
    }

    /**
     * Handle any click on menu items
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result;
        // Back closes the screen and returns true, so the default back handling does not also run.
        // When the launching intent named no parent_class, MainMenuActivity is started so the user
        // lands there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            final String upParent = getIntent().getStringExtra("parent_class");
            if (upParent == null) {
                startMainMenuActivity();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public final void clearPaging() {

    }

    @Override
    public final QueryDto buildQuery(final String query) {
        return null;
    }

    @Override
    public final boolean isPagingActive() {
        return true;
    }

    @Override
    public final String getPagingKey() {
        return null;
    }

    @Override
    public final void setLoading(final boolean status) {

    }

    @Override
    public final void refreshPage() {
         // A refresh request closes this screen rather than reloading anything.
         finish();
    }

    @Override
    public final String getSearchQuery() {
        return null;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void startMainMenuActivity() {
        // FLAG_ACTIVITY_SINGLE_TOP reuses MainMenuActivity if it is already on top of the task
        // instead of stacking a second copy.
        Intent newIntent = new Intent(this, MainMenuActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(newIntent);
    }

    @Override
    public final String getActionTag() {
        // With the dialog theme the base class tag is used. Otherwise the tag is the upload action
        // from the injected IntentActivityManager, so this needs injection to have run first.
        boolean withDialogTheme = getIntent().getBooleanExtra("use_dialog_theme", false);
        return withDialogTheme ? super.getActionTag() : mIntentActivityManager.getUploadAction();
    }
}
