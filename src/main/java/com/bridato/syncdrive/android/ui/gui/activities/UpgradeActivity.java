/*
 * Upgrade screen that hosts an UpgradeFragment in fragment_container and acts as the fragment's
 * PagingActivity. On a tablet UI it sets up the action bar for one of three cases (my account,
 * dialog theme, or plain) and keeps the storage meter progress bar; elsewhere it hides the action
 * bar. refreshPage starts one storage meter task on tablets and then finishes the activity. Most
 * PagingActivity methods return null or do nothing here.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.Usage;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.UpgradeFragment;

import java.io.IOException;

import javax.inject.Inject;

public class UpgradeActivity extends BaseActivity implements PagingActivity {
    private UpgradeFragment upgradeFragment;
    /**
     * Created on the first tablet refreshPage; once it is set, no further storage meter task is
     * started.
     */
    private AbstractGuiCallback<Usage> storageMeterCallback;
    /**
     * The used share of the quota, shown on tablets, where the storage meter fragment is left out.
     */
    private ProgressBar storageMeterBar;

    @Inject
    StorageMeterTaskFactory mStorageMeterTaskFactory;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Nothing is set up once the base onCreate has reported the activity as exited.
        if (!getExited()) {
            setContentView(R.layout.upgrade);
            // getExtras() returns null for an intent without extras, so the launching intent must
            // carry at least one extra for these reads to work.
            boolean usedialog = getIntent().getExtras().getBoolean("use_dialog_theme", false);
            boolean fromMyaccount = getIntent().getExtras().getBoolean("for_my_account", false);

            boolean showtabletUI = getResources().getBoolean(R.bool.show_tablet_ui);

            if (showtabletUI) {
                storageMeterBar = (ProgressBar) findViewById(R.id.storage_meter_progress);

                // My account takes precedence over the dialog theme: with for_my_account set,
                // use_dialog_theme only reaches the fragment arguments.
                if (fromMyaccount) {
                    setActionBarTitle(R.string.my_account);
                    setActionBarHomeAsUpIndicator(R.drawable.ic_home_as_up);
                    enableSlidingMenu(R.string.my_account);
                } else {
                    if(usedialog) {
                        setActionBarIcon(R.drawable.ic_action_bar_logo);
                    } else {
                        enableSlidingMenu(-1);
                        setActionBarDisplayHomeAsUpEnabled(true);
                        setActionBarHomeAsUpIndicator(R.drawable.ic_home_as_up);
                    }
                    setActionBarTitle(R.string.upgrade_title);

                }
            } else if (!showtabletUI) {
                hideActionBar();
            }

            // The fragment is managed only when the layout has a fragment_container.
            if (findViewById(R.id.fragment_container) != null) {
                if (savedState == null) {
                    Bundle args = new Bundle();
                    args.putBoolean("use_dialog_theme", usedialog);
                    this.upgradeFragment = new UpgradeFragment();
                    // Set before the transaction, so the fragment already has its PagingActivity
                    // when it attaches.
                    this.upgradeFragment.setPagingActivity(this);
                    this.upgradeFragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, upgradeFragment).commit();
                } else {
                    final Fragment fragment = getSupportFragmentManager().
                            findFragmentById(R.id.fragment_container);
                    // On restore, the recreated fragment gets the new activity as its
                    // PagingActivity, since the old activity is gone.
                    if (fragment instanceof UpgradeFragment) {
                        this.upgradeFragment = (UpgradeFragment) fragment;
                        this.upgradeFragment.setPagingActivity(this);
                    }
                }
            }
        }
    }

    @Override
    protected void addStorageMeterBar() {
        // the storage meter bar is not shown on this screen
    }

    @Override
    public final void refreshPage() {

        // The task runs only on the tablet UI and only once per activity instance; finish() runs
        // either way.
        if(showTabletUI() && storageMeterCallback == null) {
            storageMeterCallback = new AbstractGuiCallback<Usage>() {
                @Override
                public void onSuccess(Usage usage) {
                    // A quota of zero or less is skipped, which keeps the division defined.
                    // Example: used 250 of a total of 1000 gives 100*250/1000 = 25 percent.
                    if (storageMeterBar != null && usage.getQuotaTotal() > 0) {
                        storageMeterBar.setProgress((int) (100 * usage.getUsed() / usage.getQuotaTotal()));
                        storageMeterBar.setVisibility(View.VISIBLE);
                    }
                }

                // A failure changes nothing on screen; the method just returns true.
                @Override
                public boolean onFailure(Exception e) {
                    // Do nothing
                    return true;
                }
            };
            mStorageMeterTaskFactory.create(storageMeterCallback).execute();
        }
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The fragment gets the key first. On tablets a back key it does not consume ends in
        // refreshPage, which finishes the activity. Other keys fall back to the default handling.
        if(upgradeFragment != null && upgradeFragment.handleBackKey(keyCode)) {
            handled = true;
        } else if(showTabletUI() && keyCode == KeyEvent.KEYCODE_BACK) {
            refreshPage();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public final String getPagingKey() {
        // Returns null, as do getSearchQuery and buildQuery, so callers of this PagingActivity get
        // no paging key, search text or query.
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public final void clearPaging() {
        // Do Nothing
    }

    @Override
    public final String getSearchQuery() {
        // Do Nothing
        return null;
    }

    @Override
    public final void setLoading(boolean status) {
        // Do Nothing

    }

    @Override
    public final boolean isPagingActive() {
        // Always reports paging as active, although clearPaging and setLoading do nothing.
        return true;
    }

    @Override
    public final QueryDto buildQuery(String option) {
        // Do Nothing
        return null;
    }
}
