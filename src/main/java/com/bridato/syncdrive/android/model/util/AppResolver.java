/*
 * Picks the type to test, either the MIME type or the MIME type MimeTypeMap gives for the
 * lowercased extension, then asks the package manager whether any activity can VIEW a file of that
 * type.
 */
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

    public AppResolver(Log log, Context context) {
        this.context = context;
    }

    public boolean canResolve(String extension, String mimeType) {
        // An empty MIME type counts as none. For example, extension "PDF" with no MIME type is
        // looked up as "pdf", and with no usable type the answer is false.
        String type = !TextUtils.isEmpty(mimeType) ? mimeType
                : TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (type == null) {
            return false;
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///file." + extension), type);
        // True when at least one activity matches the intent; flags 0 apply no extra filtering.
        return !context.getPackageManager().queryIntentActivities(view, 0).isEmpty();
    }
}
