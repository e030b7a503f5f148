package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.net.Uri;

public class LocalDetailDescriptionFactory {
    public Object queryLocalMedia(Uri arg0, Context arg1, String arg2, String[] arg3, boolean arg4) {
        return null;
    }
}
