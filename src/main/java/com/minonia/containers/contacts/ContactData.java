package com.minonia.containers.contacts;

import java.io.Serializable;

public class ContactData implements Serializable {
}
