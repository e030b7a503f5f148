package com.bridato.syncdrive.android.model.util;

import android.widget.Toast;

public class ToastFactory {
    public Toast makeToast(String arg0, int arg1) {
        return null;
    }
    public Toast makeText(String arg0, int arg1) {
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
