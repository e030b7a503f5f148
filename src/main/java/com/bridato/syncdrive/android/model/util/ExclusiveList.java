package com.bridato.syncdrive.android.model.util;


public class ExclusiveList<T0> {
    public boolean add(Object arg0) {
        return false;
    }
    public void remove(Object arg0) {
        
    }
}
