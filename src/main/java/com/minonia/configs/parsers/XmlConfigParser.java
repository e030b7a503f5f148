/*
 * Walks the config XML with a pull parser, sending each non-whitespace text to apply under its
 * enclosing element's name and gathering <recipe> start tags into a list. apply looks up a public
 * one-argument setter by reflection and converts the text to its parameter type; elements with no
 * matching setter, or text that fails to convert, are ignored since the result of apply is
 * dropped.
 */
package com.minonia.configs.parsers;

import android.util.Xml;

import com.minonia.configs.Config;
import com.minonia.configs.Recipe;
import com.minonia.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the application config: each leaf element &lt;name&gt;text&lt;/name&gt; goes to Config's
 * setName (String, int, long or boolean), and &lt;recipe name mimeType width height/&gt; elements
 * become its recipes. Unknown elements are skipped.
 */
public class XmlConfigParser {
    private static final String TAG = "XmlConfigParser";
    private final Log log;
    private final InputStream in;

    public XmlConfigParser(Log log, InputStream in) {
        this.log = log;
        this.in = in;
    }

    /**
     * Returns true when the document was read to its end.
     */
    public boolean parse(Config config) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        List<Recipe> recipes = new ArrayList<Recipe>();
        String element = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                element = parser.getName();
                if ("recipe".equals(element)) {
                    // Attributes are read without a namespace; a missing one gives null.
                    recipes.add(new Recipe(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "mimeType"),
                            toInteger(parser.getAttributeValue(null, "width")),
                            toInteger(parser.getAttributeValue(null, "height"))));
                }
            } else if (event == XmlPullParser.TEXT && element != null && !parser.isWhitespace()) {
                apply(config, element, parser.getText().trim());
            } else if (event == XmlPullParser.END_TAG) {
                // Reset on every end tag, so text after a nested element closes is not applied to
                // its parent.
                element = null;
            }
        }
        // A config with no recipe elements keeps its earlier recipes.
        if (!recipes.isEmpty()) {
            config.setRecipes(recipes);
        }
        // Parse errors surface as exceptions, so this never returns false.
        return true;
    }

    private static Integer toInteger(String value) {
        // An absent attribute stays null, but non-numeric text throws NumberFormatException out of
        // parse.
        return value == null ? null : Integer.valueOf(value.trim());
    }

    /**
     * Calls target.setName(value) with the value converted to the setter's parameter type.
     */
    static boolean apply(Object target, String name, String value) {
        // The element name is capitalised: "maxRetries" looks for setMaxRetries.
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        // getMethods includes inherited public methods; among overloads the first one with a
        // supported parameter type wins.
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(setter) || method.getParameterTypes().length != 1) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[0];
            try {
                if (type == String.class) {
                    method.invoke(target, value);
                } else if (type == int.class) {
                    method.invoke(target, Integer.parseInt(value));
                } else if (type == long.class) {
                    method.invoke(target, Long.parseLong(value));
                } else if (type == boolean.class) {
                    method.invoke(target, Boolean.parseBoolean(value));
                } else {
                    continue;
                }
                return true;
            } catch (Exception e) {
                // A failed conversion or invocation, e.g. "12a" for an int setter, returns false
                // without trying other overloads.
                return false;
            }
        }
        return false;
    }
}
