/*
 * Turns DV XML elements into file and folder items. Both kinds get their key from the joined
 * parent path and name, and share the name, size, dates and client attributes set by fill. Files
 * also take their repository, content token, checksum, MIME type and the system attributes the
 * server names.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.pdstorage.media.EPDSystemAttributesKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDMediaItem;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;

/** Files and folders from DV XML elements. */
public final class DvItems {

    private DvItems() {
    }

    static String path(DvXml xml) {
        String parent = xml.get("parentPath");
        String name = xml.get("name");
        // A missing, empty or root parent gives a top-level path: parentPath "/" and name "a.txt"
        // give "/a.txt", and no name gives "/". Otherwise the parts are joined: "/docs" and
        // "a.txt" give "/docs/a.txt".
        if (parent == null || parent.isEmpty() || "/".equals(parent)) {
            return "/" + (name == null ? "" : name);
        }
        return parent + "/" + name;
    }

    public static PDFileItem toFile(DvXml xml) {
        PDFileItem item = new PDFileItem(new PDFileKey(path(xml)));
        fill(item, xml);
        item.setParentPath(xml.get("parentPath"));
        // A listed file has no copy on the device yet: its path is where it lies in the repository.
        item.setLocalPath(path(xml));
        item.setRepository(xml.get("repository"));
        item.setContentToken(xml.get("contentToken"));
        item.setChecksum(xml.get("checksum"));
        // System attributes are matched by their name attribute, and names EPDSystemAttributesKey
        // does not know are not stored. "Mime-Type", compared ignoring case, also sets the item's
        // MIME type.
        for (DvXml attribute : xml.children("systemAttribute")) {
            String name = attribute.attributes.get("name");
            EPDSystemAttributesKey key = EPDSystemAttributesKey.fromServerName(name);
            if ("Mime-Type".equalsIgnoreCase(name)) {
                item.setMimeType(attribute.text.trim());
            }
            if (key != null) {
                item.getSystemAttributes().put(key, attribute.text.trim());
            }
        }
        return item;
    }

    public static PDFolderItem toFolder(DvXml xml) {
        PDFolderItem item = new PDFolderItem(new PDFolderKey(path(xml)));
        fill(item, xml);
        return item;
    }

    /**
     * Fields shared by files and folders; DvXml's getLong and getDate convert size and dates.
     */
    private static void fill(PDMediaItem<?> item, DvXml xml) {
        item.setName(xml.get("name"));
        item.setSize(xml.getLong("size"));
        item.setCreationDate(xml.getDate("versionCreated"));
        item.setLastModifiedDate(xml.getDate("lastModified"));
        // Each client attribute is keyed by its name attribute, with its text trimmed.
        for (DvXml attribute : xml.children("attribute")) {
            item.getClientAttributes().put(attribute.attributes.get("name"), attribute.text.trim());
        }
    }
}
