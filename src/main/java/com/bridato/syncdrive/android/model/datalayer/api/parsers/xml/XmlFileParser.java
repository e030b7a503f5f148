package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;


public class XmlFileParser {
    public Object getFileNodes() {
        return null;
    }
    public int getTotalCount() {
        return 0;
    }
}
