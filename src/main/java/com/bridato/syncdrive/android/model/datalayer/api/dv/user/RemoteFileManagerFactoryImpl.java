/*
 * Holds collaborators injected once and passes them, together with a per-call callback, to each
 * new DV file manager it builds. The managers a factory makes share the same service instances.
 * Only the callback varies from one manager to the next.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.RemoteFileManagerImpl;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback;
import com.minonia.android.transport.http.ConnectionClient;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.auth.AuthenticationManager;
import com.minonia.cloudshare.ShareManager;

import javax.inject.Inject;

/**
 * The bound RemoteFileManagerFactory: each call makes a DV file manager (RemoteFileManagerImpl) of
 * its own, reporting transport events to the given callback. The cache, albums and auto-download
 * options change nothing in the DV requests.
 */
public class RemoteFileManagerFactoryImpl implements RemoteFileManagerFactory {

    private final ApiConfigManager apiConfigManager;
    private final AuthenticationManager authenticationManager;
    private final HttpRequest httpRequest;
    private final ConnectionClient connectionClient;
    private final XmlFileParserFactory fileParserFactory;
    private final ShareManager shareManager;

    /**
     * The injector supplies all six collaborators, which are stored as given with no checks; the
     * order of the assignments has no effect.
     */
    @Inject
    public RemoteFileManagerFactoryImpl(ApiConfigManager apiConfigManager, AuthenticationManager authenticationManager,
            HttpRequest httpRequest, ConnectionClient connectionClient, XmlFileParserFactory fileParserFactory,
            ShareManager shareManager) {
        this.shareManager = shareManager;
        this.apiConfigManager = apiConfigManager;
        this.authenticationManager = authenticationManager;
        this.httpRequest = httpRequest;
        this.connectionClient = connectionClient;
        this.fileParserFactory = fileParserFactory;
    }

    @Override
    public RemoteFileManager create(TransportCallback callback, boolean useCache, boolean albums, boolean autoDownload) {
        // Each call builds a new manager, so managers never share a callback. Of the four
        // arguments, only the callback reaches the constructor, placed between the parser factory
        // and the share manager.
        return new RemoteFileManagerImpl(apiConfigManager, authenticationManager, httpRequest, connectionClient,
                fileParserFactory, callback, shareManager);
    }
}
