package com.bridato.syncdrive.android.model.r2g;

import android.content.Intent;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;

public class R2GIntentHandler {
    public static void handleIntent(SplashLogoActivity arg0, boolean arg1) {
        
    }
    public static boolean isR2GLaunch(Object arg0) {
        return false;
    }
    public static void setR2GLaunch(Object arg0, boolean arg1) {
        
    }
    public void setAppInfo(String arg0, String arg1, String arg2, String arg3, String arg4) {
        
    }
    public void handleIntent(Intent arg0) {
        
    }
}
