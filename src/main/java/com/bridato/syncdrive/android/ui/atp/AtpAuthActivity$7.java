package com.bridato.syncdrive.android.ui.atp;

/**
 * The carrier part of the sign-in text in its other form: the same as AtpAuthActivity$6.
 */
class AtpAuthActivity$7 extends AtpAuthActivity$6 {

    AtpAuthActivity$7(AtpAuthActivity activity) {
        super(activity);
    }
}
