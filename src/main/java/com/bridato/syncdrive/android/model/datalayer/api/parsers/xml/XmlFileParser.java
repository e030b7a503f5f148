/*
 * Lists the files of a DV listing answer by running XmlFolderParser's parseFolder on the stream
 * and copying the resulting folder's files into a fresh list on each call.
 */
package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.util.Log;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the files of a DV listing or search answer (a folder, nodeCollection or searchResults
 * root), parsing the stream on first use.
 */
public class XmlFileParser extends XmlFolderParser {

    /**
     * Null until the first getFileNodes call; if parseFolder returns null it stays null, and the
     * next call runs parseFolder again.
     */
    private FolderNode parsed;

    public XmlFileParser(Converter converter, Log log, ApiConfigManager configManager, InputStream stream) {
        super(converter, log, configManager, stream);
    }

    public ArrayList<FileNode> getFileNodes() throws IOException, XmlPullParserException {
        if (parsed == null) {
            parsed = parseFolder();
        }
        // A new list every time, so callers may change it without touching the parsed folder; with
        // no folder or no files it comes back empty.
        ArrayList<FileNode> files = new ArrayList<FileNode>();
        if (parsed != null && parsed.getFiles() != null) {
            files.addAll(parsed.getFiles());
        }
        return files;
    }
}
