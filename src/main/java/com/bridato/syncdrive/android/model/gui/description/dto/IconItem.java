package com.bridato.syncdrive.android.model.gui.description.dto;

import android.graphics.drawable.Drawable;

public class IconItem {
    private Integer id;
    private Drawable icon;
    public IconItem() {
    }
    public IconItem(String arg0, String arg1, int arg2) {
    }
    public IconItem(String arg0) {
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
    public String getTitle() {
        return null;
    }
    public Integer getId() {
        return id;
    }
    public Drawable getIcon() {
        return icon;
    }
    public String getDescription() {
        return null;
    }
    public int getIconId() {
        return 0;
    }
}
