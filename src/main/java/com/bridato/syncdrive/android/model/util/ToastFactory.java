package com.bridato.syncdrive.android.model.util;

import android.widget.Toast;

/**
 * Makes the app's toasts. The callers name the one operation in four ways; all four make the same
 * toast from a text or a string resource, for Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
public interface ToastFactory {

    Toast makeText(CharSequence text, int duration);

    Toast makeText(int resId, int duration);

    Toast makeToast(CharSequence text, int duration);

    Toast makeToast(int resId, int duration);

    Toast create(CharSequence text, int duration);

    Toast create(int resId, int duration);

    Toast createToast(CharSequence text, int duration);

    Toast createToast(int resId, int duration);
}
