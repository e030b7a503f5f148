package com.bridato.syncdrive.android.ui.contacts;

import android.graphics.drawable.Drawable;

/**
 * One contacts account as the backup pie chart shows it: its count, slice colour, icon and label.
 */
public class ContactView {
    private final int count;
    private final int color;
    private final Drawable icon;
    private final String label;
    private final String accountName;

    public ContactView(int count, int color, Drawable icon, String label, String accountName) {
        this.count = count;
        this.color = color;
        this.icon = icon;
        this.label = label;
        this.accountName = accountName;
    }

    public int getCount() {
        return count;
    }

    public int getColor() {
        return color;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
