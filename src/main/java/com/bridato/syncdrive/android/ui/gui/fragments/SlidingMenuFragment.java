/*
 * Builds and drives a list-based navigation menu. onCreate fills a FloatingMenuAdapter with a
 * fixed item order, registering this fragment as each item's callback, which answers
 * isItemEnabled, isSelectedItem and getNewSharesCount by item id. A click maps the item id to an
 * activity launch, a share screen or the logout flow. Logout runs confirmation dialog, then an
 * optional contact sync (logoutFromNab), then performLogout, coordinated through the shared
 * dialogShowing, pendingNabSync and progressDialog fields. A second path sizes the list: it sums
 * measured item heights against the display height and sets list margins from the status and
 * navigation bar heights.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.homescreen.engine.Engine;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.HelpActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ItemsBackupScreenActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ToolsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.UpgradeActivity;
import com.bridato.syncdrive.android.ui.gui.activities.UploadMediaActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.music.MusicManager;
import com.bridato.syncdrive.android.ui.nab.NabInviteActivity;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.bridato.syncdrive.android.ui.nab.SettingsDataclassesActivity;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.slidingmenu.lib.SlidingMenu;
import com.minonia.android.dagger.tools.InjectedListFragment;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.syncdrive.android.nab.api.INabSyncCompletionCallback;
import com.minonia.syncdrive.android.nab.api.NabSyncInformations;
import com.minonia.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * Serves as the cancel listener of the progress dialog and the dismiss listener of both logout
 * dialogs, besides answering the menu items' callback queries.
 */
public class SlidingMenuFragment extends InjectedListFragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, Constants, FloatingMenuItemInterface, OnAppModeChangedListener
{


    static String TAG = "SlidingMenuFragment";


    /**
     * Set to null in onDestroy; every use in this class checks it for null first.
     */
    protected SlidingMenu slidingMenu;

    /**
     * Compared by isSelectedItem; it starts on the R.string.ji item and changes only through
     * setSelectedItemId.
     */
    protected int selectedItemId = R.string.ji;

    /**
     * While true, isItemEnabled reports every item as disabled. onCreate recomputes it from the
     * arguments, and onAppModeChanged clears it once auth is in progress.
     */
    private boolean waitForConfig = true;

    /**
     * Holds the one progress dialog this fragment shows; showMessageProgressDialog dismisses the
     * previous one before making a new one.
     */
    protected ProgressDialog progressDialog = null;

    /**
     * Keeps a second logout dialog from opening: set true just before show(), and back to false by
     * onDismiss or the positive click handler.
     */
    boolean dialogShowing = false;

    /**
     * True only when logoutFromNab found a sync already running; the warning dialog's button then
     * cancels that sync instead of logging out directly.
     */
    boolean pendingNabSync = false;

    @Inject
    protected CloudSDK mCloudSDK;
    @Inject
    Log mLog;
    int pendingState;
    /**
     * Gates both whether the R.string.jk item is enabled and whether confirming its dialog
     * actually logs out.
     */
    @Inject
    @Named("enable_log_out")
    boolean mEnableLogOut;
    @Inject
    @Named("show_manual_upload")
    boolean mShowManualUpload;
    @Inject
    ApiConfigManager mApiConfigManager;
    @Inject
    DialogFactory mDialogFactory;
    @Inject
    BaseActivityUtils mBaseActivityUtils;
    @Inject
    NabManager mNabManager;
    @Inject
    OfflineModeManager mOfflineModeManager;
    @Inject
    SyncDrive mSyncDrive;
    @Inject
    AuthenticationStorage mAuthenticationStorage;
    @Inject
    AccountManagerUtils mAccountManagerUtils;
    @Inject
    ShareStateManager mShareStateManager;
    @Inject
    MusicManager mMusicManager;
    /**
     * get() is called on every performLogout, so the helper is obtained at logout time, not at
     * injection.
     */
    @Inject
    Provider<PackageSignatureHelper> mPackageSignatureHelperProvider;
    @Inject
    PackageNameHelper mPackageNameHelper;
    @Inject
    Engine mEngine;
    @Inject
    FeatureSetImpl mFeatureSet;
    @Inject
    SpanTokensHelper mSpanTokensHelper;

    /**
     * Read once in onCreate; the R.string.jh branch and updateListMargins use it, while some other
     * click branches re-read useDialogTheme into a local of the same name.
     */
    private boolean isDialogTheme;

    /**
     * Joins the type of every selected DataClass with commas, skipping unselected ones; e.g.
     * selected A, unselected B, selected C gives "A,C", and no selection gives an empty string.
     * The logout flow searches this result for "contacts.sync".
     */
    private String getSelectedDataClasses(Activity parentActivity) {
        DataClass[] dataClasses = DataClass.getDataClasses(parentActivity, mApiConfigManager,
                mBaseActivityUtils, mAuthenticationStorage, mSyncDrive, mNabManager);
        StringBuilder classesBuilder = new StringBuilder();
        for(int i = 0; i < dataClasses.length; i++) {
            DataClass dataClass = dataClasses[i];
            if(dataClass.selected) {
                // A comma goes in only once the builder already holds text, so leading unselected
                // entries never produce a leading comma.
                if((classesBuilder.length() > 0) && (i < dataClasses.length)) {
                    classesBuilder.append(",");
                }
                classesBuilder.append(dataClass.type);
            }
        }
        return classesBuilder.toString();
    }
    
    /**
     * Drops the menu reference so later clicks skip it, and dismisses any progress dialog still
     * referenced.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        slidingMenu = null;
        dismissProgressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Cached for updateListMargins and the R.string.jh click branch.
        isDialogTheme = mBaseActivityUtils.useDialogTheme();

        // Defaults to not waiting; only an argument bundle can switch waiting on.
        waitForConfig = false;

        if (getArguments() != null) {
            Bundle args = getArguments();
            // Waiting requires both the "wait_for_config" argument and isConfigRequired: an
            // argument of true with no config required still yields false.
            waitForConfig = args.getBoolean("wait_for_config", false);
            waitForConfig &= mOfflineModeManager.isConfigRequired();
        }

        FloatingMenuAdapter adapter = new FloatingMenuAdapter(getActivity().getApplicationContext(),
                LayoutInflater.from(getActivity().getApplicationContext()));

        // False only in land-on-photos mode; it becomes the last addItem argument of the
        // R.string.jn item.
        boolean groupSpaceItemVisible = true;
        // In land-on-photos mode the R.string.ji item moves from first place to just after the
        // R.string.jf item.
        if (!mFeatureSet.isLandOnPhotos()){
            adapter.addItem(R.string.ji, getString(R.string.ji), R.drawable.bK, R.drawable.bL, this, false);
        } else {
            groupSpaceItemVisible = false;
        }
        adapter.addItem(R.string.jm, getString(R.string.jm), R.drawable.bC, R.drawable.bD, this, false);
        adapter.addItem(R.string.jn, getString(R.string.jn), R.drawable.bQ, R.drawable.bR, this, groupSpaceItemVisible);
        adapter.addItem(R.string.jl, getString(R.string.jl), R.drawable.bO, R.drawable.bP, this, false);
        adapter.addItem(R.string.jg, getString(R.string.jg), R.drawable.bE, R.drawable.bF, this, false);
        adapter.addItem(R.string.je, getString(R.string.je), R.drawable.bG, R.drawable.bH, this, false);
        adapter.addItem(R.string.jf, getString(R.string.jf), R.drawable.bC, R.drawable.bD, this, false);
        if (mFeatureSet.isLandOnPhotos()){
            adapter.addItem(R.string.ji, getString(R.string.ji), R.drawable.bK, R.drawable.bL, this, false);
        }
        adapter.addItem(R.string.jp, getString(R.string.jp), R.drawable.bU, R.drawable.bV, this, false);
        // Tools being enabled sets the last addItem argument to true for R.string.jq and to false
        // for R.string.jo, and the reverse when disabled, so exactly one of the pair gets true.
        boolean isToolsActivityVisible = mApiConfigManager.isToolsEnabled();
        adapter.addItem(R.string.jq, getString(R.string.jq), R.drawable.bW, R.drawable.bX, this, isToolsActivityVisible);
        adapter.addItem(R.string.jo, getString(R.string.jo), R.drawable.bS, R.drawable.bT, this, !isToolsActivityVisible);
        adapter.addItem(R.string.jh, getString(R.string.jh), R.drawable.bI, R.drawable.bJ, this, true);
        adapter.addItem(R.string.jk, getString(R.string.jk), R.drawable.bM, R.drawable.bN, this, false);
        // The visible-item filter runs once here, before the adapter is attached, and again from
        // updateLayout and refreshAdapter.
        adapter.filterVisibleItems();

        setListAdapter(adapter);

        //check if it is Groupspace processing.
        String url = null;
        final Activity activity = getActivity();
        Intent startIntent = activity.getIntent();
        // The launching activity may carry a nested intent under "EXTRA_INITIAL_INTENT"; only that
        // nested intent is examined.
        Intent intent = startIntent.getParcelableExtra("EXTRA_INITIAL_INTENT");
        if(intent != null) {
            final String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri data = intent.getData();
                // String.valueOf turns a null getPath() into the text "null", so path is null only
                // when the intent has no data Uri.
                final String path = data != null ? String.valueOf(data.getPath()) : null;
                if (path != null) {
                    // Only an ACTION_VIEW Uri whose path ends with the R.string.iB text counts,
                    // and then the whole Uri string, not just the path, becomes url.
                    if(path.endsWith(getString(R.string.iB))) {
                        url = data.toString();
                    }
                }
            }
        }
        if(null != url) {
            try {
                // Asks the SDK for its GROUPSPACE storage manager and links the url; the callback
                // only logs, plus a long toast on onEnd.
                IPDGroupspaceStorageManager storageMgr = (IPDGroupspaceStorageManager) mCloudSDK.getPDStorageManager(null, EDataClassKey.GROUPSPACE);
                storageMgr.link(url, new IPDGroupspaceStorageManager.IPDGroupspaceStorageCallback() {
                    @Override
                    public void onStart(String requestId, IPDKey ipdKey) {

                    }

                    @Override
                    public void onProgress(String requestId, IPDKey ipdKey, IPDStorageProgressInfo ipdStorageProgressInfo) {

                    }

                    @Override
                    public void onEnd(String requestId, IPDItem ipdItem) {
                        mLog.d(TAG, "onEnd(%s): ", requestId);
                        Toast.makeText(activity.getApplicationContext(), R.string.iP, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(String requestId, IPDKey ipdKey, PDStorageManagerException e) {
                        mLog.d(TAG, "onError(%s):", requestId);
                    }
                });
            } catch (CloudSDKException e) {
                // ignored, the share screen is opened anyway
            }
            // Runs right after link returns, without waiting for any callback, and
            // launchShareScreen also ends the current activity through finishActivity.
            launchShareScreen(getActivity());
        }
    }

    /**
     * Runs updateLayout 100 ms later, on the main thread (the sign-in reports from its background
     * task). Nothing is scheduled when the fragment has no activity.
     */
    public final void scheduleRefresh() {
        if (getActivity() == null) {
            return;
        }
        // Posting to the main looper puts updateLayout on the UI thread whatever thread calls
        // this; the activity is checked only when scheduling.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        }, 100);
    }

    /**
     * Only changes what isSelectedItem reports; nothing is refreshed here.
     */
    public final void setSelectedItemId(int id){
        selectedItemId = id;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only when the R.bool.as resource is true does the list get a top margin equal to the
        // status bar height.
        if (getView() != null && getListView() != null && getResources().getBoolean(R.bool.as)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            getListView().setLayoutParams(params);
            getListView().setVerticalScrollBarEnabled(true);
            // Returning false leaves every touch to the list's own handling, so scrolling and item
            // clicks still work.
            getListView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Same margin rule as updateLayout, and additionally: an overflowing list gets a
        // scrollbar, while a list that fits is scrolled back to its first item.
        if (isAdded() && getView() != null && getListView() != null && getResources().getBoolean(R.bool.as)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isListOverflowing()) {
                getListView().setVerticalScrollBarEnabled(true);
                params.setMargins(0, getStatusBarHeight(), 0, getNavigationBarHeight());
            } else {
                getListView().setSelection(0);
                params.setMargins(0, getStatusBarHeight(), 0, getStatusBarHeight());
            }
            getListView().setLayoutParams(params);
        }
        // When R.bool.F is true, updateListMargins replaces the layout params set just above with
        // new ones that have no top margin.
        if (isTabletLayout()) {
            updateListMargins();
        }
        // The superclass call comes after the margins are adjusted.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Compares the display height in pixels with the summed content height; e.g. a 1280 px display
     * against 12 items of 96 px plus a 48 px status bar (1200) is not overflowing.
     */
    private boolean isListOverflowing() {
        int height = getDisplayMetrics().heightPixels;
        return height < getListContentHeight();
    }

    /**
     * Without an activity the metrics are returned unfilled with heightPixels 0, so
     * isListOverflowing then reports true for any positive content height.
     */
    final DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    /**
     * Measures each item view with UNSPECIFIED specs and sums the heights; getView gets a null
     * convertView, so each call builds a fresh view per item.
     */
    final int getListContentHeight() {
        int height = 0;
        ListAdapter adapter = getListView().getAdapter();
        // A failure in measuring, including a null adapter, stops the loop and keeps the partial
        // sum.
        try {
            for (int i = 0; i < adapter.getCount(); i++) {
                View item = adapter.getView(i, null, getListView());
                item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height += item.getMeasuredHeight();
            }
        } catch (Exception e) {
            // measuring failed, use the height collected so far
        }
        // The status bar height is always added, even after a failure; under R.bool.F the
        // R.dimen.o dimension is added as well.
        height += getStatusBarHeight();

        if (isTabletLayout()) {
            height += (int) getResources().getDimension(R.dimen.o);
        }

        return height;
    }

    public final void updateLayout() {
        // determine sliding menu items visibility
        ListAdapter adapter = getListAdapter();
        if (adapter instanceof FloatingMenuAdapter) {
            final FloatingMenuAdapter floatingMenuAdapter = (FloatingMenuAdapter) adapter;
            floatingMenuAdapter.filterVisibleItems();
        }
        if (getView() != null && getListView() != null && getResources().getBoolean(R.bool.as)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Overflowing lists get a bottom margin of the navigation bar height; lists that fit
            // get one equal to the status bar height.
            if (isListOverflowing()) {
                params.setMargins(0, getStatusBarHeight(), 0, getNavigationBarHeight());
            } else {
                params.setMargins(0, getStatusBarHeight(), 0, getStatusBarHeight());
            }
            getListView().setLayoutParams(params);
        }
        if (isTabletLayout()) {
            updateListMargins();
        }
    }

    /**
     * Reads the R.bool.F resource; when true, onCreateView keeps its header views and the margin
     * code defers to updateListMargins.
     */
    private boolean isTabletLayout() {
        return getResources().getBoolean(R.bool.F);
    }

    /**
     * Three cases, none with a top margin: overflowing with a navigation bar in portrait or dialog
     * theme gives a bottom margin equal to the bar height (e.g. 96 px); overflowing otherwise
     * gives no margin; a list that fits gets R.dimen.t at the bottom.
     */
    private void updateListMargins() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isListOverflowing() && getNavigationBarHeight() > 0 && (isPortrait || isDialogTheme)) {
            params.setMargins(0, 0, 0, getNavigationBarHeight());
        } else if (isListOverflowing()) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.t));
        }
        getListView().setLayoutParams(params);
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name; getIdentifier returns 0 when it
     * is absent, and then, as with no activity, the result is 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        Activity activity = getActivity();
        if (activity != null) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height",
                    "dimen",
                    "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Height of the navigation bar, taken as real display height minus usable height, e.g. 1920 −
     * 1794 = 126, or 0 when real is not larger. Needs an attached activity, because getActivity()
     * is not checked for null here.
     */
    @SuppressLint("NewApi")
    private int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        // getRealMetrics exists from API 17; @SuppressLint covers that call, which runs only
        // behind this version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();

            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;

            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;

            if (realHeight > usableHeight)
                navigationBarHeight = realHeight - usableHeight;
        } else {
            try {
                DisplayMetrics metrics = new DisplayMetrics();

                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int usableHeight = metrics.heightPixels;

                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Class displayClass = Display.class;
                // Older platforms reach the Display method getRawHeight by reflection; if the
                // lookup or call fails, the height stays 0.
                Method method = displayClass.getMethod("getRawHeight");
                int realHeight = (Integer) method.invoke(display);

                if (realHeight > usableHeight)
                    navigationBarHeight = realHeight - usableHeight;
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
        return navigationBarHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the list's params come from the margin code.
        View view = inflater.inflate(R.layout.cL, null);
        // When R.bool.F is false, the R.id.lJ and R.id.dN views are hidden; both lookups are
        // expected to find their views.
        if (!isTabletLayout()) {
            View noAccountLayout = view.findViewById(R.id.lJ);
            noAccountLayout.setVisibility(View.GONE);
            View menuHeader = view.findViewById(R.id.dN);
            menuHeader.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * For MainMenuActivity, finishes only when isFinish is set or its isLandOnPhotos reports true,
     * then also calls onBackPressed; any other activity is always finished.
     */
    private static void finishActivity(Activity activity, boolean isFinish) {
        if (activity instanceof MainMenuActivity) {
            RootActivity rootActivity = (RootActivity) activity;
            if (isFinish || rootActivity.isLandOnPhotos()) {
                activity.finish();
                activity.onBackPressed();
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The adapter's item id is compared against the R.string ids onCreate passed to addItem;
        // an id of -1 only brings the content back into view.
        long itemid = getListAdapter().getItemId(position);
        if (itemid == -1) {
            if (slidingMenu != null) {
                slidingMenu.showContent();
            }
        } else {
            Intent intent;
            Bundle bundle;
            if (itemid == R.string.ji) {
                intent = new Intent(activity, MainMenuActivity.class);
                if (activity instanceof MainMenuActivity) {
                    // SINGLE_TOP reuses a MainMenuActivity already on top, and this branch, unlike
                    // most, does not call finishActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivity(intent);
            } else if (itemid == R.string.jn) {
                bundle = new Bundle();
                bundle.putInt("MODE", 1);
                bundle.putString("adapter_type", "GALLERY");
                intent = new Intent(activity, GridListViewPager.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finishActivity(activity, false);
            } else if (itemid == R.string.jl) {
                startActivity(new Intent(activity, mMusicManager.getMusicActivityClass()));
                finishActivity(activity, false);
            } else if (itemid == R.string.jg) {
                bundle = new Bundle();
                bundle.putInt("MODE", 1);
                bundle.putString("adapter_type", "DOCUMENT");
                bundle.putString("field", "versionCreated");
                bundle.putString("direction", "desc");
                bundle.putString("name", getString(R.string.oH));
                bundle.putInt("options_menu_res_id", R.menu.q);
                intent = new Intent(activity, GridListViewPager.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finishActivity(activity, false);
            } else if (itemid == R.string.je) {
                bundle = new Bundle();
                bundle.putInt("MODE", 1);
                bundle.putString("adapter_type", "REPOSITORY");
                bundle.putString("name", getString(R.string.oD));
                bundle.putInt("options_menu_res_id", R.menu.ap);
                // The target screen depends on the theme: GridActivity for dialog theme,
                // ListActivity otherwise.
                intent = new Intent(activity, mBaseActivityUtils.useDialogTheme() ? GridActivity.class : ListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finishActivity(activity, false);
            } else if (itemid == R.string.jf) {
                intent = new Intent(activity, ItemsBackupScreenActivity.class);
                bundle = new Bundle();
                bundle.putInt("MODE", 1);
                bundle.putString("adapter_type", "CONTACTS");
                intent.putExtras(bundle);
                startActivity(intent);
                finishActivity(activity, false);
            } else if (itemid == R.string.jo) {
                intent = new Intent(activity, NabSettingsActivity.class);
                bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                finishActivity(activity, false);
            } else if (itemid == R.string.jq) {
                intent = new Intent(activity, ToolsActivity.class);
                bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                finishActivity(activity, false);
            } else if (itemid == R.string.jk) {
                final FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    // Toggles the sliding menu open or closed before the confirmation dialog
                    // appears.
                    if (slidingMenu != null) {
                        SlidingMenu menu = slidingMenu;
                        if (menu.isMenuShowing()) {
                            menu.showContent(true);
                        } else {
                            menu.showMenu(true);
                        }
                    }

                    // Stops repeated taps from stacking confirmation dialogs.
                    if (!dialogShowing) {
                        DialogDetails details = new DialogDetails(fragmentActivity, DialogDetails.MessageType.WARNING, getString(R.string.jk), getString(R.string.kJ), getString(R.string.lv), null, getString(R.string.wl), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialogShowing = false;
                                // With logout disabled, confirming only closes the dialog.
                                if (mEnableLogOut) {
                                    // Selected data classes are read before the engine stops.
                                    final String selectedDataClasses = getSelectedDataClasses(fragmentActivity);
                                    mEngine.stopEngineIfRunning();
                                    // reset the migration screen flag
                                    SettingsDataclassesActivity.migrationScreenShown = false;
                                    // The sync-first path needs all three: contacts enabled,
                                    // "contacts.sync" among the selected classes, and pending
                                    // changes; e.g. 3 pending goes through logoutFromNab, 0
                                    // pending logs out at once.
                                    if (mApiConfigManager.isContactsEnabled() && selectedDataClasses.contains("contacts.sync")  && getPendingCount() > 0) {
                                        logoutFromNab(selectedDataClasses);
                                    } else {
                                        performLogout();
                                    }
                                }
                                dialog.cancel();
                            }
                        });

                        AlertDialog dialog = mDialogFactory.createDialog(details);
                        dialog.setOwnerActivity(fragmentActivity);
                        // onDismiss resets dialogShowing, covering dismissals that skip the click
                        // handler.
                        dialog.setOnDismissListener(this);
                        dialogShowing = true;
                        dialog.show();
                    }
                }
            } else if (itemid == R.string.jr) {
                boolean isDialogTheme = mBaseActivityUtils.useDialogTheme();
                intent = new Intent(activity, UploadMediaActivity.class);
                intent.putExtra("use_dialog_theme", isDialogTheme);
                if (isDialogTheme) {
                    if (slidingMenu != null) {
                        slidingMenu.showContent(true);
                    }
                    // In dialog theme the menu closes and the upload screen starts with NEW_TASK
                    // plus CLEAR_TOP|SINGLE_TOP while the current activity stays; otherwise the
                    // current activity is finished after the start.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    startActivity(intent);
                    finishActivity(activity, false);
                }
            } else if (itemid == R.string.jp) {
                launchShareScreen(activity);
            } else if (itemid == R.string.jj) {
                startActivity(new Intent(activity, NabInviteActivity.class));
                finishActivity(activity, true);
            } else if (itemid == R.string.jh) {
                intent = new Intent(activity, HelpActivity.class);
                intent.putExtra(HelpActivity.enableSlidingMenuExtra, true);
                startActivity(intent);
                // Uses the field cached in onCreate and goes back instead of calling
                // finishActivity.
                if (isDialogTheme) {
                    activity.onBackPressed();
                } else {
                    finishActivity(activity, false);
                }
            } else if (itemid == R.string.jm) {
                boolean isDialogTheme  = mBaseActivityUtils.useDialogTheme();
                intent = new Intent(getActivity(), UpgradeActivity.class);
                intent.putExtra("use_dialog_theme", isDialogTheme);
                intent.putExtra("for_my_account", true);
                if (isDialogTheme) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivity(intent);
                finishActivity(activity, true);
            }
        }
        ((BaseActivity) activity).closeNavigationMenu();
    }

    /**
     * Returns 0 when the manager, its sync manager or the sync information is missing.
     */
    private int getPendingCount() {
        int pendingCount = 0;
        if (mNabManager != null && mNabManager.getSyncManager() != null) {
            NabSyncInformations syncInfo = mNabManager.getSyncManager().getSyncInformations();
            if (syncInfo != null) {
                pendingCount = syncInfo.getPendingCount();
            }
        }
        return pendingCount;
    }

    /**
     * If a sync is running, logout waits for it through a SyncDrive observer and the warning
     * dialog is shown. Otherwise a new sync starts, and only onComplete logs out; retry and
     * encryption failure do not. A NabException logs out without the sync.
     */
    private void logoutFromNab(String dataClasses) {
        // Reset on every call so a value left from an earlier logout cannot steer the warning
        // dialog.
        pendingNabSync = false;
        try {
            if (mNabManager.getSyncManager().isSyncing()) {
                pendingNabSync = true;
                mSyncDrive.setNabSyncObserver(new SyncDrive.NabSyncObserver() {
                    @Override
                    public final void onSyncStateChanged() {
                        // The observer removes itself before logging out, so one state change logs
                        // out once.
                        mSyncDrive.clearNabSyncObserver();
                        performLogout();
                    }
                });
                showWarningDialog();
            } else {
                mNabManager.getSyncManager().startSync(null, new INabSyncCompletionCallback() {
                    @Override
                    public void onComplete(Map result) {
                        performLogout();
                    }

                    @Override
                    public void onRetry(Map result) {

                    }

                    @Override
                    public void onSyncFailedEncryption() {

                    }
                });
            }
        } catch (NabException e) {
            mLog.d(TAG, "logoutFromNab: sync unavailable, logging out");
            performLogout();
        }
    }

    /**
     * Ends the session at the server and in the cloud SDK, removes the account, shows progress, then
     * broadcasts the package-qualified ".LOGOUT" action with the package signature bytes and the
     * relogin flag. Does nothing without an activity.
     */
    private void performLogout() {
        Activity activity = getActivity();
        if (activity != null) {
            mCloudSDK.getAuthenticationManager().logout(null);
            mAccountManagerUtils.removeAccount();
            // The progress dialog is shown before the broadcast goes out.
            showProgressDialog(true);
            byte[] certBytes = mPackageSignatureHelperProvider.get().getSignatureBytes();
            Intent logoutIntent = new Intent(mPackageNameHelper.getQualifiedName(".LOGOUT"));
            logoutIntent.putExtra("cert_bytes", certBytes);
            logoutIntent.putExtra("app_logout_and_relogin", true);
            activity.getApplicationContext().sendBroadcast(logoutIntent);
        }
    }

    /**
     * Registered only on the progress dialog, so cancelling it dismisses it through
     * dismissProgressDialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        dismissProgressDialog();
    }

    /**
     * Registered on both logout dialogs, so any dismissal re-enables opening another one.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogShowing = false;
    }

    protected final void showWarningDialog() {
        // The guard is checked here, but dialogShowing becomes true only when the posted runnable
        // runs.
        if (dialogShowing) {
            return;
        }
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                DialogDetails ddBack = new DialogDetails(activity, DialogDetails.MessageType.WARNING, activity.getApplicationContext().getString(R.string.jk), activity.getApplicationContext().getString(R.string.kK), activity.getApplicationContext().getString(R.string.lu), null, activity.getApplicationContext().getString(R.string.wk), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialogShowing = false;
                        dialog.cancel();
                        // When logout was deferred for a running sync, the button cancels the sync
                        // if it is still running and shows progress; the logout itself is left to
                        // the SyncDrive observer set in logoutFromNab.
                        if (pendingNabSync) {
                            try {
                                if (mNabManager.getSyncManager().isSyncing()) {
                                    mLog.d(TAG, "NAB_LOG_OUT-->callNabSyncApi");
                                    mNabManager.getSyncManager().cancelSync();
                                    showProgressDialog(true);
                                }
                            } catch (NabException e) {
                                // Do nothing
                            }
                        } else {
                            performLogout();
                        }
                    }
                });
                AlertDialog dialog = mDialogFactory.createDialog(ddBack);
                dialog.setOwnerActivity(activity);
                dialog.setOnDismissListener(SlidingMenuFragment.this);
                dialogShowing = true;
                dialog.show();
            }
        });
    }

    /**
     * Opens GridListViewPager with adapter_type "SHARE" and then applies the usual
     * finishActivity(activity, false) rule.
     */
    private void launchShareScreen(Activity activity ) {
        Intent intent = new Intent(activity, GridListViewPager.class);
        Bundle bundle = new Bundle();
        bundle.putString("adapter_type", "SHARE");
        intent.putExtras(bundle);
        startActivity(intent);
        finishActivity(activity, false);
    }

    /**
     * Returns false when the fragment is neither added nor attached, and for every item while
     * waitForConfig is set; any id not listed is enabled.
     */
    @Override
    public final boolean isItemEnabled(int id) {
        boolean result = false;
        if (isAdded() || getActivity() != null ) {
            if (waitForConfig) {
                return result;
            } else if (id == R.string.ji) {
                result = true;
            } else if (id == R.string.jp) {
                result = mApiConfigManager.isSharingEnabled();
            } else if (id == R.string.jn) {
                result = mApiConfigManager.isGalleryEnabled();
            } else if (id == R.string.jl) {
                result = mApiConfigManager.isMusicEnabled();
            } else if (id == R.string.jg) {
                result = mApiConfigManager.isDocumentsEnabled();
            } else if (id == R.string.je) {
                result = mApiConfigManager.isRepositoryEnabled();
            } else if (id == R.string.jf) {
                // After both branches, the R.string.jf item is enabled exactly when contacts are
                // enabled, R.bool.f is true and isNewContactWheel is true, whatever the theme.
                if (mApiConfigManager.isContactsEnabled()) {
                    Activity parentActivity = getActivity();
                    boolean isTermsAccepted = false;
                    if (parentActivity != null) {
                        if (mBaseActivityUtils.useDialogTheme() && (!parentActivity.getResources().getBoolean(R.bool.f) || !mFeatureSet.isNewContactWheel())) {
                            isTermsAccepted = false;
                        } else {
                            isTermsAccepted = parentActivity.getResources().getBoolean(R.bool.f) && mFeatureSet.isNewContactWheel();
                        }
                    }
                    if (isTermsAccepted) {
                        result = true;
                    }
                }
            } else if (id == R.string.jo) {
                result = true;
            } else if (id == R.string.jq) {
                result = mApiConfigManager.isToolsEnabled();
            } else if (id == R.string.jk) {
                // The result equals mEnableLogOut, since the OR below leaves a true value
                // unchanged.
                result = mEnableLogOut;
                if (result) {
                    result = mBaseActivityUtils.useDialogTheme() || result;
                }
            } else if (id == R.string.jr) {
                result = mShowManualUpload;
            } else if (id == R.string.jm) {
                result = getResources().getBoolean(R.bool.ay);
            } else {
                //is support or invite menu
                result = true;
            }
        }
        return result;
    }

    @Override
    public final boolean isSelectedItem(int id) {
        return (id == selectedItemId);
    }

    /**
     * Only an auth-in-progress report changes anything: it ends the wait and schedules
     * updateLayout so items can show again.
     */
    @Override
    public final void onAppModeChanged(Constants.AuthResponseStage stage, boolean isAuthInProgress) {
        if (mLog != null) {
            mLog.d(TAG, "onAppModeChanged(AuthResponseStage: %s, isAuthInProgress: %s)", stage, isAuthInProgress);
        }
        if (isAuthInProgress) {
            waitForConfig = false;
            scheduleRefresh();
        }
    }

    /**
     * While false, getNewSharesCount reports -1 for every item.
     */
    private boolean shareBadgeEnabled = false;

    public final void setShareBadgeEnabled(boolean enabled) {
        shareBadgeEnabled = enabled;
    }

    /**
     * -1 means no count; only the R.string.jp item, with sharing enabled and R.bool.l false, reads
     * "new_shares_count" from the share state bundle, again defaulting to -1.
     */
    @Override
    public final int getNewSharesCount(int itemId) {
        int newSharesCount = -1;
        if (!shareBadgeEnabled) {
            return newSharesCount;
        }

        if (itemId == R.string.jp && mApiConfigManager.isSharingEnabled() && !getResources().getBoolean(R.bool.l)) {
            Bundle bundle = mShareStateManager.getShareState();
            if (bundle != null && bundle.containsKey("new_shares_count")) {
                newSharesCount = bundle.getInt("new_shares_count", -1);
            }
        }
        return newSharesCount;
    }

    /**
     * Re-filters visible items without recomputing margins, unlike updateLayout.
     */
    public final void refreshAdapter() {
        ListAdapter adapter = getListAdapter();
        if (adapter instanceof FloatingMenuAdapter) {
            FloatingMenuAdapter floatingMenuAdapter = (FloatingMenuAdapter) adapter;
            floatingMenuAdapter.filterVisibleItems();
        }
    }

    /**
     * Runs on the UI thread with the R.string.aK text; passing false only dismisses the current
     * dialog.
     */
    private void showProgressDialog(final boolean show) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showMessageProgressDialog(activity.getText(R.string.aK), show);
            }
        });
    }

    private void showMessageProgressDialog(CharSequence message, boolean isShow) {
        // Dismissing first keeps only one progress dialog referenced at a time.
        dismissProgressDialog();

        if (isShow) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(message);
                progressDialog.setCanceledOnTouchOutside(false);
                // Cancelable but not by touching outside; a cancel reaches onCancel, which
                // dismisses it.
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(this);
                progressDialog.setOwnerActivity(activity);
                mDialogFactory.showOnUiThread(activity, progressDialog);
            }
        }
    }

    /**
     * Any exception thrown by dismiss is swallowed, and progressDialog keeps its reference
     * afterwards.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignore) {
            }
        }
    }
}
