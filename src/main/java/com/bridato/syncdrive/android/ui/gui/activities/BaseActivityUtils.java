package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.MovieDescriptionItem;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Screen-form questions (tablet, TV, compact) and the small shared jobs of the screens: opening a
 * checked file in a device app, the copyright warning before sending, layout-param helpers.
 */
@Singleton
public class BaseActivityUtils {

    /** Extra under which the entered phone number is handed to PinActivation. */
    public static final String MSISDN_KEY = "msisdn";

    private final Context context;
    private volatile boolean searchInProgress;

    @Inject
    public BaseActivityUtils(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** A TV (leanback) device: the screens use their dialog theme and grid browsing there. */
    public boolean isLeanback() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public boolean useDialogTheme() {
        return isLeanback();
    }

    public boolean isDialogThemeRequired() {
        return useDialogTheme();
    }

    public boolean isTablet() {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    public boolean isTabletLayout() {
        return context.getResources().getBoolean(R.bool.tablet_ui);
    }

    public boolean isLargeScreen() {
        return context.getResources().getBoolean(R.bool.large_layout);
    }

    public boolean isLargeTablet() {
        return screenSize() >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public boolean isSmallScreen() {
        return screenSize() <= Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public boolean isCompactLayout() {
        return !isTablet() && context.getResources().getConfiguration().smallestScreenWidthDp < 360;
    }

    public boolean isCompactMode() {
        return isCompactLayout();
    }

    public boolean isAlternateLayout() {
        return isTabletLayout();
    }

    /** Folders open in the grid screen on TV, in the list screen elsewhere. */
    public boolean isGridView() {
        return isLeanback();
    }

    public boolean isGridLayout() {
        return isGridView();
    }

    public boolean isGridViewEnabled() {
        return isGridView();
    }

    public boolean isNabEnabled() {
        return context.getResources().getBoolean(R.bool.use_nab_sync);
    }

    public boolean isNabSetupFlow() {
        return useDialogTheme();
    }

    public boolean isSettingsInfoEnabled() {
        return isLeanback();
    }

    public boolean isFeatureEnabled() {
        return isLeanback();
    }

    /** A TV keeps no address book, so contact backup is restricted there. */
    public boolean isContactsRestricted() {
        return isLeanback();
    }

    public boolean shouldCheckContactsSync() {
        return isNabEnabled();
    }

    public boolean shouldFinishOnComplete() {
        return isLeanback();
    }

    public boolean shouldDisableCancelOnTouchOutside() {
        return isLeanback();
    }

    public boolean shouldDisableOutsideTouch() {
        return shouldDisableCancelOnTouchOutside();
    }

    public void setSearchInProgress(boolean inProgress) {
        searchInProgress = inProgress;
    }

    public void setSearchActive(boolean active) {
        setSearchInProgress(active);
    }

    public void setSearchRequested(boolean requested) {
        setSearchInProgress(requested);
    }

    public boolean isSearchInProgress() {
        return searchInProgress;
    }

    /** Opens the item's local copy in a device app that handles its type. */
    public void openFile(DescriptionItem item) {
        String path = item.getLocalFilePath();
        if (path == null) {
            Toast.makeText(context, R.string.file_cannot_be_opened, Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.fromFile(new File(path));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.getExtension());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.file_cannot_be_opened, Toast.LENGTH_SHORT).show();
        }
    }

    /** A file at or above the large-file threshold: the user is told it may take long, then it opens. */
    public void openLargeFile(DescriptionItem item) {
        Toast.makeText(context, R.string.large_file_warning, Toast.LENGTH_LONG).show();
        openFile(item);
    }

    public void openItem(DescriptionItem item) {
        openFile(item);
    }

    public void openLargeItem(DescriptionItem item) {
        openLargeFile(item);
    }

    public void handleItemUpdate(DescriptionItem item) {
        openFile(item);
    }

    public void handleLargeItemUpdate(DescriptionItem item) {
        openLargeFile(item);
    }

    /** A video with no streaming link: its copy is offered to a device player instead. */
    public void handleUnplayableVideo(MovieDescriptionItem movie) {
        openFile(movie);
    }

    public void handleLargeUnplayableVideo(MovieDescriptionItem movie) {
        openLargeFile(movie);
    }

    /** The warning screen for copyrighted content that may not be sent. */
    public Intent getCopyrightIntent(Constants.CopyRightActionType type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TITLE", R.string.warning_title);
        bundle.putInt("HEAD", R.string.copyright_head);
        bundle.putInt("BODY", R.string.copyright_body);
        Intent intent = new Intent(context, WarningActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public void showCopyright(Activity activity, Constants.CopyRightActionType type) {
        Intent intent = getCopyrightIntent(type);
        intent.setFlags(0);
        activity.startActivity(intent);
    }

    public void showCopyrightWarning(Activity activity, Constants.CopyRightActionType type) {
        showCopyright(activity, type);
    }

    public void showCopyRightMessage(Activity activity, Constants.CopyRightActionType type) {
        showCopyright(activity, type);
    }

    /** Opens the share screen for what the activity shows, with its own extras. */
    public void startShare(Activity activity) {
        Intent intent = new Intent(activity, ShareActivity.class);
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        activity.startActivity(intent);
    }

    /**
     * Layout params of the parent's kind that fill it and place the child by gravity; the margins
     * come from the given margin params.
     */
    public static ViewGroup.LayoutParams createLayoutParams(ViewGroup.LayoutParams parentParams, int gravity,
            ViewGroup.MarginLayoutParams margins) {
        ViewGroup.MarginLayoutParams result;
        if (parentParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margins);
            params.gravity = gravity;
            result = params;
        } else if (parentParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(margins);
            if (gravity == Gravity.CENTER) {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            result = params;
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(margins);
            params.gravity = gravity;
            result = params;
        }
        return result;
    }

    public static ViewGroup.LayoutParams applyGravity(ViewGroup.LayoutParams params, int gravity,
            ViewGroup.MarginLayoutParams margins) {
        return createLayoutParams(params, gravity, margins);
    }

    /** The nearest ancestor of the view with the given id, or null. */
    public static ViewParent findParentById(View view, int id) {
        ViewParent parent = view.getParent();
        while (parent instanceof View && ((View) parent).getId() != id) {
            parent = parent.getParent();
        }
        return parent instanceof View ? parent : null;
    }

    private int screenSize() {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
}
