package com.minonia.configs.parsers;

public class XmlConfigParser {
}
