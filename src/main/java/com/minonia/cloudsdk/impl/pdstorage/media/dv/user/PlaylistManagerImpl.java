/*
 * Reads, finds, renames and updates single playlists through the inherited call, building each
 * REST path by hand and percent-encoding every id and name placed in it. Reads pass a BodyReader
 * that parses the answer with the shared XmlPlaylistParserFactoryImpl, and writes pass none.
 * Finding a playlist by name fetches definitions and filters them here on the client.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.user;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistDefinition;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistDefinitionParameters;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistDefinitions;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistNode;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.xml.XmlPlaylistParserFactoryImpl;
import com.minonia.cloudsdk.utils.Converter;
import com.minonia.util.Log;

import java.io.InputStream;

/** One album or playlist: its elements, finding it by name, renaming it, its attributes. */
public class PlaylistManagerImpl extends DvPlaylistClient {
    private final XmlPlaylistParserFactoryImpl parsers;

    public PlaylistManagerImpl(ApiConfigManager apiConfig, Log log, Converter converter, XmlPlaylistParserFactoryImpl parsers,
            HttpRequest httpRequest) {
        super(apiConfig);
        this.parsers = parsers;
    }

    public PlaylistNode getPlaylist(PlaylistDefinitionParameters params, boolean withAttributes) throws CloudSDKException {
        // With uid "p1", start 10 and count 5 this gives
        // "/playlistDefinitions/p1/list?start=10&count=5". A null count leaves out the count
        // parameter.
        String query = "/playlistDefinitions/" + android.net.Uri.encode(params.getSpecificPlaylistUID()) + "/list?start=" + params.getStart()
                + (params.getCount() == null ? "" : "&count=" + params.getCount());
        return call("GET", query, null, new BodyReader<PlaylistNode>() {
            @Override
            public PlaylistNode read(InputStream in) throws Exception {
                return parsers.parseNode(in);
            }
        });
    }

    /** The user's album or playlist of that name, or null. */
    public PlaylistDefinition findPlaylistDefinition(String name, String accountId, String[] attributes, boolean exact,
            String accessInfoId) throws CloudSDKException {
        // Only one request is made, with start=0 and no count, so only the definitions in that one
        // answer are searched.
        PlaylistDefinitions all = call("GET", "/playlistDefinitions?start=0", null, new BodyReader<PlaylistDefinitions>() {
            @Override
            public PlaylistDefinitions read(InputStream in) throws Exception {
                return parsers.parseDefinitions(in);
            }
        });
        for (PlaylistDefinition definition : all.getDefinitions()) {
            // When exact is true the comparison is case-sensitive, otherwise case is ignored, so
            // "Trip" matches "trip" only when exact is false. The first match in list order wins.
            if (exact ? definition.getName().equals(name) : definition.getName().equalsIgnoreCase(name)) {
                return definition;
            }
        }
        return null;
    }

    public void renamePlaylist(String path, String id, String newName, String accessInfoId) throws CloudSDKException {
        // The new name goes into the query string, encoded, and the request has no body.
        call("PUT", "/playlist/" + android.net.Uri.encode(id) + "?name=" + android.net.Uri.encode(newName), null, null);
    }

    public void updatePlaylistAttributes(String path, String id, String accountId, String[] attributes, String accessInfoId)
            throws CloudSDKException {
        StringBuilder body = new StringBuilder("<attributes>");
        for (String attribute : attributes) {
            // & is escaped before < so that the & of an added "&lt;" is not escaped a second time;
            // "a<b&c" becomes "a&lt;b&amp;c". An empty array sends "<attributes></attributes>".
            body.append("<attribute>").append(attribute.replace("&", "&amp;").replace("<", "&lt;")).append("</attribute>");
        }
        call("PUT", "/playlist/" + android.net.Uri.encode(id) + "/attributes", body.append("</attributes>").toString(), null);
    }
}
