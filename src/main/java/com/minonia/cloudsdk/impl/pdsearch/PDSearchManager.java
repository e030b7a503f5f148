package com.minonia.cloudsdk.impl.pdsearch;

public class PDSearchManager {
}
