package com.bridato.syncdrive.android.model.transport;

/**
 * The networks a transfer may use. allowedNetworkMask holds one bit per network type (1 << type)
 * on which transfers always go on; pauseBlockedMask the types on which they go on only while a
 * foreground screen keeps them alive.
 */
public abstract class AllowedNetworks {

    /** Until an owner narrows them, transfers go on over mobile data and Wi-Fi. */
    protected int allowedNetworkMask = (1 << android.net.ConnectivityManager.TYPE_MOBILE) | (1 << android.net.ConnectivityManager.TYPE_WIFI);
    protected int pauseBlockedMask;
    protected int networkType = -1;

    public void setAllowedNetworkMask(int allowedNetworkMask) {
        this.allowedNetworkMask = allowedNetworkMask;
    }

    public void setPauseBlockedMask(int pauseBlockedMask) {
        this.pauseBlockedMask = pauseBlockedMask;
    }

    /** Records the network now in use (-1 for none). */
    public void onNetworkChanged(int type, int subType) {
        networkType = type;
    }

    /** The connectivity state's report of a connection, passed on as a network change. */
    public void onNetworkConnected(int type) {
        onNetworkChanged(type, 0);
    }

    /** The connectivity state's report of a lost connection, passed on as a change to no network. */
    public void onNetworkDisconnected() {
        onNetworkChanged(-1, 0);
    }

    /** Called when the network allows transfers again; a transport that stops on roaming resumes here. */
    protected void startTransfers() {
    }

    /** Called when the network (roaming) stops transfers. */
    protected void stopTransfers() {
    }
}
