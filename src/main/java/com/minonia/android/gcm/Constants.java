/*
 * Shares a single-element topic list with every implementing class.
 */
package com.minonia.android.gcm;

public interface Constants {
    String[] topics = {"global"};
}
