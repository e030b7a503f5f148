package com.minonia.cloudsdk.impl.browsable.local;

public class BPDGroupspaceItemListCursorShares {
}
