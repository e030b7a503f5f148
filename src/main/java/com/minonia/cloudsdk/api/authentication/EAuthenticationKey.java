/*
 * Identifier kinds for authenticate and forgotPassword, telling how the paired value reads.
 */
package com.minonia.cloudsdk.api.authentication;

public enum EAuthenticationKey {
    LOGIN, LCID, EMAIL, MDN
}
