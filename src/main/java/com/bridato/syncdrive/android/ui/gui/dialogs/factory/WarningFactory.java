/*
 * Maps an error-type string to an Intent that opens a warning screen, or to null when nothing
 * should be shown, and can also start that screen directly. getWarningIntent holds the mapping as
 * one long chain of string comparisons. Most branches build a WarningActivity intent carrying
 * either integer ids under TITLE, HEAD and BODY or text already resolved from the context under
 * keys ending in _FULL. showWarning and showWarningInNewTask call it, fall back to the err_generic
 * entry when it returns null, and start the result. These three methods first check
 * isAppInBackground, so nothing is built or shown while the app's package is not in the
 * foreground.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.util.GenericExceptionHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.util.Log;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * One shared instance per object graph; every field is final and set once in the constructor, so
 * calls share no changing state.
 */
@Singleton
public class WarningFactory {

    private final Log log;

    /**
     * Supplies the file and song size limits that are written into the too-large messages.
     */
    private final ApiConfigManager apiConfigManager;

    private final BaseActivityUtils baseActivityUtils;

    private final CloudSDK cloudSDK;

    /**
     * When true, err_generic yields no intent, which also silences the fallback used by
     * showWarning and showWarningInNewTask.
     */
    protected final boolean suppressConnectionAlerts;

    /**
     * The boolean comes from the binding named suppress_connection_alerts, as requested by the
     * injection adapter.
     */
    @Inject
    public WarningFactory(Log log, final ApiConfigManager apiConfigManager,
            final BaseActivityUtils baseActivityUtils, final CloudSDK cloudSDK,
            @Named("suppress_connection_alerts") boolean suppressConnectionAlerts) {
        this.log = log;
        this.apiConfigManager = apiConfigManager;
        this.baseActivityUtils = baseActivityUtils;
        this.cloudSDK = cloudSDK;
        this.suppressConnectionAlerts = suppressConnectionAlerts;
    }

    /**
     * Returns null in the background, for the listed types that show nothing, and for any type
     * that matches no branch; otherwise returns the intent for the matching warning. A null
     * errorType matches nothing, because each comparison calls equals on the literal, so it ends
     * at the final return with null.
     */
    public final Intent getWarningIntent(Context context, String errorType) {
        Intent intent = null;
        // Checked before logging, so background calls neither log nor build anything.
        if (isAppInBackground(context)) {
            return null;
        }
        // Every foreground call is logged, including types that end in null; when showWarning
        // retries with err_generic, the same failure produces a second log entry.
        GenericExceptionHelper.logException(log, new Exception(errorType));
        // These four media types share one layout: the same title and body, with only the head
        // chosen per type.
        boolean isErrorFileNotFound =
                "MOVIE".equals(errorType) ||
                        "PICTURE".equals(errorType) ||
                        "SONG".equals(errorType) ||
                        "DOCUMENT".equals(errorType);

        if (isErrorFileNotFound) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", "MOVIE".equals(errorType) ? R.string.movie_warning_head
                    : "PICTURE".equals(errorType) ? R.string.picture_warning_head
                    : "SONG".equals(errorType) ? R.string.song_warning_head
                    : "DOCUMENT".equals(errorType) ? R.string.document_warning_head
                    : R.string.file_could_not_be_downloaded_head);
            bundle.putInt("BODY", R.string.file_could_not_be_downloaded_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
            // Returns at once; most other branches only set intent and fall through to the single
            // return at the end.
            return intent;
        } else if ("lost_connection".equals(errorType) ||
                "pars_xml".equals(errorType) ||
                "pars_date".equals(errorType) ||
                "pars_long".equals(errorType) ||
                "pars_integer".equals(errorType) ||
                "err_io".equals(errorType) ||
                "err_xml".equals(errorType) ||
                "err_clientprotocol".equals(errorType)) {
            // Connection, parsing and I/O types produce no intent here; through showWarning or
            // showWarningInNewTask they fall back to the err_generic warning.
            return null;
        } else if ("err_filenotfound".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.file_not_found_head);
            bundle.putInt("BODY", R.string.file_not_found_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_file_not_found_transcoded".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.transcoded_file_not_found_head);
            bundle.putInt("BODY", R.string.transcoded_file_not_found_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_file_not_found_transcoded_processing".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("BODY", R.string.file_pending_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_file_not_found_transcoded_failed".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("BODY", R.string.transcoding_failed_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_file_not_found_transcoded_play".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.transcoded_file_play_head);
            bundle.putInt("BODY", R.string.transcoded_file_play_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_url".equals(errorType)) {
            return null;
        } else if ("err_httpcode".equals(errorType)) {
            // An HTTP error gives a warning only while the SDK reports maintenance mode; otherwise
            // intent stays null and the callers fall back to err_generic.
            if (cloudSDK.isInMaintenanceMode()) {
                intent = getMaintenanceModeIntent(context);
            }
        } else if ("err_no_algorithm".equals(errorType)) {
            return null;
        } else if ("err_keymanagament".equals(errorType)) {
            return null;
        } else if ("err_security".equals(errorType)) {
            return null;
        } else if ("err_classcast".equals(errorType)) {
            return null;
        } else if ("err_outofbounds".equals(errorType)) {
            return null;
        } else if ("err_illegalargument".equals(errorType)) {
            return null;
        } else if ("Unable to run nab".equals(errorType)) {
            // Matched as a whole phrase with spaces, unlike the underscore-style keys around it.
            return null;
        } else if ("email_is_empty".equals(errorType)) {
            return null;
        } else if ("err_generic".equals(errorType)) {
            // When the flag is set, intent stays null even for this fallback type, so the show
            // methods then start nothing.
            if (!suppressConnectionAlerts) {
                Bundle bundle = new Bundle();
                bundle.putInt("TITLE", R.string.generic_error_title);
                bundle.putInt("HEAD", R.string.generic_error_head);
                bundle.putInt("BODY", R.string.generic_error_body);
                intent = new Intent(context, WarningActivity.class);
                intent.putExtras(bundle);
            }
        } else if ("err_uploading_in_progress".equals(errorType)) {
            // Passes full strings resolved now through context.getString, put directly on the
            // intent under the _FULL keys instead of ids in a bundle.
            intent = new Intent(context, WarningActivity.class);
            intent.putExtra("TITLE_FULL",
                    context.getString(R.string.warning_title));
            intent.putExtra("BODY_FULL",
                    context.getString(R.string.upload_in_progress_body));
            intent.putExtra("HEAD_FULL", context.getString(R.string.upload_in_progress_head));
        } else if ("err_no_space_on_device".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.no_space_title);
            bundle.putInt("HEAD", R.string.no_space_head);
            bundle.putInt("BODY", R.string.no_space_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_no_tmp_space_on_device".equals(errorType)) {
            // Uses exactly the same title, head and body as err_no_space_on_device.
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.no_space_title);
            bundle.putInt("HEAD", R.string.no_space_head);
            bundle.putInt("BODY", R.string.no_space_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_file_too_large".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.file_too_large_head);
            // Builds prefix, a space, the formatted limit, " MB ", then suffix; for a max file
            // size of 2048 the middle reads " 2.0 MB ". The text goes in as BODY_FULL next to the
            // integer TITLE and HEAD.
            String fileSizeLimit = context.getString(R.string.file_too_large_body_prefix);
            fileSizeLimit += " " + formatMegabytes(apiConfigManager.getMaxFileSize()) + " MB ";
            fileSizeLimit += context.getString(R.string.file_too_large_body_suffix);
            bundle.putString("BODY_FULL", fileSizeLimit);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_card_not_inserted".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.card_not_inserted_head);
            bundle.putInt("BODY", R.string.card_not_inserted_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_file_could_not_be_downloaded".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.file_could_not_be_downloaded_head);
            bundle.putInt("BODY", R.string.file_could_not_be_downloaded_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_file_could_not_be_uploaded".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.upload_failed_head);
            bundle.putInt("BODY", R.string.upload_failed_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_file_could_not_be_uploaded_need_to_log_in".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.upload_needs_login_head);
            bundle.putInt("BODY", R.string.upload_needs_login_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_file_not_supported_by_android".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.file_not_supported_head);
            bundle.putInt("BODY", R.string.file_not_supported_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_one_touch_token_auth".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.token_auth_failed_head);
            bundle.putInt("BODY", R.string.token_auth_failed_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_one_touch_token_auth_user_cancel".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.token_auth_cancelled_head);
            bundle.putInt("BODY", R.string.token_auth_cancelled_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_permissions_virus".equals(errorType)) {
            // Like the pending case below, this sets no HEAD, only a title and a body.
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("BODY", R.string.file_virus_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_permissions_pending".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("BODY", R.string.file_pending_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_permissions_copyright_send".equals(errorType)) {
            // Delegates to BaseActivityUtils with the SEND action type; context is not passed in
            // this branch.
            intent = baseActivityUtils.getCopyrightIntent(Constants.CopyRightActionType.SEND);
        } else if ("err_backup_aborted".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.backup_aborted_head);
            bundle.putInt("BODY", R.string.backup_aborted_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_backup_aborted_no_wifi".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.backup_aborted_head);
            bundle.putInt("BODY", R.string.backup_aborted_no_wifi_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_backup_aborted_downl_progr".equals(errorType)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.backup_aborted_head);
            bundle.putInt("BODY", R.string.backup_aborted_download_in_progress_body);
            intent = new Intent(context, WarningActivity.class);
            intent.putExtras(bundle);
        } else if ("err_backup_on_mobile".equals(errorType)) {
            // An implicit intent by action string; setPackage limits delivery to components of
            // this app's own package.
            intent = new Intent(
                    "com.bridato.syncdrive.intent.action.BACKUP_ON_MOBILE_QUESTION");
            intent.setPackage(context.getPackageName());
            // NO_HISTORY keeps the question screen out of the back stack once it is left, NEW_TASK
            // allows a start from a non-activity context, and CLEAR_TOP removes activities above
            // an existing instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if ("cant_restore_download_in_progress".equals(errorType)) {
            // These six blocked-operation types each set a title and a body as full strings and no
            // head.
            intent = new Intent(context, WarningActivity.class);
            intent.putExtra("TITLE_FULL",
                    context.getString(R.string.download_in_progress_title));
            intent.putExtra("BODY_FULL",
                    context.getString(R.string.restore_blocked_by_download_body));
        } else if ("cant_download_restore_in_progress".equals(errorType)) {
            intent = new Intent(context, WarningActivity.class);
            intent.putExtra("TITLE_FULL",
                    context.getString(R.string.restore_in_progress_title));
            intent.putExtra("BODY_FULL",
                    context.getString(R.string.download_blocked_by_restore_body));
        } else if ("cant_restore_restore_in_progress".equals(errorType)) {
            intent = new Intent(context, WarningActivity.class);
            intent.putExtra("TITLE_FULL",
                    context.getString(R.string.restore_in_progress_title));
            intent.putExtra("BODY_FULL",
                    context.getString(R.string.restore_blocked_by_restore_body));
        } else if ("cant_transfer_restore_in_progress".equals(errorType)) {
            intent = new Intent(context, WarningActivity.class);
            intent.putExtra("TITLE_FULL",
                    context.getString(R.string.restore_in_progress_title));
            intent.putExtra("BODY_FULL",
                    context.getString(R.string.transfer_blocked_by_restore_body));
        } else if ("cant_transfer_download_in_progress".equals(errorType)) {
            intent = new Intent(context, WarningActivity.class);
            intent.putExtra("TITLE_FULL",
                    context.getString(R.string.download_in_progress_title));
            intent.putExtra("BODY_FULL",
                    context.getString(R.string.transfer_blocked_by_download_body));
        } else if ("cant_transfer_backup_in_progress".equals(errorType)) {
            intent = new Intent(context, WarningActivity.class);
            intent.putExtra("TITLE_FULL",
                    context.getString(R.string.backup_in_progress_title));
            intent.putExtra("BODY_FULL",
                    context.getString(R.string.transfer_blocked_by_backup_body));
        } else if ("err_maintenance_mode".equals(errorType)) {
            // Uses the same builder as the err_httpcode branch, but without asking the SDK whether
            // maintenance mode is on.
            intent = getMaintenanceModeIntent(context);
        } else if ("err_permissions_storage".equals(errorType)) {
            // Opens the permission dialog instead of WarningActivity and passes the storage
            // permission set under requested_permissions.
            intent = new Intent(context, PermissionDialogActivity.class);
            intent.putExtra("requested_permissions", PermissionConstant.STORAGE_PERMISSIONS);
        }
        // Reached by every branch without an early return; intent is still null for unmatched
        // types, and for err_httpcode or err_generic when their condition fails.
        return intent;
    }

    /**
     * get song too large only warning.
     */
    public final Intent getSongTooLargeWarningIntent(final Context context, final String errorType,
            final String mediaName) {
        // Only err_song_too_large yields an intent; any other type returns null. Unlike
        // getWarningIntent, this method neither checks the background state nor logs.
        Intent songTooLargeIntent = null;
        if ("err_song_too_large".equals(errorType)) {
            // The song limit goes through formatMegabytes, so 5120 becomes "5.0", and is then
            // passed as a format argument to the suffix string.
            final String fileSizeLimit = formatMegabytes(apiConfigManager.getMaxSongSize());
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_title);
            bundle.putInt("HEAD", R.string.song_too_large_head);
            // The media name is wrapped in single quotes with a trailing space; a null mediaName
            // is written as the text null.
            final String fileName = context.getString(R.string.song_too_large_body_prefix) + " '" + mediaName + "' ";
            String body = fileName +
                    context.getString(R.string.song_too_large_body_suffix, fileSizeLimit);
            bundle.putString("BODY_FULL", body);
            songTooLargeIntent = new Intent(context, WarningActivity.class);
            songTooLargeIntent.putExtras(bundle);
        }
        return songTooLargeIntent;
    }

    /**
     * Starts from the given activity without extra flags, so the warning opens in that activity's
     * task. Any type that yields no intent shows the generic warning instead, unless
     * suppressConnectionAlerts is set, in which case nothing starts.
     */
    public final void showWarning(final Activity activity, final String errorType) {
        if (isAppInBackground(activity)) {
            return;
        }
        Intent intent = getWarningIntent(activity, errorType);
        if (intent == null) {
            // This retry calls getWarningIntent a second time, which checks the background state
            // again and logs again.
            intent = getWarningIntent(activity, "err_generic");
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Same lookup and fallback as showWarning, but works from any Context, so NEW_TASK is
     * required.
     */
    public final void showWarningInNewTask(final Context context, final String errorType) {
        if (isAppInBackground(context)) {
            return;
        }
        Intent intent = getWarningIntent(context, errorType);
        if (intent == null) {
            intent = getWarningIntent(context, "err_generic");
        }
        if (intent != null) {
            // setFlags replaces every flag already on the intent, including CLEAR_TOP from the
            // maintenance intent and the three flags of the backup question; SINGLE_TOP is then
            // added so an instance already on top is reused.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Divides by 1024 and keeps one decimal digit: 1536 gives 1.5, 1000 gives 1.0 (from
     * 0.9765625), 0 gives 0.0, and negative input keeps its sign. DecimalFormat uses the default
     * locale, so the separator can be a comma.
     */
    private static String formatMegabytes(int kiloBytes) {
        DecimalFormat df = new DecimalFormat("0.0");
        double fileSizeLimit = kiloBytes / 1024.0;
        return df.format(fileSizeLimit);
    }

    private Intent getMaintenanceModeIntent(Context context) {
        // Maintenance text is passed as full strings resolved from the context, not as ids.
        Intent intent = new Intent(context, WarningActivity.class);
        intent.putExtra("TITLE_FULL", context.getString(R.string.maintenance_mode_title));
        intent.putExtra("BODY_FULL",
                context.getString(R.string.maintenance_mode_body));
        // CLEAR_TOP means that if the warning activity is already in the task, the activities
        // above it are closed and it comes forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Returns true for a null context, so callers then show nothing.
     */
    private boolean isAppInBackground(Context context) {
        boolean isInBackground = true;
        if (context != null) {
            String packageName = context.getPackageName();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(context.ACTIVITY_SERVICE);
            // Above KITKAT_WATCH it scans running processes for a foreground process whose package
            // list contains this package; at that level and below it checks the package of the top
            // activity in the most recent task.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                List<RunningAppProcessInfo> appProcesses = activityManager
                        .getRunningAppProcesses();
                // A null process list leaves the result true, so the app counts as being in the
                // background.
                if (appProcesses != null) {
                    for (RunningAppProcessInfo appProcess : appProcesses) {
                        if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            String[] activePackages = appProcess.pkgList;
                            for (String activePackage : activePackages) {
                                if (packageName.equals(activePackage)) {
                                    isInBackground = false;
                                    // The break leaves only the inner package loop; the outer loop
                                    // keeps scanning, but nothing can set the result back to true.
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                List<ActivityManager.RunningTaskInfo> tasks =
                        activityManager.getRunningTasks(1);
                // An empty or null task list also leaves the result true.
                if (tasks != null && !tasks.isEmpty()) {
                    ComponentName topActivity = tasks.get(0).topActivity;
                    if (topActivity != null &&
                            packageName.equals(topActivity.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }
}
