/*
 * Moves CloudSDK callbacks onto the thread whose Looper this Handler is bound to. Each send method
 * packs a what code, two ints, and a listener or parameter object into one Message. handleMessage
 * then passes every delivered message to a MessageHandler created in the constructor. Some senders
 * use the caller's eventType as what. Others set a fixed what (10, 18, 20 or 21) and drop
 * eventType, and sometimes resultCode too, so the receiving side switches on those fixed codes.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import android.os.Handler;
import android.os.Message;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListener;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerFile;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerSync;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdsync.EPDSyncResultCode;
import com.minonia.cloudsdk.api.pdsync.IPDSyncProgressInfo;
import com.minonia.cloudsdk.api.pdsync.PDSyncManagerException;

import java.io.File;

/**
 * This class posts CloudSDK events as messages and hands them to the MessageHandler
 */
class CloudHandler extends Handler implements Constants {

    /**
     * Created once per CloudHandler and receives every message this handler processes.
     */
    MessageHandler messageHandler;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it, so
     * this must be built on a thread that has one; all messages are then handled on that thread.
     */
    CloudHandler() {
        messageHandler = new MessageHandler();
    }

    @Override
    public void handleMessage(Message msg) {
        // Hands over the same Message object; the Looper recycles it after handleMessage returns,
        // so it must not be kept for later use.
        messageHandler.dispatchMessage(msg);
    }

    final void sendListenerMessage(final int eventType,
                             final int resultCode,
                             final SDKListener listener) {
        // resultCode goes into arg1 and the listener into obj; arg2 is not used and is set to 0.
        sendMessage(obtainMessage(eventType,
                resultCode,
                0,
                listener));
    }

    final void sendPageMessage(final int eventType,
                         final int resultCode,
                         final MsgPageParameters msgPageParameters) {
        // what is fixed at 20 and arg1 at 0, so the eventType and resultCode arguments do not
        // reach the receiver.
        sendMessage(obtainMessage(20,
                0,
                0,
                msgPageParameters));
    }

    final void sendItemMessage(final int eventType,
                         final int resultCode,
                         final MsgItemParameters msgItemParameters) {
        // what is fixed at 21 and arg1 at 0; only the item parameters object is carried.
        sendMessage(obtainMessage(21,
                0,
                0,
                msgItemParameters));
    }


    final void sendParametersMessage(final int eventType,
                               final int resultCode,
                               final MsgParameters msgParameters) {
        // what is fixed at 18 while resultCode is kept in arg1; eventType does not reach the
        // receiver.
        sendMessage(obtainMessage(18,
                resultCode,
                0,
                msgParameters));
    }

    final void sendPagesMessage(final int eventType,
                               final int resultCode,
                               final MsgPagesParameters msgPagesParameters) {

        // The caller's eventType becomes what and resultCode becomes arg1.
        sendMessage(obtainMessage(eventType,
                resultCode,
                0,
                msgPagesParameters ));
    }

    final void sendUploadDownloadMessage(final int eventType,
                                  final int resultCode,
                                  final SDKListenerUploadDownload listener) {

        // resultCode is not passed on: arg1 is 0, and the listener is wrapped together with a null
        // file.
        sendMessage(obtainMessage(eventType,
                0,
                0,
                new MsgUploadDownloadParameters(listener,null)));
    }

    final void sendUploadDownloadProgress(final int eventType,
                                  final long current,
                                  final long total,
                                  final SDKListenerUploadDownload listener) {
        // current and total are cast to int for arg1 and arg2, so values above Integer.MAX_VALUE
        // wrap; for example, 3,000,000,000 becomes -1,294,967,296. The listener goes into obj
        // without a wrapper.
        sendMessage(obtainMessage(eventType,
                (int) current,
                (int) total,
                listener));
    }
    final void sendUploadDownloadFileMessage(final int eventType,
                                            final int resultCode,
                                            final File file,
                                             final SDKListenerUploadDownload listener) {
        // The file and listener travel together in one parameters object; resultCode is not passed
        // on.
        sendMessage(obtainMessage(eventType,
                0,
                0,
                new MsgUploadDownloadParameters(listener, file)));
    }

    final void sendFileMessage(final int eventType,
                          final int response,
                          final IPDFileItem pdFileItem,
                          final SDKListenerFile sdkListenerFile) {


        // what is fixed at 10 and response goes into arg1, so eventType does not reach the
        // receiver.
        sendMessage(obtainMessage(10,
                response,
                0,
                new MsgFileParameters(sdkListenerFile, pdFileItem)));
    }

    final void sendSyncMessage(final int eventType,
                                final int response,
                                final IPDItem pdItem,
                                final IPDSyncProgressInfo cProgress,
                                final EPDSyncResultCode eResultCode,
                                final PDSyncManagerException pdThrowable,
                                final SDKListenerSync sdkListenerSync) {

        // All five sync values go into one MsgSyncParameters, because a Message carries only a
        // single object.
        sendMessage(obtainMessage(eventType,
                response,
                0,
                new MsgSyncParameters(sdkListenerSync, pdItem, cProgress, eResultCode, pdThrowable)));
    }

    final void sendUploadDownloadErrorMessage(int eventType, int response,
                                       SDKListenerUploadDownload listener,
                                       PDStorageManagerException error) {
        // arg1 is set to 1 whatever response is, the same value the auth callbacks send on error;
        // the exception travels inside the parameters object.
        sendMessage(obtainMessage(eventType,
                1,
                0,
                new MsgUploadDownloadParameters(listener, null, error)));
    }

}
