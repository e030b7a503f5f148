package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.SharedPreferences;
import android.view.View;

import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.local.LatestMediaLoader.MediaType;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner.MediaModifiedState;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.android.ui.adapters.SlidesAdapterView;
import com.minonia.containers.DescriptionItem;

import java.util.List;

/**
 * The home screen fragment as the rest of the app sees it: the page that opens its items, and the
 * listener of the preferences, the backup settings, the NAB sync information, the local cache,
 * the local media scan and file actions.
 */
public interface HomeScreen extends PagingActivity, SharedPreferences.OnSharedPreferenceChangeListener, NabResultHandler,
        SyncConfigurationPrefHelper.SyncConfigurationListener, LocalCacheValidator.LocalCacheValidatorListener {

    void onSyncStarted();

    String getHeaderText();

    String getFooterText();

    void reloadAll(boolean refreshAll);

    QueryDto getQuery(String path);

    void onSyncFlagChanged(boolean sync);

    void onItemClick(SlidesAdapterView<?> parent, View view, int position, long id);

    void onLoadFinished();

    boolean handleFileAction(FileAction fileAction, Object extra);

    boolean shouldHandleFileAction(FileAction fileAction);

    boolean handleFileActionWithName(FileAction fileAction, String dialogText);

    boolean canSelect();

    void onMediaProgress(MediaType mediaType, int current, int total);

    void onMediaItemChanged(MediaType mediaType, DescriptionItem item, MediaModifiedState modifiedAction);

    void onMediaListLoaded(MediaType mediaType, List<DescriptionItem> paths);

    void onMediaScanRequested();

    void onDataChanged();

}
