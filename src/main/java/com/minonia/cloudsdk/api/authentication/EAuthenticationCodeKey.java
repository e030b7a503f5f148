/*
 * Tells updatePassword whether its pinOrPassword argument holds a password or a PIN.
 */
package com.minonia.cloudsdk.api.authentication;

public enum EAuthenticationCodeKey {
    PASSWORD, PIN
}
