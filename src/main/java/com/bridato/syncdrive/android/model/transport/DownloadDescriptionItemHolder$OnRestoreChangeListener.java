package com.bridato.syncdrive.android.model.transport;


public interface DownloadDescriptionItemHolder$OnRestoreChangeListener {
    void d(boolean arg0);
    void c(boolean arg0);
    void setCancelEnabled(boolean arg0);
    boolean e();
    Object f();
    void b(boolean arg0);
    void onRestoreStarted();
    void onRestoreStopped();
}
