/*
 * Abstract base for the app's screens that receives injected services and adds shared behaviour
 * across the activity lifecycle. onCreate finishes a screen that is not the entry point when an
 * exit is pending; otherwise it registers the receiver and enables home navigation. Every
 * setContentView overload then drops storage meter, mini music player and message board fragments
 * into whichever containers the layout provides. enableSlidingMenu moves the window content under
 * a navigation drawer, and the visibility of the drawer's container is the open/closed state that
 * back and home read. onResume reports foreground state, saves the screen's extras, shows a queued
 * network warning and resumes uploads.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager.OnAppNetworkChangedListener;
import com.bridato.syncdrive.android.model.homescreen.engine.Engine;
import com.bridato.syncdrive.android.model.migration.MigrationInfo;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.MessageBoardFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.OnAppModeChangedListener;
import com.bridato.syncdrive.android.ui.gui.fragments.SlidingMenuFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.StorageMeterFragment;
import com.bridato.syncdrive.android.ui.musicplayer.MiniMusicPlayerFragment;
import com.bridato.syncdrive.android.ui.util.ActivityStateHandler;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.SlidingMenu.OnCloseListener;
import com.slidingmenu.lib.SlidingMenu.OnClosedListener;
import com.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.slidingmenu.lib.SlidingMenu.OnOpenedListener;
import com.minonia.auth.AuthenticationStorage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

public abstract class BaseActivity extends RootActivity implements Constants, ErrorListener {
	
	private static final String LOG_TAG = "gui.activities.BaseActivity";

	/**
	 * Intent extra read in onCreate: a screen started with it set to true keeps running even while
	 * an exit is requested, and all other screens finish.
	 */
	protected static final String IS_APP_ENTRY_ACTIVITY = "is_app_entry_activity";

	@Inject
	protected OfflineModeManager mOfflineModeManager;

	@Inject
	protected UploadQueue mUploadQueue;

	@Inject
	protected MigrationInfo mMigrationInfo;

	@Inject
	protected Engine engine;
	
	@Inject
	protected GroupDescriptionItemManager mGroupDescriptionItemManager;

	/**
	 * This holds a Provider rather than a handler: onCreate takes one handler from it and keeps it
	 * in mActivityStateHandler.
	 */
	@Inject
	protected Provider<ActivityStateHandler> mActivityStateHandlerProvider;

    @Inject
    protected NetworkSwitchingDialogs mNetworkSwitchingDialogs;


	@Inject
	protected BaseActivityUtils mBaseActivityUtils;

	/**
	 * Defaults to true, and the value held at onStart is what mNetworkSwitchingDialogs.register
	 * receives.
	 */
	protected boolean mIsListenToWifiInBase = true;

    /**
     * Copied into the "wait_for_config" argument of the drawer and storage meter fragments when
     * they are created, so it must be set before enableSlidingMenu or setContentView to reach
     * them.
     */
    protected boolean mNeedsWaitForConfig = false;

    @Inject
    protected WifiStatusProvider mWifiStatusProvider;

    @Inject
    protected WarningFactory mWarningFactory;

    @Inject
    protected AuthenticationStorage mAuthenticationStorage;
	
	/**
	 * Stays null when onCreate skipped its setup because getExited() was true, and onResume checks
	 * for null before saving state.
	 */
	protected ActivityStateHandler mActivityStateHandler;
	
	/**
	 * Holds the fragments that react to app mode changes; enableSlidingMenu and addStorageMeterBar
	 * add them as they create them, and onDestroy clears the list.
	 */
	protected List<OnAppModeChangedListener> mOnAppModeChangedListeners = new CopyOnWriteArrayList<OnAppModeChangedListener>();

	protected DrawerLayout mDrawer;
	
	private ActionBarDrawerToggle mDrawerToggle;
	
	protected SlidingMenu mSlidingMenu;

	/**
	 * Container for the drawer's fragment, found by moveDrawerToTop. While it is null,
	 * toggleSlidingMenu returns false, so the home button finishes the screen instead of opening a
	 * drawer.
	 */
	LinearLayout slidingFragmnet;

	/**
	 * The drawer's list, put into slidingFragmnet by enableSlidingMenu.
	 */
	protected SlidingMenuFragment mSlidingMenuFragment;
	
	/**
	 * Mirrors the support action mode lifecycle and is read by the menu key handlers.
	 */
	private boolean mIsActionModeActive = false;

	/**
	 * Remembers that the menu key was long pressed during action mode, so the following key-up
	 * does not open the overflow menu.
	 */
	private boolean mMenuKeyIsLongPress = false;

	public final static int RESULT_UNFREEZE_ACTIVITY = 1;

	protected ProgressDialog progressDialog;

	/**
	 * Holds either the message board fragment or a placeholder listener waiting for the board to
	 * be needed; onDestroy removes whichever one is stored here at that time.
	 */
	private OnAppNetworkChangedListener mOnAppNetworkChangedListener;

	/**
	 * Set by addMessageBoardBar and consumed once by onResume, which clears it before launching
	 * the network error warning.
	 */
	protected boolean mTriggerNetworkErrorWarningActivity = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// All setup below runs only when getExited() is false; otherwise the screen gets no
    	// receiver, no state handler and no theme change.
    	if (!getExited()) {
    		if (!(getIntent().getBooleanExtra(IS_APP_ENTRY_ACTIVITY, false)) &&
					mApiConfigManager.isExitRequested()) {
				finish();
			} else {
    			registerReceiver();

				final ActionBar actionBar = getSupportActionBar();
				if(actionBar != null) {
					actionBar.setHomeButtonEnabled(true);
					actionBar.setDisplayHomeAsUpEnabled(true);
				}
    		}
    		// This runs on both branches, so mActivityStateHandler is set whenever getExited() is
    		// false, even for a screen that is finishing.
    		mActivityStateHandler = mActivityStateHandlerProvider.get();

			// The theme is switched only on API 20 or lower, and only while none of the three
			// groupspace screens reports itself active or resumed through its static flag.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH && !GroupspaceManageActivity.isActive && !GroupspaceCreateActivity.isResumed
					&& !GroupspaceBrowsingActivity.isActive) {
				setTheme(R.style.BaseActivityTheme);
			}
		}
	}

	@Override
	public void setContentView(final int layoutResID) {
		// Each overload adds the bars after the layout is set, because every add method looks up
		// its container with findViewById, which finds nothing before then. A layout without a
		// given container simply gets no bar.
		super.setContentView(layoutResID);

		addStorageMeterBar();
		addMiniMusicPlayer();
		addMessageBoardBar();
	}

	@Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params) {
		super.setContentView(view, params);

		addStorageMeterBar();
		addMiniMusicPlayer();
		addMessageBoardBar();
	}

	@Override
	public void setContentView(final View view) {
		super.setContentView(view);

		addStorageMeterBar();
		addMiniMusicPlayer();
		addMessageBoardBar();
	}

	/**
	 * Reparents the window content under a drawer. The drawer layout is inflated against the decor
	 * view without being attached, the decor's first child moves into the drawer's content
	 * container, and the drawer then takes its place in the decor. This has to run after the
	 * content view is set.
	 */
	private void moveDrawerToTop() {
		final LayoutInflater inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		mDrawer = (DrawerLayout) inflater.inflate(R.layout.navigation_drawer, decor, false);
		final View child = decor.getChildAt(0);
		// The child must leave the decor first, because a view that already has a parent cannot be
		// added to another container.
		decor.removeView(child);
		final LinearLayout container = (LinearLayout) mDrawer.findViewById(R.id.drawer_content_container);
		container.addView(child); // This is the container you define in the Drawer xml
		slidingFragmnet = (LinearLayout) mDrawer.findViewById(R.id.sliding_menu_container);
		mDrawer.findViewById(R.id.sliding_menu);
		decor.addView(mDrawer);
	}

	/**
	 * Needs the content view in place, since moveDrawerToTop moves it; selectedItemId is passed to
	 * the drawer fragment's setSelectedItemId.
	 */
	protected void enableSlidingMenu(int selectedItemId) {

		moveDrawerToTop();

		mDrawerToggle = new ActionBarDrawerToggle(
				this,
				mDrawer,
				R.string.drawer_open, //nav drawer open - description for accessibility
				R.string.drawer_close  //nav drawer close - description for accessibility
		) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// Bringing the opened drawer to the front of its siblings and requesting layout
				// keeps it drawn above the moved content.
				drawerView.bringToFront();
				mDrawer.requestLayout();
			}

			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}
		};

		if (mDrawer != null) {
			mDrawer.setDrawerListener(mDrawerToggle);
		}

		mDrawerToggle.syncState();

		if (slidingFragmnet != null) {

			// The fragment is built only when the layout has a menu container. Its arguments carry
			// mNeedsWaitForConfig, the selected item and whether the share badge is enabled.
			mSlidingMenuFragment = new SlidingMenuFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("wait_for_config", mNeedsWaitForConfig);
            mSlidingMenuFragment.setArguments(bundle);

			mSlidingMenuFragment.setSelectedItemId(selectedItemId);
			mSlidingMenuFragment.setShareBadgeEnabled(isNewItemsCountBadgesVisibleOnSlidingMenu());
			mOnAppModeChangedListeners.add(mSlidingMenuFragment);

			final FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager
					.beginTransaction()
					.replace(slidingFragmnet.getId(),
                            mSlidingMenuFragment)
					.commit();
		}

		final ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer);
		}
	}



	/**
	 * DrawerLayout throws IllegalArgumentException when it has no drawer with left gravity. That
	 * case is ignored here and in toggleSlidingMenu, so a layout without such a drawer stays as it
	 * is.
	 */
	public void closeNavigationMenu(){
		if(mDrawer != null){
			try {
				mDrawer.closeDrawer(Gravity.LEFT);
			} catch (IllegalArgumentException e) {
			}
		}
	}
	
	/**
	 * Only unlocks the drawer so the user can swipe it open; it does not open it, whereas
	 * lockNavigationMenu keeps it closed and blocks swiping.
	 */
	public void openNavigationMenu(){
		if(mDrawer != null){
			mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}
	
	public void lockNavigationMenu(){
		if(mDrawer != null){
			mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

    protected void setOnOpenedOnClosedSlidingMenuListeners(OnOpenedListener openedListener, OnClosedListener closedListrner){
        if (mSlidingMenu != null) {
            mSlidingMenu.setOnOpenedListener(openedListener);
            mSlidingMenu.setOnClosedListener(closedListrner);
        }
    }

	public void setTouchModeForSlidingMenu(int touchmode){
		if (mSlidingMenu != null) {
			mSlidingMenu.setTouchModeAbove(touchmode);
		}
	}

    protected void setOnOpenOnCloseSlidingMenuListeners(OnOpenListener openListener, OnCloseListener closeListrner){
        if (mSlidingMenu != null) {
            mSlidingMenu.setOnOpenListener(openListener);
            mSlidingMenu.setOnCloseListener(closeListrner);
        }
    }

    protected boolean isSlidingMenuShowing(){
        return mSlidingMenu != null && mSlidingMenu.isSlidingEnabled() ? mSlidingMenu.isMenuShowing() : false;
    }
	/**
	 * The container's visibility stands in for the drawer state: not VISIBLE opens the drawer, and
	 * VISIBLE closes it. The result is true whenever the drawer fragment exists, even if the
	 * toggle or drawer is missing and nothing moves. It is false only when there is no drawer,
	 * which callers treat as "finish the screen".
	 */
	protected boolean toggleSlidingMenu() {		
		if (slidingFragmnet != null && mSlidingMenuFragment != null) {
			if (mDrawerToggle != null && mDrawer != null) {
				try {
					if (slidingFragmnet.getVisibility() != View.VISIBLE) {
						mDrawer.openDrawer(Gravity.LEFT);
					} else {
						mDrawer.closeDrawer(Gravity.LEFT);
					}
				} catch (IllegalArgumentException e) {
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Uses the same visibility test as toggleSlidingMenu, but returns true only when the
	 * container, fragment, toggle and drawer all exist and the container is visible.
	 */
	protected boolean isSlidingMenuDrawerOpen() {		
		if (slidingFragmnet != null && mSlidingMenuFragment != null) {
			if (mDrawerToggle != null && mDrawer != null) {
				try {
					if (slidingFragmnet.getVisibility() == View.VISIBLE) {
						return true;
					}
				} catch (IllegalArgumentException e) {
				}
			}
			
		}
		return false;
	}

	/**
	 * Back is handled in priority order: close a showing sliding menu, close an open drawer, or
	 * replace the last screen of the task with the main menu. Otherwise it closes the drawer and
	 * runs the default back handling, ignoring any IllegalStateException from it.
	 */
	@Override
	public void onBackPressed() {
        if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else if(isSlidingMenuDrawerOpen()) {
			toggleSlidingMenu();
		} else if (isLastActivityInStack()) {
    		startMainMenuActivity();
    		finish();
    	} else {
			closeNavigationMenu();
			try {
				super.onBackPressed();
			} catch (IllegalStateException e) {
			}		
    	}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed while action mode is active or the sliding menu is shown.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (isActionModeActive()) {
                return true;
            } else if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
                mSlidingMenu.showContent();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Worked case in action mode: a long-press key-down sets mMenuKeyIsLongPress, and the next
     * key-up only clears it. A plain press reaches key-up with the flag false, so on API 14 and up
     * the native overflow menu is opened through reflection. If that succeeds the event is
     * consumed and super never sees it; if it fails, the event goes on to the default dispatch.
     */
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isEventConsumed = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) { 
			if (isActionModeActive()) {
		    	if (event.getAction() == KeyEvent.ACTION_DOWN && event.isLongPress()) {
		    		mMenuKeyIsLongPress = true;
		    	} else if (event.getAction() == KeyEvent.ACTION_UP) {
					if(!mMenuKeyIsLongPress && isActionModeActive()) {
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							isEventConsumed = showNativeOverflowMenu();
						}
					}
		    		mMenuKeyIsLongPress = false;
				}
			}
		}

		if(!isEventConsumed) {
			isEventConsumed = super.dispatchKeyEvent(event);;
		}

		return isEventConsumed;
	}

	/**
	 * Opens the overflow menu of the native action bar's context view through reflection.
	 * @return true if method was successfully invoked, false otherwise.
	 */
	@SuppressLint("NewApi")
	protected boolean showNativeOverflowMenu() {
		try {
		    // This is the framework action bar, not the support one, and the class, field and
		    // method names are private framework internals. A missing one, or a null bar, throws
		    // and makes the method return false.
		    final android.app.ActionBar app_BAR = getActionBar();
		    final Class<?> actionBarImplClass = Class.forName("com.android.internal.app.ActionBarImpl");
		    final Class<?> actionBarContextIV = Class.forName("com.android.internal.widget.ActionBarContextView");
		    Field mContextView = actionBarImplClass.getDeclaredField("mContextView");
		    mContextView.setAccessible(true);
		    Object theContextIV = mContextView.get(app_BAR);
		    Method method = actionBarContextIV.getDeclaredMethod("showOverflowMenu");
		    method.setAccessible(true);
		    method.invoke(theContextIV);
		    return true;
		} catch (Exception e) {
		    return false;
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU && isActionModeActive()) {
			openOptionsMenu();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public boolean isActionModeActive() {
		return this.mIsActionModeActive;
	}

	@Override
	public void onSupportActionModeFinished(ActionMode mode) {
		mIsActionModeActive = false;
		super.onSupportActionModeFinished(mode);
	}

	@Override
	public void onSupportActionModeStarted(ActionMode mode) {
		mIsActionModeActive = true;
		super.onSupportActionModeStarted(mode);
	}

	/**
	 * Home toggles the drawer, or finishes the screen when toggleSlidingMenu reports no drawer,
	 * and search starts a search request. Both count as handled, and all other items go to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		if (item.getItemId() == android.R.id.home) {
			if (!toggleSlidingMenu()) {
				finish();
			}
		} else if (item.getItemId() == R.id.menu_search) {
			onSearchRequested();
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	protected boolean homeIconClicked() {
		if (!toggleSlidingMenu()) {
			finish();
		}
		return true;
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-reads sliding_menu_width from the menu's current resources so its width follows the
        // new configuration.
        if (mSlidingMenu != null) {
            int width = (int) mSlidingMenu.getContext().getResources().getDimension(R.dimen.sliding_menu_width);
            mSlidingMenu.setBehindWidth(width);
        }
    }

	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		invokeFragmentManagerNoteStateNotSaved();
	} 

	/**
	 * Calls noteStateNotSaved() on the framework activity's fragment manager through reflection.
	 */
	private void invokeFragmentManagerNoteStateNotSaved() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return;
		}
		try {
			Class cls = getClass();
			do {
				cls = cls.getSuperclass();
			} while (!"Activity".equals(cls.getSimpleName()));
			// mFragments is read from that Activity class. noteStateNotSaved is then looked up
			// with getDeclaredMethod, which searches only the manager's own runtime class, not its
			// superclasses.
			Field fragmentMgrField = cls.getDeclaredField("mFragments");
			fragmentMgrField.setAccessible(true);

			Object fragmentMgr = fragmentMgrField.get(this);
			Class<?> fragmentMgrCls = fragmentMgr.getClass();

			Method noteStateNotSavedMethod = fragmentMgrCls.getDeclaredMethod("noteStateNotSaved");
			noteStateNotSavedMethod.invoke(fragmentMgr);
		} catch (Exception ex) {
		}
	}

	/**
	 * Adds a fresh storage meter only when the layout has its container, and replace swaps out any
	 * meter already there. isStorageMeterBarDismissable supplies the "dismissable" argument and
	 * returns true unless a subclass overrides it.
	 */
	protected void addStorageMeterBar() {
		if(findViewById(R.id.storage_meter_container) != null){
            final StorageMeterFragment storageMeterFragment = new StorageMeterFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("dismissable", isStorageMeterBarDismissable());
            bundle.putBoolean("wait_for_config", mNeedsWaitForConfig);
            storageMeterFragment.setArguments(bundle);
            mOnAppModeChangedListeners.add(storageMeterFragment);
            final FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.storage_meter_container, storageMeterFragment).commit();
        }
	}

	/**
	 * Asks for a rating once the feedback engine has counted enough good moments and no feedback
	 * was given yet. Rating opens the store; either answer is reported and stops the prompt, while
	 * backing out only defers it. Screens that must not be interrupted override this.
	 */
	void checkAppFeedback() {
		if (appFeedback == null || !appFeedback.hasEvents() || !appFeedback.shouldShowPrompt()) {
			return;
		}
		DialogDetails details = new DialogDetails(this, DialogDetails.MessageType.INFORMATION,
				getString(R.string.feedback_prompt_title), getString(R.string.feedback_prompt_message),
				getString(R.string.feedback_prompt_rate), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						appFeedback.sendRateFiveStar(mInstrumentationManager);
						appFeedback.markFeedbackGiven();
						appFeedback.openStore();
					}
				}, getString(R.string.feedback_prompt_no_thanks), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						appFeedback.sendNoThanks(mInstrumentationManager);
						appFeedback.markFeedbackGiven();
					}
				});
		AlertDialog dialog = DialogFactory.createDialog(details);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				appFeedback.sendCancel(mInstrumentationManager);
				appFeedback.dismissPrompt(false);
			}
		});
		dialog.setOwnerActivity(this);
		dialog.show();
	}

    protected boolean isStorageMeterBarDismissable() {
		return true;
	}

	/**
	 * Chooses between two listeners. When the board should show now, the fragment is inserted and
	 * itself becomes the network listener. Otherwise a placeholder waits for a network change that
	 * makes the board needed. Being offline with offline mode disabled and no authentication also
	 * queues the network error warning for onResume.
	 */
	protected void addMessageBoardBar() {
		if(findViewById(R.id.message_board_container) != null){
			if(mOfflineModeManager.shouldShowMessageBoard()){
				final MessageBoardFragment messageBoardFragment = new MessageBoardFragment();
				Bundle bundle = new Bundle();
				messageBoardFragment.setArguments(bundle);
				mOnAppNetworkChangedListener = messageBoardFragment;
				final FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction()
				.replace(R.id.message_board_container, messageBoardFragment).commit();
			} else {
				if(mOfflineModeManager.isOffline() && !mOfflineModeManager.isOfflineModeEnabled() && !mAuthenticationStorage.isAuthenticated()){
					mTriggerNetworkErrorWarningActivity = true;
				}
				mOnAppNetworkChangedListener = new OnAppNetworkChangedListener() {

					@Override
					public void onAppNetworkChanged() {
						if (isFinishing()) {
							return;
						}
						if (mOfflineModeManager.shouldShowMessageBoard()) {
							// The placeholder unregisters itself before inserting the board, so it
							// inserts at most once, and the stored listener becomes the new
							// fragment.
							mOfflineModeManager.removeOnAppNetworkChangedListener(this);
							final MessageBoardFragment messageBoardFragment = new MessageBoardFragment();
							Bundle bundle = new Bundle();
							messageBoardFragment.setArguments(bundle);
							mOnAppNetworkChangedListener = messageBoardFragment;
							final FragmentManager fragmentManager = getSupportFragmentManager();
							fragmentManager.beginTransaction()
							.replace(R.id.message_board_container, messageBoardFragment).commit();
						}
					}
				};
			}
			// The listener is registered on both branches and removed in onDestroy, which uses
			// whatever mOnAppNetworkChangedListener holds at that point.
			mOfflineModeManager.addOnAppNetworkChangedListener(mOnAppNetworkChangedListener);
		}
	}

	protected void addMiniMusicPlayer() {
		if(findViewById(R.id.mini_music_player_container) != null){
        	final MiniMusicPlayerFragment miniMusicPlayerFragment = new MiniMusicPlayerFragment();
			final FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
			.replace(R.id.mini_music_player_container, miniMusicPlayerFragment).commit();
        }
	}
	
	/**
	 * Whether this screen shows the warnings about switching between Wi-Fi and mobile data. It is
	 * read when the screen starts.
	 */
	protected void setAllowConnectivityWarnings(boolean allow) {
		mIsListenToWifiInBase = allow;
	}

	@Override
	protected void onStart() {
		// Registration happens before super.onStart, using the flag's value at that moment, and
		// onStop unregisters before super.onStop, keeping the calls paired.
		mNetworkSwitchingDialogs.register(this, mIsListenToWifiInBase);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		mNetworkSwitchingDialogs.unregister(this);
		super.onStop();
	}

	@Override
	protected void onPause() {
		mApiConfigManager.setAppInForeground(false);
		super.onPause();
	} 

	@Override
	protected void onApplicationExitBroadcastReceived() {
		super.onApplicationExitBroadcastReceived();
		if (mGroupDescriptionItemManager != null){
			mGroupDescriptionItemManager.clear();
		}
	}
	
	@Override
	protected void onDestroy() {
		mOnAppModeChangedListeners.clear();
		if(mOfflineModeManager != null){
			mOfflineModeManager.removeOnAppNetworkChangedListener(mOnAppNetworkChangedListener);	
		}
		unregisterReceiver();
		if (!getExited()) {
			try {
				System.gc();
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		// The foreground flag is set before super.onResume, but only while no exit is requested.
		// With an exit pending, the screen finishes after super returns instead of reporting
		// itself resumed.
		if (!mApiConfigManager.isExitRequested()) {
			mApiConfigManager.setAppInForeground(true);
		}
		super.onResume();

		if (!mApiConfigManager.isExitRequested()) {
			mApiConfigManager.onActivityResumed(this);
			checkAppFeedback();
		} else {
			finish();
		}

		if(mActivityStateHandler != null){
			// An empty action tag saves nothing. The ACTION_MAIN tag saves the extras of a
			// MainMenuActivity intent carrying user_login_already set to "true" instead of this
			// screen's own extras, and any other tag saves this intent's extras.
			if (!"".equals(getActionTag())) {
				if(getActionTag().equals("com.minonia.pcloud.android.syncdrive.ACTION_MAIN")){
					Bundle bundle = new Bundle();
					bundle.putString("user_login_already", "true");
					Intent main_activity_intent = new Intent(this, MainMenuActivity.class);
					main_activity_intent.putExtras(bundle);
					mActivityStateHandler.saveState(getActionTag(),
							main_activity_intent.getExtras());
				}else{
					mActivityStateHandler.saveState(getActionTag(),
							this.getIntent().getExtras());
				}
			}	
		}

		if (mTriggerNetworkErrorWarningActivity) {
			mTriggerNetworkErrorWarningActivity = false;
			triggerNetworkErrorWarningActivity();
		}

		if (mWifiStatusProvider.isNetworkConnected()) {
			// Only the lowest bit of the transfer settings is tested. For example, settings 3 give
			// 3 & 1 = 1, so uploads resume with argument 1; settings 2 give 0 and nothing happens,
			// as with no network connection.
			if ((mUploadQueue.getTransferSettings() & 1) != 0) {
				mUploadQueue.resumeUploads(1);
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	/**
	 * This and the following action bar helpers do nothing when getSupportActionBar() returns
	 * null, as in a theme without an action bar.
	 */
	protected void setActionBarTitle(int id) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setTitle(id);
		}
	}

	public void setActionBarTitle(CharSequence title) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setTitle(title);
		}
	}

	protected void setActionBarHomeButtonEnabled(boolean enabled) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setHomeButtonEnabled(enabled);
		}
	}

	protected void setActionBarDisplayHomeAsUpEnabled(boolean enabled) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setDisplayHomeAsUpEnabled(enabled);
		}
	}

	protected void setActionBarHomeAsUpIndicator(Drawable indicator) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setHomeAsUpIndicator(indicator);
		}
	}

	protected void setActionBarHomeAsUpIndicator(int icon) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setHomeAsUpIndicator(icon);
		}
	}

	protected void setActionBarLogo(int icon) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setLogo(icon);
		}
	}

	protected void setActionBarDisplayShowHomeEnabled(boolean displayHome) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setDisplayShowHomeEnabled(displayHome);
		}
	}

	protected void setActionBarIcon(int icon) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setIcon(icon);
		}
	}

	protected void setActionBarElevation(float elevation) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!= null) {
			actionBar.setElevation(elevation);
		}
	}

	protected void setActionBarDisplayUseLogoEnabled(boolean enabled) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setDisplayUseLogoEnabled(enabled);
		}
	}

	protected void setActionBarDisplayShowTitleEnabled(boolean showTitles) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setDisplayShowTitleEnabled(showTitles);
		}
	}

	protected void setActionBarBackgroundDrawable(Drawable drawable) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setBackgroundDrawable(drawable);
		}
	}

	protected void hideActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.hide();
		}
	}

	protected void showActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.show();
		}
	}

	protected boolean isActionBarVisible() {
		final ActionBar actionBar = getSupportActionBar();
		return actionBar != null && actionBar.isShowing();
	}

	protected void toggleActionBar() {
		if (isActionBarVisible()) {
			hideActionBar();
		} else {
			showActionBar();
		}
	}


	@Override
	public void onError(String msg) {
		mWarningFactory.showWarning(this, msg);
	}

	public void showEmptyView(String msg) {
	}

	public boolean showTabletUI() {
		return mBaseActivityUtils.isTablet();
	}

	public void showNabProgressDialog(String msg, boolean closeable) {
    	progressDialog = new ProgressDialog(this);
		progressDialog.setOwnerActivity(this);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	progressDialog.setCancelable(closeable);
    	progressDialog.setMessage(msg);
    	progressDialog.show();
    }

    protected void startMainMenuActivity(){
        // The feature flag picks either the gallery pager or the main menu.
        // FLAG_ACTIVITY_SINGLE_TOP delivers the intent to an instance already on top of the task
        // instead of creating another one.
        if (featureSet.isGalleryHomeEnabled()){
            startActivity(getGalleryIntent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            startActivity(new Intent(this, MainMenuActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

	public Intent getGalleryIntent(){
		Bundle bundle = new Bundle();
		bundle.putInt("MODE", 1);
		bundle.putString("adapter_type", "PICTURE");
		bundle.putString("adapter_type", "GALLERY");
		return new Intent(this, GridListViewPager.class).putExtras(bundle);
	}

	protected void triggerNetworkErrorWarningActivity() {

		// The warning starts only when this app is on top of the running task and the runtime
		// state reports the screen active. The extras are string resource ids, and CLEAR_TOP with
		// SINGLE_TOP reuses a WarningActivity already in the task, dropping the screens above it.
		if (!isApplicationBroughtToBackground()) {
			if (mActivityRuntimeState.isActive()) {
				Bundle bundle = new Bundle();
				bundle.putInt("TITLE", R.string.network_error_title);
				bundle.putInt("HEAD", R.string.network_error_head);
				bundle.putInt("BODY", R.string.network_error_body);
				Intent intent = new Intent(this, WarningActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	private boolean isApplicationBroughtToBackground() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is inspected: the app counts as in the background when that task's top
		// activity belongs to another package, and an empty list counts as foreground.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(this.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
	
	/**
	 * True only when the first task returned has exactly one activity and that activity is this
	 * screen's class. For example, a task holding just this screen makes back open the main menu
	 * instead of leaving. A null manager or an empty list gives false.
	 */
	protected boolean isLastActivityInStack() {
		ActivityManager manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
		if (manager != null) {
			List<RunningTaskInfo> taskInfos = manager.getRunningTasks(10);
			if (!taskInfos.isEmpty() && (taskInfos.get(0).numActivities == 1)
					&& getClass().getName()
							.equals(taskInfos.get(0).topActivity.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
