package com.minonia.cloudsdk.api;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * CloudSDKException represents any unusual situation encountered during the
 * execution of the SDK call. Its errorCode is used to identify the condition of
 * the erroneous/abnormal situation.
 * 
 */
public class CloudSDKException extends Exception implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 3836767764528777669L;
    /**
     * The m code.
     */
    protected ErrorCode mCode;
    /**
     * Since in many error scenarios HTTP codes are relevant to the context, the
     * sdk exception has this member.
     */
    protected int mHttpCode;
    /**
     * Error code raised by the server.
     */
    protected int mServerErrorCode = 0;
    /**
     * The detailed message.
     */
    protected String mMessage;
    /**
     * The exception.
     */
    private Exception mException;

    /**
     * Instantiates a new cloud sdk exception.
     * 
     * @param code
     *            the code
     */
    public CloudSDKException(final ErrorCode code) {
        super();
        mCode = code;
        // An HTTP code of 0 means none is known; updateHttpCode relies on that to fill it in
        // later.
        mHttpCode = 0;
        mServerErrorCode = 0;
    }

    /**
     * Instantiates a new cloud sdk exception.
     * 
     * @param code
     *            the code
     * @param httpCode
     *            the http code
     */
    public CloudSDKException(final ErrorCode code, final int httpCode) {
        super();
        mCode = code;
        mHttpCode = httpCode;
        mServerErrorCode = 0;
    }

    /**
     * Instantiates a new cloud sdk exception.
     * 
     * @param code
     *            the code
     * @param httpCode
     *            the http code
     * @param serverErrorCode
     *            the server error code
     * @param msg
     *            the msg
     */
    public CloudSDKException(final ErrorCode code, final int httpCode,
            final int serverErrorCode, final String msg) {
        super();
        mCode = code;
        mHttpCode = httpCode;
        mMessage = msg;
        mServerErrorCode = serverErrorCode;
    }

    /**
     * Instantiates a new cloud sdk exception.
     * 
     * @param code
     *            the code
     * @param httpCode
     *            the http code
     * @param serverErrorCode
     *            the server error code
     * @param msg
     *            the msg
     */
    public CloudSDKException(final ErrorCode code, final int httpCode,
            final String serverErrorCode, final String msg) {
        super();
        mCode = code;
        mHttpCode = httpCode;
        mMessage = msg;
        // A null or empty server code maps to 0. Any other text must be a decimal integer,
        // otherwise Integer.valueOf throws NumberFormatException out of this constructor.
        if (!TextUtils.isEmpty(serverErrorCode)) {
            mServerErrorCode = Integer.valueOf(serverErrorCode);
        } else {
            mServerErrorCode = 0;
        }
    }

    /**
     * Instantiates a new cloud sdk exception.
     * 
     * @param code
     *            the code
     * @param e
     *            the e
     */
    public CloudSDKException(final ErrorCode code, final Exception e) {
        // Every constructor calls super() without a cause, so getCause() stays null; the wrapped
        // exception is reachable only through getException().
        super();
        mException = e;

        // e must not be null. The message is first taken from e and, for a wrapped
        // CloudSDKException, replaced by its raw mMessage so the "Abnormal situation" prefix of
        // its getMessage() is not repeated.
        mMessage = e.getMessage();
        // Wrapping a CloudSDKException keeps its code, HTTP code and server code; the code passed
        // in applies only to other exceptions.
        if (e instanceof CloudSDKException) {
            mCode = ((CloudSDKException) e).getCode();
            mHttpCode = ((CloudSDKException) e).getHttpCode();
            mServerErrorCode = ((CloudSDKException) e).getServerCode();
            mMessage = ((CloudSDKException) e).mMessage;

        } else {
            mCode = code;
            mHttpCode = 0;
            mServerErrorCode = 0;
        }
    }

    /**
     * Instantiates a new cloud sdk exception.
     * 
     * @param code
     *            the code
     * @param detailedMsg
     *            the detailed message
     */

    public CloudSDKException(final ErrorCode code, String detailedMsg) {
        super();
        mCode = code;
        mMessage = detailedMsg;
        mHttpCode = 0;
        mServerErrorCode = 0;
    }

    /**
     * Non-SDK exceptions get OTHER_EXCEPTION; SDK exceptions keep their own code.
     */
    public CloudSDKException(final Exception e) {
        this(ErrorCode.OTHER_EXCEPTION, e);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // Example: code INVALID_PARAMETER with no message gives "Abnormal situation Code
        // INVALID_PARAMETER/ null".
        return "Abnormal situation Code " + mCode + "/ " + mMessage;

    }

    /**
     * Adds the to message.
     * 
     * @param s
     *            the s
     */
    public void addToMessage(final String s) {
        // Text is appended without a separator: "a" then "b" gives "ab".
        if (mMessage == null) {
            mMessage = s;
        } else {
            mMessage += s;
        }

    }

    /**
     * Gets the code.
     * 
     * @return the code
     */
    public ErrorCode getCode() {
        return mCode;
    }

    /**
     * Gets the http code.
     * 
     * @return the http code
     */
    public int getHttpCode() {
        return mHttpCode;
    }

    /**
     * Retrieve the exception that was the cause for this CloudSDKException.
     * 
     * @return the Exception that may be null
     */
    public Exception getException() {
        return mException;
    }

    /**
     * Sets the exception.
     * 
     * @param e
     *            the new exception
     */
    protected void setException(final Exception e) {
        mException = e;
    }

    /**
     * Retrieve server error code.
     * 
     * @return server error code.
     */
    public int getServerCode() {
        return mServerErrorCode;
    }

    /**
     * Sets the http code.
     * 
     * @param httpCode
     *            the new http code
     */
    protected void updateHttpCode(final int httpCode) {
        // Only an unset code is filled, so the first nonzero HTTP code wins; e.g. 404 then 500
        // keeps 404.
        if (mHttpCode == 0) {
            mHttpCode = httpCode;
        }
    }

    /**
     * The Enum ErrorCode.
     */
    public static enum ErrorCode {
        /**
         * Enum constants serialize by name, so reordering them keeps serialized exceptions
         * readable but renaming one does not.
         */
        ERR_NOT_IMPLEMENTED,
        ERR_LOST_CONN,
        ERR_PARS_XML, ERR_PARS_DATE, ERR_PARS_LONG, ERR_PARS_INT, ERR_CONN, ERR_IO, ERR_IO_RETRY, ERR_XML, ERR_CP, ERR_FILENOTFOUND, ERR_URL,
        ERR_HTTP_CODE, ERR_HTTP_ABORT, ERR_SDCARD_UNMOUNTED, ERR_NO_ALGORITHM, ERR_KEY_MANAGAMENT, ERR_SECURITY, ERR_CAST, ERR_BOUNDS, ERR_ILLEGAL,

        ERR_MSG_UNABLE_RUN_PROVISIOING,
        // Email should not be empty
        ERR_EMAIL_EMPTY,
        ERR_ONE_TOUCH_TOKEN,
        ERR_ONE_TOUCH_TOKEN_USER_CANCEL,
        ERR_ONE_TOUCH_SSO_TOKEN_OBSERVING,
        ERR_SPG_UPGRADE,
        ERR_SPG_UPGRADE_DONE,

        ERR_GENERIC, ERR_OPERATION_IN_PROGRESS, ERR_NO_SPACE,
        ERR_OUT_OF_MEMORY,

        ERR_UNABLE_SEND_FB, ERR_UNABLE_CONNECT_FB,
        ERR_CANNOT_LOGIN_FB,
        // Couldn't logout from server
        ERR_CANNOT_LOGOUT_FB,

        ERR_UNABLE_SEND_MS, ERR_UNABLE_CONNECT_MS,
        ERR_CANNOT_LOGIN_MS,
        // Couldn't logout from server
        ERR_CANNOT_LOGOUT_MS,

        ERR_UNABLE_SEND,
        ERR_UNABLE_CONNECT,
        ERR_CANNOT_LOGIN /* Can't login */,
        ERR_CANNOT_CHECK_LOGGIN,
        ERR_NO_TMP_SPACE /* no tmp space left on sdcard */,
        ERR_FILE_TOO_LARGE,
        // No media present (sdcard removed)
        ERR_CARD_NOT_INSERTED,
        ERR_COULDNT_DOWN, ERR_COULDNT_UPLOAD,
        ERR_COULDNT_UPLOAD_NEED_TO_LOG_IN,
        ERR_ANDROID_NOTSUPPORT,
        ERR_CALLBACK_CANCELLED,
        ERR_FILE_NOT_FOUND_TRANSCODED,
        // Client tried to play a file that is still in the PROCESSING stage
        ERR_FILE_NOT_FOUND_TRANSCODED_PLAY,
        // Client tried to send a file that is still in the PROCESSING stage
        ERR_FILE_NOT_FOUND_TRANSCODED_FOR_SENDING,
        // Client tried to do anything that is still in the PROCESSING stage
        // (general processing exception)
        ERR_FILE_NOT_FOUND_TRANSCODED_PROCESSING,
        // Client tried to do anything that is still in the FAILED stage
        ERR_FILE_NOT_FOUND_TRANSCODED_FAILED,
        ERR_CANT_RESTORE_DOWNLOAD_IN_PROGRESS,
        ERR_CANT_DOWNLOAD_RESTORE_IN_PROGRESS,
        ERR_CANT_RESTORE_RESTORE_IN_PROGRESS,
        ERR_CANT_TRANSFER_RESTORE_IN_PROGRESS,
        ERR_CANT_TRANSFER_DOWNLOAD_IN_PROGRESS,
        ERR_CANT_TRANSFER_BACKUP_IN_PROGRESS,
        ERR_WIFI_LOGIN_SCREEN_REQUIRED, ERR_CONNECTION_ERR_HANDLING,
        ERR_SONG_TOO_LARGE,
        ERR_VIDEO_TOO_LARGE, ERR_NEED_CLEAR_CACHE_THUMBNAILS, ERR_PERMISSIONS_VIRUS,
        ERR_PERMISSIONS_COPYRIGHT_SEND,
        ERR_UNRECOGNIZED_FILE_TYPE,
        // backup was aborted
        ERR_BACKUP_ABORTED,
        ERR_BACKUP_ABORTED_DOWNLOAD_IN_PROGRESS,
        ERR_BACKUP_ABORTED_NO_WIFI,
        ERR_BACKUP_ON_MOBILE,
        ERR_CANCEL_QUEUE, ERR_INVALID_INSTANCE,

        MISSING_PERMISSION,

        /* Internal Exceptions */
        OPERATION_FAILED, 
        OPERATION_UNAUTHORIZED, 
        INVALID_PARAMETER, 
        OPERATION_PAUSED,
        OPERATION_CANCELED,

        OTHER_EXCEPTION,
        ERR_MAINTENANCE_MODE, 
        ERR_FILE_CONTENT_TOO_LARGE, 
        ERR_REMOTE_SYNC_CONNECTION, 
        ERR_FORBIDDEN, 
        INVALID_ACCESS_INFO, 
        ERR_PERMISSION_DENIED,
        /* Corrupted configuration on client, missing required fields */
        ERR_CLIENT_CONFIGURATION_MISSING ,
        /* Between local and remote checksums before upload */
        ERR_MATCHING_CHECKSUM,
        /* Duplicate record already exist */
        ERR_DUPLICATED,
        OPERATION_INTERRUPTED;

    }

}
