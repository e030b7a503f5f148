package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import android.os.Bundle;

import com.minonia.containers.Path;

/** Hears how a delete ended: the deleted path alone, or with the bundle of the request. */
public abstract class DeleteGuiCallback extends AbstractGuiCallback<Path> {
    public abstract void onDeleted(Path result);

    public abstract void onDeletedWithResult(Path result, Bundle bundle);
}
