package com.minonia.containers.contacts;

import java.io.Serializable;

public class PhoneData implements Serializable {
}
