package com.bridato.syncdrive.android.model.r2g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.minonia.util.Log;

public class R2GIntentHandler {
    public R2GIntentHandler() {
    }
    public R2GIntentHandler(Context arg0, Log arg1) {
    }
    public static void handleIntent(Activity arg0, boolean arg1) {
        
    }
    public static boolean isR2GLaunch(Object arg0) {
        return false;
    }
    public static void setR2GLaunch(Object arg0, boolean arg1) {
        
    }
    public void setAppInfo(String arg0, String arg1, String arg2, String arg3, String arg4) {
        
    }
    public void handleIntent(Activity arg0) {
        
    }
}
