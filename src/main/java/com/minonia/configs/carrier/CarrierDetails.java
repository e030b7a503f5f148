package com.minonia.configs.carrier;

public class CarrierDetails {
    // generated-members
    protected boolean allowMsisdnEnrichedAuth;

    protected String atpProxyUrl;

    protected Object authUrlTemplate;

    protected String country;

    protected String csabContactsImportUrl;

    protected String dialCode;

    protected boolean disableRegistrationPassword;

    protected String displayName;

    protected String forgotPasswordUrl;

    protected String helpUrl;

    protected String icc;

    protected boolean linkifyEnabled;

    protected String loginUrl;

    protected String mcc;

    protected String mobileCountryCode;

    protected String nabUrl;

    protected String name;

    protected String opco;

    protected String opcoId;

    protected String privacyPolicyUrl;

    protected String registrationUrl;

    protected boolean selfReg;

    protected Object selfRegistrationIos;

    protected String service;

    protected String termsAndConditionsUrl;

    protected String upgradeUrl;

    protected String userActivationUrl;

    public String getAtpProxyUrl() {
        return atpProxyUrl;
    }

    public Object getAuthUrlTemplate() {
        return authUrlTemplate;
    }

    public String getCountry() {
        return country;
    }

    public String getCsabContactsImportUrl() {
        return csabContactsImportUrl;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getIcc() {
        return icc;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public String getNabUrl() {
        return nabUrl;
    }

    public String getName() {
        return name;
    }

    public String getOpco() {
        return opco;
    }

    public String getOpcoId() {
        return opcoId;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public boolean getSelfReg() {
        return selfReg;
    }

    public Object getSelfRegistrationIos() {
        return selfRegistrationIos;
    }

    public String getService() {
        return service;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public String getUserActivationUrl() {
        return userActivationUrl;
    }

    public boolean isAllowMsisdnEnrichedAuth() {
        return allowMsisdnEnrichedAuth;
    }

    public boolean isDisableRegistrationPassword() {
        return disableRegistrationPassword;
    }

    public boolean isLinkifyEnabled() {
        return linkifyEnabled;
    }
    // end-generated















    public static enum SelfReg {
        NATIVE
    }
}
