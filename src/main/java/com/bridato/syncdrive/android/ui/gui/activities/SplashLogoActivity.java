/*
 * Entry screen of the app: on create it checks that the user is primary, records a first launch
 * once, starts sync and reads the login state. It then either shows an incompatible-app fragment
 * or posts a delayed runnable on its Handler. The runnable, built in scheduleSplash, moves on to
 * SplashConnectingActivity when the network is connected and to a warning screen otherwise,
 * finishing the splash in both cases. When the incompatibility fragment is shown, scheduling waits
 * until onCompatibilityChecked is called back. onDestroy removes the pending runnable, and
 * onConfigurationChanged keeps the orientation first seen in this process.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.AndroidVersion;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.r2g.R2GIntentHandler;
import com.bridato.syncdrive.android.model.util.GenericExceptionHelper;
import com.bridato.syncdrive.android.model.util.incompatibility.Incompatibility;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.IncompatibleAppFragment;
import com.minonia.storage.preferences.PreferencesEndPoint;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The Class Splash Activity.
 */
public class SplashLogoActivity extends MainActivity implements View.OnClickListener, Incompatibility.Callback {

	// set to true for a shorter splash delay before leaving this screen.
	private static boolean isShortSplash = false;

	/**
	 * Delay in milliseconds used unless isShortSplash is set; shortDelayMs is the shorter
	 * alternative.
	 */
	private final int longDelayMs = 2000;

	private final int shortDelayMs = 500;

    @Inject
    SyncDrive mSyncDrive;

	// orientation captured the first time the splash screen is created
	private static int orientation = -1;

	/**
	 * Set only when an incompatibility is found, so that onCompatibilityChecked can make it
	 * visible again.
	 */
	View splashView;

	private int splashDelay;

    @Inject
    PreferencesEndPoint mPreferencesEndPoint;

    /**
     * Kept so that onDestroy can remove the same runnable from the handler.
     */
    private Runnable splashRunnable;
	final static String TAG = SplashLogoActivity.class.getSimpleName();

	/**
	 * Package-private so SplashLogoActivity$1 can read it; it also decides which runnable
	 * scheduleSplash builds.
	 */
	boolean userLoggedIn = false;

	boolean fromGetContent = false;

	private int pendingState = 0;
	private long startTime = 0L;

	/**
	 * Created with the activity, so it posts to the looper of the thread that builds it, normally
	 * the main thread.
	 */
	private final Handler handler = new Handler();

	IncompatibleAppFragment incompatibleFragment;

	/**
	 * Calls the two-argument super.onCreate overload instead of the one-argument one, which is why
	 * the missing-super-call lint check is suppressed.
	 */
	@SuppressLint("MissingSuperCall")
    @Override
	public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content view is set, so this step comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        final Intent intent = getIntent();
        intent.putExtra("is_app_entry_activity", true);
        super.onCreate(savedInstanceState, true);

        // A user who is not primary only gets the error; no sync, analytics or splash scheduling
        // happen.
        if (!isUserPrimary()) {
            showErrorIfUserNotPrimary(true);
        } else {
            visitScreen("SplashScreen");
            mApiConfigManager.setStartupFlag(false);
            // The flag defaults to false, so the first-launch event is logged only until the flag
            // has been stored as true.
            if (!mPreferencesEndPoint.getPreferences().getBoolean("first_time_install", false)) {
                final Map<String, String> eventMap = new HashMap<String, String>();
                eventMap.put("action", "AppFirstTimeLaunch");
                eventMap.put("type", "r");
                mInstrumentationManager.logEvent("state", eventMap);
                mPreferencesEndPoint.putBoolean("first_time_install", true);
            }

            if (!mDataStorage.appStarted) {
                mDataStorage.appStarted = true;
            }

            // the splash screen does not listen to Wi-Fi changes in the base activity
            mIsListenToWifiInBase = false;

            // Skips the whole startup when the activity reports that it has exited.
            if (!getExited()) {
                mApiConfigManager.setApplicationState(ApplicationState.STARTING);

                mSyncDrive.startSync();

                // Carried to the next screen by both splash runnables.
                fromGetContent = intent.getBooleanExtra("is_get_content_intent", false);

                String token = getIntent().getStringExtra("token");
                boolean hasToken = !TextUtils.isEmpty(token);
                R2GIntentHandler.handleIntent(this, hasToken);

                setContentView(R.layout.splash_logo);

                if (!isShortSplash) {
                    splashDelay = longDelayMs;
                } else {
                    splashDelay = shortDelayMs;
                }

                // See if the user is already logged in
                userLoggedIn = mAuthenticationStorage.isUserLoggedIn();


                // orientation is static, so only the first creation in a process stores it; later
                // recreations keep that value, which onConfigurationChanged then enforces.
                if (orientation == -1) {
                    orientation = getResources().getConfiguration().orientation;
                }

                mApiConfigManager.initOnLaunch();

                final Incompatibility incompatibility = new Incompatibility(getActivity(), getString(R.string.incompatible_apps),
                        this.mLog);

                boolean isDisplayed = false;
                // When an incompatibility exists and the splash view is found, the fragment
                // replaces the content and scheduling waits for onCompatibilityChecked. If the
                // view is missing, isDisplayed stays false and the splash is scheduled at once.
                if (incompatibility.hasIncompatibility()) {
                    incompatibleFragment = new IncompatibleAppFragment();
                    incompatibleFragment.setIncompatibility(incompatibility);
                    splashView = findViewById(R.id.splash_view);
                    if (splashView != null) {
                        splashView.setVisibility(View.GONE);
                        getSupportFragmentManager().beginTransaction()
                                .replace(android.R.id.content, incompatibleFragment).commit();
                        isDisplayed = true;
                    }

                }
                if (!isDisplayed) {
                    scheduleSplash(splashDelay);
                }
            }

        }

    }

	/**
	 * Both branches post one runnable after splashDelay ms. The logged-in branch also forwards the
	 * launching intent as EXTRA_INITIAL_INTENT and logs, while the other branch uses
	 * SplashLogoActivity$1 without it.
	 */
	private void scheduleSplash(int splashDelay) {
		mApiConfigManager.setActivity(this);

		if (userLoggedIn) {
			// user is already logged in
			splashRunnable = new Runnable() {

				@Override
				public void run() {
					// if we lost network connection in the background, start Warning activity otherwise connecting activity
                    if (!getExited()) {
                        // Checked when the delay ends, not at create time, so a connection lost
                        // while waiting still leads to the warning.
                        if (mWifiStatusProvider.isNetworkConnected()) {
                            final Intent intent = new Intent(SplashLogoActivity.this, SplashConnectingActivity.class);
                            String action = intent.getAction();
                            intent.putExtra("user_login_already", userLoggedIn);
                            intent.putExtra("is_get_content_intent",
                                    SplashLogoActivity.this.fromGetContent);
                            // A join-by-link VIEW intent reaches the drawer of the main screen.
                            intent.putExtra("EXTRA_INITIAL_INTENT", getIntent());
                            // A component Intent has no action, so this always resolves to the
                            // main action.
                            action = Intent.ACTION_MAIN.equals(action) || TextUtils.isEmpty(action)
                                    ? mIntentActivityManager.getMainAction() : action;
                            intent.setAction(action);
                            SplashLogoActivity.this.startActivity(intent);
                            overridePendingTransition(0, 0);
                            SplashLogoActivity.this.finish();
                            mLog.d(TAG, "::onCreate::userLoggedIn::true");
                        } else {
                            // The warning is started only while the activity is active; either way
                            // the splash finishes.
                            if (mActivityRuntimeState.isActive()) {

                                Bundle args = new Bundle();
                                args.putInt("TITLE", R.string.no_connectivity_title);
                                args.putInt("HEAD", R.string.no_connectivity_head);
                                args.putInt("BODY", R.string.no_connectivity_body);
                                args.putBoolean("DO_EXIT", true);
                                Intent intent = new Intent(SplashLogoActivity.this, WarningActivity.class);
                                intent.putExtras(args);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                GenericExceptionHelper.logException(mLog, new Exception(
                                        "No connectivity on app start up"));
                                SplashLogoActivity.this.startActivity(intent);
                            } else {
                                mLog.i(TAG, "::onCreate::Network connectivity is missing but activity is"+ "" +
                                        "paused.");
                            }
                            SplashLogoActivity.this.finish();
                        }
                    }

				}
			};

			handler.postDelayed(splashRunnable, splashDelay);
		} else {
			splashRunnable = new SplashLogoActivity$1(this);

			this.handler.removeCallbacks(splashRunnable);
			this.handler.postDelayed(this.splashRunnable, splashDelay);
		}

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onSearchRequested()
	 */
	@Override
	public boolean onSearchRequested() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		if (SplashLogoActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onConfigurationChanged(newConfig);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Removes the pending runnable so the next screen is not opened after the activity is
		// gone.
		handler.removeCallbacks(splashRunnable);
		super.onDestroy();
	}

	/**
	 * After the base class finishes the activities, this applies the splash exit animation by
	 * looking up overridePendingTransition through reflection, only for AFTER_2_0_VERSION. Any
	 * reflection exception is swallowed, and the finish then goes ahead without that animation.
	 */
	@Override
	public final void finishAllActivities() {
		super.finishAllActivities();

		AndroidVersion apiVersion = mApiConfigManager.getAndroidVersion();
		if (apiVersion == AndroidVersion.AFTER_2_0_VERSION) {
			try {
				SplashLogoActivity.class
						.getMethod("overridePendingTransition", int.class,
								int.class).invoke(this, 0, R.anim.splash_exit);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	@Override
	protected boolean isApplicationStateValidForActivity(ApplicationState applicationState) {
		// splash screen is valid by default in any state
		return true;
	}

	/**
	 * The splash has no views or auth state to refresh, so these hooks do nothing.
	 */
	@Override
	protected void setUpViews(Constants.AuthResponseStage responseType, boolean showAction) {
	}

	@Override
	protected void doAuthOnResume() {
	}

	@Override
	protected void refreshViews(boolean showAction) {
	}

	@Override
	protected boolean hasAllowPermissionCheck() {
		return false;
	}

    @Override
    public void onClick(final View view) {}

    /**
     * Resumes the path deferred in onCreate: shows the splash view again and schedules the
     * runnable with the delay already chosen.
     */
    @Override
    public final void onCompatibilityChecked() {
        if (splashView != null) {
            splashView.setVisibility(View.VISIBLE);
        }
        scheduleSplash(splashDelay);
    }
}
