package com.minonia.containers.contacts;

import java.io.Serializable;

public class GroupData implements Serializable {
}
