/*
 * A confirmation dialog for deleting one file. It shows a title, a message, an optional custom
 * positive label and an image, which comes from a resource id, from a loaded thumbnail, or is left
 * out. Callers set the state through the setters before the dialog is shown, because onCreate
 * reads those fields once while it builds the views. The view click handler passes only
 * positive-button clicks on to the caller's listener and dismisses the dialog on every click.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.ThumbnailHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactory;
import com.minonia.android.dagger.tools.InjectedAlertDialog;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;
import com.minonia.util.Log;

import javax.inject.Inject;

public class DeleteSingleFileDialog extends InjectedAlertDialog
        implements View.OnClickListener {
    private String title;
    private String message;
    private String buttonText;
    private String fileName;
    private String filePath;
    private String mimeType;

    /**
     * -1 means no image resource was set; onCreate then tries the thumbnail path.
     */
    private int imageResId = -1;
    private int thumbnailWidth;
    private int thumbnailHeight;
    /**
     * Starts empty, so without setThumbnailPath TextUtils.isEmpty is true and the image view is
     * hidden.
     */
    private String thumbnailPath = "";

    @Inject
    Log mLog;

    @Inject
    BaseActivityUtils mBaseActivityUtils;

    @Inject
    ThumbnailHelperFactory mThumbnalHelperFactory;

    private ThumbnailHelper thumbnailHelper;

    private DialogInterface.OnClickListener clickListener;
    private Context context;

    public DeleteSingleFileDialog(Context context) {
        super(context, R.style.alert_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.delete_single_file_dialog);

        DialogTitle dialogTitle = (DialogTitle) findViewById(R.id.dialog_title);
        dialogTitle.setTitle(title);

        ((TextView) findViewById(R.id.dialog_head)).setText(message);

        DialogButtons dialogButtons = (DialogButtons) findViewById(R.id.dialog_buttons);
        dialogButtons.setNegativeButton(this);

        // With null or empty text, the positive button keeps the label that DialogButtons supplies
        // by default.
        if (TextUtils.isEmpty(buttonText)) {
            dialogButtons.setPositiveButton(this);
        } else {
            dialogButtons.setPositiveButton(buttonText, this);
        }

        ImageView imageView = (ImageView) findViewById(R.id.dialog_image);
        // A resource id wins over a thumbnail. For example, imageResId 5 with thumbnailPath "a"
        // shows resource 5 and loads no thumbnail.
        if (imageResId != -1) {
            imageView.setImageResource(imageResId);
        } else if (!TextUtils.isEmpty(thumbnailPath)) {
            // The helper is tied to the owner activity and this image view. Height is passed
            // before width, and both stay 0 if setThumbnailSize was never called.
            thumbnailHelper = mThumbnalHelperFactory.create(getOwnerActivity(), imageView);
            thumbnailHelper.loadThumbnail(filePath, thumbnailPath, mimeType, fileName, thumbnailHeight, thumbnailWidth);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The injected utilities decide this; when they return false, the dialog keeps its default
        // behaviour for touches outside it.
        if (mBaseActivityUtils.shouldDisableCancelOnTouchOutside()) {
            setCanceledOnTouchOutside(false);
        }
    }

    public final void setDialogTitle(String title) {
        this.title = title;
    }

    public final void setDialogMessage(String message) {
        this.message = message;
    }

    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public final void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public final void setFileInfo(String fileName, String mimeType) {
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    public final void setThumbnailSize(int thumbnailWidth, int thumbnailHeight) {
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public final void setClickListener(DialogInterface.OnClickListener selectedNodeListner) {
        this.clickListener = selectedNodeListner;
    }

    @Override
    public void onClick(View v) {
        // The listener receives the view id as its "which" argument rather than a
        // DialogInterface.BUTTON_* constant; other clicks only dismiss without notifying it.
        if (v.getId() == R.id.positive_button) {
            if (clickListener != null) {
                clickListener.onClick(this, v.getId());
            }
        }
        dismiss();
    }
}
