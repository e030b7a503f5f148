/*
 * Finishes the restore screen's start-up from the folder lookup result. On error it shows a
 * generic warning and closes the activity; with folders it shows the folder-list fragment; with
 * none it shows the scanner and a hidden action pane. It reads and writes the activity's views,
 * fragments and savedState, so it has to run on the main thread.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.RestoreFolderFragment;

import java.util.ArrayList;

class RestoreActivity$InitUiRunnable$1 implements Runnable {
  final RestoreActivity activity;
  final RestoreActivity$InitUiRunnable initRunnable;
  final boolean hasError;
  final ArrayList folders;

  RestoreActivity$InitUiRunnable$1(RestoreActivity$InitUiRunnable runnable, boolean error, RestoreActivity restoreActivity, ArrayList folderList) {
    initRunnable = runnable;
    hasError = error;
    activity = restoreActivity;
    folders = folderList;
  }

  @Override
  public void run() {
    // The error case wins even when folders were also found.
    if(hasError) {
      activity.mWarningFactory.showWarning(activity, "err_generic");
      activity.finish();
    }
    else if(folders.size() > 0) {
      View folderFrame = activity.findViewById(R.id.eP);
      if(folderFrame != null) {
        // A null savedState means a fresh start, so a new fragment is built. Otherwise the
        // fragment the manager restored is reused, and the launching intent's extras are merged
        // into its arguments.
        if(activity.savedState == null) {
          activity.folderFragment = new RestoreFolderFragment();
          Bundle args = new Bundle();
          args.putInt("fragment_visibility", 0);
          args.putParcelableArrayList("folders", folders);
          activity.folderFragment.setArguments(args);
          try {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.eP, activity.folderFragment).commitAllowingStateLoss();
          }
          catch(IllegalStateException e) {
          }
        }
        else {
          Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.eP);
          if(fragment instanceof RestoreFolderFragment) {
            activity.folderFragment = (RestoreFolderFragment)fragment;
            if(activity.folderFragment.getArguments() != null) {
              activity.folderFragment.getArguments().putAll(activity.getIntent().getExtras());
            }
            else {
              activity.folderFragment.setArguments(activity.getIntent().getExtras());
            }
          }
        }
      }
    }
    else {
      activity.showScannerFragment(0, null);
      // 0 and 8 are View.VISIBLE and View.GONE, so the scanner is shown and the action pane is
      // hidden.
      activity.showActionFragment(8);
    }
  }
}
