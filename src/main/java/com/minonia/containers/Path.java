package com.minonia.containers;

import java.io.Serializable;

public class Path implements Serializable {
}
