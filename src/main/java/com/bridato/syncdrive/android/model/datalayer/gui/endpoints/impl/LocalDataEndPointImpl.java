package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;


public class LocalDataEndPointImpl {

    public static class LocalModelRequestParam<T> {
    }
}
