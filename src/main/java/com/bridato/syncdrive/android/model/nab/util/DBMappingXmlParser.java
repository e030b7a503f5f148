package com.bridato.syncdrive.android.model.nab.util;

import java.util.Map;

public class DBMappingXmlParser {
    public Map<String, Object> parseDBMapping() {
        return null;
    }

    public static class Account {
        public String type;
    }

    /** An account whose contacts the app may read. */
    public static class ReadAccount extends Account {
    }
}
