package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import java.io.InputStream;

/**
 * Makes a XmlFolderParser for one response stream.
 */
public interface XmlFolderParserFactory {

    XmlFolderParser create(InputStream stream);
}
