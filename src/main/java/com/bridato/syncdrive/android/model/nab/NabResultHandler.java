package com.bridato.syncdrive.android.model.nab;


public interface NabResultHandler {
}
