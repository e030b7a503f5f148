/*
 * Shows one ongoing notification, id 1000, that sums the progress of groupspace operations
 * reported through the GroupspaceNotificationHelper interface. notifyStarted and notifyFinished
 * record ProgressItems by label under a shared lock. refreshNotification then builds the
 * notification on first use and redraws the summed percentage and size text. finishIfComplete
 * checks whether every item has reached OperationType.END. When all have, the map is emptied, a
 * completed message is posted, and the same id is replaced by a timed notification whose tap
 * broadcasts to ClearNotifsBroadcastReceiver. builder and notification are reset so that the next
 * start builds a fresh one.
 */
package com.bridato.syncdrive.android.ui.util.groupspacehelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.NotificationCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.bridato.syncdrive.android.model.cloudsdk.GroupspaceNotificationHelper;
import com.bridato.syncdrive.android.model.cloudsdk.OperationType;
import com.bridato.syncdrive.android.model.cloudsdk.ProgressItem;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.listeners.ClearNotifsBroadcastReceiver;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory$NotificationWrapper;
import com.minonia.util.Log;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GroupspaceNotificationHelperImpl implements GroupspaceNotificationHelper
{

    /**
     * Null while no progress notification exists; refreshNotification tests it to decide whether
     * to build one.
     */
    private NotificationCompat.Builder builder;

    private NotificationManager  notificationManager;

    /**
     * The notification whose custom content view is updated and posted again; set to null once all
     * items finish.
     */
    private Notification         notification;

    private final Context      context;

    private final Log            log;

    private final NotificationUtils notificationUtils;

    private final Converter      converter;

    private final NotificationFactory notificationFactory;

    /**
     * Items by label; only the first item reported under a label is registered.
     */
    private final Map<String, ProgressItem> progressItems = new HashMap<String, ProgressItem>();

    /**
     * Guards progressItems, builder and notification across callers.
     */
    private Object lock = new Object();

    @Inject
    public GroupspaceNotificationHelperImpl(final Context context, final Log log, final NotificationUtils notificationUtils,
            final Converter converter, final NotificationFactory notificationFactory)
    {
        this.context = context;
        this.log = log;
        this.notificationUtils = notificationUtils;
        this.converter = converter;
        this.notificationFactory = notificationFactory;
    }

    @Override
    public final void notifyStarted(final ProgressItem item)
    {
        synchronized (lock) {

        // A start under a label already tracked returns at once, without a refresh.
        ProgressItem progressItem = progressItems.get(item.getLabel());
        if (progressItem != null)
        {
            return;
        }
        progressItems.put(item.getLabel(), item);
        }
        refreshNotification();
    }

    @Override
    public final void notifyFinished(final ProgressItem item)
    {
        synchronized (lock) {
        ProgressItem progressItem = progressItems.get(item.getLabel());
        // Unknown labels are not added, but the refresh below still runs; with an empty map, that
        // posts the complete message.
        if (progressItem != null)
        {
            // An END report keeps the stored item's totals and only marks it ended. Any other
            // report replaces the stored item, carrying its new position.
            if (item.getOperationType() == OperationType.END)
            {
                progressItem.setOperationType(OperationType.END);
                progressItems.put(item.getLabel(), progressItem);
            } else
            {
                progressItems.put(item.getLabel(), item);
            }
        }
        }
        refreshNotification();
    }

    private void refreshNotification()
    {
        synchronized (lock) {
        if (builder == null)
        {
            // Built only once per batch of operations; later refreshes reuse it.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(context.getString(R.string.groupspace_notification_title))
                    .setContentText(context.getString(R.string.groupspace_notification_text))
                    .setSmallIcon(NotificationFactory.getSmallIconResId());
            builder.setAutoCancel(false);
            notification = builder.build();

            // A custom RemoteViews layout replaces the built content view. It starts with empty
            // text, a progress bar at 0 of 100 and the extra text hidden.
            notification.contentView = new RemoteViews(context.getPackageName(), R.layout.groupspace_progress_notification);
            notification.contentView.setImageViewResource(R.id.notification_icon, NotificationFactory.getDefaultSmallIcon());
            notification.contentView.setTextColor(R.id.notification_detail_text, notificationUtils.getTextColor());
            notification.contentView.setTextColor(R.id.notification_text, notificationUtils.getTextColor());
            notification.contentView.setTextColor(R.id.notification_extra_text, notificationUtils.getTextColor());
            notification.contentView.setProgressBar(R.id.notification_progress_bar, 100, 0, false);
            notification.contentView.setTextViewText(R.id.notification_text, "");
            notification.contentView.setTextViewText(R.id.notification_detail_text, "");
            notification.contentView.setViewVisibility(R.id.notification_extra_text, View.INVISIBLE);

            // Posted at once so the notification appears before any progress is drawn.
            notificationManager.notify(1000, notification);
        }

        // Progress is drawn before the completion check, so the last state is posted before it is
        // replaced.
        updateProgress();

        finishIfComplete();
        }
    }

    private void updateProgress()
    {
        // Example: items with totals 200 and 300 at positions 50 and 100 give 150 / 500 × 100 =
        // 30, so the bar shows 30. With a zero total, progress stays 0 instead of dividing by
        // zero.
        double progress = 0;
        long totalShare = 0;
        long currentShare = 0;
        for (Map.Entry<String, ProgressItem> item : progressItems.entrySet())
        {
            totalShare += item.getValue().getTotal();
            currentShare += item.getValue().getPosition();
        }
        if (totalShare > 0)
            progress = ((double) currentShare / (double) totalShare) * 100.0;
        // The cast truncates, so 29.9 shows as 29.
        setProgress((int) progress);

        // Both sums are shown through converter.toUnitValue in the progress string.
        String textProgress = converter.toUnitValue(currentShare).toString();
        String textTotal = converter.toUnitValue(totalShare).toString();

        setNotificationText(context.getString(R.string.groupspace_notification_progress, textProgress, textTotal));

        if (notification != null && notification.contentView != null)
        {
            notification.contentView.setTextViewText(R.id.notification_detail_text, "");
        }
        // show the new message
        notificationManager.notify(1000, notification);
    }

    private void finishIfComplete()
    {
        boolean isAllComplete = true;
        // An empty map leaves isAllComplete true.
        for (Map.Entry<String, ProgressItem> item : progressItems.entrySet())
        {
            if (item.getValue().getOperationType() != OperationType.END)
            {
                isAllComplete = false;
                break;
            }
        }

        if (builder != null && isAllComplete)
        {
            // Because the map is cleared here, items reported after completion start a new total.
            progressItems.clear();
            String text = context.getResources().getString(R.string.groupspace_notification_complete);
            // Captured before the swap and passed as the timed notification's timestamp.
            final long when = System.currentTimeMillis();
            builder.setAutoCancel(true);
            setProgress(100);
            hideProgressBar();
            setNotificationText(text);
            hideProgressBar();
            notificationManager.notify(1000, notification);
            // Nulling both makes the next refresh build a new notification.
            notification = null;
            builder = null;

            NotificationFactory$NotificationWrapper wrapper = notificationFactory.createTimedNotification(context, text, when, 0);
            Notification n = wrapper.getNotification();
            // Tapping the final notification broadcasts to ClearNotifsBroadcastReceiver with the
            // id under "notifid". FLAG_CANCEL_CURRENT replaces any earlier pending intent with
            // request code 1000.
            Intent clearNotif = new Intent(context, ClearNotifsBroadcastReceiver.class);
            clearNotif.putExtra("notifid", 1000);
            n.contentIntent = PendingIntent.getBroadcast(context,
                    1000, clearNotif, PendingIntent.FLAG_CANCEL_CURRENT);
            wrapper.updateContent(context, text, "", n.contentIntent);
            n.tickerText = text;
            // Uses the same id 1000, so this replaces the progress notification instead of adding
            // a second one.
            notificationManager.notify(1000, n);
        }
    }

    private void setNotificationText(final String text)
    {
        if (notification != null && notification.contentView != null)
        {
            notification.contentView.setTextViewText(R.id.notification_text, text);
            // setTextViewTextSize exists only from Jelly Bean on, so older devices keep the
            // layout's text size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                notification.contentView.setTextViewTextSize(R.id.notification_text, TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }

    private void setProgress(final int progress)
    {
        if (notification != null && notification.contentView != null)
        {
            // The maximum is fixed at 100 so the value is a percentage; false makes the bar
            // determinate.
            notification.contentView.setProgressBar(R.id.notification_progress_bar, 100, progress, false);
        }
    }

    private void hideProgressBar()
    {
        if (notification != null && notification.contentView != null)
        {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            notification.contentView.setViewVisibility(R.id.notification_progress_bar, View.INVISIBLE);
        }
    }
}
