/*
 * Common base for the fragments in this package. It holds the fields the Dagger bindings inject, a
 * tablet-layout check, and receiver unregistration that tolerates a missing activity, context or
 * registration. The injected fields are null until the members binding has run, and showTabletUI
 * relies on that having happened.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.dagger.tools.InjectedFragment;
import com.minonia.util.Log;

import javax.inject.Inject;

/**
 * Base fragment whose fields are injected by Dagger.
 */
public abstract class AbstractBaseFragment extends InjectedFragment {

    private static final String LOG_TAG = "AbstractBaseFragment";

    @Inject public Log mLog;
    @Inject public ApiConfigManager mApiConfigManager;
    @Inject protected BaseActivityUtils mBaseActivityUtils;

    public static final String WAIT_FOR_CONFIG = "wait_for_config";
    @Inject public ActivityLauncher mActivityLauncher;
    @Inject protected AppFeedback appFeedback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Delegates to the injected BaseActivityUtils, so calling it before injection throws a
     * NullPointerException.
     */
    protected boolean showTabletUI() {
        return mBaseActivityUtils.isTabletLayout();
    }

    /**
     * Does nothing for a null receiver or when the fragment has no activity, for example after it
     * is detached.
     */
    protected void unregisterReceiverSafely(BroadcastReceiver receiver) {
        if (receiver != null) {
            Activity activity = getActivity();
            if (activity != null) {
                try {
                    activity.unregisterReceiver(receiver);
                } catch (Exception e) {
                    // ignored: the receiver may not be registered
                }
            }
        }
    }

    /**
     * Takes the context as a parameter, so it can still unregister from LocalBroadcastManager when
     * getActivity would return null; a null context or receiver makes it a no-op.
     */
    protected void unregisterLocalBroadcastManagerReceiverSafely(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } catch (Exception e) {
                // ignored: the receiver may not be registered
            }
        }
    }
}
