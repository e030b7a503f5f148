package com.bridato.syncdrive.android.model.util;


public class ToastFactory {
    public Object makeToast(String arg0, int arg1) {
        return null;
    }
    public Object makeText(String arg0, int arg1) {
        return null;
    }
    public Object createToast(int arg0, int arg1) {
        return null;
    }
    public Object create(int arg0, int arg1) {
        return null;
    }
    public Object a(String arg0, int arg1) {
        return null;
    }
}
