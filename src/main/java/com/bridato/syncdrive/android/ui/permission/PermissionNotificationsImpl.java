/*
 * Posts a system notification telling the user that permissions are needed, gated by a boolean
 * kept in the injected preferences. setNotificationEnabled writes that flag and
 * isNotificationShown reads it, defaulting to false. showNotification therefore does nothing until
 * the flag has been set to true. Tapping the notification opens MainMenuActivity with the
 * requested permissions and an error marker as extras.
 */
package com.bridato.syncdrive.android.ui.permission;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bridato.syncdrive.android.model.permission.PermissionNotification;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class PermissionNotificationsImpl implements PermissionNotification {

    /**
     * Preference key for the on/off flag; changing it would drop any value already saved under the
     * old key.
     */
    private static final String SHOW_NOTIFICATION_PREF_KEY = "permissions_notification_show ";

    private final Log log;
    private final SharedPreferences preferences;

    @Inject
    public PermissionNotificationsImpl(Log log, @Named("marshmallow_permissions") SharedPreferences preferences) {
        this.log = log;
        this.preferences = preferences;
    }

    @Override
    public final void showNotification(Context context, String... permissions) {
        // Returns without doing anything unless the stored flag is true.
        if (isNotificationShown()) {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Intent notificationIntent = new Intent(context, MainMenuActivity.class);
            // The target activity receives the permission names as a string array, plus a boolean
            // marking this launch as a permission error.
            notificationIntent.putExtra("requested_permissions", permissions);
            notificationIntent.putExtra("permission_notification_error", true);
            final String title = context.getString(R.string.permission_notification_title);
            final String text = context.getString(R.string.permission_notification_message);
            // 21006 is used as the PendingIntent request code and again as the id passed with the
            // notification. With FLAG_UPDATE_CURRENT, a repeat call reuses the existing
            // PendingIntent but replaces its extras with the new permission list.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    21006,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setAutoCancel(true);
            {
                NotificationFactory.applySmallIcon(builder).setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(text)
                        .setContentIntent(pendingIntent);
                // The ticker shows the title and falls back to the message only when the title
                // string is empty.
                if (TextUtils.isEmpty(title)) {
                    builder.setTicker(text);
                } else {
                    builder.setTicker(title);
                }
                // Keeps the notification off bridged devices such as wearables.
                builder.setLocalOnly(true);
                // On Lollipop and later, the builder also gets an accent color and a custom
                // RemoteViews layout repeating the title and text; older versions keep the
                // standard layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setColor(ContextCompat.getColor(context, R.color.notification_color));
                    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.permission_notification);
                    contentView.setTextViewText(R.id.notification_title, title);
                    contentView.setTextViewText(R.id.notification_text, text);
                    builder.setContent(contentView);
                }
            }
            Notification notification = builder.build();
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            NotificationUtils.notifyVisible((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
                    21006, notification);
        }
    }

    @Override
    public final boolean isNotificationShown() {
        return preferences.getBoolean(SHOW_NOTIFICATION_PREF_KEY, false);
    }

    @Override
    public final void setNotificationEnabled(boolean enabled) {
        // commit writes synchronously and blocks the caller until the value is saved, unlike
        // apply.
        preferences.edit().putBoolean(SHOW_NOTIFICATION_PREF_KEY, enabled).commit();
    }
}
