/*
 * Click handler for the confirm button of the new-album dialog: it hides the soft keyboard,
 * validates the typed name, and either shows a warning screen or routes the name onward according
 * to the group type and whether the dialog came from the album picker.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bridato.syncdrive.android.model.util.Validator;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;

class NewAlbumActivity$1
  implements View.OnClickListener
{
  final NewAlbumActivity activity;

  NewAlbumActivity$1(NewAlbumActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Skipped when no view has focus, since the window token comes from the focused view.
    if (this.activity.getCurrentFocus() != null) {
      ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
    }
    // The field is null when onCreate skipped building the layout, and the click then does
    // nothing.
    if (this.activity.nameEditText != null)
    {
      String name = this.activity.nameEditText.getText().toString().trim();
      if (!Validator.isValidName(name))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("TITLE", R.string.tg);
        // The warning screen receives string resource ids, not text; the body id depends on
        // isAlbum.
        bundle.putInt("BODY", this.activity.isAlbum ? R.string.va : R.string.vb);
        Intent intent = new Intent(this.activity.getApplicationContext(), WarningActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        this.activity.nameEditText.requestFocus();
      }
      else
      {
        name = name.trim();
        // Collections and picture albums open the picker straight away with no duplicate check,
        // while gallery albums and playlists are checked first and then open a picker. When the
        // dialog came from the album picker, groupQueryType was never read, so control falls to
        // the isAlbum branches, which check the name and then finish with a result; an unknown
        // group type does the same.
        if (("COLLECTIONS".equals(this.activity.groupQueryType)) && (!this.activity.fromAlbumPicker))
        {
          PickerGridActivity.startForNewAlbum(this.activity, name);
        }
        else if (("PICTURE_ALBUMS".equals(this.activity.groupQueryType)) && (!this.activity.fromAlbumPicker))
        {
          PickerGridActivity.startForNewAlbum(this.activity, name);
        }
        else if (("GALLERY_ALBUMS".equals(this.activity.groupQueryType)) && (!this.activity.fromAlbumPicker))
        {
          NewAlbumActivity.checkNameAndContinue(this.activity, true, "GALLERY_ALBUMS");
        }
        else if (("PLAYLISTS".equals(this.activity.groupQueryType)) && (!this.activity.fromAlbumPicker))
        {
          NewAlbumActivity.checkNameAndContinue(this.activity, true, "PLAYLISTS");
        }
        else if (this.activity.isAlbum)
        {
          NewAlbumActivity.checkNameAndContinue(this.activity, false, "GALLERY_ALBUMS");
        }
        else
        {
          NewAlbumActivity.checkNameAndContinue(this.activity, false, "PLAYLISTS");
        }
      }
    }
  }
}
