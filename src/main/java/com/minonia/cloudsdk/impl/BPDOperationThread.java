package com.minonia.cloudsdk.impl;

public class BPDOperationThread {
}
