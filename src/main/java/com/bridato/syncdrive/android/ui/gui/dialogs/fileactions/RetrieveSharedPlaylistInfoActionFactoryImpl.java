/*
 * Singleton factory that holds four shared services and builds a new
 * RetrieveSharedPlaylistInfoAction for each create call, bound to the given activity. Only the
 * activity differs from one action to the next.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.containers.DetailFormatter;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RetrieveSharedPlaylistInfoActionFactoryImpl implements RetrieveSharedPlaylistInfoActionFactory {
	private final Log log;
	private final DetailFormatter detailFormatter;
	private final DialogFactory dialogFactory;
	private final PlaylistManager playlistManager;

	@Inject
	public RetrieveSharedPlaylistInfoActionFactoryImpl(Log log, DetailFormatter detailFormatter,
													   DialogFactory dialogFactory, PlaylistManager playlistManager) {
		this.log = log;
		this.detailFormatter = detailFormatter;
		this.dialogFactory = dialogFactory;
		this.playlistManager = playlistManager;
	}

	@Override
	public final RetrieveSharedPlaylistInfoAction create(Activity activity) {
		return new RetrieveSharedPlaylistInfoAction(log, detailFormatter, dialogFactory, playlistManager, activity);
	}
}
