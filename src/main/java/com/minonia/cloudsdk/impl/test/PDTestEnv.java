package com.minonia.cloudsdk.impl.test;

public class PDTestEnv {
}
