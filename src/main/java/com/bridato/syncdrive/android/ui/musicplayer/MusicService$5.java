/*
 * Listens for the refresh of a song's info that startPlayNow begins when the permission check
 * reports NOT_TRANSCODED. It keeps the queue entry captured when the refresh began, so a later
 * change of currentItem does not change which entry the refreshed song is paired with.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoAction;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.SongDescriptionItem;

/**
 * Receives the refreshed info for a NOT_TRANSCODED song. Only action type 7 with a song item is
 * handled. A song that may be played is passed to playItemWithSong; otherwise, when continuePlayback is
 * set, the queue advances past it. Every path returns false.
 */
class MusicService$5
implements FileActionListener {

    final MusicService service;
    final PlayNowDescriptionItem playNowItem;

    MusicService$5(MusicService service, PlayNowDescriptionItem playNowItem) {
        this.service = service;
        this.playNowItem = playNowItem;
    }

    @Override
    public final boolean onFileAction(FileAction fileAction) {
        return false;
    }

    @Override
    public final boolean onFileActionWithData(FileAction fileAction, Object data) {
        // The cast assumes that an action of type 7 is an UpdateItemInfoAction.UpdateAction
        // carrying the refreshed song.
        if (fileAction.getActionType() == 7) {
            UpdateItemInfoAction.UpdateAction updateAction = (UpdateItemInfoAction.UpdateAction) fileAction;
            DescriptionItem item = updateAction.getItem();
            if (item != null && (item instanceof SongDescriptionItem)) {
                boolean notPermitted;
                // Same permission call and arguments as in startPlayNow, but here only
                // NOT_PERMITTED blocks the song, so a song that again reports NOT_TRANSCODED goes
                // on to playItemWithSong.
                if (PermissionController.PermissionType.NOT_PERMITTED == service.getPermissionController().getPermissionType(item, 1)) {
                    notPermitted = true;
                } else {
                    notPermitted = false;
                }
                if (!notPermitted) {
                    // The callback of playItemWithSong starts its result only while paused or
                    // stopped. startPlayNow set Stopped before this refresh began, so the result
                    // plays unless another action changed the state meanwhile.
                    service.playItemWithSong(playNowItem, (SongDescriptionItem) item);
                    return false;
                }
                // A blocked song with continuePlayback off leaves the service stopped with this
                // entry still current.
                if (service.continuePlayback) {
                    service.requestAudioFocus();
                    service.playCurrentItem(false);
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onFileActionWithText(FileAction fileAction, String text) {
        return false;
    }
}
