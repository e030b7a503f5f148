package com.bridato.syncdrive.android.ui.gui.views;

import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;

/**
 * Makes the file opener of one listing screen.
 */
public interface FilesFactory {
    Files create(PagingActivity activity);
}
