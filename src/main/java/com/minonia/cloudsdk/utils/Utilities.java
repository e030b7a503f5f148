package com.minonia.cloudsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.client.Response;

public final class Utilities {

    private static final Pattern ERROR_CODE = Pattern.compile("<error[^>]*\\bcode=\"(\\d+)\"");

    private Utilities() {
    }

    /**
     * The server error code of a DV error body ({@code <error code="N">}), or "" when the body
     * holds none; callers pass it on as the exception's server code.
     */
    public static String readBody(Response response) {
        return getErrorCode(response);
    }

    public static String getErrorCode(Response response) {
        try {
            if (response == null || response.getBody() == null) {
                return "";
            }
            InputStream in = response.getBody().in();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            Matcher m = ERROR_CODE.matcher(out.toString("UTF-8"));
            return m.find() ? m.group(1) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
