/*
 * Carries a playlist-layer failure as a string code, an optional message and an optional wrapped
 * throwable. The ERR_ constants are ready-made codes, and the int constructor turns numeric codes
 * into text.
 */
package com.minonia.android.vault.playlists;

import android.text.TextUtils;

public class PlaylistException extends Exception {

    private static final long serialVersionUID = -508790956608822722L;
    public static final String ERR_HTTP_CODE = "err_httpcode";
    public static final String ERR_XML = "err_xml";
    public static final String ERR_ILLEGAL = "err_illegalargument";
    public static final String ERR_URL = "err_url";
    public static final String ERR_CALLBACK_CANCELLED = "err_callback_cancelled";
    public static final String ERR_IO = "err_io";

    private String mCode;
    private final String mMessage;
    /**
     * Kept only here and not passed to the Exception superclass; read it back with getException.
     */
    private final Throwable mException;

    public PlaylistException(String iCode, String iMessage, Throwable iE) {
        this.mCode = iCode;
        this.mMessage = iMessage;
        this.mException = iE;
    }

    /**
     * String.valueOf gives the decimal text, so 404 becomes the code "404".
     */
    public PlaylistException(int iCode, String iMessage, Throwable iE) {
        this(String.valueOf(iCode), iMessage, iE);
    }

    @Override
    public String getMessage() {
        // With a cause, the message part is left out when it is null; without a cause it is always
        // printed, e.g. "PlaylistException Code err_io / null".
        final String msg;
        if (mException != null) {
            if (mMessage != null) {
                msg = String.format("PlaylistException Code %s / %s, e: %s", mCode, mMessage, mException);
            } else {
                msg = String.format("PlaylistException Code %s, e: %s", mCode, mException);
            }
        } else {
            msg = String.format("PlaylistException Code %s / %s", mCode, mMessage);
        }
        return msg;
    }

    public Throwable getException() {
        return mException;
    }

    public void setCode(final String iCode) {
        mCode = iCode;
    }

    public String getCode() {
        // A null or empty code is reported as the text "null", so callers always get a non-null
        // string.
        return TextUtils.isEmpty(mCode) ? "null" : mCode;
    }

}
