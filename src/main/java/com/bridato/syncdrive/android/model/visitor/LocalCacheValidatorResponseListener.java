package com.bridato.syncdrive.android.model.visitor;


public class LocalCacheValidatorResponseListener {
    public LocalCacheValidatorResponseListener() {
    }
    public LocalCacheValidatorResponseListener(LocalCacheValidator arg0) {
    }
}
