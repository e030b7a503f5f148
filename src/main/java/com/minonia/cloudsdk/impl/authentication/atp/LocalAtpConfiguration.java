package com.minonia.cloudsdk.impl.authentication.atp;

public class LocalAtpConfiguration {
}
