package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.minonia.auth.sng.SnsAuthToken;

public interface UserEndPoint {
    Object authenticate(GuiCallback<SnsAuthToken> arg0, boolean arg1);
    void cancelRequests();
    void startAuthentication(GuiCallback<SnsAuthToken> arg0, boolean arg1);
    void startAuthTokenTask(GuiCallback<SnsAuthToken> arg0, boolean arg1, boolean arg2);
    void cancelAuthTokenTask();
}
