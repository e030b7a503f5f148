/*
 * Turns a backup state and a reason code into a status-bar Notification with a custom layout.
 * createNotification first maps BACKUP_INFO to a secondary text line. It then obtains a wrapper
 * from NotificationFactory for the given BACKUP_STATE and fills a backup_notification RemoteViews
 * with the default icon and NotificationUtils text colors. Finally it sets the title, secondary
 * line, ticker and click intent. Finished and cancelled notifications send the notification id to
 * ClearNotifsBroadcastReceiver when tapped, and a cancellation is also logged as an exception.
 */
package com.bridato.syncdrive.android.ui.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.bridato.syncdrive.android.model.util.GenericExceptionHelper;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.listeners.ClearNotifsBroadcastReceiver;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils.BACKUP_INFO;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils.BACKUP_STATE;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory$NotificationWrapper;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotificationHelper
{
    private final Context context;
    private final NotificationUtils notificationUtils;
    private final Log log;
    private final NotificationFactory notificationFactory;

    @Inject
    public NotificationHelper(Context context, NotificationUtils notificationUtils,
                              Log log, NotificationFactory notificationFactory)
    {
        this.context = context;
        this.notificationUtils = notificationUtils;
        this.log = log;
        this.notificationFactory = notificationFactory;
    }

    /**
     * notifId is read only by the FINISHED and CANCELLED branches, where it becomes both the
     * broadcast request code and the "notifid" extra. Callers must pass one of STARTED, FINISHED
     * or CANCELLED, because any other state leaves nw null when the result is read.
     */
    public final Notification createNotification(BACKUP_STATE state, BACKUP_INFO info, int notifId)
    {
        String secondaryNotification;

        // NONE and any unlisted value both yield an empty string, so updateContent always receives
        // a non-null secondary text.
        switch (info)
        {
            case NONE:
                secondaryNotification = "";
                break;
            case NO_DATA:
                secondaryNotification = context.getString(R.string.backup_info_no_data);
                break;
            case NO_WIFI:
                secondaryNotification = context.getString(R.string.backup_info_no_wifi);
                break;
            case BATTERY_LOW:
                secondaryNotification = context.getString(R.string.backup_info_battery_low);
                break;
            case NO_DATA_TYPES:
                secondaryNotification = context.getString(R.string.backup_info_no_data_types);
                break;
            case NO_STORAGE:
                secondaryNotification = context.getString(R.string.backup_info_no_storage);
                break;
            case NO_WIFI_OR_MOBILE:
                secondaryNotification = context.getString(R.string.backup_info_no_wifi_or_mobile);
                break;
            case NOT_ALLOWED_WHILE_ROAMING:
                secondaryNotification = context.getString(R.string.backup_info_roaming);
                break;
            case WIFI_CANCELED:
                secondaryNotification = context.getString(R.string.backup_info_wifi_canceled);
                break;
            default:
                secondaryNotification = "";
                break;
        }

        NotificationFactory$NotificationWrapper nw = null;
        // A fresh RemoteViews is built on every call. Each branch attaches it as contentView
        // before calling updateContent.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.backup_notification);

        switch (state)
        {
            case STARTED:
            {
                // The timed notification is stamped with the current time and given
                // FLAG_ONGOING_EVENT, so it stays pinned while the backup runs.
                nw = notificationFactory.createTimedNotification(context, context.getString(R.string.backup_started_notification),  System.currentTimeMillis(), Notification.FLAG_ONGOING_EVENT);
                remoteViews.setImageViewResource(R.id.notification_icon, NotificationFactory.getDefaultSmallIcon());
                // All text views get the same color from NotificationUtils.
                remoteViews.setTextColor(R.id.notification_text_primary, notificationUtils.getTextColor());
                remoteViews.setTextColor(R.id.notification_text_secondary, notificationUtils.getTextColor());
                remoteViews.setTextColor(R.id.notification_text_optional, notificationUtils.getTextColor());
                if (context.getResources().getBoolean(R.bool.show_backup_info_line)) {// the optional line is shown only when enabled in the configuration
                    remoteViews.setViewVisibility(R.id.notification_text_optional, View.VISIBLE);
                }
                nw.getNotification().contentView = remoteViews;
                // The content intent wraps an empty Intent with request code 0 and
                // FLAG_UPDATE_CURRENT, so every call shares a single PendingIntent that is updated
                // in place.
                nw.updateContent(context,
                        context.getText(R.string.backup_started_title),
                        secondaryNotification,
                        PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT)
                );
                // The ticker is set after updateContent and repeats the title.
                nw.getNotification().tickerText = context.getText(R.string.backup_started_title);
            }
            break;
            case FINISHED:
            {
                // Unlike STARTED, the finished notification is not marked ongoing, and the
                // optional line keeps the layout's default visibility.
                nw = notificationFactory.createNotification(context, context.getString(R.string.backup_finished_notification));
                remoteViews.setImageViewResource(R.id.notification_icon, NotificationFactory.getDefaultSmallIcon());
                remoteViews.setTextColor(R.id.notification_text_primary, notificationUtils.getTextColor());
                remoteViews.setTextColor(R.id.notification_text_secondary, notificationUtils.getTextColor());
                nw.getNotification().contentView = remoteViews;
                nw.updateContent(context,
                        context.getText(R.string.backup_finished_title),
                        secondaryNotification,
                        PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT)
                );
                nw.getNotification().tickerText = context.getText(R.string.backup_finished_title);
                // This replaces the content intent passed to updateContent, so a tap sends a
                // broadcast instead. For example, with notifId 7 the PendingIntent gets request
                // code 7 and extra notifid=7. Distinct ids keep each notification's PendingIntent
                // separate, and FLAG_CANCEL_CURRENT discards any earlier one with the same code so
                // the extra is current.
                Intent intent = new Intent(context, ClearNotifsBroadcastReceiver.class);
                intent.putExtra("notifid", notifId);
                nw.getNotification().contentIntent = PendingIntent.getBroadcast(context, notifId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            break;
            case CANCELLED:
            {
                // The cancelled case takes the factory's secondary notification, which is given no
                // text when it is created.
                nw = notificationFactory.createSecondaryNotification(context);
                remoteViews.setImageViewResource(R.id.notification_icon, NotificationFactory.getDefaultSmallIcon());
                remoteViews.setTextColor(R.id.notification_text_primary, notificationUtils.getTextColor());
                remoteViews.setTextColor(R.id.notification_text_secondary, notificationUtils.getTextColor());
                nw.getNotification().contentView = remoteViews;
                nw.updateContent(context,
                        context.getText(R.string.backup_cancelled_title),
                        secondaryNotification,
                        PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT)
                );
                nw.getNotification().tickerText = context.getText(R.string.backup_cancelled_title);
                // The tap behaviour matches FINISHED: a broadcast carrying notifId to
                // ClearNotifsBroadcastReceiver.
                Intent intent = new Intent(context, ClearNotifsBroadcastReceiver.class);
                intent.putExtra("notifid", notifId);
                nw.getNotification().contentIntent = PendingIntent.getBroadcast(context, notifId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                // A new Exception is created here, so its stack trace records this call site; it
                // is passed to the helper without being thrown.
                GenericExceptionHelper.logException(log, new Exception("Backup cancelled"));
            }
            break;
            default:
                break;
        }
        // The caller receives the Notification held by the wrapper, with the layout, texts and
        // intents set above.
        return nw.getNotification();
    }
}
