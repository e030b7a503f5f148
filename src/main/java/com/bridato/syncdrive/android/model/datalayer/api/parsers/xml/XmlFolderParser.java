/*
 * Parses an XML folder listing or search result into a root FolderNode that holds its child files
 * and folders. One pull-parser loop routes each start tag. File elements and folder elements at
 * depth 2 or more open a current child node; a folder or searchResults element at depth 1 becomes
 * the root; other tags fill the root while exactly one node has been counted, and the open file or
 * folder otherwise. End tags of file and folder attach the links gathered so far, and client
 * attributes when enabled, then move the node into its list. The root takes the rest when the
 * document ends right after its own end tag. The total count is kept per thread, and
 * setUseClientAttributes must be called before parseFolder for client attributes to be collected.
 */
package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import android.util.Xml;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.vault.sync.dv.SystemAttributeKeys;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.containers.Link;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlFolderParser extends BaseParser implements SystemAttributeKeys {
    // Total folder/file count of the last response this thread parsed (lists are parsed side by side)
    private static final ThreadLocal<Integer> totalCount = new ThreadLocal<Integer>() {
        @Override
        protected Integer initialValue() {
            return 0;
        }
    };
    /**
     * Counts the root element plus every file and child folder opened. A value of exactly 1 sends
     * tags to the root's own fields.
     */
    private int nodeCount = 0;
    /**
     * parseFolder reads this flag once, when it starts, to decide whether to create the attribute
     * map, so setting it during a parse has no effect on that parse.
     */
    private boolean useClientAttributes = false;
    private final ApiConfigManager configManager;

    public XmlFolderParser(Converter converter, Log log, ApiConfigManager configManager, InputStream stream) {
		super(converter, log, stream);
        this.configManager = configManager; 
        // Resets the thread's count so the == 0 tests below take this response's value.
        setTotalCount(this.converter, "0");
    }

    /**
     * Returns the root node. Its files, folders, links and client attributes are set only when the
     * document ends straight after a searchResults, folder or nodeCollection end tag.
     */
    public final FolderNode parseFolder() throws IOException, XmlPullParserException {
        FileNode file;
        FolderNode folder;

        List<FileNode> files = null;
        List<FolderNode> folders = null;

        List<Link> links = new ArrayList<Link>();
        // Stays null unless client attributes are enabled. One map collects the entries for the
        // open folder, a new map replaces it at each folder end tag, and the remainder goes to the
        // root.
        HashMap<String, String> clientAttributes = null;
        if (useClientAttributes) {
            clientAttributes = new HashMap<String, String>();
        }

        try {
        XmlPullParser parser = Xml.newPullParser();

        parser.setInput(stream, null);

        file = null;
        FolderNode res = new FolderNode();
        folder = null;

        int e = parser.getEventType();
        while (e != XmlPullParser.END_DOCUMENT) {
            String startTag = null;
            switch (e) {
                case XmlPullParser.START_DOCUMENT:
                    files = new ArrayList<FileNode>();
                    folders = new ArrayList<FolderNode>();
                    break;
                case XmlPullParser.START_TAG:
                    startTag = parser.getName();
                    // A searchResults element always sets the count. A folder or nodeCollection
                    // element sets it only while the count is zero, so a root folder with
                    // totalCount="12" keeps 12 and the folder elements nested inside it are
                    // ignored.
                    if (startTag.equalsIgnoreCase("searchResults")
                            || ((startTag.equalsIgnoreCase("folder") || startTag
                            .equalsIgnoreCase("nodeCollection")) && totalCount.get() == 0)) {
                        // Take the total count from the response
                        String totalCountValue = parser.getAttributeValue(null,
                                "totalCount");
                        setTotalCount(converter, totalCountValue);
                    }
                    if (startTag.equalsIgnoreCase("file")) {
                        file = new FileNode();
                        nodeCount++;
                    } else if (startTag.equalsIgnoreCase("folder") && parser.getDepth() >= 2) {
                        folder = new FolderNode();
                        nodeCount++;
                    } else if ((startTag.equalsIgnoreCase("folder") || startTag.equalsIgnoreCase("searchResults")) && parser.getDepth() == 1) {
                        res = new FolderNode();
                        nodeCount++;
                    } else if (nodeCount == 1) {
                        if (startTag.equalsIgnoreCase("name")) {
                            res.setName(parser.nextText());
                        }
                        // For the root, every versionCreated and lastModified overwrites the
                        // previous value, and a parse failure stores the current time.
                        if (startTag.equalsIgnoreCase("versionCreated")) {
                            try {
                                res.setLastModified(converter.parseDate(parser.nextText()));
                            } catch (ParseException ex) {
                                res.setLastModified(new Date());
                            }
                        }
                        if (startTag.equalsIgnoreCase("parentPath"))
                            res.setParentPath(Converter.createPath(parser.nextText()));
                        if (startTag.equalsIgnoreCase("size")) {
                            try {
                                res.setSize(converter.parseLong(parser.nextText()));
                            } catch (ParseException ex) {

                            }
                        }
                        if (startTag.equalsIgnoreCase("lastModified")) {
                            try {
                                res.setLastModified(converter.parseDate(parser.nextText()));
                            } catch (ParseException ex) {
                                res.setLastModified(new Date());
                            }
                        }
                    } else if (file != null) {
                        // When the configuration turns link parsing off, no links are read, so no
                        // id comes from a rel "file" link. An id element can still set the id.
                        if ((startTag.equalsIgnoreCase("link")) && !configManager.isLinkParsingDisabled()) {
                            String mimeType = parser.getAttributeValue("http://alternate.bridato.com/ns/1.0", "mimeType");
                            String rel = parser.getAttributeValue(null, "rel");
                            String link = parser.getAttributeValue(null, "href");
                            String width = parser.getAttributeValue("http://alternate.bridato.com/ns/1.0", "width");
                            if (link == null) {
                                link = parser.nextText();
                            }

                            if ("file".equals(rel)) {
                                file.setId(link);
                            } else if ("folder".equals(rel)) {
                                // A missing "?path=" gives 5 and fails the test. A decoded
                                // "/Photos/a.jpg" gives the parent "/Photos", without its trailing
                                // slash.
                                int start = link.indexOf("?path=") + 6;
                                if (start > 6) {
                                    String linkPath = link.substring(start);
                                    linkPath = converter.decodeUrl(linkPath);
                                    int index = linkPath.lastIndexOf("/");
                                    if (index >= 0) {
                                        file
                                                .setParentPath(Converter
                                                        .createPath(linkPath
                                                                .substring(
                                                                        0,
                                                                        index)));
                                    }
                                }
                            }
                            links.add(new Link(link, rel, mimeType, width));
                        }
                        // These are separate if statements, not an else-if chain. Each tag name
                        // matches at most one of them, and each nextText call consumes the
                        // element's text.
                        if (startTag.equalsIgnoreCase("name"))
                            file.setName(parser.nextText());
                        if (startTag.equalsIgnoreCase("parentPath"))
                            file.setParentPath(Converter.createPath(parser
                                    .nextText()));
                        if (startTag.equalsIgnoreCase("size")) {
                            try {
                                file.setSize(converter.parseLong(parser.nextText()));
                            } catch (ParseException ex) {
                                // ignore it
                            }
                        }
                        // versionCreated fills the date only while it is unset, and a parse
                        // failure leaves it unset. lastModified always overwrites, falling back to
                        // the current time on failure. So for a file with both elements the
                        // lastModified value wins whichever comes first.
                        if (startTag.equalsIgnoreCase("versionCreated")
                                && file.getLastModified() == null) {
                            try {
                                file.setLastModified(converter.parseDate(parser.nextText()));
                            } catch (ParseException ex) {
                                // ignore it
                            }
                        }
                        if (startTag.equalsIgnoreCase("lastModified")) {
                            try {
                                file.setLastModified(converter.parseDate(parser.nextText()));
                            } catch (ParseException ex) {
                                file.setLastModified(new Date());
                            }
                        }
                        if (startTag.equalsIgnoreCase("systemAttribute")) {
                            String name = parser.getAttributeValue(null, "name");
                            if (name.equalsIgnoreCase("Timeline-Date")) {
                                try {
                                    file.setTimelineDate(converter.parseDate(parser.nextText()));
                                } catch (ParseException ex) {
                                    // ignore it
                                }
                            } else if (name.equalsIgnoreCase("Mime-Type")) {
                                file.setMimeType(parser.nextText());
                            } else if (name.equalsIgnoreCase("Album")) {
                                file.setAlbum(parser.nextText());
                            } else if (name.equalsIgnoreCase("Artist")) {
                                file.setArtist(parser.nextText());
                            } else if (name.equalsIgnoreCase("Duration")) {
                                file.setDuration(parser.nextText());
                            } else if (name.equalsIgnoreCase("Genre")) {
                                file.setGenre(parser.nextText());
                            } else if (name.equalsIgnoreCase("Width")) {
                                file.setWidth(parser.nextText());
                            } else if (name.equalsIgnoreCase("Height")) {
                                file.setHeight(parser.nextText());
                            } else if (name.equalsIgnoreCase("Title")) {
                                file.setTitle(parser.nextText());
                            } else if (name.equalsIgnoreCase("Track")) {
                                file.setTrack(parser.nextText());
                            } else if (name.equalsIgnoreCase("Favorite")) {
                                // Boolean.parseBoolean returns true only for "true", ignoring
                                // case; any other text, empty text included, gives false.
                                file.setFavorite(Boolean.parseBoolean(parser.nextText()));
                            }
                        }
                        if (startTag.equalsIgnoreCase("checksum")) {
                            file.setChecksum(parser.nextText());
                        }
                        if (startTag.equalsIgnoreCase("contentToken")) {
                            file.setContentToken(parser.nextText());
                        }
                        if (startTag.equalsIgnoreCase("id")) {
                            // Overwrites any id taken from a rel "file" link, and is itself
                            // replaced by such a link that comes later.
                            file.setId(parser.nextText());
                        }
                        if (startTag.equalsIgnoreCase("extension")) {
                            file.setExtension(parser.nextText());
                        }
                        if (startTag.equalsIgnoreCase("repository")) {
                            file.setRepository(parser.nextText());
                        }
                    } else if (folder != null) {
                        if (startTag.equalsIgnoreCase("link")) {
                            String mimeType = parser.getAttributeValue("http://alternate.bridato.com/ns/1.0", "mimeType");
                            String rel = parser.getAttributeValue(null, "rel");
                            String link = parser.getAttributeValue(null, "href");
                            String width = parser.getAttributeValue("http://alternate.bridato.com/ns/1.0", "width");
                            if (link == null) {
                                link = parser.nextText();
                            }

                            if ("folder".equals(rel)) {
                                int start = link.indexOf("?path=") + 6;
                                if (start > 6) {
                                    String linkPath = link.substring(start);
                                    linkPath = converter.decodeUrl(linkPath);
                                    int index = linkPath.lastIndexOf("/");
                                    if (index >= 0) {
                                        // Folder parent paths keep the trailing slash: a decoded
                                        // "/Photos/Trip" gives "/Photos/".
                                        folder
                                                .setParentPath(Converter
                                                        .createPath(linkPath
                                                                .substring(
                                                                        0,
                                                                        index + 1)));
                                    }
                                }
                            }
                            links.add(new Link(link, rel, mimeType, width));
                        }
                        if (startTag.equalsIgnoreCase("clientAttribute") && useClientAttributes) {
                            // The entry is keyed by the name attribute and holds the element text.
                            // A repeated name keeps the last value, because HashMap.put replaces
                            // it.
                            clientAttributes.put(
                                    parser.getAttributeValue(null, "name"),
                                    parser.nextText());
                        }
                        if (startTag.equalsIgnoreCase("name"))
                            folder.setName(parser.nextText());
                        if (startTag.equalsIgnoreCase("parentPath"))
                            folder.setParentPath(Converter.createPath(parser
                                    .nextText()));
                        if (startTag.equalsIgnoreCase("size")) {
                            try {
                                folder.setSize(converter.parseLong(parser.nextText()));
                            } catch (ParseException ex) {
                                // ignore it
                            }
                        }
                        if (startTag.equalsIgnoreCase("versionCreated")
                                && folder.getLastModified() == null) {
                            try {
                                folder.setLastModified(converter.parseDate(parser.nextText()));
                            } catch (ParseException ex) {
                                // ignore it
                            }
                        }
                        if (startTag.equalsIgnoreCase("lastModified")) {
                            try {
                                folder.setLastModified(converter.parseDate(parser.nextText()));
                            } catch (ParseException ex) {
                                folder.setLastModified(new Date());
                            }
                        }
                        if (startTag.equalsIgnoreCase("repository")) {
                            folder.setRepository(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    startTag = parser.getName();
                    if (startTag.equalsIgnoreCase("file") && file != null) {
                        // With link parsing off the links are not attached and the list is not
                        // replaced; it stays empty because no links were added.
                        if (file != null && !configManager.isLinkParsingDisabled()) {
                            file.setLinks(links);
                            links = new ArrayList<Link>();
                        }
                        files.add(file);
                        file = null;
                    }
                    if (startTag.equalsIgnoreCase("folder") && folder != null) {
                        if (folder != null && !configManager.isLinkParsingDisabled()) {
                            folder.setLinks(links);
                            links = new ArrayList<Link>();
                        }
                        // Hands the folder its own attribute map and starts a new one, so entries
                        // never carry over to the next folder.
                        if (useClientAttributes && clientAttributes != null) {
                            folder.setClientAttributes(clientAttributes);
                            clientAttributes = new HashMap<String, String>();
                        }
                        // Only folders opened at depth 2 or more are added, because only they set
                        // the folder variable.
                        folders.add(folder);
                        folder = null;
                    }
                    break;
            }

            e = parser.next();

            // Looks ahead one event: the root receives the lists only if the event just handled
            // was the end tag of a searchResults, folder or nodeCollection element and nothing
            // follows it.
            if (e == XmlPullParser.END_DOCUMENT
                    && ("searchResults".equalsIgnoreCase(startTag)
                    || "folder".equalsIgnoreCase(startTag) || "nodeCollection"
                    .equalsIgnoreCase(startTag))) {
                if (!configManager.isLinkParsingDisabled()) {
                    res.setLinks(links);
                    links = new ArrayList<Link>();
                }
                if (useClientAttributes && clientAttributes != null) {
                    res.setClientAttributes(clientAttributes);
                    clientAttributes = new HashMap<String, String>();
                }
                res.setFiles(files);
                res.setFolders(folders);
            }
        }
        // Returning inside the try still runs the finally block, so the stream is closed before
        // the caller gets the root.
        return res;
        } finally {
            // Runs after END_DOCUMENT and also when an exception propagates.
            closeStream();
        }
    }

    public static int getTotalCount() {
        // Returns the count for the calling thread only. Another thread's parse does not change
        // it.
        return totalCount.get();
    }

    private static void setTotalCount(Converter converter, String totalCountValue) {
        totalCount.set(converter.parseInt(totalCountValue));
    }

    public final void setUseClientAttributes(final boolean useClientAttributes) {
        // Call this before parseFolder; the attribute map is created when that method starts.
        this.useClientAttributes = useClientAttributes;
    }
}
