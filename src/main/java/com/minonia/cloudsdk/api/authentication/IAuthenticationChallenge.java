/*
 * A forgot-password challenge: its channel type and its string value.
 */
package com.minonia.cloudsdk.api.authentication;

public interface IAuthenticationChallenge {
    EAuthenticationChallengeType getType();

    String getValue();
}
