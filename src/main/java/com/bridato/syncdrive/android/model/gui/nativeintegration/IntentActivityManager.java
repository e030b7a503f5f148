package com.bridato.syncdrive.android.model.gui.nativeintegration;

import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;

public interface IntentActivityManager {
    Object getMainAction();
    void startAuth(android.content.Intent intent);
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
    Object getLoginIntentAction();
    Object getPictureActionTag();
    Object getMovieActionTag();
    Object getGalleryActionTag();
    Object getShareActionTag();
    Object getDocumentActionTag();
    Object getHomeIntent();
    String getActionTag();
}
