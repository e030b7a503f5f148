package com.bridato.syncdrive.android.model.homescreen.containers;


public class OrderedIntervals {
    public Base getItem(int arg0) {
        return null;
    }
    public int getCount() {
        return 0;
    }
    public CharSequence isEmpty() {
        return null;
    }
}
