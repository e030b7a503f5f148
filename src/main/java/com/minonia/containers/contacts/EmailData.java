package com.minonia.containers.contacts;

import java.io.Serializable;

public class EmailData implements Serializable {
}
