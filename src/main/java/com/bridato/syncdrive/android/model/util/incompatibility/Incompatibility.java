package com.bridato.syncdrive.android.model.util.incompatibility;


public interface Incompatibility {
    boolean hasIncompatibility();
    boolean b();
    boolean a();
    void c();

    interface Callback {
    }
}
