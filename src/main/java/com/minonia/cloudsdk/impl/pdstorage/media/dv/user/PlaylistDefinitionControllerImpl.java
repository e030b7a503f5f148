/*
 * Builds the REST paths for listing a user's playlist definitions and for deleting one, and hands
 * each to the inherited call along with its HTTP method. Listing passes a BodyReader that turns
 * the answer stream into PlaylistDefinitions through the shared XmlPlaylistParserFactoryImpl.
 * Deleting passes no reader.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.user;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistDefinitionParameters;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistDefinitions;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.xml.XmlPlaylistParserFactoryImpl;
import com.minonia.cloudsdk.utils.transport.http.HttpRequestDataFactory;

import java.io.InputStream;

/** Lists and deletes album and playlist definitions. */
public class PlaylistDefinitionControllerImpl extends DvPlaylistClient {
    private final XmlPlaylistParserFactoryImpl parsers;

    public PlaylistDefinitionControllerImpl(ApiConfigManager apiConfig, HttpRequestDataFactory requestDataFactory,
            XmlPlaylistParserFactoryImpl parsers, HttpRequest httpRequest) {
        super(apiConfig);
        this.parsers = parsers;
    }

    public PlaylistDefinitions getPlaylistDefinitions(PlaylistDefinitionParameters params) throws CloudSDKException {
        // count and type are added only when they are not null, and type is percent-encoded. For
        // example, start=0, count=20 and type "album" give
        // "/playlistDefinitions?start=0&count=20&type=album", while start=0 alone gives
        // "/playlistDefinitions?start=0".
        String query = "/playlistDefinitions?start=" + params.getStart() + (params.getCount() == null ? "" : "&count=" + params.getCount())
                + (params.getType() == null ? "" : "&type=" + android.net.Uri.encode(params.getType()));
        return call("GET", query, null, new BodyReader<PlaylistDefinitions>() {
            @Override
            public PlaylistDefinitions read(InputStream in) throws Exception {
                return parsers.parseDefinitions(in);
            }
        });
    }

    public void deletePlaylistDefinition(PlaylistDefinitionParameters params) throws CloudSDKException {
        // The uid is percent-encoded into the path, so "a b" becomes "/playlist/a%20b".
        call("DELETE", "/playlist/" + android.net.Uri.encode(params.getSpecificPlaylistUID()), null, null);
    }
}
