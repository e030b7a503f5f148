package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.minonia.util.Log;

/** Whether an app on the device opens files of a type: the MIME type given, else the extension's. */
public class AppResolver {
    private final Context context;

    public AppResolver(Log arg0, Context arg1) {
        context = arg1;
    }

    public boolean canResolve(String arg0, String arg1) {
        String type = !TextUtils.isEmpty(arg1) ? arg1
                : TextUtils.isEmpty(arg0) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(arg0.toLowerCase());
        if (type == null) {
            return false;
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///file." + arg0), type);
        return !context.getPackageManager().queryIntentActivities(view, 0).isEmpty();
    }
}
