/*
 * Follows connectivity-change broadcasts and tells listeners when a connection of a different type
 * appears or the connection drops. networkType holds the connected type, or -1 when nothing is
 * connected. startMonitoring seeds it from the active network before registering. On each
 * broadcast, the network info comes from the manager's active network, with the broadcast's extra
 * as a fallback. CONNECTED is posted only when the type differs, and DISCONNECTED whenever no
 * connected network is found.
 */
package com.bridato.syncdrive.android.model.util.listeners;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;

import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectivityState extends AbstractStateReceiver {
    private static String TAG = "ConnectivityState";
    public static String SET_NETWORK_TYPE_LOST_METHOD = "setNetworkTypeLost";
    public static String SET_NETWORK_TYPE_RECOVERED_METHOD = "setNetworkTypeRecovered";
    private final Context context;
    private final ConnectivityManager connectivityManager;
    /**
     * -1 means no connected network. notifyListener uses it to choose between the disconnected and
     * connected callbacks.
     */
    private int networkType = -1;
    /**
     * Records the extra info of the last network reported as connected.
     */
    private String lastExtraInfo;

    enum Command {
        CONNECTED,
        DISCONNECTED
    }

    @Inject
    public ConnectivityState(Context context, Log log, ConnectivityManager connectivityManager) {
        super(log);
        this.context = context;
        this.connectivityManager = connectivityManager;
    }

    public final void startMonitoring() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // Seeding the type means the first broadcast for an already connected network posts
            // nothing.
            networkType = activeNetworkInfo.getType();
        }
        context.registerReceiver(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public final void stopMonitoring() {
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            NetworkInfo networkInfo = getNetworkInfoFromIntent(intent);
            if ((networkInfo != null) && (networkInfo.isConnected())) {
                int type = networkInfo.getType();
                // Example: a move from Wi-Fi to mobile posts CONNECTED with the mobile type, while
                // further broadcasts on the same Wi-Fi post nothing.
                if (this.networkType != type ) {
                    networkType = type;
                    postStateChange(Command.CONNECTED, Integer.valueOf(type));
                    lastExtraInfo = networkInfo.getExtraInfo();
                }
            }
            else {
                // DISCONNECTED is posted on every such broadcast, even when the type was already
                // -1, so listeners can receive repeated disconnect callbacks.
                networkType = -1;
                postStateChange(Command.DISCONNECTED, null);
            }
        }
    }

    @Override
    protected final void notifyListener(StateListener stateListener) {
        if (networkType < 0) {
            ((Listener) stateListener).onNetworkDisconnected();
        } else {
            ((Listener) stateListener).onNetworkConnected(networkType);
        }
    }

    public final int getNetworkType() {
        return networkType;
    }

    @Override
    protected final void dispatchStateChange(StateListener listener, Object state, Object value) {
        switch ((Command) state) {
            case CONNECTED:
                // A value that is not an Integer skips the connect callback.
                if (value instanceof Integer)
                    ((Listener) listener).onNetworkConnected(((Integer)value).intValue());
                break;
            case DISCONNECTED:
                ((Listener) listener).onNetworkDisconnected();
                break;
        }
    }

    private NetworkInfo getActiveNetworkInfo() {
        NetworkInfo networkInfo = null;
        if(connectivityManager != null) {
            // From Android N, the active Network is looked up first and then its info. Between ICS
            // and N, the older single call is used. Below ICS this path returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    networkInfo = connectivityManager.getNetworkInfo(activeNetwork);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                       Build.VERSION.SDK_INT < Build.VERSION_CODES.N   ) {
                // android 4.0 or later
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
        }
        return networkInfo;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private NetworkInfo getNetworkInfoFromIntent(Intent intent) {
        NetworkInfo networkInfo = null;
        // From ICS on, the active network is preferred and the broadcast extra is used only when
        // that gives null. Below ICS, only the extra is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // android 4.0 or later
            networkInfo = getActiveNetworkInfo();
            if (networkInfo == null) {
                try {
                    networkInfo = getNetworkInfoExtra(intent);
                } catch (Exception e) {
                }
            }
        } else {
            // older than android 4.0
            networkInfo = getNetworkInfoExtra(intent);
        }
        return networkInfo;
    }

    private NetworkInfo getNetworkInfoExtra(Intent intent) {
        NetworkInfo networkInfo = null;
        try {
            if(intent != null) {
                // the extra may hold another Parcelable type
                Parcelable object = intent.getParcelableExtra("networkInfo");
                // Any other Parcelable, or a missing extra, leaves the result null.
                if (object instanceof NetworkInfo) {
                    networkInfo = (NetworkInfo)object;
                }
            }
        } catch (Exception e) {
        }
        return networkInfo;
    }

    public static interface Listener extends AbstractStateReceiver.StateListener {
        void onNetworkDisconnected();

        void onNetworkConnected(int networkType);
    }
}
