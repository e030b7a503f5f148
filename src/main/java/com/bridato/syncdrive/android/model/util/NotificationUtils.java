/*
 * Finds the text colour of the platform's default notification layout and posts notifications
 * marked public for the lock screen. To find the colour it builds a throwaway notification,
 * inflates that notification's content layout and reads the colour of its title, or of its first
 * text view. The colour is cached in the instance once it has been read. notifyVisible uses a
 * reflective field handle that the static initialiser looks up once and that every call shares.
 */
package com.bridato.syncdrive.android.model.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.lang.reflect.Field;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotificationUtils {
    /**
     * Returned until a title colour has actually been read, so it stays black whenever inflation
     * or the view lookup fails.
     */
    private int defaultTextColor = Color.BLACK;
    /**
     * Set only after a colour was read, so each later call retries a failed lookup.
     */
    private boolean textColorResolved = false;
    private final Context context;
    /**
     * Reflective handle to Notification's visibility field, looked up only on API 21 and later; it
     * stays null on older releases or when the field is absent.
     */
    private static Field visibilityField = null;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                NotificationUtils.visibilityField = Notification.class.getDeclaredField("visibility");
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                NotificationUtils.visibilityField = Notification.class.getDeclaredField("visibility");
            } catch (NoSuchFieldException ignored) {
            }
        }
    }

    @Inject
    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Inflates and searches a layout only until a colour has been found; after that it returns the
     * cached value without touching views.
     */
    public final int getTextColor() {
        if (!textColorResolved) {
            ViewGroup view = inflateNotificationView(context);
            if (view != null) {
                TextView title = findTitleView(view);
                if (title != null) {
                    ColorStateList list = title.getTextColors();
                    if (list != null) {
                        // The default colour is the one the view uses when it is in no special
                        // state.
                        defaultTextColor = list.getDefaultColor();
                        textColorResolved = true;
                    }
                }
            }
        }
        return defaultTextColor;
    }

    /**
     * Prefers the view with the platform title id; if that lookup throws or finds nothing, falls
     * back to the first TextView found in the tree.
     */
    private TextView findTitleView(ViewGroup v) {
        TextView ret = null;
        try {
            ret = v.findViewById(android.R.id.title);
        } catch (Exception ignored) {
            // Ignored.  If ret is null, we'll find the first TextView in the view tree.
        }
        if (ret == null) {
            ret = findTextViewRecursively(v);
        }
        return ret;
    }

    /**
     * Depth-first search in child order that returns the first TextView; a group's descendants are
     * searched before its later siblings. Returns null for an empty tree or one with no TextView.
     */
    private TextView findTextViewRecursively(ViewGroup v) {
        TextView retView = null;
        final int count = v.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = v.getChildAt(i);
            if (child instanceof TextView) {
                retView = (TextView)child;
                break;
            } else if (child instanceof ViewGroup) {
                TextView text = findTextViewRecursively((ViewGroup)child);
                if (text != null) {
                    retView = text;
                    break;
                }
            }
        }
        return retView;
    }

    /**
     * Builds a minimal notification (alert icon, empty ticker, current time) and inflates the
     * layout id of its content view with no parent. Returns null if a system service, the
     * resources or the application context is missing, if building throws, if the notification has
     * no content view, or if inflation fails.
     */
    private static ViewGroup inflateNotificationView(Context context) {
        Context ctx = context;
        NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Resources resources = ctx.getResources();
        final Context appContext = ctx.getApplicationContext();
        if (nm != null && resources != null && appContext != null) {
            Notification.Builder builder = new Notification.Builder(appContext);
            builder.setSmallIcon(android.R.drawable.ic_dialog_alert);
            builder.setTicker("");
            builder.setWhen(System.currentTimeMillis());
            Notification notification;
            // build() exists only from API 16, so earlier releases use getNotification().
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.getNotification();
            } else {
                notification = null;
                try {
                    notification = builder.build();
                } catch (Exception ignored) {
                }
            }
            if (notification != null) {
                Intent[] intents = new Intent[1];
                intents[0] = new Intent();
                int requestCode = 0;
                builder.setContentIntent(PendingIntent.getActivity(ctx, requestCode, intents[0], 0));
                RemoteViews rv = notification.contentView;
                if (rv != null) {
                    LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater != null) {
                        try {
                            // With a null root the inflater returns the layout's root view; a root
                            // that is not a ViewGroup fails the cast, which is caught, and null is
                            // returned.
                            return (ViewGroup)inflater.inflate(rv.getLayoutId(), null);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only starts resolution; once a colour is cached it is not read again.
     */
    public final void refreshTextColor() {
        this.getTextColor();
    }

    /**
     * On API 21 and later writes VISIBILITY_PUBLIC into the notification through the cached field
     * before posting; IllegalAccessException is rethrown unchecked. Older releases post the
     * notification unchanged.
     */
    public static void notifyVisible(NotificationManager manager, int id, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                NotificationUtils.visibilityField.set(notification, Notification.VISIBILITY_PUBLIC);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        manager.notify(id, notification);
    }
}
