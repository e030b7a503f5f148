package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import com.bridato.syncdrive.android.model.util.sync.SyncUtilsTask;

public class XmlFileParserFactory {
    public XmlFileParser create(Object arg0) {
        return null;
    }
}
