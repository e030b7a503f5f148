package com.minonia.cloudshare.contacts;

public class NativeContactsHelper {
}
