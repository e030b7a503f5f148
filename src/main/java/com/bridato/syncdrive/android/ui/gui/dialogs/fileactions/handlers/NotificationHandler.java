/*
 * Turns the callbacks of a download into system notifications and status dialog text. onStarted
 * opens a confirmation alert. onTitle builds one shared progress notification kept in static
 * fields and marks a download as running in preferences. onProgressUpdate, onFailed and onSubtitle
 * write into that notification and repost it under id 2. onPathSet, onDetail and onFinished end
 * the run with a completion notification, onMessage with a failure one, and onFinished, onPathSet
 * and onDetail always clear the running flag. Progress from onProgressUpdate and onFailed is drawn
 * only while the flag set by onTitle is on.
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
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.handlers.ProgressHandler;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.listeners.ClearNotifsBroadcastReceiver;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory$NotificationWrapper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileAction;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DescriptionItem.DescriptionItemState;
import com.minonia.containers.Path;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import java.util.List;

import javax.inject.Singleton;

@Singleton
public class NotificationHandler implements ProgressHandler, Constants {
	private final WarningFactory warningFactory;
	private final PreferencesEndPoint preferences;
	private final NotificationUtils notificationUtils;
	private final DownloadDescriptionItemHolder descriptionItemHolder;
	/**
	 * Last non-null title from onTitle, reused as notification text. onMessage fills it with an
	 * error string when it is still null.
	 */
	private String itemName;
	private final NotificationManager notificationManager;
	private final Context context;
	private final Log log;
	private final byte[] certBytes;
	private final PackageNameHelper packageNameHelper;
	private final NotificationFactory notificationFactory;
	/**
	 * Created once and reused by onFinished and onMessage, so both edit the same Notification
	 * object; flags and intents carry over between them.
	 */
	private final NotificationFactory$NotificationWrapper defaultWrapper;
	private final NotificationFactory$NotificationWrapper progressWrapper;
	/**
	 * Time of the last call that passed the throttle in onFailed; 0 at start.
	 */
	private long lastUpdate;
	private final TransferStatusActivityUtils transferStatusUtils;
	/**
	 * Set by onTitle and cleared by the ending callbacks. It is read and written under this
	 * object's lock through isDownloading and setDownloading.
	 */
	private boolean downloading = false;
	private Boolean stopped = false;
	/**
	 * Static, so all instances share this notification and the cached texts buildRemoteViews
	 * reads. These are separate from MmNotificationHandler's own static copies.
	 */
	private static Notification sharedNotification;
	private static int progress;
	private static String primaryText;
	private static String counterText;
	private static String secondaryText;
	
	final DownloadFileAction downloadFileAction;
	final DownloadQueue downloadQueue;

	public NotificationHandler(PreferencesEndPoint preferences,
			NotificationUtils notificationUtils,
			DownloadDescriptionItemHolder descriptionItemHolder, Log log,
			DownloadQueue downloadQueue,
			WarningFactory warningFactory,
			TransferStatusActivityUtils transferStatusUtils,
			Context appContext, DownloadFileAction downloadFileAction,
			PackageSignatureHelper packageSignatureHelper,
			PackageNameHelper packageNameHelper,
			NotificationFactory notificationFactory) {
		this.log = log;
		this.warningFactory = warningFactory;
		this.preferences = preferences;
		this.notificationUtils = notificationUtils;
		this.descriptionItemHolder = descriptionItemHolder;
		this.transferStatusUtils = transferStatusUtils;
		this.context = appContext;
		this.downloadFileAction = downloadFileAction;
		this.downloadQueue = downloadQueue;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		certBytes = packageSignatureHelper.getSignature();
		this.packageNameHelper = packageNameHelper;
		this.notificationFactory = notificationFactory;
		// Built once here and reused for every completion and failure, not rebuilt per download.
		defaultWrapper = this.notificationFactory.createDefaultNotification(context);
		progressWrapper = this.notificationFactory.createOngoingNotification(this.context);
		
		RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.notification_progress);
        views.setImageViewResource(R.id.notification_icon, NotificationFactory.getSmallIconResId());
        views.setTextColor(R.id.notification_percent, notificationUtils.getTextColor());
        views.setTextColor(R.id.notification_title, notificationUtils.getTextColor());
        
        
        progressWrapper.getNotification().contentView = views;
        progressWrapper.getNotification().contentView.setProgressBar(R.id.notification_progress_bar, 100, 0, false);
	}

	@Override
	public final void onTitle(String title) {
		// A null title keeps the previous name.
		if (title != null) {
			itemName = title;
		}

		// The notification is rebuilt for each new title, or when none exists yet. A null title
		// with a notification already in place keeps its current text and progress.
		if(title != null || sharedNotification == null) {
			Notification notification = notificationFactory.createStatusNotification(context,descriptionItemHolder.getSelected());
			Intent intent = new Intent(packageNameHelper.prependPackageName(".intent.action.DOWNLOAD_STATUS"));
			intent.putExtra("cert_bytes", certBytes);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
			// replaces its extras, including the signature bytes.
			PendingIntent launchIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			progress = 0;
			primaryText = itemName;
			counterText = null;
			secondaryText = null;
			notification.contentView = buildRemoteViews();
			notification.contentIntent = launchIntent;
			// Replaces the factory's flags with FLAG_AUTO_CANCEL alone, so tapping the
			// notification removes it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			sharedNotification = notification;
		}
		// Runs on every call, even with a null title, so progress updates are accepted afterwards.
		setDownloading(true);
		// Both preference keys are written only for a real title. setDownloading(false) later
		// clears the flag but leaves the name.
		if (title != null) {
			preferences.putBoolean("is_download_in_progress_key", true);
			preferences.putString("download_in_progress_name_key", title);
		}
	}
	
	/**
	 * Builds fresh views from the static cache. The bar maximum is 100, and the subtitle is only
	 * forced visible when the resource flag is true.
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
     * Swaps in views rebuilt from the cache, dropping whatever the setters wrote into the old
     * ones. Returns the notification, or null if onTitle has not created one.
     */
    private Notification refreshNotification() {
		if (sharedNotification != null) {
			sharedNotification.contentView = buildRemoteViews();
		}
		return sharedNotification;
    }
    
    /**
     * These four setters update both the live views and the cache. They do nothing at all before
     * onTitle has created a notification.
     */
    private static void setPrimaryText(String text) {
		if (sharedNotification != null && sharedNotification.contentView != null) {
			sharedNotification.contentView.setTextViewText(R.id.notification_title, text);
			primaryText = text;
		}
	}

	private static void setCounterText(String text) {
		if (sharedNotification != null && sharedNotification.contentView != null) {
			sharedNotification.contentView.setTextViewText(R.id.notification_percent, text);
			counterText = text;
		}
	}
	
	private static void setSecondaryText(String text) {
		if (sharedNotification != null && sharedNotification.contentView != null) {
			sharedNotification.contentView.setTextViewText(R.id.notification_subtitle, text);
			secondaryText = text;
		}
	}
	
	private static void setProgress(int percent) {
		if (sharedNotification != null && sharedNotification.contentView != null) {
			sharedNotification.contentView.setProgressBar(R.id.notification_progress_bar, 100, percent, false);
			progress = percent;
		}
	}
	
	@Override
	public final synchronized void onFinished() {
		stopped = false;
		NotificationFactory$NotificationWrapper donwloadCompleteNotificationWrapper = defaultWrapper;
		if (null != donwloadCompleteNotificationWrapper) {
			String contentTitle = context.getString(R.string.download_complete);
			String contentText = itemName;
			Intent intent = new Intent();
			// An empty intent with no action or component, request code 0 and FLAG_UPDATE_CURRENT.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// Exactly one item keeps the item name as text. Zero items or several get the summary,
			// and a null holder keeps the name.
			if (descriptionItemHolder != null && descriptionItemHolder.getDescriptionItems().size() != 1) {
				contentText = buildSummaryText();
			}
			donwloadCompleteNotificationWrapper.updateContent(context, contentTitle , contentText, contentIntent);
			donwloadCompleteNotificationWrapper.getNotification().tickerText = context.getString(R.string.download_complete);
			// OR-ed into the reused notification's flags, so flags from earlier uses are kept.
			donwloadCompleteNotificationWrapper.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
			// Posted under id 2, so it replaces the progress notification instead of adding one.
			notificationManager.notify(2, donwloadCompleteNotificationWrapper.getNotification());
		}
		// Runs even when there is no default wrapper, so the running flag is cleared either way.
		setDownloading(false);
	}

	/**
	 * Counts items in state DOWNLOADED or SKIPPED and passes the remainder and the total as format
	 * arguments. For example, 5 items with 3 downloaded, 1 skipped and 1 in another state give the
	 * arguments 1 and 5.
	 */
	private String buildSummaryText() {
		List<DescriptionItem> items = descriptionItemHolder.getDescriptionItems();
		int size = items.size();
		int actualSize = 0;
		for (DescriptionItem descriptionItem : items) {
			DescriptionItemState state = descriptionItem.getState();
			if (state == DescriptionItemState.DOWNLOADED || state == DescriptionItemState.SKIPPED) {
				actualSize++;
			}
		}
		return context.getString(descriptionItemHolder.getSelected() ? R.string.download_summary_selected : R.string.download_summary, (size - actualSize), size);
	}

	/**
	 * Routed through updateProgress into onFailed with a null message. The subtitle is left as it
	 * is unless the queue has pause reasons.
	 */
	@Override
	public final synchronized void onProgressUpdate(int progress) {
		updateProgress(progress, itemName);
	}

	private synchronized void updateProgress(int progress, String title) {
		onFailed(progress, title, null);
	}

	@Override
	public final void onFailed(int progress, String title, String message) {
		// Any non-zero pause-reason value counts as standard text: it bypasses the throttle and
		// clears the subtitle.
		boolean isStandardText = downloadQueue.getPauseReasons()!=0;
		long currentTime = System.currentTimeMillis();
		// Throttle to one update per second, except at the start, near the end or in a non-zero queue status
		if (progress == 0 || progress >= 99 || (currentTime >= (lastUpdate + 1000)) || isStandardText) {
	        // Stamped even when nothing is drawn below, so a call dropped for not downloading
	        // still delays the next one by up to a second.
	        lastUpdate = currentTime;
	        // Draws only between onTitle and an ending callback that clears the downloading flag.
	        if (isDownloading() && ! stopped) {
		        String progressString = progress + "%";
		      	setCounterText(progressString);
		      	setPrimaryText(title);
		  		// A null message with no pause reasons leaves the subtitle unchanged.
		  		if(isStandardText) {
		  			setSecondaryText("");
		  		} else if(message != null) {
		  			setSecondaryText(message);
		  		}
		      	setProgress(progress);
		        if (sharedNotification != null) {
		        	notificationManager.notify(2, refreshNotification());
		        }
	        }
        }
	
	}

	@Override
	public final void onSubtitle(String message) {
		// Ignored unless the queue is running. The pause reasons are read before the lock is
		// taken.
		if(downloadQueue.isRunning()){
			int isStandardText = downloadQueue.getPauseReasons();
			synchronized(this){
				// A null message falls back to the item name as the title.
				setPrimaryText((message == null) ? itemName : message);
		  		// Here the subtitle is only ever cleared, never set. The post that follows is
		  		// neither throttled nor gated by the downloading flag.
		  		if(isStandardText != 0) {
		  			setSecondaryText("");
		  		} 
		        if (sharedNotification != null) {
		        	notificationManager.notify(2, refreshNotification());
		        }
			}
		}
	}

	@Override
	public final void onPathSet(Path path) {
		stopped = false;
		// The title string is chosen by whether the holder is in selected mode.
		String title = context.getString((descriptionItemHolder.getSelected()) ? R.string.download_finished_selected : R.string.download_finished);
		// The dialog title is set twice: first with a null subtitle here, then with the item name
		// once the notification is posted.
		transferStatusUtils.setTitleText(title, null);
		// These lines only update the shared progress notification and its cache, if one exists.
		// The notification posted below is a new one.
		setPrimaryText(title);
		setCounterText("100%");
		setProgress(100);
		setSecondaryText("");
		long now = System.currentTimeMillis();
		// A new timed notification stamped with the current time. It is posted under id 2, so it
		// replaces the progress notification.
		NotificationFactory$NotificationWrapper wrapper = notificationFactory.createTimedNotification(context,title,now,0);
		Notification notification = wrapper.getNotification();
		final int notifid = 2;
		Intent intent = new Intent(context, ClearNotifsBroadcastReceiver.class);
		intent.putExtra("notifid", notifid);
		// The broadcast uses request code 2, and FLAG_CANCEL_CURRENT drops any earlier matching
		// one. The receiver gets the id in the extra.
		notification.contentIntent = PendingIntent.getBroadcast(context, notifid, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		wrapper.updateContent(context, title, itemName, notification.contentIntent);
		notification.tickerText = title;
		notificationManager.notify(notifid, notification);
	
		transferStatusUtils.setTitleText(title, itemName);
		setDownloading(false);
	}

	@Override
	public final void onDetail(String message) {
		// Fills the shared cache with a finished state before reposting. Unlike onPathSet, this
		// reuses the progress notification instead of creating another.
		setPrimaryText(message);
		setCounterText("100%");
		setProgress(100);
		setSecondaryText("");
        if (sharedNotification != null) {
        	Intent intent = new Intent();
        	// Tapping now sends an empty broadcast, replacing the intent from onTitle that opens
        	// the status activity.
        	sharedNotification.contentIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        	sharedNotification.tickerText = message;
          	notificationManager.notify(2, refreshNotification());
          	// The dialog is updated only when a notification exists, but the downloading flag
          	// below is cleared either way.
          	transferStatusUtils.setTitleText(message, "");
        }
		setDownloading(false);
	}

	/**
	 * Cancels the id 2 notification whatever the value passed.
	 */
	@Override
	public final void setCancelable(boolean value) {
		notificationManager.cancel(2);
	}

	private synchronized boolean isDownloading() {
		return downloading;
	}

	private synchronized void setDownloading(boolean value) {
		// Clearing also writes false to the preference key. Setting true writes nothing, since
		// onTitle does that for a non-null title.
		if (!value) preferences.putBoolean("is_download_in_progress_key", false);
		downloading = value;
	}

	@Override
	public final void onMessage(String message) {
		stopped = false;
		Intent intent = warningFactory.getWarningIntent(context, message);
		// Without a warning intent nothing is posted, and the downloading flag stays set.
		if (intent == null) {
			return;
		}
		defaultWrapper.getNotification().contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		int id = R.string.download_failed;
		// The error id only picks the text used when no item name is known. The title is always
		// the generic failure string.
		if ("err_no_space_on_device".equals(message)) {
			id = R.string.error_no_space_on_device;
		}
		if (itemName == null) {
			// Stored into itemName, so later notifications from this instance keep showing this
			// error text as the name.
			itemName = context.getString(id);
		}
		defaultWrapper.updateContent(context, context.getString(R.string.download_failed) , itemName, defaultWrapper.getNotification().contentIntent);
		defaultWrapper.getNotification().tickerText = context.getString(R.string.download_failed);
		// Posted under its own id, so it does not replace the id 2 notification.
		notificationManager.notify(53420, defaultWrapper.getNotification());
		setDownloading(false);
	}

	@Override
	public final void onStarted() {
		// Clears the cancelled mark left by any earlier run before asking again.
		descriptionItemHolder.setCancelled(false);
		Intent intent = new Intent(context, AlertActivity.class);
		// NEW_TASK is required because the activity is started from a plain Context, not an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The action id becomes a string key. The same key registers the button listeners below.
		intent.putExtra("id", downloadFileAction.getId() + "");
		intent.putExtra("title", R.string.download_alert_title);
		intent.putExtra("message", descriptionItemHolder.getSelected() ? R.string.download_alert_message_selected : R.string.download_alert_message);
		intent.putExtra("actionbuttontext", R.string.download_alert_action);
		intent.putExtra("cancelbuttontext", R.string.cancel);
		// Listeners are registered before startActivity runs. The first passes the whole current
		// pause-reason value to removePauseReason; the second cancels the download action.
		AlertActivity.setButtonListeners(downloadFileAction.getId() + "", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				downloadQueue.removePauseReason(downloadQueue.getPauseReasons());
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				downloadFileAction.cancel();
			}
		});
		context.startActivity(intent);
	}
}
