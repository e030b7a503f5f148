/*
 * Immutable value object for one feedback answer. Every field is final, set only by the
 * constructor and read through getters, so a Rating cannot change after it is built.
 */
package com.minonia.android.appfeedback.containers;

/** One feedback answer: who gave it, the rating value, the settings version and a comment. */
public class Rating {
    private final String userMailId;
    /**
     * Stored as given; the constructor applies no range check.
     */
    private final float value;
    private final String subject;
    private final String settingsVersion;
    private final String comment;

    public Rating(String userMailId, float value, String subject, String settingsVersion, String comment) {
        this.userMailId = userMailId;
        this.value = value;
        this.subject = subject;
        this.settingsVersion = settingsVersion;
        this.comment = comment;
    }

    public String getUserMailId() {
        return userMailId;
    }

    public float getValue() {
        return value;
    }

    public String getSubject() {
        return subject;
    }

    public String getSettingsVersion() {
        return settingsVersion;
    }

    public String getComment() {
        return comment;
    }
}
