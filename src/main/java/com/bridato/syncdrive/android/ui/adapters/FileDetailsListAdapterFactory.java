package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;

import java.util.List;

/**
 * Makes the adapter of the file details list.
 */
public interface FileDetailsListAdapterFactory {
    FileDetailsListAdapter create(List<IconItem> iconItems);
}
