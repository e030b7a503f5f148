package com.minonia.cloudsdk.utils;

public class Utilities {
}
