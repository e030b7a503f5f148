package com.bridato.syncdrive.android.model.util.incompatibility;


public interface Incompatibility {
    boolean hasIncompatibility();
    Object b();
    CharSequence a();
    void c();

    interface Callback {
        void onCompatibilityChecked();
    }
}
