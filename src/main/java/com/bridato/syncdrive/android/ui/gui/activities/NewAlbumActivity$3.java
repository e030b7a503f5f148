/*
 * Background check that the new name is not already used by a definition of the given type,
 * followed by the next step. onPreExecute shows a modal progress dialog, doInBackground fetches
 * the first page of definitions into playlists, and onPostExecute compares titles and dismisses
 * the dialog. It then shows a toast that the name is taken, opens the matching picker, or finishes
 * the activity with the name, depending on type and openPicker.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.ProgressDialog;

import android.widget.Toast;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.vault.playlists.PlaylistException;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinition;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitions;
import com.minonia.auth.AuthModelException;
import com.minonia.util.Log;

import java.util.List;

class NewAlbumActivity$3 extends AsyncTask<Void, Void, Void>
{
  final NewAlbumActivity activity;
  final String type;
  final String title;
  final boolean openPicker;
  /**
   * Stays null when the fetch fails or returns no definitions, and the name then counts as free.
   */
  List<PlaylistDefinition> playlists = null;
  boolean nameExists = false;
  ProgressDialog progressDialog = null;

  NewAlbumActivity$3(NewAlbumActivity activity, Log log, String type, String title, boolean openPicker)
  {
    super(log);
    this.activity = activity;
    this.type = type;
    this.title = title;
    this.openPicker = openPicker;
  }

  @Override
  protected Void doInBackground(Void[] params)
  {
    try
    {
      // Only one page of up to 50 definitions is fetched, so a matching title beyond it is not
      // detected.
      PlaylistDefinitions definitions = this.activity.nPlaylistManagerImpl.fetchDefinitionList(NewAlbumActivity.buildPlaylistParameters(this.activity, 1, this.type));
      if (definitions != null) {
        this.playlists = definitions.getDefinitions();
      }
      return null;
    }
    catch (PlaylistException e)
    {
      // Playlist and auth failures both leave playlists unset; no error is shown.
      return null;
    }
    catch (AuthModelException e)
    {
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result)
  {
    // The name is taken if an existing definition has the same title, ignoring case.
    if (this.playlists != null)
    {
      for (PlaylistDefinition playlist : this.playlists)
      {
        if (playlist.getTitle().equalsIgnoreCase(this.title))
        {
          this.nameExists = true;
          break;
        }
      }
    }
    try
    {
      // Any error while dismissing is ignored so that the outcome below still runs.
      if (this.progressDialog != null) {
        this.progressDialog.dismiss();
      }
    }
    catch (Exception e)
    {
    }
    // Example: with type GALLERY_ALBUMS and openPicker true, no match opens the gallery picker
    // with the title, while a match only shows a toast and keeps the dialog open. Any type other
    // than these two leaves the activity as it is.
    if (this.type.equalsIgnoreCase("GALLERY_ALBUMS"))
    {
      if (this.openPicker)
      {
        if (this.nameExists) {
          this.activity.mToastFactory.makeToast(this.activity.getString(R.string.dd), Toast.LENGTH_SHORT).show();
        } else {
          PickerGridActivity.startForNewAlbum(this.activity, this.title);
        }
      }
      else if (this.nameExists) {
        this.activity.mToastFactory.makeToast(this.activity.getString(R.string.dd), Toast.LENGTH_SHORT).show();
      } else {
        NewAlbumActivity.finishWithResult(this.activity, this.title);
      }
    }
    else if (this.type.equalsIgnoreCase("PLAYLISTS"))
    {
      if (this.openPicker)
      {
        if (this.nameExists) {
          this.activity.mToastFactory.makeToast(this.activity.getString(R.string.de), Toast.LENGTH_SHORT).show();
        } else {
          PickerSongsActivity.startForNewPlaylist(this.activity, this.title);
        }
      }
      else if (this.nameExists) {
        this.activity.mToastFactory.makeToast(this.activity.getString(R.string.de), Toast.LENGTH_SHORT).show();
      } else {
        NewAlbumActivity.finishWithResult(this.activity, this.title);
      }
    }
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    if (this.progressDialog == null) {
      this.progressDialog = new ProgressDialog(this.activity);
    }
    // Style 0 is the spinner style; with cancelling turned off, the dialog stays up until
    // onPostExecute dismisses it.
    this.progressDialog.setProgressStyle(0);
    this.progressDialog.setCancelable(false);
    this.progressDialog.setOwnerActivity(this.activity);
    this.progressDialog.setMessage(this.activity.getString(R.string.rA));
    this.progressDialog.show();
  }
}
