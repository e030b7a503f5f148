package com.minonia.cloudsdk.api;

public enum EPDOperationState {
}
