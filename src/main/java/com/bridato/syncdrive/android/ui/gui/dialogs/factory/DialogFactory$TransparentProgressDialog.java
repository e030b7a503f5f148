/*
 * A plain dialog with the transparent style, a transparent window background and the transparent
 * progress layout; DialogFactory uses it when a progress dialog has no message.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.app.Dialog;
import android.content.Context;

import com.bridato.syncdrive.android.ui.R;

public class DialogFactory$TransparentProgressDialog extends Dialog {

  public DialogFactory$TransparentProgressDialog(Context context) {
      super(context, R.style.transparent_dialog);

      getWindow().setBackgroundDrawableResource(R.color.transparent);
      setContentView(R.layout.transparent_progress_dialog);
  }
}
