package com.minonia.cloudsdk.api.pdsync;

public enum EPDAccountFilter {
}
