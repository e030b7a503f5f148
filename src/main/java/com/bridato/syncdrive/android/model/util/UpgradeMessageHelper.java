/*
 * Chooses the mandatory-upgrade or optional-update text from the configured upgrade messages,
 * localized by a two-letter language prefix. If the chosen text is empty, the caller's fallback
 * for that case is used.
 */
package com.bridato.syncdrive.android.model.util;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;
import com.minonia.configs.UpgradeMessages;

public class UpgradeMessageHelper {

    private final boolean upgrade;
    private final String languageCode;
    private final String upgradeFallback;
    private final String fallback;
    private final UpgradeMessages messages;
    private final int version = 2;
    
    public UpgradeMessageHelper(ApiConfigUpdater apiConfigUpdater, boolean upgrade, String languageCode, String upgradeFallback, String fallback) {
        this.upgrade = upgrade;
        this.upgradeFallback = upgradeFallback;
        this.fallback = fallback;
        this.messages = apiConfigUpdater.getUpgradeMessages();
        // Keeps the first two characters, so "en_US" becomes "en"; a shorter code becomes "",
        // which selects the message that is not localized.
        this.languageCode = languageCode.length() >= 2 ? languageCode.substring(0, 2) : "";
    }

    public final String getMessage() {
        if (upgrade) {
            if (TextUtils.isEmpty(languageCode)) {
                return firstNonEmpty(messages.getMandatoryMessage(), upgradeFallback);
            }
            return firstNonEmpty(messages.getMandatoryText(languageCode), upgradeFallback);
        }
        if (TextUtils.isEmpty(languageCode)) {
            return firstNonEmpty(messages.getOptionalMessage(), fallback);
        }
        return firstNonEmpty(messages.getOptionalText(languageCode), fallback);
    }

    private static String firstNonEmpty(String firstMessage, String secondMessage) {
        // Null and "" both count as empty; the second value is returned as given, even if it is
        // also empty.
        return !TextUtils.isEmpty(firstMessage)? firstMessage: secondMessage;
    }
}
