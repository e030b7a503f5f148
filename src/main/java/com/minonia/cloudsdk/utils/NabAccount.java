package com.minonia.cloudsdk.utils;

public class NabAccount {
    public static class NabAccountValidator {
    }
}
