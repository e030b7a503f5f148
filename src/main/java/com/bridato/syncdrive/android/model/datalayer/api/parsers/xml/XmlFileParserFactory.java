package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;


public class XmlFileParserFactory {
}
