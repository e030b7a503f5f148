/*
 * Turns DV XML answers into the req model. parseDefinitions builds PlaylistDefinitions from the
 * playlistDefinition children, and parseNode builds a PlaylistNode from the playlistElement
 * children. Both parse the whole stream with DvXml, map each child in document order, then read
 * totalCount from the root's attributes. parseNode also splits each repositoryPath into a
 * repository, a file path and a parent folder.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.user.xml;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistDefinition;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistDefinitions;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistElement;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistNode;
import com.minonia.cloudsdk.utils.Converter;
import com.minonia.util.Log;

import java.io.InputStream;
import java.util.Date;

/** Reads DV playlist XML: playlistDefinitions/playlistDefinition (uid, name, creationDate) and playlist/playlistElement. */
public class XmlPlaylistParserFactoryImpl {
    private final Log log;

    public XmlPlaylistParserFactoryImpl(Converter converter, Log log, ApiConfigManager apiConfig) {
        this.log = log;
    }

    public PlaylistDefinitions parseDefinitions(InputStream in) throws Exception {
        DvXml xml = DvXml.parse(in);
        PlaylistDefinitions result = new PlaylistDefinitions();
        for (DvXml d : xml.children("playlistDefinition")) {
            PlaylistDefinition definition = new PlaylistDefinition();
            definition.setId(d.get("uid"));
            definition.setName(d.get("name"));
            // A creationDate of 0 is taken as no date and stored as null.
            long created = d.getDate("creationDate");
            definition.setCreationDate(created == 0 ? null : new Date(created));
            result.getDefinitions().add(definition);
        }
        String total = xml.attributes.get("totalCount");
        // Without a totalCount attribute the total is the number of entries parsed. A value that
        // is not a whole number makes Integer.parseInt throw NumberFormatException.
        result.setTotalCount(total == null ? result.getDefinitions().size() : Integer.parseInt(total));
        return result;
    }

    public PlaylistNode parseNode(InputStream in) throws Exception {
        DvXml xml = DvXml.parse(in);
        PlaylistNode node = new PlaylistNode();
        for (DvXml e : xml.children("playlistElement")) {
            PlaylistElement element = new PlaylistElement();
            // repositoryPath is "repository:/path/name"
            String repositoryPath = e.get("repositoryPath");
            // Only the first colon splits the value, so any later colons stay in the path.
            // "music:/a/b/song.mp3" gives repository "music" and path "/a/b/song.mp3"; with no
            // colon the whole value is the path and the repository is null.
            int colon = repositoryPath == null ? -1 : repositoryPath.indexOf(':');
            String path = colon < 0 ? repositoryPath : repositoryPath.substring(colon + 1);
            // A missing repositoryPath leaves both the file and the parent path null.
            if (path != null) {
                element.setFile(new PlaylistElement.FileRef(path));
                int slash = path.lastIndexOf('/');
                // "/a/b/song.mp3" gives "/a/b", while "/song.mp3" (slash at index 0) and
                // "song.mp3" (no slash) both give "/".
                element.setParentPath(slash <= 0 ? "/" : path.substring(0, slash));
            }
            element.setRepository(colon < 0 ? null : repositoryPath.substring(0, colon));
            element.setSize(e.getLong("size"));
            element.setContentToken(e.get("contentToken"));
            element.setName(e.get("filename"));
            // Permission values come from the child's attributes, not from child elements.
            DvXml permission = e.child("permission");
            if (permission != null) {
                element.setPermissionType(permission.attributes.get("type"));
                element.setPermissionTarget(permission.attributes.get("target"));
                element.setPermissionExpiration(permission.attributes.get("expiration"));
            }
            node.getElements().add(element);
        }
        String total = xml.attributes.get("totalCount");
        node.setTotalCount(total == null ? node.getElements().size() : Integer.parseInt(total));
        return node;
    }
}
