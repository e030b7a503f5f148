/*
 * Dialog-styled activity where the user names a new album, collection or playlist. onCreate reads
 * the launching extras, labels the confirm button and wires the click handlers. The confirm
 * handler either opens a picker or runs the duplicate-name check, whose outcome may call
 * finishWithResult. Picker results come back through onActivityResult, which finishes the activity
 * in every picker case. The fields below are shared with the handler classes through package
 * access.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;

import android.widget.Toast;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;
import com.minonia.android.vault.playlists.PlaylistManagerImpl;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;

import javax.inject.Inject;

public class NewAlbumActivity extends BaseActivity implements Constants{

    /**
     * Null until onCreate builds the layout, and stays null when that step is skipped.
     */
    EditText nameEditText = null;
    boolean isAlbum = false;
    boolean fromAlbumPicker = false;
    /**
     * Read from the intent only when the dialog was not opened from the album picker; otherwise it
     * stays null.
     */
    String groupQueryType = null;

    @Inject DialogFactory mDialogFactory;
    @Inject ToastFactory mToastFactory;
    @Inject PlaylistManagerImpl nPlaylistManagerImpl;
    @Inject QueryMapper mQueryMapper;
    /**
     * Same values as the start item 1 and page size 50 written into buildPlaylistParameters.
     */
    private final int startItem = 1;
    private final int pageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When getExited is true nothing is set up, so the view fields stay null and no buttons
        // are wired.
        if (!this.getExited()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Dims the screen behind the dialog window by half.
            getWindow().getAttributes().dimAmount = 0.5f;
            setContentView(R.layout.bQ);
            String albumTitle = getIntent().getStringExtra("album_title");
            isAlbum = getIntent().getBooleanExtra("is_album", false);
            if(albumTitle != null && albumTitle.length() != 0) {
                DialogTitle tv = (DialogTitle) findViewById(R.id.mH);
                tv.setTitleText(albumTitle);
            }
            nameEditText = (EditText) findViewById(R.id.hX);

            DialogButtons buttons = (DialogButtons) findViewById(R.id.bM);
            fromAlbumPicker = getIntent().getBooleanExtra(
                    "from_album_picker", false);
            // Default label, replaced according to the group type; picture and gallery albums
            // share one label, and an unknown or missing type keeps the default.
            String buttonText = getString(R.string.mc);
            if (!fromAlbumPicker) {
                groupQueryType = getIntent().getStringExtra("group_query_type");
                if ("COLLECTIONS".equals(groupQueryType)) {
                    buttonText = getString(R.string.ao);
                } else if ("PICTURE_ALBUMS".equals(groupQueryType)
                        || "GALLERY_ALBUMS".equals(groupQueryType)) {
                    buttonText = getString(R.string.aj);
                } else if ("PLAYLISTS".equals(groupQueryType)) {
                    buttonText = getString(R.string.am);
                }
            }
            buttons.setPositiveButton(buttonText, new NewAlbumActivity$1(this));
            buttons.setNegativeButton(new NewAlbumActivity$2(this));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = super.onKeyDown(keyCode, event);
        switch(keyCode) {
            // The base handler still runs and its return value is passed on, but back always
            // finishes this activity.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case PickerGridActivity.REQUEST_PICK_GALLERY:
            case PickerSongsActivity.REQUEST_PICK_SONGS:
            case PickerDocumentsActivity.REQUEST_PICK_DOCUMENTS:
                // On success the result carries the trimmed name, the picker's repos_path and
                // cover_token, and the group type under both group_query_type and item_type. On
                // any other result code, a toast for that picker is shown and no result is set.
                // Both paths finish the activity.
                if(resultCode == RESULT_OK) {
                    String name = nameEditText.getText().toString().trim();
                    Intent resInt = new Intent();
                    resInt.putExtra("playlist_name", name);
                    resInt.putExtra("repos_path",data.getStringArrayExtra("repos_path"));
                    resInt.putExtra("cover_token",data.getStringExtra("cover_token"));
                    resInt.putExtra("group_query_type", groupQueryType);
                    resInt.putExtra("item_type", groupQueryType);
                    setResult(RESULT_OK, resInt);
                } else if(requestCode == PickerSongsActivity.REQUEST_PICK_SONGS){
                    mToastFactory.makeToast(getString(R.string.df), Toast.LENGTH_SHORT).show();
                } else if(requestCode == PickerGridActivity.REQUEST_PICK_GALLERY) {
                    mToastFactory.makeToast(getString(R.string.dh), Toast.LENGTH_SHORT).show();
                }  else if(requestCode == PickerDocumentsActivity.REQUEST_PICK_DOCUMENTS) {
                    mToastFactory.makeToast(getString(R.string.dg), Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            default :
                // Other request codes get the group type added before the base class handles them.
                data.putExtra("group_query_type", groupQueryType);
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    // The page argument is not used; the first page of up to 50 definitions is always requested.
    static PlaylistDefinitionParameters buildPlaylistParameters(NewAlbumActivity activity, int page, String type) {
        // The type selects which kind of definition is listed; the mapper turns the query into
        // playlist parameters, on which the hide-expired flag is set.
        ListQueryDto queryDto = new ListQueryDto();
        queryDto.setTypeOfItem(type);
        queryDto.setStartItem(1);
        queryDto.setPageSize(50);
        PlaylistDefinitionParameters playlistParams = activity.mQueryMapper.toPlaylistDefinitionParameters(queryDto);
        playlistParams.setHideExpired(true);
        return playlistParams;
    }

    static void finishWithResult(NewAlbumActivity activity, String title) {
        Intent resInt = new Intent();
        // Unlike the picker path, the group type and repos_path are copied from the launching
        // intent, so they reflect what the caller passed in.
        resInt.putExtra("playlist_name", title);
        resInt.putExtra("group_query_type", activity.getIntent()
                .getStringExtra("group_query_type"));
        resInt.putExtra("repos_path",activity.getIntent().getStringArrayExtra("repos_path"));
        activity.setResult(RESULT_OK, resInt);
        activity.finish();
    }

    // Checks in the background whether the entered name is already taken before continuing.
    static void checkNameAndContinue(NewAlbumActivity activity, boolean openPicker, String type) {
        String title = activity.nameEditText.getText().toString().trim();
        // The title is trimmed again from the field; the task runs with the activity's mLog and an
        // empty argument array, and its onPostExecute decides what happens next.
        new NewAlbumActivity$3(activity, activity.mLog, type, title, openPicker).execute(new Void[0]);
    }
}
