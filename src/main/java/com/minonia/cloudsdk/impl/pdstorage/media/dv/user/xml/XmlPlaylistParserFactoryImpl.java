package com.minonia.cloudsdk.impl.pdstorage.media.dv.user.xml;

public class XmlPlaylistParserFactoryImpl {
}
