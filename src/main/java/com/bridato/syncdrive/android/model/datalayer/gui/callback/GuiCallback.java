package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.AuthTokenTask;

public interface GuiCallback<T0> {
    boolean isCancelled();
    void cancel();
    void onSuccess(Object arg0);
    void onError(Object arg0);
    void setTask(AuthTokenTask arg0);
    void runCallback();
}
