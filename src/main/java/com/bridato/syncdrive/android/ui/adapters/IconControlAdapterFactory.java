package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;

import java.util.List;

/**
 * Makes the adapter of a list of icon rows.
 */
public interface IconControlAdapterFactory {
    IconControlAdapter create(List<IconItem> iconItems);
}
