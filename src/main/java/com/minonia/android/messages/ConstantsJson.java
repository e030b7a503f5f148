/*
 * Empty class with no members; it declares no constants itself.
 */
package com.minonia.android.messages;

public class ConstantsJson {
}
