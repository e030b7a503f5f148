package com.minonia.cloudsdk.utils;

import java.util.ArrayList;

/** Conversions the SDK needs for paths, repository names and numbers. */
public class Converter {

    private final ArrayList<String> authorities = new ArrayList<String>();

    public Converter(String... authorities) {
        for (String authority : authorities) {
            this.authorities.add(authority);
        }
    }

    /** Content authorities that prefix repository names, stripped when naming stores. */
    public ArrayList<String> getAuthorities() {
        return authorities;
    }

    /** A path as DV expects it: starting with "/", no trailing "/" (except the root). */
    public String convertFilePath(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        String p = path.startsWith("/") ? path : "/" + path;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** The integer of s, or 0 when s is null or not a number. */
    public static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
