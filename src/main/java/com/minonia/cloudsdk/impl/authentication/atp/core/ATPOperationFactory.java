package com.minonia.cloudsdk.impl.authentication.atp.core;

public class ATPOperationFactory {
}
