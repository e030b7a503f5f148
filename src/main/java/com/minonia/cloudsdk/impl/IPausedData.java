package com.minonia.cloudsdk.impl;

import java.io.Serializable;

/** What a paused transfer needs to go on later (kept with its operation across starts). */
public interface IPausedData extends Serializable {
}
