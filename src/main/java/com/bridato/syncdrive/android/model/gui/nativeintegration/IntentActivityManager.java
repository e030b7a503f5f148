package com.bridato.syncdrive.android.model.gui.nativeintegration;

import android.content.Intent;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;

public interface IntentActivityManager {
    String getMainAction();
    void reset();
    void setAuthListener(AbstractLauncherActivity arg0);
    boolean isAuthRequired();
    void authenticate();
    String getToolsAction();
    String getMusicActionTag();
    Object getContactsActionTag();
    Object getUploadActionTag();
    String getAllFilesActionTag();
    String getDocumentsActionTag();
    String getAboutActionTag();
    Object getSettingsIntent();
    Object getMainScreenIntent();
    String getLoginIntentAction();
    String getPictureActionTag();
    String getMovieActionTag();
    String getGalleryActionTag();
    String getShareActionTag();
    String getDocumentActionTag();
    Intent getHomeIntent();
    String getActionTag();
    void startAuth(Object arg0);
}
