package com.minonia.configs.parsers;

public class XmlCarrierParser {
    // generated-members
    public boolean parse(com.minonia.configs.Config arg0) {
        return false;
    }
    // end-generated




}
