/*
 * Streams a full-sync XML response into a Commands object, sorting delete, storeFile and
 * storeFolder elements into three lists. Child elements of the current command become properties
 * keyed by their tag name. Author fields are collected in a separate UserDetails, which is
 * attached when the author element ends. After each command is added, notifyCallback may hand the
 * batch to the callback: a PROCESSED result empties the lists, and CANCELED stops the loop.
 * Whatever remains is offered to the callback once more and then returned.
 */
package com.minonia.android.vault.sync.dv.api.parsers;

import android.text.TextUtils;
import android.util.Xml;

import com.bridato.lcc.dv.model.Attribute;
import com.bridato.lcc.dv.model.Command;
import com.bridato.lcc.dv.model.Commands;
import com.bridato.lcc.dv.model.Delete;
import com.bridato.lcc.dv.model.StoreFile;
import com.bridato.lcc.dv.model.StoreFolder;
import com.bridato.lcc.dv.model.UserDetails;
import com.minonia.android.vault.sync.dv.util.StringUtils;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * parser for full sync response
 */
public class XmlFullSyncParser extends BaseParser {

    private final int batchSize;
    private final ProcessCommandsCallback callback;
    /**
     * Parses the size and date elements; a ParseException from it leaves that property unset.
     */
    private StringUtils stringUtils;


    /**
     * Creates XML parser for full sync operation.
     *
     * @param stream    stream to read from
     * @param batchSize number of collected commands at which the callback is invoked,
     *                  <code>-1</code> disables batching
     * @param callback  callback is used to execute some operation when batch is filled up.
     *                  If <code>null</code> specified, no callback will be executed.
     */
    public XmlFullSyncParser(Log log, StringUtils stringUtils, InputStream stream, int batchSize, ProcessCommandsCallback callback) {
        super(log, stream);
        this.stringUtils = stringUtils;
        // With batchSize 0, or any negative value other than -1, the threshold is always met. The
        // callback then runs after every command and once more at the end, even when the lists are
        // empty.
        this.batchSize = batchSize;
        this.callback = callback;
    }

    public final Commands parse() throws IOException, XmlPullParserException {
        final XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, null);
        int eventType = parser.getEventType();
        // Holds the command being filled. It is null outside command elements, so tags seen there,
        // such as the document root, are skipped.
        Command command = null;
        UserDetails authorDetails = null;
        Commands commands = new Commands();
        boolean cancelled = false;
        while (eventType != XmlPullParser.END_DOCUMENT && !cancelled) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // Tag names match without regard to case, but properties are stored under the
                    // name as written in the document.
                    String tokenName = parser.getName();
                    if (tokenName.equalsIgnoreCase("delete")) {
                        command = new Delete();
                        applyPath(parser, command);
                    } else if (tokenName.equalsIgnoreCase("storeFile")) {
                        command = new StoreFile();
                        applyPath(parser, command);
                    } else if (tokenName.equalsIgnoreCase("storeFolder")) {
                        command = new StoreFolder();
                        applyPath(parser, command);
                    } else if (tokenName.equalsIgnoreCase("author")) {
                        authorDetails = new UserDetails();
                    } else if (tokenName.equalsIgnoreCase("systemAttribute")
                            || tokenName.equalsIgnoreCase("clientAttribute")) {
                        if (command != null) {
                            Attribute attribute = new Attribute();
                            // Each attribute element becomes an Attribute with its name attribute
                            // and text. It is stored under the tag name itself, systemAttribute or
                            // clientAttribute.
                            attribute.setName(parser.getAttributeValue(null, "name"));
                            attribute.setValue(parser.nextText());
                            command.setProperty(tokenName, attribute);
                        }
                    } else if (tokenName.equalsIgnoreCase("size")) {
                        if (command != null) {
                            try {
                                command.setProperty(tokenName, stringUtils.parseLong(parser.nextText()));
                            } catch (ParseException ignored) {
                            }
                        }
                    } else if (tokenName.equalsIgnoreCase("versionCreated")
                            || tokenName.equalsIgnoreCase("commentsUpdated")) {
                        if (command != null) {
                            try {
                                command.setProperty(tokenName, stringUtils.parseDate(parser.nextText()));
                            } catch (ParseException e) {
                            }
                        }
                    } else if (tokenName.equalsIgnoreCase("commentCount")
                            || tokenName.equalsIgnoreCase("version")
                            || tokenName.equalsIgnoreCase("fromVersion")) {
                        if (command != null) {
                        	// parseCount never fails: a missing or malformed value is stored as 0
                        	// instead of being skipped, unlike size and dates.
                        	command.setProperty(tokenName, parseCount(parser.nextText()));
                        }
                    } else if (tokenName.equalsIgnoreCase("phone")
                            || tokenName.equalsIgnoreCase("email")
                            || tokenName.equalsIgnoreCase("firstName")
                            || tokenName.equalsIgnoreCase("lastName")) {
                        // Author fields are skipped while authorDetails is null, which is before
                        // any author element and after one has been attached.
                        if (authorDetails != null) {
                            authorDetails.setProperty(tokenName, parser.nextText());
                        }
                    } else {
                        if (command != null) {
                            // Any other tag inside a command is read as text, so it must not
                            // contain child elements; nextText throws XmlPullParserException when
                            // it meets a start tag.
                            String value = parser.nextText();
                            command.setProperty(tokenName, value);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tokenName = parser.getName();
                    if (tokenName.equalsIgnoreCase("delete")) {
                        if (command != null) {
                            commands.getDeletes().addElement(command);
                            // The command is added before the callback runs, so a PROCESSED batch
                            // already includes it.
                            ProcessCommandsCallback.Result result = notifyCallback(commands);
                            if (result == ProcessCommandsCallback.Result.CANCELED) {
                                cancelled = true;
                                command = null;
                                // This break only leaves the switch; the parser advances once more
                                // before the loop condition sees cancelled and stops.
                                break;
                            }
                        }
                        command = null;
                    } else if (tokenName.equalsIgnoreCase("storeFile")) {
                        if (command != null) {
                            commands.getStoreFiles().addElement(command);
                            ProcessCommandsCallback.Result result = notifyCallback(commands);
                            if (result == ProcessCommandsCallback.Result.CANCELED) {
                                cancelled = true;
                                command = null;
                                break;
                            }
                        }
                        command = null;
                    } else if (tokenName.equalsIgnoreCase("storeFolder")) {
                        if (command != null) {
                            commands.getStoreFolders().addElement(command);
                            ProcessCommandsCallback.Result result = notifyCallback(commands);
                            if (result == ProcessCommandsCallback.Result.CANCELED) {
                                cancelled = true;
                                command = null;
                                break;
                            }
                        }
                        command = null;
                    } else if (tokenName.equalsIgnoreCase("author")) {
                        // An author end tag with no open command leaves authorDetails in place
                        // until the next author element replaces it.
                        if (command != null && authorDetails != null) {
                            command.setProperty(tokenName, authorDetails);
                            authorDetails = null;
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
        closeStream();
        // The result of this call is ignored. Commands below the threshold are not offered to the
        // callback and stay in the returned object. After a CANCELED result the uncleared batch
        // still meets the threshold, so the callback receives it again. If this call returns
        // PROCESSED, the returned Commands are empty.
        notifyCallback(commands);
        return commands;
    }

    private static void applyPath(XmlPullParser parser, Command command) {
        String path = parser.getAttributeValue(null, "path");
        command.setPath(path);
    }

    /**
     * Notifies callback that batch filled up
     */
    private XmlFullSyncParser.ProcessCommandsCallback.Result notifyCallback(Commands value) {
        // IGNORED is returned when the callback is disabled, when the count is below the
        // threshold, and when the callback itself returns IGNORED.
        XmlFullSyncParser.ProcessCommandsCallback.Result result = XmlFullSyncParser.ProcessCommandsCallback.Result.IGNORED;
        if (callback != null && batchSize != -1) {
            // All three lists count toward the size. With batchSize 3, a delete and a storeFile
            // give 2, so no call is made; the next storeFolder gives 3 and triggers process. After
            // PROCESSED the count starts again from 0. After IGNORED the lists keep growing, and
            // the callback runs again for every further command.
            int size = value.getDeletes().size() + value.getStoreFiles().size() + value.getStoreFolders().size();
            if (size >= batchSize) {
                result = callback.process(value);
                if (result == XmlFullSyncParser.ProcessCommandsCallback.Result.PROCESSED) {
                    // clear batch for free memory
                    value.getDeletes().clear();
                    value.getStoreFiles().clear();
                    value.getStoreFolders().clear();
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 for null, empty or non-numeric input, including values with spaces or beyond int
     * range such as 2147483648, because Integer.valueOf throws NumberFormatException for them.
     */
    private int parseCount(String value) {
        int result = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Integer.valueOf(value);
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /**
     * Callback for full sync operation.
     */
    public interface ProcessCommandsCallback {

        /**
         * Processes a batch of commands.
         *
         * @param value commands collected so far
         * @return result of the commands processing
         */
        Result process(Commands value);

        enum Result {

            /**
             * Result is "ignored", batch was not processed
             */
            IGNORED,
            /**
             * Result is "processed", batch processed successfully
             */
            PROCESSED,
            /**
             * Result is "canceled", parsing stops
             */
            CANCELED
        }
    }
}
