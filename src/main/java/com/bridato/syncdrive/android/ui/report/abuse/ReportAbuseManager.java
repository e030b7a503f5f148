package com.bridato.syncdrive.android.ui.report.abuse;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.cloudshare.ShareManager;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends a report about shared content that breaks the rules to the cloud share service. The
 * reason codes follow the order of the reasons on the report screen; the last one is "other",
 * which comes with the user's own words.
 */
@Singleton
public class ReportAbuseManager {

    private static final String[] REASONS = {
            "copyright", "child_abuse", "violence", "hate_speech", "harassment",
            "adult_content", "spam", "malware", "illegal_activity", "other"
    };

    private final Log log;
    private final ShareManager shareManager;

    @Inject
    public ReportAbuseManager(Log log, ShareManager shareManager) {
        this.log = log;
        this.shareManager = shareManager;
    }

    /** The reason code of the reason at the given place on the screen; out of range is "other". */
    public static String getAbuseReason(int index) {
        return index >= 0 && index < REASONS.length ? REASONS[index] : REASONS[REASONS.length - 1];
    }

    public final void reportAbuse(String shareUid, String itemName, String reason, String customReason, String comment,
            String location) throws ModelException {
        log.d("ReportAbuseManager", "report %s: %s", shareUid, reason);
        shareManager.reportAbuse(shareUid, itemName, reason, customReason, comment, location);
    }
}
