/*
 * Reads every text from the intent extras through the same two-step lookup, hides a head or body
 * that has neither value, and leaves the title as the layout has it when both title keys are
 * missing.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;

/**
 * A warning screen. Its texts come from the extras: TITLE, HEAD and BODY as string resource ids,
 * or TITLE_FULL, HEAD_FULL and BODY_FULL as ready text; a non-zero id wins. Its one button closes
 * it.
 */
public class WarningActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning_activity);
        // With no extras at all, an empty bundle makes every lookup return 0 or null, so the head
        // and body are hidden.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        DialogTitle dialogTitle = (DialogTitle) findViewById(R.id.dialog_title);
        if (extras.getInt("TITLE") != 0) {
            dialogTitle.setTitle(extras.getInt("TITLE"));
        } else if (extras.getString("TITLE_FULL") != null) {
            dialogTitle.setTitle(extras.getString("TITLE_FULL"));
        }
        populateTextView(extras, R.id.dialog_head, "HEAD", "HEAD_FULL");
        populateTextView(extras, R.id.dialog_body, "BODY", "BODY_FULL");
        DialogButtons dialogButtons = (DialogButtons) findViewById(R.id.bM);
        dialogButtons.setPositiveButton(getString(R.string.ok), this);
    }

    private void populateTextView(Bundle extras, int textViewId, String resIdKey, String textKey) {
        TextView textView = (TextView) findViewById(textViewId);
        // getInt gives 0 for an absent key, which is why 0 means no id; with both keys set, the id
        // is used.
        if (extras.getInt(resIdKey) != 0) {
            textView.setText(extras.getInt(resIdKey));
            textView.setVisibility(View.VISIBLE);
        } else if (extras.getString(textKey) != null) {
            textView.setText(extras.getString(textKey));
            textView.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so an empty section takes no space in the layout.
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The positive button is the only view given this listener, so any click here closes the
        // screen.
        finish();
    }
}
