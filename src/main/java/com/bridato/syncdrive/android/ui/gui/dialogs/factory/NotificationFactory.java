/*
 * Creates the app's notifications. Every wrapper-returning method ends up in
 * createIconNotification, which sets the small icon, on Lollipop and later a custom layout with
 * the time, plus auto-cancel, ticker, title, when and local-only, then builds, ORs in the flags
 * and wraps the builder with the result so its content can be updated later. The named shortcuts
 * fix the text, time and flags: the ongoing one uses FLAG_NO_CLEAR, while the default and
 * secondary ones use FLAG_AUTO_CANCEL. createStatusNotification builds a separate Notification
 * with no wrapper and no content title.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.bridato.syncdrive.android.ui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotificationFactory {

    @Inject
    public NotificationFactory() {
        super();
    }

    public final NotificationFactory$NotificationWrapper createOngoingNotification(Context context) {
        return createTimedNotification(context, context.getString(R.string.ongoing_notification),
                System.currentTimeMillis(), Notification.FLAG_NO_CLEAR);
    }

    public final NotificationFactory$NotificationWrapper createDefaultNotification(Context context) {
        return createNotification(context, context.getString(R.string.title_warning));
    }

    @SuppressWarnings("deprecation")
    public final Notification createStatusNotification(Context context, boolean fromTab) {
        // fromTab true keeps the tab title; false switches to the default status title.
        int title = R.string.status_notification_tab;
        if (!fromTab) {
            title = R.string.status_notification_default;
        }

        String titleString = context.getString(title);
        NotificationCompat.Builder statusNotification = new NotificationCompat.Builder(context);
        statusNotification.setTicker(titleString);
        statusNotification.setWhen(System.currentTimeMillis());
        statusNotification = applySmallIcon(statusNotification);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusNotification.setColor(ContextCompat.getColor(context, R.color.notification_accent));
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
            contentView.setTextViewText(R.id.notification_title, titleString);
            statusNotification.setContent(contentView);
        }

        return statusNotification.build();
    }

    public final NotificationFactory$NotificationWrapper createNotification(Context context, CharSequence text) {
        return createTimedNotification(context, text, System.currentTimeMillis(), Notification.FLAG_AUTO_CANCEL);
    }

    public final NotificationFactory$NotificationWrapper createTimedNotification(Context context, CharSequence text, long time, int flags) {
        // -1 as the icon makes createIconNotification apply the default small icon.
        return createIconNotification(context, text, time, flags, -1);
    }

    public final NotificationFactory$NotificationWrapper createIconNotification(
            Context context, CharSequence text, long time, int flags, int icon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Any negative id counts as "no icon given" and picks the icon by platform level.
        if (icon < 0) {
            builder = applySmallIcon(builder);
        } else {
            builder.setSmallIcon(icon);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(context, R.color.notification_accent));
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
            contentView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification);
            contentView.setTextViewText(R.id.notification_title, text);
            // A time of -1 or less leaves the time text out; the shortcuts always pass the current
            // time. "hh:mm aa" is 12-hour time with a marker, for example 14:05 becomes "02:05 PM"
            // in an English default locale.
            if (time > -1) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                contentView.setTextViewText(R.id.notification_time,
                        new SimpleDateFormat("hh:mm aa").format(calendar.getTime()));
            }
            builder.setContent(contentView);
        }

        // Only the exact value FLAG_AUTO_CANCEL turns this on. A combined value skips it, though
        // the OR below still sets the bit.
        if (flags == Notification.FLAG_AUTO_CANCEL) {
            builder.setAutoCancel(true);
        }

        builder.setTicker(text);
        builder.setContentTitle(text);
        builder.setWhen(time);
        builder.setLocalOnly(true);

        Notification notification = builder.build();
        // The raw flags are applied after build, which is how the ongoing notification gets
        // FLAG_NO_CLEAR.
        notification.flags |= flags;
        return new NotificationFactory$NotificationWrapper(builder, notification);
    }

    public final NotificationFactory$NotificationWrapper createSecondaryNotification(Context context) {
        return createNotification(context, context.getString(R.string.secondary_notification));
    }

    public static int getDefaultSmallIcon() {
        int resId;
        resId = R.drawable.ic_notification;
        return resId;
    }

    public static int getSmallIconResId() {
        // Lollipop and later use the Lollipop icon; earlier levels use ic_notification.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.drawable.ic_notification_lollipop :
                getDefaultSmallIcon();
    }

    public static NotificationCompat.Builder applySmallIcon(NotificationCompat.Builder builder) {
        builder.setSmallIcon(getSmallIconResId());
        return builder;
    }
}
