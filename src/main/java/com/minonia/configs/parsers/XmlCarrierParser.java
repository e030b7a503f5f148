package com.minonia.configs.parsers;

public class XmlCarrierParser {
    // generated-members
    public XmlCarrierParser(com.minonia.util.Log arg0, java.io.InputStream arg1) {
    }

    public boolean parse(com.minonia.configs.Config arg0) {
        return false;
    }
    // end-generated
















}
