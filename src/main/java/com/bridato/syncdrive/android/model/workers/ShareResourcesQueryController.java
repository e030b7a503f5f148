package com.bridato.syncdrive.android.model.workers;


public class ShareResourcesQueryController {
    public Object a(String arg0, String arg1, String arg2, int arg3, boolean arg4) {
        return null;
    }
}
