package com.bridato.syncdrive.android.model.util;

import android.widget.Toast;
import com.minonia.containers.DescriptionItem;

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
    public DescriptionItem create(int arg0, int arg1) {
        return null;
    }
    public Object a(String arg0, int arg1) {
        return null;
    }
}
