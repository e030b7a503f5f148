package com.bridato.syncdrive.android.ui.gui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.ui.R;

/**
 * this is a specialized {@link DataViewFragment} for an album art style viewing
 * 
 */
public class AlbumArtDataViewFragment extends DataViewFragment implements Constants {

    /**
     * Both come from the fragment arguments and stay null when no arguments were given.
     */
    private String albumArtPath;

    private String playlistName;

    /**
     * Reads the album art path and the playlist name from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getArguments()) {
            albumArtPath = getArguments().getString("album_art_path");
            playlistName = getArguments().getString("playlist_name");
        }
    }

    /**
     * Handles clicks within the list view, skipping the header row if there is one.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header counts as position 0, so the first item arrives as 1 and is passed on as 0.
        super.onItemClick(parent, view, configureDateHelper() ? position - 1 : position, id);
    }

    @Override
    public final boolean createActionMenu(ActionMode mode, Menu menu, MenuInflater inflater) {
        // Applies the same header shift to the selected position before the base class builds the
        // menu, e.g. 3 becomes 2.
        selectedPosition = configureDateHelper() ? selectedPosition - 1 : selectedPosition;
        return super.createActionMenu(mode, menu, inflater);
    }

    /**
     * adds an album art header for the view
     */
    @Override
    protected final void onInflated(LayoutInflater inflater) {
        // Only list mode gets a header.
        if (adapterViewMode == 0) {
            // The header row is added to the list only on phone layouts. On tablets no row is
            // added, which matches configureDateHelper returning false there.
            if (!showTabletUI()) {
                View header_layout = inflater.inflate(R.layout.album_art_list_header, null);
                listView.addHeaderView(header_layout);
            }

            // Looks in the parent manager first, then among child fragments.
            Fragment albumArtHeaderFragment = getFragmentManager().findFragmentById(R.id.album_art_header);
            if (albumArtHeaderFragment == null) {
                albumArtHeaderFragment = getChildFragmentManager().findFragmentById(R.id.album_art_header);
            }
            // A missing or differently typed fragment is skipped, and the header then receives no
            // arguments.
            if (albumArtHeaderFragment instanceof AlbumArtHeaderFragment) {
                AlbumArtHeaderFragment header = (AlbumArtHeaderFragment) albumArtHeaderFragment;
                Bundle bundle = new Bundle();
                bundle.putInt("MODE", sortOrder);
                bundle.putInt("number_of_elements", numberOfElements);
                bundle.putString("album_art_path", albumArtPath);
                bundle.putString("adapter_type", listQueryDto.getTypeOfItem());
                bundle.putString("artist_name", listQueryDto.getArtistName());
                // For genre lists, collection_name carries the genre name. Otherwise it carries
                // the collection name, and playlist lists also get the playlist name.
                if ("SONG_WITH_SPECIFIC_GENRE".equals(listQueryDto.getTypeOfItem())) {
                    bundle.putString("collection_name", listQueryDto.getGenreName());
                } else {
                    if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(listQueryDto.getTypeOfItem())) {
                        bundle.putString("playlist_name", playlistName);
                    }
                    bundle.putString("collection_name", listQueryDto.getCollectionName());
                }
                header.readArguments(bundle);
            }
        }
    }

    /**
     * returns which layout should be viewed
     */
    @Override
    protected final int getLayoutId() {
        return showTabletUI() ? R.layout.album_art_data_view_tablet : R.layout.album_art_data_view;
    }

    @Override
    protected final void setupView(View rootView) {
        super.setupView(rootView);
        // A detached fragment has no activity, and the adapter is then not handed to the header.
        // Only the activity's manager is searched here, unlike onInflated.
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Fragment albumArtHeaderFragment = activity.getSupportFragmentManager().findFragmentById(R.id.album_art_header);
            if (albumArtHeaderFragment instanceof AlbumArtHeaderFragment) {
                ((AlbumArtHeaderFragment) albumArtHeaderFragment).setAdapter(adapter);
            }
        }
    }

    // True when the list shows a header row (list mode on a phone layout)
    private boolean configureDateHelper() {
        return adapterViewMode == 0 && !mBaseActivityUtils.isTabletLayout();
    }

    @Override
    public final boolean onFileActionWithText(FileAction fileAction, String inputText) {
        // Always reports that a text file action was not handled.
        return false;
    }
}
