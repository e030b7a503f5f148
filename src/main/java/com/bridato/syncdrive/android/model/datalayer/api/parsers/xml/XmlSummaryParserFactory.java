package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;


public class XmlSummaryParserFactory {
    public XmlSummaryParser create(Object arg0) {
        return null;
    }
}
