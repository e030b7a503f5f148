package com.minonia.containers;

import java.io.Serializable;

public class DescriptionContainer implements Serializable {
}
