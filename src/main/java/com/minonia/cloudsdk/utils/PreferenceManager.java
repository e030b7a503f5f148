package com.minonia.cloudsdk.utils;

public class PreferenceManager {
}
