package com.minonia.containers.contacts;

import java.io.Serializable;

/** A contact read from the device's own address book; it keeps its data in ContactData's fields. */
public class NativeContactData extends ContactData {
}
