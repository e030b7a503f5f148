package com.bridato.syncdrive.android.model.permission.constants;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The permissions asked on the device that content is sent from: the app's common set. */
@Singleton
public class SourcePermissions extends CommonPermissions {

    @Inject
    public SourcePermissions() {
    }
}
