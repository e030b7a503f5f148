/*
 * A class whose only method, closeAll, has an empty body.
 */
package com.bridato.syncdrive.android.model.gui.sdcardclient;


public class CloseAllStreams {
    public void closeAll() {
        
    }
}
