package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.View;

/**
 * Negative button: the new album or playlist is given up and the screen closes without a result.
 */
class NewAlbumActivity$2 implements View.OnClickListener {

    final NewAlbumActivity activity;

    NewAlbumActivity$2(NewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(NewAlbumActivity.RESULT_CANCELED);
        this.activity.finish();
    }
}
