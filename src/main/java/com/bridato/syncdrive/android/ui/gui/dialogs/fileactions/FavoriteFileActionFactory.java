package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import com.minonia.containers.DescriptionItem;
import java.util.List;

/**
 * Makes the action that marks items as favourites, or unmarks them.
 */
public interface FavoriteFileActionFactory {
    FavoriteFileAction create(Activity activity, List<DescriptionItem> items, boolean favorite);
}
