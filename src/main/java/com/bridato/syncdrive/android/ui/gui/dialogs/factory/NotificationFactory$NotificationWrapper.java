/*
 * Pairs a NotificationCompat.Builder with the Notification last built from it, so callers can
 * change the title, text and tap intent and then fetch a rebuilt notification. After
 * updateContent, callers have to call getNotification again, because the object they held earlier
 * is not changed.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.bridato.syncdrive.android.ui.R;

public class NotificationFactory$NotificationWrapper {
    private final NotificationCompat.Builder builder;
    private Notification notification;

    public NotificationFactory$NotificationWrapper(NotificationCompat.Builder builder, Notification notification) {
        this.builder = builder;
        this.notification = notification;
    }

    public final void updateContent(Context context, CharSequence contentTitle, CharSequence contentText,
                                    PendingIntent contentIntent) {
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(contentIntent);

        // On Lollipop and later the custom layout is replaced with the new title and text; below
        // that, only the builder's standard fields change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(context, R.color.notification_accent));
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
            contentView.setTextViewText(R.id.notification_title, contentTitle);
            contentView.setTextViewText(R.id.notification_text, contentText);
            builder.setContent(contentView);
        }

        // The rebuilt notification holds what the builder has. Flags OR-ed onto the earlier
        // Notification are carried over.
        int previousFlags = notification.flags;
        notification = builder.build();
        // Example: the earlier notification carried FLAG_NO_CLEAR, which the builder does not set,
        // so the OR puts it back on the rebuilt notification.
        notification.flags |= previousFlags;
    }

    public final Notification getNotification() {
        return notification;
    }
}
