/*
 * Delivery channels the forgot-password success callback lists: email or SMS.
 */
package com.minonia.cloudsdk.api.authentication;

public enum EAuthenticationTransportType {
    EMAIL, SMS
}
