package com.bridato.syncdrive.android.ui.application;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads the old sync settings file, whose entries were written by an earlier version of the app
 * under another package: any class named setBooleanIndexes is read as this package's one.
 */
class OldSettingsObjectInputStream extends ObjectInputStream {

    OldSettingsObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass descriptor = super.readClassDescriptor();
        String name = descriptor.getName();
        if (name.equals("setBooleanIndexes") || name.endsWith(".setBooleanIndexes")) {
            return ObjectStreamClass.lookup(setBooleanIndexes.class);
        }
        return descriptor;
    }
}
