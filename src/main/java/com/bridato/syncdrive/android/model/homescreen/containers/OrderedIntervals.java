package com.bridato.syncdrive.android.model.homescreen.containers;


public class OrderedIntervals {
    public Object getItem(int arg0) {
        return null;
    }
    public int getCount() {
        return 0;
    }
    public boolean isEmpty() {
        return false;
    }
}
