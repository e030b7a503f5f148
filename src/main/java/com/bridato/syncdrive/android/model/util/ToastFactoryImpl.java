/*
 * Implements ToastFactory with Toast.makeText on the injected Context. The makeToast, create and
 * createToast overloads all delegate to the matching makeText, so every toast comes from the same
 * two calls.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.widget.Toast;

import javax.inject.Inject;

/**
 * Makes toasts in the application's context.
 */
public class ToastFactoryImpl implements ToastFactory {

    private final Context context;

    @Inject
    public ToastFactoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public Toast makeText(CharSequence text, int duration) {
        // The toast is only built here; it appears once the caller calls show() on it.
        return Toast.makeText(context, text, duration);
    }

    @Override
    public Toast makeText(int resId, int duration) {
        // resId must name a string resource, otherwise Toast.makeText throws
        // Resources.NotFoundException.
        return Toast.makeText(context, resId, duration);
    }

    @Override
    public Toast makeToast(CharSequence text, int duration) {
        return makeText(text, duration);
    }

    @Override
    public Toast makeToast(int resId, int duration) {
        return makeText(resId, duration);
    }

    @Override
    public Toast create(CharSequence text, int duration) {
        return makeText(text, duration);
    }

    @Override
    public Toast create(int resId, int duration) {
        return makeText(resId, duration);
    }

    @Override
    public Toast createToast(CharSequence text, int duration) {
        return makeText(text, duration);
    }

    @Override
    public Toast createToast(int resId, int duration) {
        return makeText(resId, duration);
    }
}
