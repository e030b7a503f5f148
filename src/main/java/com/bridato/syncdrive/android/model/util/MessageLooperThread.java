package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask;
import com.bridato.syncdrive.android.ui.gui.fragments.HomeScreenFragment;

public interface MessageLooperThread {
    void setName(String arg0);
    void setPriority(int arg0);
    void start();
    void quit();
    Object getHandler();
    void addRestoreActionListener(RestoreTask arg0);
    void removeRestoreActionListener(RestoreTask arg0);
    void register(HomeScreenFragment arg0);

    interface RestoreActionListener {
    }
}
