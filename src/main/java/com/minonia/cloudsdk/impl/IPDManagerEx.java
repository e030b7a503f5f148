package com.minonia.cloudsdk.impl;

public interface IPDManagerEx {
}
