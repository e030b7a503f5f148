package com.bridato.syncdrive.android.model.util;

import com.minonia.containers.DescriptionItem;
import java.util.List;

public class HashtableWrapper {
    public void setCancelled(boolean arg0) {
        
    }
    public List<DescriptionItem> filterNewItems(List<DescriptionItem> arg0) throws com.bridato.syncdrive.android.model.ModelException {
        return null;
    }
    public void put(String arg0) {
        
    }
    public void clear() {
        
    }
    public void add(String arg0) {
        
    }
}
