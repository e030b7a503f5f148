package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Context;
import com.minonia.containers.DescriptionItem;

/**
 * Makes the action that refreshes one item's information before it is opened or played.
 */
public interface UpdateItemInfoActionFactory {
    UpdateItemInfoAction create(Context context, DescriptionItem item, int index);
}
