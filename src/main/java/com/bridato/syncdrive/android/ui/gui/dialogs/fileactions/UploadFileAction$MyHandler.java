/*
 * Reacts to network-state messages for the upload, rewriting the status line and the shared
 * ongoing notification while an upload runs. UploadFileAction creates one per instance and adds it
 * to the Wi-Fi listener; the upload callback removes it when the upload ends. Each message carries
 * a state code in what and the name of a NetworkInfo.DetailedState in obj. With a mobile or Wi-Fi
 * connection, only CONNECTED and DISCONNECTED with code 1 change anything; without one, every
 * message writes a fixed three-part text. Texts go both to TransferStatusActivityUtils and to the
 * static ongoing notification, which is reposted under id 3 for foreground uploads.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.minonia.util.Log;

class UploadFileAction$MyHandler extends Handler {
    /**
     * All five collaborators are the same references the owning UploadFileAction holds, so the
     * queue state read here is the live upload state.
     */
    private final Log log;
    private final WifiStatusProvider wifiProvider;
    private final UploadQueue uploadQueue;
    private final Context context;
    private final TransferStatusActivityUtils transferStatusUtils;

    /**
     * Private; UploadFileAction reaches it through the overload taking a byte.
     */
    private UploadFileAction$MyHandler(Log log, WifiStatusProvider wifiProvider, UploadQueue uploadQueue, Context context, TransferStatusActivityUtils transferStatusUtils) {
        this.log = log;
        this.wifiProvider = wifiProvider;
        this.uploadQueue = uploadQueue;
        this.context = context;
        this.transferStatusUtils = transferStatusUtils;
    }

    @Override
    public void handleMessage(Message msg) {
        int state;
        NotificationManager nm;
        // Fetched before the state check, so it is looked up even for messages that are then
        // ignored.
        nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Equivalent to isUploading() with flag 8 clear, since the inner !isUploading() is false
        // once the first test has passed; messages arriving while idle or while flag 8 is set are
        // dropped.
        if (this.uploadQueue.isUploading() && (!this.uploadQueue.isUploading() || (this.uploadQueue.getStateFlags() & 8) == 0)) {
            state = msg.what;
            // Compared below with DetailedState names such as "CONNECTED"; the enum's toString
            // gives its name.
            String nStatus = (String) msg.obj;


            // Only the connected branch looks at the detailed state and code; the else branch
            // writes its text for any message.
            if (this.wifiProvider.isMobileOrWifiConnected()) {
                if (nStatus.equals(NetworkInfo.DetailedState.DISCONNECTED.toString())) {
                    // Code 1 is the only state code that produces a text; other codes pass
                    // silently.
                    if (1 == state) {
                        // Non-sync and sync uploads use different leading and trailing strings
                        // around the same middle string.
                        if (!this.uploadQueue.isSyncUpload()) {
                            String subTitle = this.context.getString(R.string.mn) + this.context.getString(R.string.wb);
                            subTitle = subTitle + this.context.getString(R.string.vY);
                            this.transferStatusUtils.setMessage(subTitle);
                            UploadFileAction.setNotificationText(this.log, subTitle);
                        } else {
                            String subTitle = this.context.getString(R.string.bY) + this.context.getString(R.string.wb);
                            subTitle = subTitle + this.context.getString(R.string.aV);
                            this.transferStatusUtils.setMessage(subTitle);
                            UploadFileAction.setNotificationText(this.log, subTitle);
                        }

                        // Reposted only for foreground uploads; otherwise only the RemoteViews
                        // change, which shows once the notification is next posted.
                        if (UploadFileAction.ongoingNotification != null
                                && this.uploadQueue.isForegroundUpload()) {
                            this.notifyUpdate(nm, 3,
                                    UploadFileAction.ongoingNotification);
                        }
                    }
                } else if (nStatus.equals(NetworkInfo.DetailedState.CONNECTED.toString())) {
                    // Same layout as the DISCONNECTED case, with a different third string for each
                    // upload kind.
                    if (1 == state) {
                        if (!this.uploadQueue.isSyncUpload()) {
                            String subTitle = this.context
                                    .getString(R.string.mn) + this.context.getString(R.string.wb);
                            subTitle = subTitle + this.context.getString(R.string.wa);
                            this.transferStatusUtils.setMessage(subTitle);
                            UploadFileAction.setNotificationText(this.log, subTitle);
                        } else {
                            String subTitle = this.context.getString(R.string.bY) + this.context.getString(R.string.wb);
                            subTitle = subTitle + this.context.getString(R.string.aW);
                            this.transferStatusUtils.setMessage(subTitle);
                            UploadFileAction.setNotificationText(this.log, subTitle);
                        }

                        if (UploadFileAction.ongoingNotification != null
                                && this.uploadQueue.isForegroundUpload()) {
                            this.notifyUpdate(nm, 3,
                                    UploadFileAction.ongoingNotification);
                        }
                    }
                }
            } else {
                // Without any connection, neither the message code nor the detailed state is
                // examined.
                String subTitle;
                // Both branches assemble the same three strings in the same order.
                if (!this.uploadQueue.isSyncUpload()) {
                    subTitle = this.context.getString(R.string.vV) + this.context.getString(R.string.wb);
                    subTitle = subTitle
                            + this.context
                            .getString(R.string.mn);
                    this.transferStatusUtils.setMessage(subTitle);
                    UploadFileAction.setNotificationText(this.log, subTitle);
                } else {
                    subTitle = this.context
                            .getString(R.string.vV) + this.context.getString(R.string.wb);
                    subTitle = subTitle
                            + this.context
                            .getString(R.string.mn);
                    this.transferStatusUtils.setMessage(subTitle);
                    UploadFileAction.setNotificationText(this.log, subTitle);
                }

                if (UploadFileAction.ongoingNotification != null
                        && this.uploadQueue.isForegroundUpload()) {
                    this.notifyUpdate(nm, 3, UploadFileAction.ongoingNotification);
                }
            }

        }
    }

    /**
     * Posts under id 3 and swallows any exception from NotificationManager, so a failed post never
     * propagates out of handleMessage.
     */
    private void notifyUpdate(NotificationManager notificationManager, int notificationID, Notification notification) {
        try {
            notificationManager.notify(3, notification);
        } catch (Exception e) {
        }

    }

    /**
     * Delegates to the private constructor; the byte value has no effect.
     */
    UploadFileAction$MyHandler(Log log, WifiStatusProvider wifiProvider, UploadQueue uploadQueue, Context context, TransferStatusActivityUtils transferStatusUtils, byte marker) {
        this(log, wifiProvider, uploadQueue, context, transferStatusUtils);
    }
}
