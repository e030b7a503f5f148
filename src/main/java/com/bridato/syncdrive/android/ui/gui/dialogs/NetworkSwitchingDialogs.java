/*
 * Coordinates one shared question between transfer threads and the main thread through a single
 * latch and a one-slot result array, all guarded by this object's monitor. showDialog starts the
 * question or joins the pending one, then blocks. The dialog buttons, cancel, the Wi-Fi receiver
 * and unregister all reach answer, which stores the result, releases every waiter and clears the
 * pending state so the next loss starts anew. register(Activity) and unregister(Activity) move a
 * still-pending question onto whichever screen comes in front.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.bridato.syncdrive.android.model.transport.PauseableTransport;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomWifiAlertDialog;
import com.minonia.util.Log;

import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Asks the user, when Wi-Fi is lost during a transfer, whether to go on over the mobile network.
 * The transfer thread waits in showDialog until the question is answered on the screen in front;
 * with no screen in front, or when Wi-Fi comes back, the answer is no.
 */
@Singleton
public class NetworkSwitchingDialogs {

    public enum WifiDialogType {
        WIFI_SWITCHING_TO_MOBILE,
        WIFI_SWITCHING_TO_MOBILE_QUESTION,
        WIFI_SWITCHING_TO_WIFI
    }

    private static final String LOG_TAG = "NetworkSwitchingDialogs";

    private final Context context;
    private final Log log;
    /**
     * Null while no screen is in front; showDialog then answers no at once.
     */
    private Activity foregroundActivity;
    private CustomWifiAlertDialog dialog;
    /**
     * Non-null exactly while a question waits; every waiter shares this one latch.
     */
    private CountDownLatch pendingAnswer;
    /**
     * Kept apart from the latch so each waiter can still read its answer after answer() has
     * cleared pendingAnswer.
     */
    private boolean[] pendingResult;
    /**
     * Keeps the receiver from being registered or unregistered twice; unregisterReceiver throws
     * for a receiver that is not registered.
     */
    private boolean registered;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Every connectivity change is checked, but only a connected Wi-Fi network as the
            // active one ends the question, with no.
            if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                answer(false);
            }
        }
    };

    @Inject
    public NetworkSwitchingDialogs(Context context, Log log) {
        this.context = context;
        this.log = log;
    }

    /** Listens for Wi-Fi coming back, which ends a pending question. */
    public synchronized void register() {
        if (!registered) {
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public synchronized void unregister() {
        if (registered) {
            context.unregisterReceiver(connectivityReceiver);
            registered = false;
        }
        // Answering here releases any blocked transfer thread once nothing will report Wi-Fi
        // coming back.
        answer(false);
    }

    /** The screen now in front; a pending question is shown on it. */
    public synchronized void register(Activity activity, boolean listenToWifi) {
        foregroundActivity = activity;
        // The dialog check keeps a question already on screen from being shown twice.
        if (pendingAnswer != null && dialog == null) {
            showQuestion(activity);
        }
    }

    public synchronized void unregister(Activity activity) {
        // A late call from a screen that has already been replaced leaves the new one alone. The
        // question itself stays pending, so the next screen to register shows it again.
        if (foregroundActivity == activity) {
            foregroundActivity = null;
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /** Whether a switching question is waiting for its answer. */
    public synchronized boolean isNetworkSwitchingNeeded(Activity activity) {
        return pendingAnswer != null;
    }

    public boolean checkNetworkSwitching(Activity activity) {
        return isNetworkSwitchingNeeded(activity);
    }

    /**
     * Asks the question and waits for the answer; true means go on over the mobile network. Called
     * on a transfer thread, never on the main thread.
     */
    public boolean showDialog(WifiDialogType type, PauseableTransport transport) {
        CountDownLatch latch;
        boolean[] result;
        synchronized (this) {
            if (foregroundActivity == null) {
                log.d(LOG_TAG, "no screen to ask on, staying on Wi-Fi");
                return false;
            }
            if (pendingAnswer == null) {
                pendingAnswer = new CountDownLatch(1);
                pendingResult = new boolean[1];
                showQuestion(foregroundActivity);
            }
            // Taken under the lock, then waited on outside it, so answer() can get the lock and
            // release this thread.
            latch = pendingAnswer;
            result = pendingResult;
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller and treats the interruption as a no.
            Thread.currentThread().interrupt();
            return false;
        }
        // Written before countDown, so the latch makes the stored answer visible here.
        return result[0];
    }

    private void showQuestion(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the UI thread because the answer may have come, or the screen may
                // have started finishing, between posting and running.
                synchronized (NetworkSwitchingDialogs.this) {
                    if (pendingAnswer == null || activity.isFinishing()) {
                        return;
                    }
                    dialog = new CustomWifiAlertDialog(activity, log, activity, WifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    answer(true);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    answer(false);
                                }
                            }, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    answer(false);
                                }
                            });
                    dialog.show();
                }
            }
        });
    }

    synchronized void answer(boolean switchToMobile) {
        // Calling again is harmless: with nothing pending and no dialog, nothing happens.
        if (pendingAnswer != null) {
            pendingResult[0] = switchToMobile;
            pendingAnswer.countDown();
            pendingAnswer = null;
        }
        if (dialog != null) {
            final CustomWifiAlertDialog shown = dialog;
            dialog = null;
            // Dismissal is posted to the owner's UI thread because answer may be called from
            // another thread, such as through unregister.
            if (shown.getOwnerActivity() != null) {
                shown.getOwnerActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shown.dismiss();
                    }
                });
            }
        }
    }
}
