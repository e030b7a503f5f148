/*
 * A serializable holder for detail rows. The title, description and icon id are fixed at
 * construction, while id and a drawable icon can be set afterwards.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import android.graphics.drawable.Drawable;

/** One row of a details list: its label (title), its value (description) and an icon resource (-1: none). */
public class IconItem implements java.io.Serializable {
    private Integer id = 0;
    /**
     * Transient, so a deserialized item has no drawable; only iconId survives serialization.
     */
    private transient Drawable icon;
    private String title;
    private String description;
    private int iconId;
    /**
     * Leaves iconId at 0, not the -1 that the title-only constructor uses.
     */
    public IconItem() {
    }
    public IconItem(String title, String description, int iconId) {
        this.title = title;
        this.description = description;
        this.iconId = iconId;
    }
    public IconItem(String title) {
        this(title, null, -1);
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
    public String getTitle() {
        return title;
    }
    public Integer getId() {
        return id;
    }
    public Drawable getIcon() {
        return icon;
    }
    public String getDescription() {
        return description;
    }
    public int getIconId() {
        return iconId;
    }
}
