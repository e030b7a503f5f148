package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;


public class XmlFolderListParserFactory {
    public XmlFolderListParser create(Object arg0) {
        return null;
    }
}
