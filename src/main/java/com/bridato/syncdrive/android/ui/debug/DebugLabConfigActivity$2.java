package com.bridato.syncdrive.android.ui.debug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Receives the logout task's result; whatever the code, the app starts again from its launcher so
 * the next session begins with the chosen lab, and this screen closes.
 */
class DebugLabConfigActivity$2 extends ResultReceiver
{
  final DebugLabConfigActivity activity;

  DebugLabConfigActivity$2(DebugLabConfigActivity activity, Handler handler)
  {
    super(handler);
    this.activity = activity;
  }

  @Override
  protected void onReceiveResult(int resultCode, Bundle resultData)
  {
    super.onReceiveResult(resultCode, resultData);
    Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
    if (launcher != null)
    {
      launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      activity.startActivity(launcher);
    }
    activity.finish();
  }
}
