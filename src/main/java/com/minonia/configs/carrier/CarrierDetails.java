package com.minonia.configs.carrier;

public class CarrierDetails {
    // generated-members
    public String getAtpProxyUrl() {
        return null;
    }

    public Object getAuthUrlTemplate() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCsabContactsImportUrl() {
        return null;
    }

    public String getDialCode() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public String getForgotPasswordUrl() {
        return null;
    }

    public String getHelpUrl() {
        return null;
    }

    public String getIcc() {
        return null;
    }

    public String getLoginUrl() {
        return null;
    }

    public String getMcc() {
        return null;
    }

    public String getMobileCountryCode() {
        return null;
    }

    public String getNabUrl() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getOpco() {
        return null;
    }

    public String getOpcoId() {
        return null;
    }

    public String getPrivacyPolicyUrl() {
        return null;
    }

    public String getRegistrationUrl() {
        return null;
    }

    public boolean getSelfReg() {
        return false;
    }

    public Object getSelfRegistrationIos() {
        return null;
    }

    public String getService() {
        return null;
    }

    public String getTermsAndConditionsUrl() {
        return null;
    }

    public String getUpgradeUrl() {
        return null;
    }

    public String getUserActivationUrl() {
        return null;
    }

    public boolean isAllowMsisdnEnrichedAuth() {
        return false;
    }

    public boolean isDisableRegistrationPassword() {
        return false;
    }

    public boolean isLinkifyEnabled() {
        return false;
    }
    // end-generated







    public static enum SelfReg {
        NATIVE
    }
}
