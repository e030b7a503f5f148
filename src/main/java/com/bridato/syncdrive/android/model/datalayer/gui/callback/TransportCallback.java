package com.bridato.syncdrive.android.model.datalayer.gui.callback;


public interface TransportCallback {

    class ChunkRef {
    }
}
