/*
 * Loads the configured contact accounts and the account mode from XML. It reads the file at the
 * given path when that path is non-empty and exists, and the XML resource otherwise. loadAndParse
 * opens one pull parser and hands it to parse, which adds a ContactAccount for each account
 * element and takes the mode from a config element. The list and the mode stay in this object
 * between loads and are read through the two getters.
 */
package com.vallevel.tools.account;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.vallevel.app.CoreConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the contact accounts configuration: a file when one is given and exists, else the XML
 * resource. Format: &lt;config mode="RW_ACCOUNT|SINGLE_ACCOUNT|MULTI_ACCOUNT"&gt; with
 * &lt;account name type default readonly slave forcetotarget excluded manufacturer model/&gt; entries.
 */
public class ContactAccountParserConfig {

    /** How the synced accounts are chosen. */
    public enum AccountMode {
        RW_ACCOUNT, SINGLE_ACCOUNT, MULTI_ACCOUNT
    }

    private final List<ContactAccount> accounts = new ArrayList<ContactAccount>();
    /**
     * Starts as RW_ACCOUNT; a load whose config element has no mode attribute keeps the mode left
     * by the previous load.
     */
    private AccountMode mode = AccountMode.RW_ACCOUNT;

    public void loadAndParse(Context context, int xmlResId, String filePath) {
        accounts.clear();
        // Saved because parse may set the mode before a later element fails; the catch puts it
        // back, so a failed load leaves no accounts and the earlier mode.
        AccountMode previousMode = mode;
        try {
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                InputStream in = new FileInputStream(filePath);
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, null);
                    parse(context, parser);
                } finally {
                    in.close();
                }
            } else {
                XmlResourceParser parser = context.getResources().getXml(xmlResId);
                try {
                    parse(context, parser);
                } finally {
                    parser.close();
                }
            }
        } catch (Exception e) {
            Log.e(CoreConfig.TAG, "ContactAccountParserConfig - loadAndParse: Exception " + e.getMessage(), e);
            accounts.clear();
            mode = previousMode;
        }
    }

    private void parse(Context context, XmlPullParser parser) throws Exception {
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("config".equals(parser.getName()) && parser.getAttributeValue(null, "mode") != null) {
                // valueOf is case-sensitive and throws on an unknown name, which ends the whole
                // load through the catch in loadAndParse.
                mode = AccountMode.valueOf(parser.getAttributeValue(null, "mode"));
            } else if ("account".equals(parser.getName())) {
                ContactAccount account = new ContactAccount(context, parser.getAttributeValue(null, "name"),
                        parser.getAttributeValue(null, "type"), flag(parser, "readonly"));
                account.isDefault = flag(parser, "default");
                account.mSlave = flag(parser, "slave");
                account.excluded = flag(parser, "excluded");
                String force = parser.getAttributeValue(null, "forcetotarget");
                // A missing or empty value gives -1, and a non-numeric one throws and fails the
                // load. Only values above 0 make isForceToTarget true, so "0" acts like no value.
                account.forcetotarget = TextUtils.isEmpty(force) ? -1 : Integer.parseInt(force);
                account._manufacturer = parser.getAttributeValue(null, "manufacturer");
                account._model = parser.getAttributeValue(null, "model");
                accounts.add(account);
            }
        }
    }

    private static boolean flag(XmlPullParser parser, String name) {
        // A missing attribute gives null, which parseBoolean reads as false; only "true", in any
        // case, gives true.
        return Boolean.parseBoolean(parser.getAttributeValue(null, name));
    }

    public List<ContactAccount> getContactAccountComponents() {
        // Returns the internal list itself, so the next loadAndParse clears what callers hold.
        return accounts;
    }

    public AccountMode getMode() {
        return mode;
    }
}
