/*
 * Warns that there is no content and offers two ways on: upload media or go to the main menu. The
 * title, head and body each come from intent extras, either a string resource id or a full string;
 * the id wins, and a view is made visible only when one of them is given. Each button click and
 * each Back press ends this activity, after it starts the chosen next screen.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.UploadMediaActivity;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;

public class NoContentWarningActivity extends BaseActivity implements View.OnClickListener {

    private boolean useDialogTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.no_content_warning);

        // The tablet flag is kept and passed to the upload screen as "use_dialog_theme".
        useDialogTheme = showTabletUI();

        DialogTitle dialogTitle = (DialogTitle) findViewById(R.id.dialog_title);
        // getExtras() must not be null here; a missing int extra reads as 0.
        int titleResId = getIntent().getExtras().getInt("TITLE");
        String title = getIntent().getExtras().getString("TITLE_FULL");
        // Example: TITLE 0 with TITLE_FULL "Empty" shows "Empty". When both are missing, the title
        // keeps the visibility set in the layout.
        if (titleResId != 0) {
            dialogTitle.setTitle(titleResId);
            dialogTitle.setVisibility(View.VISIBLE);
        } else if (title != null) {
            dialogTitle.setTitle(title);
            dialogTitle.setVisibility(View.VISIBLE);
        }

        populateTextView(R.id.dialog_head, "HEAD", "HEAD_FULL");
        populateTextView(R.id.dialog_body, "BODY", "BODY_FULL");

        DialogButtons dialogButtons = (DialogButtons) findViewById(R.id.dialog_buttons);
        dialogButtons.setNegativeButton(getString(R.string.upload_media), this);
        dialogButtons.setPositiveButton(getString(R.string.main_menu), this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back opens the main menu before this activity finishes, rather than only returning to
        // the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateToMainMenu();
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void populateTextView(int textViewResId, String titleResIdKey, String titleKey) {
        TextView textView = (TextView) findViewById(textViewResId);
        int textResId = getIntent().getExtras().getInt(titleResIdKey);
        String text = getIntent().getExtras().getString(titleKey);
        if (textResId != 0) {
            textView.setText(textResId);
            textView.setVisibility(View.VISIBLE);
        } else if (text != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void navigateToMainMenu() {
        Intent navigateUpIntent = new Intent(this, MainMenuActivity.class);
        // CLEAR_TOP makes an existing main menu instance in the task come forward, with the
        // activities above it cleared.
        navigateUpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(navigateUpIntent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.negative_button) {
            Intent startActivityIntent = new Intent(this, UploadMediaActivity.class);
            startActivityIntent.putExtra("use_dialog_theme", useDialogTheme);
            startActivity(startActivityIntent);
        } else if (v.getId() == R.id.positive_button) {
            navigateToMainMenu();
        }
        // Runs for any click, including ids that match neither button.
        finish();
    }
}
