package com.minonia.configs.parsers;

public class XmlCarrierParser {
}
