package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.homescreen.engine.EngineListener;

public interface MessageLooperThread {
    void setName(String arg0);
    void setPriority(int arg0);
    void start();
    void quit();
    Object getHandler();
    void addRestoreActionListener(RestoreActionListener arg0);
    void removeRestoreActionListener(RestoreActionListener arg0);
    void register(EngineListener arg0);

    interface RestoreActionListener {
    }
}
