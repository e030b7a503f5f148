/*
 * Turns a service factory configuration XML resource into a list of launcher and component
 * entries. loadAndParse walks the pull parser's events and keeps each launcher or component start
 * tag with its name and class attributes. getServiceComponents returns that same live list, which
 * the next load empties and refills.
 */
package com.vallevel.service;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a service factory configuration: &lt;config&gt; with &lt;launcher class/&gt; and
 * &lt;component name class/&gt; entries.
 */
public class DeviceServiceParserConfig {

    private final List<ServiceParserConfig$TServiceComponentClass> components = new ArrayList<ServiceParserConfig$TServiceComponentClass>();

    public void loadAndParse(Resources resources, int configResId) {
        components.clear();
        XmlResourceParser parser = null;
        try {
            parser = resources.getXml(configResId);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Other tags, including the enclosing config, are skipped; a missing name or class
                // attribute is stored as null.
                if (event == XmlPullParser.START_TAG && (ServiceParserConfig$TServiceComponentClass.KIND_LAUNCHER.equals(parser.getName())
                        || ServiceParserConfig$TServiceComponentClass.KIND_COMPONENT.equals(parser.getName()))) {
                    components.add(new ServiceParserConfig$TServiceComponentClass(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "class"), parser.getName()));
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing resource or malformed XML, leaves an empty list
            // rather than a partial one.
            components.clear();
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    public List<ServiceParserConfig$TServiceComponentClass> getServiceComponents() {
        return components;
    }
}
