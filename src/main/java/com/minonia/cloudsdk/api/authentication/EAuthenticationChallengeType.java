/*
 * How a forgot-password challenge is delivered: email or SMS.
 */
package com.minonia.cloudsdk.api.authentication;

public enum EAuthenticationChallengeType {
    EMAIL, SMS
}
