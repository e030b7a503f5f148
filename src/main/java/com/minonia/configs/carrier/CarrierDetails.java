/*
 * Stores one carrier's settings as a name-to-text map that XmlCarrierParser fills through set, one
 * entry per attribute or child element; each getter is a fixed-key lookup that gives null for an
 * absent key. A later set under the same name replaces the earlier value, so a child element
 * overrides an attribute of the same name. Derived values, the display name, country code,
 * registration mode and flags, are recomputed on every call.
 */
package com.minonia.configs.carrier;

import java.util.HashMap;
import java.util.Map;

/**
 * One carrier (operator company) of the config: its codes, names and addresses, kept as the
 * name and text of each setting the config gives it.
 */
public class CarrierDetails {
    private final Map<String, String> values = new HashMap<String, String>();

    public void set(String name, String value) {
        values.put(name, value);
    }

    public String get(String name) {
        return values.get(name);
    }

    private boolean flag(String name) {
        // parseBoolean is true only for "true" in any case; absent, "yes" or "1" all give false.
        return Boolean.parseBoolean(values.get(name));
    }

    public String getName() {
        return get("name");
    }

    public String getDisplayName() {
        String displayName = get("displayName");
        // Falls back to the name only when displayName is absent; an empty displayName is returned
        // as is.
        return displayName != null ? displayName : getName();
    }

    public String getOpco() {
        return get("opco");
    }

    public String getOpcoId() {
        return get("opcoId");
    }

    public String getCountry() {
        return get("country");
    }

    /**
     * Raw text of "mcc", a separate key from the "mobileCountryCode" parsed below.
     */
    public String getMcc() {
        return get("mcc");
    }

    /** The mobile country code, or -1 when the config gives none. */
    public int getMobileCountryCode() {
        try {
            // An absent key makes trim throw NullPointerException and bad text throws
            // NumberFormatException; catching RuntimeException maps both to -1, while " 262 "
            // gives 262.
            return Integer.parseInt(get("mobileCountryCode").trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public String getIcc() {
        return get("icc");
    }

    public String getDialCode() {
        return get("dialCode");
    }

    public String getService() {
        return get("service");
    }

    public String getAtpProxyUrl() {
        return get("atpProxyUrl");
    }

    public String getAuthUrlTemplate() {
        return get("authUrlTemplate");
    }

    public String getLoginUrl() {
        return get("loginUrl");
    }

    public String getNabUrl() {
        return get("nabUrl");
    }

    public String getCsabContactsImportUrl() {
        return get("csabContactsImportUrl");
    }

    public String getForgotPasswordUrl() {
        return get("forgotPasswordUrl");
    }

    public String getHelpUrl() {
        return get("helpUrl");
    }

    public String getPrivacyPolicyUrl() {
        return get("privacyPolicyUrl");
    }

    public String getRegistrationUrl() {
        return get("registrationUrl");
    }

    public String getTermsAndConditionsUrl() {
        return get("termsAndConditionsUrl");
    }

    public String getUpgradeUrl() {
        return get("upgradeUrl");
    }

    public String getUserActivationUrl() {
        return get("userActivationUrl");
    }

    public String getSelfRegistrationIos() {
        return get("selfRegistrationIos");
    }

    /**
     * How new users register: NATIVE in the app, WEB on the carrier's page, NONE not at all.
     */
    public SelfReg getSelfReg() {
        String selfReg = get("selfReg");
        if (selfReg == null) {
            return SelfReg.NONE;
        }
        try {
            // Trimmed and upper-cased, so " web " gives WEB and unknown text gives NONE; Locale.US
            // keeps the upper-casing independent of the device language.
            return SelfReg.valueOf(selfReg.trim().toUpperCase(java.util.Locale.US));
        } catch (IllegalArgumentException e) {
            return SelfReg.NONE;
        }
    }

    public boolean isAllowMsisdnEnrichedAuth() {
        return flag("allowMsisdnEnrichedAuth");
    }

    public boolean isDisableRegistrationPassword() {
        return flag("disableRegistrationPassword");
    }

    public boolean isLinkifyEnabled() {
        return flag("linkifyEnabled");
    }

    public static enum SelfReg {
        NATIVE, WEB, NONE
    }
}
