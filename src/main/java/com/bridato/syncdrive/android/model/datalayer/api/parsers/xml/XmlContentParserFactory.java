package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

/**
 * The factory of content-query parsers that the object graph binds. Content queries are parsed by
 * XmlFileParser; this binding has no caller of its own.
 */
public interface XmlContentParserFactory {
}
