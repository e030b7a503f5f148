package com.bridato.syncdrive.android.model.nab;


public class NabManager {

    public static class INabAccountResultListener {
    }
}
