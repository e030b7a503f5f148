/*
 * Moves message attachments between the device and an OSG content service around the superclass's
 * message operations. Both getMessageIterator overloads wrap the superclass iterator so each
 * returned message has its attachments downloaded into files under storageDir, with locations
 * rewritten to the local paths. uploadAttachments first checks the combined size of local
 * attachment files, then uploads each one, copies the server URL, content id and size back onto
 * the attachment, deletes the local file and hands the list to the superclass. Every transfer runs
 * through executeWithRetry with credentialsUpdater, which refreshes the OSG factory's token and
 * user from the authentication manager.
 */
package com.minonia.android.messages.stores;

import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.mm.MMOperationFactory;
import com.bridato.lcc.mm.model.Attachment;
import com.bridato.lcc.mm.model.Message;
import com.bridato.lcc.osg.DownloadOperation;
import com.bridato.lcc.osg.OSGOperationFactory;
import com.bridato.lcc.osg.UploadOperation;
import com.bridato.lcc.osg.model.Content;
import com.minonia.android.messages.Callback;
import com.minonia.android.messages.Configuration;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.exceptions.AuthNotReadyException;
import com.minonia.android.messages.exceptions.BatteryException;
import com.minonia.android.messages.exceptions.MessageException;
import com.minonia.android.messages.exceptions.NetworkNotAllowedException;
import com.minonia.android.messages.exceptions.NotEnoughSpaceException;
import com.minonia.android.messages.exceptions.OSGDownloadException;
import com.minonia.android.transport.http.HttpRequestHelper;
import com.minonia.auth.AuthenticationManager;
import com.minonia.storage.DataStorage;
import com.minonia.util.Log;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Dagger keeps one instance per object graph, so storageDir and credentialsUpdater are shared by
 * all its callers.
 */
@Singleton
public class ServerMessageStoreImpl extends AbstractServerMessageStore {

    @Inject
    public ServerMessageStoreImpl(final AuthenticationManager aAuthentication, final Configuration aConfiguration,
            final Log aLog, final MMOperationFactory aMmFactory, final OSGOperationFactory aOsgFactory,
            final DataStorage aDataStorage, final HttpRequestHelper aRequestHelper) {
        super(aAuthentication, aLog, aMmFactory, aConfiguration, aRequestHelper);
        osgOperationFactory = aOsgFactory;
        // Downloaded attachments are written under this directory, whose base path depends on the
        // class name and the configured server URL.
        storageDir = aDataStorage.getStoragePath("ServerMessageStoreImpl", aConfiguration.getServerUrl()) + "/mms/server";
        new File(storageDir).mkdirs();
    }

    final OSGOperationFactory osgOperationFactory;

    private final String storageDir;

    /**
     * Returns false only when aCanceler reports cancellation before an attachment, and attachments
     * handled before that already point at their local files; download failures throw instead.
     */
    private boolean downloadAttachments(final Message aMessage, final Callback aCanceler, final PauseListener aPauser,
            final boolean aWantRetry, final String aSessionId) {
        for (Attachment attachment : aMessage.getAttachments()) {
            if (aCanceler != null && aCanceler.isCancelled()) {
                return false;
            }
            String serverUrl = attachment.getLocation();
            if (serverUrl == null) {
                continue;
            }
            // A random UUID gives each download its own file name, so attachments of one or many
            // messages do not overwrite each other.
            String targetFilename = UUID.randomUUID().toString();
            String targetPath = storageDir + "/server_" + targetFilename;
            AbstractServerMessageStore$MessageLCCCallback callback = new AbstractServerMessageStore$MessageLCCCallback();
            DownloadOperation op = osgOperationFactory.createDownloadOperation(serverUrl, targetPath,
                    createHttpParams(aSessionId), callback);
            try {
                // A null response from executeWithRetry is treated as a failed download.
                if (executeWithRetry(callback, op, credentialsUpdater, aPauser, targetPath, aWantRetry, true) == null) {
                    throw new MessageException();
                }
                // The location switches from the server URL to the local path only after the
                // download succeeded.
                attachment.setLocation(targetPath);
            } catch (Throwable t) {
                // These space, network, battery, state and authentication conditions are wrapped
                // as MessageException; every other throwable becomes OSGDownloadException.
                if (t instanceof NotEnoughSpaceException ||
                        t instanceof NetworkNotAllowedException ||
                        t instanceof BatteryException ||
                        t instanceof IllegalStateException ||
                        t instanceof AuthNotReadyException) {
                    throw new MessageException(t);
                }
                throw new OSGDownloadException(t);
            }
        }
        return true;
    }

    /**
     * Passed to every executeWithRetry call; it copies the authentication manager's current token
     * and user onto the shared OSG factory so operations created afterwards carry them.
     */
    private final AbstractServerMessageStore$CredentialsUpdater credentialsUpdater = new AbstractServerMessageStore$CredentialsUpdater() {

        @Override
        public final void updateCredentials() {
            osgOperationFactory.setToken(authManager.getToken());
            osgOperationFactory.setUser(authManager.getUser());
        }
    };

    @Override
    public final MessageIterator getMessageIterator(final PauseListener aPauser, final boolean aWantRetry,
            final Date aFrom, final List<MessageType> aMessageTypes, final String aSessionId) {
        // The wrapper adds attachment download to each message the superclass iterator returns,
        // and passes hasNext through unchanged.
        final MessageIterator iterator = super.getMessageIterator(aPauser, aWantRetry, aFrom, aMessageTypes, aSessionId);
        return new MessageIterator() {

            @Override
            public final boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public final Message next(final Callback aCanceler) {
                Message result = iterator.next(aCanceler);
                if (!downloadAttachments(result, aCanceler, aPauser, aWantRetry, aSessionId)) {
                    // The message already fetched is not returned when cancellation stops its
                    // attachment downloads.
                    throw new CancellationException();
                }
                return result;
            }
        };
    }

    @Override
    public final MessageIterator getMessageIterator(final PauseListener aPauser, final boolean aWantRetry,
            final Date aFrom, final Date aTo, final List<MessageType> aMessageTypes, final String aSessionId) {
        // Same wrapping as the other overload, for a range that also ends at aTo.
        final MessageIterator iterator = super.getMessageIterator(aPauser, aWantRetry, aFrom,
                aTo, aMessageTypes, aSessionId);
        return new MessageIterator() {

            @Override
            public final boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public final Message next(final Callback aCanceler) {
                Message result = iterator.next(aCanceler);
                if (!downloadAttachments(result, aCanceler, aPauser, aWantRetry, aSessionId)) {
                    throw new CancellationException();
                }
                return result;
            }
        };
    }

    @Override
    public final String[] uploadAttachments(final List<Message> aEntries, final PauseListener aPauser,
            final boolean aWantRetry, final String aSessionId) {
        // First pass sums the sizes of attachment files that still exist; a missing file adds
        // nothing.
        long totalLength = 0;
        for (Message e : aEntries) {
            for (Attachment a : e.getAttachments()) {
                String localUrl = a.getLocation();
                if (localUrl == null) {
                    continue;
                }
                File f = new File(localUrl);
                if (f.exists()) {
                    totalLength += f.length();
                }
            }
        }
        try {
            // Example: files of 3000 and 2000 bytes give 5000; if configuration.getDelay() returns
            // 4000, NotEnoughSpaceException is raised and wrapped as MessageException before any
            // upload starts.
            if (totalLength > 0 && totalLength > configuration.getDelay()) {
                throw new NotEnoughSpaceException();
            }
        } catch (Exception e) {
            throw new MessageException(e);
        }
        // An explicit Iterator is needed so a message whose upload fails can be removed from
        // aEntries, the caller's own list, during the loop.
        for (Iterator<Message> i = aEntries.iterator(); i.hasNext();) {
            Message e = i.next();
            for (Attachment a : e.getAttachments()) {
                String localUrl = a.getLocation();
                if (localUrl == null) {
                    continue;
                }
                AbstractServerMessageStore$MessageLCCCallback callback = new AbstractServerMessageStore$MessageLCCCallback();
                UploadOperation op = osgOperationFactory.createUploadOperation(localUrl, a.getContentType(),
                        Boolean.valueOf(true), createHttpParams(aSessionId), callback);
                try {
                    LCCResponse response = executeWithRetry(callback, op, credentialsUpdater, aPauser, null, aWantRetry,
                        true);
                    if (response == null) {
                        throw new MessageException();
                    }
                    Object responseObject = response.getResult();
                    // Only a Content result rewrites location, content id and size; any other
                    // result leaves the attachment as it was.
                    if (responseObject instanceof Content) {
                        Content result = (Content) responseObject;
                        a.setLocation(result.getUrl());
                        a.setContentId(result.getId());
                        a.setSize(result.getSize());
                    }
                } catch (Throwable t) {
                    // These conditions abort the whole upload; any other failure drops the message
                    // from aEntries, and the break skips its remaining attachments.
                    if (t instanceof NotEnoughSpaceException ||
                            t instanceof NetworkNotAllowedException ||
                            t instanceof BatteryException ||
                            t instanceof IllegalStateException ||
                            t instanceof AuthNotReadyException) {
                        throw new MessageException(t);
                    }
                    i.remove();
                    break;
                } finally {
                    // The local file is deleted after each attempt, whether it succeeded or
                    // failed. A file that is already missing is skipped; a delete that fails
                    // aborts the whole upload.
                    if (new File(localUrl).exists() && !new File(localUrl).delete()) {
                        // An exception thrown here replaces any exception already leaving the try
                        // or catch block, as Java does for finally.
                        throw new MessageException("Failed to delete " + localUrl);
                    }
                }
            }
        }
        // The superclass receives aEntries with every message whose upload failed already removed.
        return super.uploadAttachments(aEntries, aPauser, aWantRetry, aSessionId);
    }
}
