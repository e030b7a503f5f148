package com.bridato.syncdrive.android.ui.nab.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Labels for the type codes of contact data rows (data2, or data5 for IM), in the codes the
 * contacts provider uses; a code with no label falls back to the row's custom label.
 */
public class ContactUtil {

    public static final Map<Integer, String> phoneMapping = new HashMap<Integer, String>();
    public static final Map<Integer, String> emailMapping = new HashMap<Integer, String>();
    public static final Map<Integer, String> addressMapping = new HashMap<Integer, String>();
    public static final Map<Integer, String> imMapping = new HashMap<Integer, String>();
    public static final Map<Integer, String> websiteMapping = new HashMap<Integer, String>();
    public static final Map<Integer, String> eventsMapping = new HashMap<Integer, String>();

    static {
        phoneMapping.put(1, "Home");
        phoneMapping.put(2, "Mobile");
        phoneMapping.put(3, "Work");
        phoneMapping.put(4, "Work Fax");
        phoneMapping.put(5, "Home Fax");
        phoneMapping.put(6, "Pager");
        phoneMapping.put(7, "Other");
        phoneMapping.put(17, "Work Mobile");

        emailMapping.put(1, "Home");
        emailMapping.put(2, "Work");
        emailMapping.put(3, "Other");
        emailMapping.put(4, "Mobile");

        addressMapping.put(1, "Home");
        addressMapping.put(2, "Work");
        addressMapping.put(3, "Other");

        imMapping.put(0, "AIM");
        imMapping.put(1, "Windows Live");
        imMapping.put(2, "Yahoo");
        imMapping.put(3, "Skype");
        imMapping.put(4, "QQ");
        imMapping.put(5, "Google Talk");
        imMapping.put(6, "ICQ");
        imMapping.put(7, "Jabber");

        websiteMapping.put(1, "Homepage");
        websiteMapping.put(2, "Blog");
        websiteMapping.put(3, "Profile");
        websiteMapping.put(4, "Home");
        websiteMapping.put(5, "Work");
        websiteMapping.put(6, "FTP");
        websiteMapping.put(7, "Other");

        eventsMapping.put(0, "Event");
        eventsMapping.put(1, "Anniversary");
        eventsMapping.put(2, "Other");
        eventsMapping.put(3, "Birthday");
    }

    /**
     * Groups of a Google account are read-only here: they can be neither shared nor edited.
     */
    public static boolean isGroupReadOnly(String accountName) {
        if (accountName == null) {
            return false;
        }
        String name = accountName.toLowerCase();
        return name.endsWith("@gmail.com") || name.endsWith("@googlemail.com");
    }
}
