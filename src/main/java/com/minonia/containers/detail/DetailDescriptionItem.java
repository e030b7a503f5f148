package com.minonia.containers.detail;

import java.io.Serializable;

public class DetailDescriptionItem implements Serializable {
}
