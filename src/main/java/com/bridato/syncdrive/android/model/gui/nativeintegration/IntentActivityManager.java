package com.bridato.syncdrive.android.model.gui.nativeintegration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;

public interface IntentActivityManager {
    String getMainAction();
    void reset();
    void setAuthListener(IntentActivityAuthListener listener);
    /** Whether the last authentication did not fully pass or was made on another connection. */
    boolean isAuthRequired();
    /** Authenticates again in the background, routing nothing, unless an authentication runs. */
    void authenticate();
    String getToolsAction();
    Intent getSettingsIntent();
    /** The main screen: the gallery when it is the home, else the main menu. */
    Intent getMainScreenIntent();
    Intent getHomeIntent();
    void startAuth(Intent intent);
    String getContactsAction();
    String getContactsWheelAction();
    String getPicturesAction();
    String getGalleryAction();
    String getMusicAction();
    String getPlayNowAction();
    String getVideosAction();
    String getDocumentsAction();
    String getFilesAction();
    String getSettingsAction();
    String getAboutAction();
    String getUploadAction();
    String getAnonymousAction();
    String getLastAction();
    String getShareAction();
    boolean routeIntent(Intent intent, Bundle bundle, Context context);
    Intent getStartIntent();
    Intent getDataclassSettingsIntent();
    /** Tells the user of the account migration sign-in reported: opens the upgrade page. */
    void startUpgradeNotification();
    boolean isActionAvailable(String action);
    void setAuthStage(AuthResponseStage stage);
    AuthResponseStage getAuthStage();
    void exit();
    boolean isAuthInProgress();
    void closeApp2();
    void enterOfflineMode();
    void restartAuth();
    boolean isConfigChanged();
    boolean isAuthSucceeded();
    void waitForVaultSync();
}
