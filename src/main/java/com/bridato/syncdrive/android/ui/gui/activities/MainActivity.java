/*
 * Base launcher activity that records the application state through mApiConfigManager. onCreate
 * marks the state STARTING for the first activity and RUNNING for later ones. onResume marks it
 * RUNNING again unless an exit is in progress, and otherwise finishes. finishAllActivities is
 * reached from a back press, the three-argument onKeyDown, an exit broadcast or onResume. It sets
 * the state to EXITING, and only the first activity releases DataStorage.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.gui.activities.ExitableActivity;
import com.minonia.storage.DataStorage;
import com.minonia.syncdrive.android.nab.NabManager;

import javax.inject.Inject;

public abstract class MainActivity extends AbstractLauncherActivity implements ExitableActivity {

    private static final String LOG_TAG = "gui.activities.MainActivity";

    @Inject
    protected DataStorage mDataStorage;

    @Inject
    public NabManager mNabManager;

    protected boolean mFirstActivity;

    protected boolean suspended = false;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The plain lifecycle entry treats the activity as not first; super.onCreate runs inside
        // the two-argument overload.
        onCreate(savedInstanceState, false);
    }

    protected void onCreate(Bundle savedInstanceState, boolean isFirstActivity) {
        super.onCreate(savedInstanceState);

        mFirstActivity = isFirstActivity;
        if (isFirstActivity) {
            mApiConfigManager.setApplicationState(ApplicationState.STARTING);
        }

        // Only a non-first activity that has not exited is marked RUNNING here, so the first
        // activity stays STARTING.
        if (!getExited()) {
            if (!isFirstActivity) {
                mApiConfigManager.setApplicationState(ApplicationState.RUNNING);
            }
        }
    }

    public void finishAllActivities() {
        // Marks the activity exited before anything else. DataStorage is released only by the
        // first activity when it is not already finishing, and garbage collection is requested in
        // every case.
        setExited(true);
        mApiConfigManager.setApplicationState(ApplicationState.EXITING);
        if (!isFinishing()) {
            if (mFirstActivity) {
                mDataStorage.release(LOG_TAG, true, mApiConfigManager.getDataStorageMode());
            }
            finish();
        }
        Runtime.getRuntime().gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        // Back first closes an open sliding menu or drawer and consumes the key. Otherwise it
        // starts the exit and still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
                mSlidingMenu.showContent();
                return ret;
            } else if (isSlidingMenuDrawerOpen()) {
                toggleSlidingMenu();
                return ret;
            }
            finishAllActivities();
        }
        ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, boolean leaveAllApps) {
        if (leaveAllApps && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Unlike setApplicationState, this saves EXITING before exiting.
            mApiConfigManager.saveApplicationState(ApplicationState.EXITING);
            finishAllActivities();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // An exiting state or a pending exit request makes any activity that resumes finish at
        // once.
        if (mApiConfigManager.getApplicationState() != ApplicationState.EXITING && !mApiConfigManager.isExitRequested()) {
            mApiConfigManager.setApplicationState(ApplicationState.RUNNING);
        } else {
            finishAllActivities();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // suspended is cleared only in onRestart, not in onResume.
        suspended = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        suspended = false;
    }

    @Override
    protected void onApplicationExitBroadcastReceived() {
        super.onApplicationExitBroadcastReceived();
        finishAllActivities();
    }

    @Override
    public void onAuthSucceed() {
        super.onAuthSucceed();
        checkUpdate();
    }

    public Activity getActivity() {
        return this;
    }
}
