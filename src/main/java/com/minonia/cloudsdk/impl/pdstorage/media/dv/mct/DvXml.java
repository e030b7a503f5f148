/*
 * Builds a small in-memory tree from a DV XML answer with an XmlPullParser, then offers the
 * lookups that the operations use to read fields. parse keeps a stack of open elements: each start
 * tag becomes a node attached to the element on top, text is appended to the top node, and an end
 * tag pops it. The typed getters turn missing or malformed values into null or 0 instead of
 * throwing.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** A DV XML answer read into elements: name, attributes, text and children. */
public class DvXml {
    public final String name;
    public final Map<String, String> attributes = new HashMap<String, String>();
    public final List<DvXml> children = new ArrayList<DvXml>();
    /**
     * Accumulates every text event inside this element, including whitespace between child tags.
     * get trims it before use.
     */
    public String text = "";

    private DvXml(String name) {
        this.name = name;
    }

    public static DvXml parse(InputStream in) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(in, "UTF-8");
        List<DvXml> stack = new ArrayList<DvXml>();
        // Stays null for a document with no elements, so callers of parse must handle a null
        // result.
        DvXml root = null;
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG) {
                DvXml node = new DvXml(parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                if (stack.isEmpty()) {
                    root = node;
                } else {
                    stack.get(stack.size() - 1).children.add(node);
                }
                stack.add(node);
            } else if (e == XmlPullParser.TEXT && !stack.isEmpty()) {
                // The empty-stack check skips text before the root. Text split over several events
                // is concatenated.
                stack.get(stack.size() - 1).text += parser.getText();
            } else if (e == XmlPullParser.END_TAG) {
                // Relies on the parser reporting end tags that balance the start tags, since the
                // stack is not checked here.
                stack.remove(stack.size() - 1);
            }
        }
        return root;
    }

    /** The first child of that name, or null. */
    public DvXml child(String childName) {
        for (DvXml c : children) {
            if (c.name.equals(childName)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Gives all matching direct children in document order, or an empty list, never null, when
     * none match.
     */
    public List<DvXml> children(String childName) {
        List<DvXml> result = new ArrayList<DvXml>();
        for (DvXml c : children) {
            if (c.name.equals(childName)) {
                result.add(c);
            }
        }
        return result;
    }

    /** The text of the named child, or null. */
    public String get(String childName) {
        DvXml c = child(childName);
        return c == null ? null : c.text.trim();
    }

    public long getLong(String childName) {
        String v = get(childName);
        try {
            // Missing, empty and non-numeric text all read as 0, so a real 0 cannot be told apart
            // from an absent value.
            return v == null || v.isEmpty() ? 0L : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** An ISO date child (yyyy-MM-ddTHH:mm:ssZ) in epoch milliseconds, or 0. */
    public long getDate(String childName) {
        String v = get(childName);
        if (v == null || v.isEmpty()) {
            return 0L;
        }
        try {
            // A new formatter is made per call, so calls never share SimpleDateFormat state. The Z
            // is a literal, so an offset or fractional seconds in its place fail to parse and give
            // 0.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(v).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }
}
