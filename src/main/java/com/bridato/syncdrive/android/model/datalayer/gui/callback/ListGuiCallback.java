package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;

public class ListGuiCallback<T0> {
    public boolean isCancelled() {
        return false;
    }
    public void onError(ModelException arg0) {
        
    }
    public void onSuccess(DescriptionContainer<DescriptionItem> arg0) {
        
    }

    public static class ProgressAction {
    }
}
