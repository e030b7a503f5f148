/*
 * Two choices, EMAIL or NUMBER, stored in ContactData's sendDataType field.
 */
package com.minonia.containers.contacts;

public enum SendDataType {
    EMAIL, NUMBER
}
