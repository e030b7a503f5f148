package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;


public class XmlFolderParserFactory {
    public Object create(Object arg0) {
        return null;
    }
}
