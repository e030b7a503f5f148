/*
 * Makes the play-now queue's list adapter for a paging activity, given the progress notification
 * that adapter is to use.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ProgressNotification;

/**
 * Makes the play-now queue's list adapter.
 */
public interface PlayNowAdapterFactory {

    PlayNowAdapter createAdapter(PagingActivity pagingActivity, ProgressNotification progressNotification);
}
