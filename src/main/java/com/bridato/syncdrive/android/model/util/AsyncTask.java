package com.bridato.syncdrive.android.model.util;

public class AsyncTask<T0, T1, T2> {

    public static class Status {
    }
}
