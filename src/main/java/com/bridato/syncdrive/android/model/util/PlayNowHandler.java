package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.minonia.containers.DescriptionItem;
import java.util.List;

public class PlayNowHandler {
    public static final Object CONTENT_URI = null;
    public void reset() {
        
    }
    public void clear() {
        
    }
    public PlayNowDescriptionItem createPlayNowItem(List<DescriptionItem> arg0, int arg1) {
        return null;
    }
    public void clearQueue() {
        
    }
    public PlayNowDescriptionItem addToQueue(Object arg0, int arg1) {
        return null;
    }
}
