package com.minonia.cloudsdk.utils.perf;

public class PerformanceMeter {
}
