package com.bridato.syncdrive.android.model.application;

import javax.inject.Inject;
import javax.inject.Singleton;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the handlers of running uploads how the network changed: a message whose what is the
 * network's type (ConnectivityManager.TYPE_*) and obj its NetworkInfo.DetailedState name. The
 * transfers' pauses (ConnectivityState) and the backup's wait for Wi-Fi (WaitForWifiService) follow
 * the network themselves, so the transfer and sync receivers are none.
 */
@Singleton
public class WifiConnectionStateListener {

    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            }
            if (info != null) {
                for (Handler handler : handlers) {
                    handler.obtainMessage(info.getType(), info.getDetailedState().toString()).sendToTarget();
                }
            }
        }
    };

    @Inject
    public WifiConnectionStateListener() {
    }
    public BroadcastReceiver getConnectivityReceiver() {
        return connectivityReceiver;
    }
    public BroadcastReceiver getTransferConnectivityReceiver() {
        return null;
    }
    public BroadcastReceiver getSyncConnectivityReceiver() {
        return null;
    }
    public void addHandler(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }
    public void removeHandler(Object handler) {
        handlers.remove(handler);
    }
}
