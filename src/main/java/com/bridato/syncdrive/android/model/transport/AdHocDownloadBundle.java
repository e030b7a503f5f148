package com.bridato.syncdrive.android.model.transport;

import android.os.Bundle;

/**
 * The parameters of one ad-hoc download request, as the queue carries them: the bundle the
 * download was asked with.
 */
public class AdHocDownloadBundle {

    public final Bundle bundle;

    public AdHocDownloadBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
