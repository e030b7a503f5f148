/*
 * Parses a streamed XML node collection into one FolderNode that holds the child files, the child
 * folders and the collection's own links, and marks every node it creates as shared. A single
 * pull-parser loop walks the events. A file or folder start tag opens a current node, child
 * elements fill whichever node is open (the file first), and the matching end tag hands over the
 * links gathered so far and moves the node into its list. The total count lives in a static field:
 * the constructor resets it, the first nodeCollection tag sets it, and if it is still zero after
 * parsing the number of nodes seen is used instead. The stream is closed in a finally block
 * whether parsing finishes or throws.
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
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlFolderListParser extends BaseParser implements SystemAttributeKeys {
    /**
     * Shared by every instance of this class. Each constructor sets it back to zero, and
     * getTotalCount reads it after parseFolderList has run.
     */
    private static int totalCount = 0;

    public XmlFolderListParser(Converter converter, Log log, ApiConfigManager configManager, InputStream stream) {
        super(converter, log, stream);

        this.configManager = configManager; 
        // Starts each parser at zero so that the zero test on nodeCollection takes this response's
        // attribute rather than one left by an earlier parse.
        setTotalCount(this.converter, "0");
    }

    /**
     * Counts opened file elements and opened folder elements at depth 2 or more. It is only used
     * as the total count when the response gave none.
     */
    private int nodeCount = 0;

    private final ApiConfigManager configManager;

    /**
     * Returns a root node that is always marked shared. Its files, folders and leftover links are
     * set only when the document ends straight after a nodeCollection end tag; otherwise only the
     * share flag is set.
     */
    public final FolderNode parseFolderList() throws IOException, XmlPullParserException {
        List<FileNode> files = null;
        List<FolderNode> folders = null;

        // Gathers link elements for the node that is currently open. Each file or folder end tag
        // hands this list to that node and starts a new one, so links found outside any node end
        // up on the root.
        List<Link> links = new ArrayList<Link>();
        FileNode file = null;
        FolderNode folder = null;
        FolderNode res = new FolderNode();
        res.setShare(true);
        // Passing a null encoding to setInput lets the pull parser detect the encoding from the
        // stream itself.
        XmlPullParser r = Xml.newPullParser();

        try {
        r.setInput(this.stream, null);
        int e = r.getEventType();
        while (e != XmlPullParser.END_DOCUMENT) {
            // Cleared on every event so that the end-of-document check after next() only sees a
            // tag name when the event just handled was a start or end tag.
            String startTag = null;
            switch (e) {
                case XmlPullParser.START_DOCUMENT:
                    // After setInput the first event is START_DOCUMENT, so both lists exist before
                    // any end tag tries to add to them.
                    files = new ArrayList<FileNode>();
                    folders = new ArrayList<FolderNode>();
                    break;
                case XmlPullParser.START_TAG:
                    startTag = r.getName();
                    if (startTag.equalsIgnoreCase("nodeCollection")) {
                        // Read only while the count is still zero, so a later nodeCollection
                        // element does not replace a value already taken.
                        if (totalCount == 0) {
                            String totalCountValue = r.getAttributeValue(null, "totalCount");
                            setTotalCount(converter, totalCountValue);
                        }
                    }

                    if (startTag.equalsIgnoreCase("file")) {
                        file = new FileNode();
                        file.setShare(true);
                        nodeCount++;
                    } else if (startTag.equalsIgnoreCase("folder") && r.getDepth() >= 2) {
                        folder = new FolderNode();
                        folder.setShare(true);
                        nodeCount++;
                    } else if (file != null) {
                        if (startTag.equalsIgnoreCase("link")) {
                            String mimeType = r.getAttributeValue("http://alternate.bridato.com/ns/1.0", "mimeType");
                            String rel = r.getAttributeValue(null, "rel");
                            String link = r.getAttributeValue(null, "href");
                            String width = r.getAttributeValue("http://alternate.bridato.com/ns/1.0", "width");
                            // Uses the href attribute when it is present. Otherwise nextText reads
                            // the element body, which also moves the parser to the link's end tag.
                            if (link == null) {
                                link = r.nextText();
                            }

                            // A link with rel "file" carries the file's id, and the whole link
                            // string is stored as that id.
                            if ("file".equals(rel)) {
                                file.setId(link);
                            } else if ("folder".equals(rel)) {
                                // indexOf returns -1 when "?path=" is absent, giving 5, so the
                                // start > 6 test rejects it; a marker at index 0 gives 6 and is
                                // rejected as well. For a decoded path "/Photos/a.jpg" the last
                                // slash is at 7, so the parent path becomes "/Photos", without the
                                // slash.
                                int start = link.indexOf("?path=") + 6;
                                if (start > 6) {
                                    String linkPath = link.substring(start);
                                    linkPath = converter.decodeUrl(linkPath);
                                    int index = linkPath.lastIndexOf("/");
                                    if (index >= 0) {
                                        file.setParentPath(Converter
                                                .createPath(linkPath.substring(0,
                                                        index)));
                                    }
                                }
                            }
                            // Every link element inside a file is kept, whatever its rel value,
                            // including the ones used for the id or the parent path.
                            links
                                    .add(new Link(link, rel, mimeType, width));
                        } else if (startTag.equalsIgnoreCase("name")) {
                            file.setName(r.nextText());
                        } else if (startTag.equalsIgnoreCase("parentPath")) {
                            file
                                    .setParentPath(Converter.createPath(r
                                            .nextText()));
                        } else if (startTag.equalsIgnoreCase("size")) {
                            try {
                                file.setSize(converter.parseLong(r
                                        .nextText()));
                            } catch (ParseException ex) {
                                // ignore it
                            }
                        } else if (startTag.equalsIgnoreCase("versionCreated")
                                || startTag.equalsIgnoreCase("versionCreated")) {
                            // Only the first parseable versionCreated is kept. Text that fails to
                            // parse stores the current time, and any later versionCreated is then
                            // ignored.
                            if (file.getLastModified() == null) {
                                try {
                                    file.setLastModified(converter.parseDate(r.nextText()));
                                } catch (ParseException ex) {
                                    file.setLastModified(new Date());
                                }
                            }
                        } else if (startTag.equalsIgnoreCase("systemAttribute")) {
                            // Attributes whose names are not listed are skipped without reading
                            // their text; the text event that follows falls through the default
                            // branch.
                            String name = r.getAttributeValue(null,
                                    "name");
                            if (name.equalsIgnoreCase("Timeline-Date")) {
                                try {
                                    file.setTimelineDate(converter.parseDate(r.nextText()));
                                } catch (ParseException ex) {
                                    // ignore it
                                }
                            } else if (name.equalsIgnoreCase("Mime-Type")) {
                                file.setMimeType(r.nextText());
                            } else if (name.equalsIgnoreCase("Album")) {
                                file.setAlbum(r.nextText());
                            } else if (name.equalsIgnoreCase("Artist")) {
                                file.setArtist(r.nextText());
                            } else if (name.equalsIgnoreCase("Duration")) {
                                file.setDuration(r.nextText());
                            } else if (name.equalsIgnoreCase("Genre")) {
                                file.setGenre(r.nextText());
                            } else if (name.equalsIgnoreCase("Width")) {
                                file.setWidth(r.nextText());
                            } else if (name.equalsIgnoreCase("Height")) {
                                file.setHeight(r.nextText());
                            } else if (name.equalsIgnoreCase("Title")) {
                                file.setTitle(r.nextText());
                            } else if (name.equalsIgnoreCase("Track")) {
                                file.setTrack(r.nextText());
                            }
                        } else if (startTag.equalsIgnoreCase("checksum")) {
                            file.setChecksum(r.nextText());
                        } else if (startTag.equalsIgnoreCase("contentToken")) {
                            file.setContentToken(r.nextText());
                        } else if (startTag.equalsIgnoreCase("extension")) {
                            file.setExtension(r.nextText());
                        } else if (startTag.equalsIgnoreCase("repository")) {
                            file.setRepository(r.nextText());
                        }
                    } else if (folder != null) {
                        if (startTag.equalsIgnoreCase("link")) {
                            String mimeType = r.getAttributeValue("http://alternate.bridato.com/ns/1.0", "mimeType");
                            String rel = r.getAttributeValue(null, "rel");
                            String link = r.getAttributeValue(null, "href");
                            String width = r.getAttributeValue("http://alternate.bridato.com/ns/1.0", "width");
                            if (link == null) {
                                link = r.nextText();
                            }

                            if ("folder".equals(rel)) {
                                int start = link.indexOf("?path=") + 6;
                                if (start > 6) {
                                    String linkPath = link.substring(start);
                                    linkPath = converter.decodeUrl(linkPath);
                                    int index = linkPath.lastIndexOf("/");
                                    if (index >= 0) {
                                        // Keeps the trailing slash, unlike the file branch. A
                                        // decoded path "/Photos/Trip" gives the parent "/Photos/".
                                        folder
                                                .setParentPath(Converter
                                                        .createPath(linkPath
                                                                .substring(
                                                                        0,
                                                                        index + 1)));
                                    }
                                }
                            }
                            links
                                    .add(new Link(link, rel, mimeType, width));
                        } else if (startTag.equalsIgnoreCase("name")) {
                            folder.setName(r.nextText());
                        } else if (startTag.equalsIgnoreCase("parentPath")) {
                            folder
                                    .setParentPath(Converter.createPath(r
                                            .nextText()));
                        } else if (startTag.equalsIgnoreCase("size")) {
                            try {
                                folder.setSize(converter.parseLong(r
                                        .nextText()));
                            } catch (ParseException ex) {
                                // ignore it
                            }
                        } else if (startTag.equalsIgnoreCase("versionCreated")
                                || startTag.equalsIgnoreCase("versionCreated")) {
                            if (folder.getLastModified() == null) {
                                try {
                                    folder.setLastModified(converter.parseDate(r.nextText()));
                                } catch (ParseException ex) {
                                    folder.setLastModified(new Date());
                                }
                            }
                        } else if (startTag.equalsIgnoreCase("repository")) {
                            folder.setRepository(r.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    startTag = r.getName();
                    // Attaches the collected links, starts a fresh list so the next node begins
                    // empty, and stores the finished file.
                    if (startTag.equalsIgnoreCase("file") && file != null) {
                        if (file != null) {
                            file.setLinks(links);
                            links = new ArrayList<Link>();
                        }
                        files.add(file);
                        file = null;
                    }
                    if (startTag.equalsIgnoreCase("folder")
                            && folder != null) {
                        if (folder != null) {
                            folder.setLinks(links);
                            links = new ArrayList<Link>();
                        }
                        // Only folders opened at depth 2 or more reach the list, because only they
                        // set the folder variable.
                        folders.add(folder);
                        folder = null;
                    }
                    break;
                default:
                    break;
            }

            e = r.next();

            // Looks ahead one event: if the document is about to end and the event just handled
            // was a nodeCollection end tag, the root takes the leftover links and both lists.
            if (e == XmlPullParser.END_DOCUMENT
                    && "nodeCollection".equalsIgnoreCase(startTag)) {
                res.setLinks(links);
                links = new ArrayList<Link>();
                res.setFiles(files);
                res.setFolders(folders);
            }
        }
        } finally {
            // Runs after END_DOCUMENT, and also when a parse exception propagates.
            closeStream();
        }
        // Without a totalCount attribute, fall back to the number of parsed nodes
        if (totalCount == 0)
            totalCount = nodeCount;
        // The root is returned after the stream has been closed and the fallback count has been
        // applied.
        return res;
    }

    /**
     * Returns the count from the most recent parse by any instance of this class.
     */
    public static int getTotalCount() {
        return totalCount;
    }

    private static void setTotalCount(Converter converter, String totalCountValue) {
        // Both the constructor's "0" and the totalCount attribute value go through the converter's
        // int parsing.
        totalCount = converter.parseInt(totalCountValue);
    }
}
