package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.minonia.auth.sng.SnsAuthToken;

/**
 * Signs the user in: gets an authentication token (refreshing it when due) and hands it to the
 * callback.
 */
public interface UserEndPoint {

    void startAuthentication(GuiCallback<SnsAuthToken> callback, boolean isStartApp);

    void startAuthTokenTask(GuiCallback<SnsAuthToken> callback, boolean refreshConditionally, boolean retryOnFailure);

    void cancelAuthTokenTask();
}
