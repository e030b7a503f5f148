/*
 * Shows the fragment's whole view only while the "waiting_for_wifi" preference is true, and shows
 * a warning when the view is tapped. onActivityCreated reads the flag once to set the starting
 * visibility, then registers the fragment as a preference listener. Later changes to that key post
 * the show or hide runnable to the UI thread, and onDestroy unregisters the listener. mPep must be
 * injected before onActivityCreated, which uses it without a null check.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;

public class WaitingForWifiFragment extends AbstractBaseFragment
							  implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
    private final String tagName = "WaitingForWifiFragment";

    @Inject
    PreferencesEndPoint mPep;

    @Inject
    WarningFactory mWarningFactory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is both the click target and the view whose visibility is toggled, so
        // a tap anywhere on the view triggers onClick.
        View view = inflater.inflate(R.layout.dn, null);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This sets the starting state; without it the view keeps its layout visibility until the
        // flag next changes.
        if (mPep.getBoolean("waiting_for_wifi")) {
            setWaitingVisibility(View.VISIBLE);
        } else {
            setWaitingVisibility(View.GONE);
        }
        // The registration lasts until onDestroy, so callbacks can arrive after the view is gone;
        // setWaitingVisibility ignores them when getView returns null.
        mPep.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        // mPep is checked because the fragment can be destroyed without injection having run.
        if (mPep != null) {
            mPep.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
    }

    protected final void setWaitingVisibility(int visibility) {
        View view = getView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * These runnables are built once, so each preference change posts an existing object instead
     * of a new one.
     */
    private final Runnable showWaitingRunnable = new Runnable() {
        @Override
        public void run() {
            setWaitingVisibility(View.VISIBLE);
        }
    };

    private final Runnable hideWaitingRunnable = new Runnable() {
        @Override
        public void run() {
            setWaitingVisibility(View.GONE);
        }
    };

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes that arrive while the fragment is detached are dropped, because runOnUiThread
        // needs an activity.
        Activity activity = getActivity();
        if (activity != null) {
            if ("waiting_for_wifi".equals(key)) {
                // The default false means that removing the key hides the view.
                if (sharedPreferences.getBoolean("waiting_for_wifi", false)) {
                    activity.runOnUiThread(showWaitingRunnable);
                } else {
                    activity.runOnUiThread(hideWaitingRunnable);
                }
            }
        }
    }

	@Override
	public void onClick(View v) {
		mWarningFactory.showWarning(getActivity(),"err_backup_on_mobile");
	}

}
