package com.minonia.containers;

import java.io.Serializable;

public class Link implements Serializable {
}
