package com.bridato.syncdrive.android.model.gui.dialogs.fileactions;

import android.os.Bundle;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.musicplayer.RecentlyPlayedSongsFragment;

public interface FileAction {
    Bundle getArguments();
    int getType();
    Object getBundle();
    void start(Bundle arg0, AbstractDataFragment<Object> arg1);
    CharSequence a(Bundle arg0, Object arg1);
    int getActionType();
    void execute(Bundle arg0, DataViewFragment arg1);
    boolean getResult();
    void perform(Bundle arg0, RecentlyPlayedSongsFragment arg1);
    boolean getActionId();
    Bundle getMetaInfo();
}
