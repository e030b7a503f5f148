package com.minonia.cloudsdk.impl;

import android.content.Context;

import com.minonia.cloudsdk.impl.pdstorage.IPDStorageController;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvPDStorageController;

/** The storage controller the SDK uses: DV (files stay on the DV service). */
public final class PDStorageControllerFactory {

    private PDStorageControllerFactory() {
    }

    public static IPDStorageController create(Context context) {
        return new DvPDStorageController(context);
    }
}
