package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.minonia.auth.sng.SnsAuthToken;

public interface UserEndPoint {
    void authenticate(GuiCallback<SnsAuthToken> arg0, boolean arg1);
    void cancelRequests();
}
