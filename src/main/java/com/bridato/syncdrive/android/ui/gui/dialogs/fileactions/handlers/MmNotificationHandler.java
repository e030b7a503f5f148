/*
 * Drives one progress notification under id 2 and mirrors each update to the transfer status
 * dialog. prepare builds the notification once and stores it in static fields that every instance
 * shares, along with its texts and percentage. updateProgress writes new values into those fields
 * under a throttle and reposts. showFinished replaces it with a separate completion notification.
 * Call prepare before updateProgress, because without a stored notification the updates reach only
 * the dialog.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.listeners.ClearNotifsBroadcastReceiver;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory$NotificationWrapper;
import com.minonia.util.Log;

import javax.inject.Singleton;

@Singleton
public class MmNotificationHandler implements Constants {

	private final Context context;
	private final Log log;
	private final NotificationManager notificationManager;
	private final byte[] certBytes;
	private final PackageNameHelper packageNameHelper;
	private final NotificationFactory notificationFactory;
	private final NotificationUtils notificationUtils;
	/**
	 * Static, so all instances share one notification. It is null until prepare runs, and nothing
	 * here sets it back to null, so prepare builds it at most once.
	 */
	private static Notification sharedNotification;
	/**
	 * Time of the last call that passed the throttle in updateProgress. It starts at 0, so the
	 * first call always passes.
	 */
	private long lastUpdate;
	/**
	 * Cached values that buildRemoteViews reads back. prepare resets all of them except
	 * primaryText, which keeps the last title. updateProgress changes them only while the
	 * notification has content views.
	 */
	private static int progress;
	private static String primaryText;
	private static String counterText;
	private static String secondaryText;
	private String contentText;
	private final TransferStatusActivityUtils transferStatusUtils;

	public MmNotificationHandler(NotificationUtils notificationUtils,
			TransferStatusActivityUtils transferStatusUtils, Log log, Context appContext,
			PackageSignatureHelper packageSignatureHelper,
			PackageNameHelper packageNameHelper, NotificationFactory notificationFactory) {
		this.log = log;
		this.notificationUtils = notificationUtils;
		this.context = appContext;
		this.transferStatusUtils = transferStatusUtils;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Read once here and sent as the "cert_bytes" extra of the tap intent built in prepare.
		certBytes = packageSignatureHelper.getSignature();
		this.packageNameHelper = packageNameHelper;
		this.notificationFactory = notificationFactory;
	}

	public final void prepare() {
		if(sharedNotification == null) {
			Notification notification = notificationFactory.createStatusNotification(context,true);
			Intent intent = new Intent(packageNameHelper.prependPackageName(".intent.action.RESTORE_CANCELLATION"));
			intent.putExtra("cert_bytes", certBytes);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
			// overwrites its extras with these.
			PendingIntent launchIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			progress = 0;
			counterText = null;
			secondaryText = null;
			// Views are built after the resets, so the first posting shows an empty bar under the
			// last title kept in primaryText.
			notification.contentView = buildRemoteViews();
			notification.contentIntent = launchIntent;
			// Plain assignment replaces whatever flags the factory set. Only FLAG_NO_CLEAR
			// remains, so the user cannot clear the notification by dismissing it.
			notification.flags = Notification.FLAG_NO_CLEAR;
			sharedNotification = notification;
		}
	}
	
	/**
	 * Builds a fresh view set from the cached static values. The bar maximum is fixed at 100, so
	 * progress is a percentage. The subtitle is only forced visible when the resource flag is
	 * true; otherwise it keeps the layout's own visibility.
	 */
	private RemoteViews buildRemoteViews() {
    	RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.notification_progress);
        views.setImageViewResource(R.id.notification_icon, NotificationFactory.getSmallIconResId());
        views.setTextColor(R.id.notification_percent, notificationUtils.getTextColor());
        views.setTextColor(R.id.notification_title, notificationUtils.getTextColor());
        views.setTextColor(R.id.notification_subtitle, notificationUtils.getTextColor());
        views.setProgressBar(R.id.notification_progress_bar, 100, progress, false);
        views.setTextViewText(R.id.notification_title, primaryText);
        views.setTextViewText(R.id.notification_percent, counterText);
        views.setTextViewText(R.id.notification_subtitle, secondaryText);
        if(context.getResources().getBoolean(R.bool.show_notification_subtitle)) {
        	views.setViewVisibility(R.id.notification_subtitle,View.VISIBLE);
        }
        return views;
    }

    /**
     * Changes nothing, not even the cache, while there is no notification with content views.
     */
    private static void setSecondaryText(String text) {
		if (sharedNotification != null && sharedNotification.contentView != null) {
			sharedNotification.contentView.setTextViewText(R.id.notification_subtitle, text);
			secondaryText = text;
		}
	}

	/**
	 * Removes the progress notification. Id 2 is also the id NotificationHandler posts its
	 * progress and completion under.
	 */
	public final synchronized void cancelNotification() {
		notificationManager.cancel(2);
	}

	public final void updateProgress(int progress, String title, String message) {
		// A null message counts as standard text: it bypasses the throttle and clears the subtitle
		// to "".
		boolean isStandardText = message == null;
        long currentTime = System.currentTimeMillis();
        // Throttle to one update per second, except at the start, near the end or without a message
        if (progress == 0 || progress >= 99 || (currentTime >= (lastUpdate + 1000)) || isStandardText) {
	        // Stamped before the work is done, so a later call within 1000 ms is dropped. For
	        // example, after an update at 10 000 ms, a call at 10 500 with progress 50 and a
	        // message is skipped, while one at 11 000 passes.
	        lastUpdate = currentTime;
	        String progressString = progress + "%";
	      	// Each write goes to both the live views and the static cache. The cache is what
	      	// counts, because refreshNotification rebuilds the views from it before posting.
	      	if (sharedNotification != null && sharedNotification.contentView != null) {
	      		sharedNotification.contentView.setTextViewText(R.id.notification_percent, progressString);
	      		counterText = progressString;
	      	}

	      	if (sharedNotification != null && sharedNotification.contentView != null) {
	      		sharedNotification.contentView.setTextViewText(R.id.notification_title, title);
	      		primaryText = title;
	      	}

	  		if(isStandardText) {
	  			setSecondaryText("");
	  		} else {
	  			setSecondaryText(message);
	  		}

	      	if (sharedNotification != null && sharedNotification.contentView != null) {
	      		sharedNotification.contentView.setProgressBar(R.id.notification_progress_bar, 100, progress, false);
	      		MmNotificationHandler.progress = progress;
	      	}

	        if (sharedNotification != null) {
	        	notificationManager.notify(2, refreshNotification());
	        }
	        // The dialog is updated even when prepare never ran, but only for calls that pass the
	        // throttle.
	        transferStatusUtils.showDialogById(progress,title,message);
        }
	}

	/**
	 * Discards the views the setters wrote into and builds new ones from the cache, so the posted
	 * notification carries only the current values.
	 */
	private Notification refreshNotification() {
		if (sharedNotification != null) {
			sharedNotification.contentView = buildRemoteViews();
		}
		return sharedNotification;
    }
	
	/**
	 * Removes the progress notification under id 2 and posts completion, with its text (null for
	 * none), under its own id. It then forces the dialog to 100 before showing completion.
	 */
	public final void showFinished(String title, String text) {
		contentText = text;
		NotificationFactory$NotificationWrapper wrapper = notificationFactory.createNotification(context,title);
		Notification notification = wrapper.getNotification();
		// This id differs from 2, so the completion notification stays after the progress one is
		// cancelled. The same number goes into the broadcast extra.
		final int notifid = 144426;
		Intent intent = new Intent(context, ClearNotifsBroadcastReceiver.class);
		intent.putExtra("notifid", notifid);
		// Request code 4096 with FLAG_CANCEL_CURRENT drops any earlier matching broadcast before
		// this one is created.
		notification.contentIntent = PendingIntent.getBroadcast(context, 4096, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		wrapper.updateContent(context, title, contentText, notification.contentIntent);
		// Read again after updateContent, so the ticker is set on the notification the wrapper
		// holds now.
		notification = wrapper.getNotification();
		notification.tickerText = title;
		notificationManager.cancel(2);
		notificationManager.notify(notifid, notification);
		transferStatusUtils.showDialogById(100, title, null);
		transferStatusUtils.setTitleText(title, "");
	}
}
