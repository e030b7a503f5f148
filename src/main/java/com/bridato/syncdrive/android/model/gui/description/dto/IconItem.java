package com.bridato.syncdrive.android.model.gui.description.dto;

import android.graphics.drawable.Drawable;

public class IconItem {
    public void setId(Integer arg0) {
        
    }
    public void setIcon(Object arg0) {
        
    }
    public String getTitle() {
        return null;
    }
    public long getId() {
        return 0L;
    }
    public Drawable getIcon() {
        return null;
    }
    public String getDescription() {
        return null;
    }
    public int getIconId() {
        return 0;
    }
}
