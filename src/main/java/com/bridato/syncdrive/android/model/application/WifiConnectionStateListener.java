package com.bridato.syncdrive.android.model.application;

import javax.inject.Inject;
import javax.inject.Singleton;

import android.content.BroadcastReceiver;
import android.os.Handler;

@Singleton
public class WifiConnectionStateListener {

    @Inject
    public WifiConnectionStateListener() {
    }
    public BroadcastReceiver getConnectivityReceiver() {
        return null;
    }
    public BroadcastReceiver getTransferConnectivityReceiver() {
        return null;
    }
    public BroadcastReceiver getSyncConnectivityReceiver() {
        return null;
    }
    public void addHandler(Handler arg0) {
        
    }
    public void removeHandler(Object arg0) {
        
    }
}
