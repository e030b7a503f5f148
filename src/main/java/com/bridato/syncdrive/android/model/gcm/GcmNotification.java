/*
 * Carries the display and behaviour fields of one push notification and, through two static lists
 * shared by every instance, records which notification texts have been shown and which
 * notification URLs are pending. The shown entry is the trimmed text from getDisplayText, which
 * joins the available headings with the body. Apart from the list methods, the class holds plain
 * fields with getters and setters and no validation.
 */
package com.bridato.syncdrive.android.model.gcm;

import android.text.TextUtils;

import java.util.ArrayList;

public class GcmNotification {

    /**
     * Shared by every instance for the life of the process; filled by addShownMessage and emptied
     * by clearShownMessages.
     */
    private static ArrayList<String> shownMessages = new ArrayList<>();

    private String title;

    private String subtitle;

    private String summary;

    private String body;

    private String url;

    private String imageUrl;

    private boolean sticky;

    private boolean silent;

    private int priority;

    private String actionText;

    private String actionUrl;

    private String tag;

    private int count;

    private boolean ongoing;

    private int flags;

    private String sender;

    private String payload;

    /**
     * Shared list of notification URLs, filled by addPendingMessage and emptied by
     * clearPendingMessages.
     */
    private static ArrayList<String> pendingMessages = new ArrayList<>();

    /**
     * Returns the live shared list, so a caller's changes are seen through every instance.
     */
    public static ArrayList<String> getShownMessages() {
        return shownMessages;
    }

    public final void addShownMessage() {
        // getDisplayText must not return null here, since trim is called on it; a notification
        // with no title, subtitle, summary or body fails at this point.
        shownMessages.add(getDisplayText().trim());
    }

    /**
     * Title takes precedence, then subtitle, then summary, each joined to the body by a space;
     * summary is used only when title and subtitle are empty. E.g. title "Backup", empty subtitle,
     * body "done" gives "Backup done".
     */
    public final String getDisplayText() {
        if (!TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(subtitle)) {
                return title + " " + subtitle + " " + body;
            } else {
                return title + " " +body;
            }
        } else if (!TextUtils.isEmpty(subtitle)) {
            return subtitle + " " + body;
        } else if (!TextUtils.isEmpty(summary)) {
            return summary + " " + body;
        } else {
            return body;
        }
    }

    public static ArrayList<String> getPendingMessages() {
        return pendingMessages;
    }

    public final void addPendingMessage() {
        // Stores the url as is, so a null url adds a null entry.
        pendingMessages.add(url);
    }

    public static void clearPendingMessages() {
        pendingMessages.clear();
    }

    public static void clearShownMessages() {
        shownMessages.clear();
    }

    public final void setSender(String sender) {
        this.sender = sender;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final boolean isSticky() {
        return sticky;
    }

    public final void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setSilent(boolean silent) {
        this.silent = silent;
    }

    public final boolean isSilent() {
        return silent;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public final String getActionText() {
        return actionText;
    }

    public final void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public final String getActionUrl() {
        return actionUrl;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

    public final void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public final boolean isOngoing() {
        return ongoing;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getFlags() {
        return flags;
    }

    /**
     * Read back through getFlags.
     */
    public final void setPendingCount(int count) {
        // flags has no other setter, so this is the only place its value changes.
        this.flags = count;
    }

    public final String getPayload() {
        return payload;
    }

    public final void setPayload(String payload) {
        this.payload = payload;
    }
}
