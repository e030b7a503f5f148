package com.minonia.configs.carrier;

public class CarrierDetails {

    public static enum SelfReg {
        NATIVE
    }
}
