/*
 * Asks the user to make this app the default SMS app and reports the outcome through the activity
 * result. onCreate fills the question layout with a title, a message naming the app, a count from
 * the messages_count extra and an italic note. The positive button asks DefaultMessagingAppUtils
 * to change the default and then waits. The next onResume checks the system's default SMS package,
 * sets OK or CANCELED and finishes. The negative button sets CANCELED and shows a warning, whose
 * confirm button finishes. The back key is swallowed, and finish can broadcast whether this app is
 * the default at that moment.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.messages.application.DefaultMessagingAppUtils;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;

import javax.inject.Inject;

/**
 * Usage:<p>
 *
 * When starting start activity for result (with some request code) and then check for {@link android.app.Activity#RESULT_OK} or
 * {@link android.app.Activity#RESULT_CANCELED} in {@link android.app.Activity#onActivityResult(int, int, android.content.Intent)} to receive the results.
 */
@SuppressLint("NewApi")
public class SetDefaultMessagingAppQuestionActivity extends BaseActivity implements View.OnClickListener {

    @Inject
    protected ToastFactory mToastFactory;

    @Inject
    DialogFactory mDialogFactory;

    @Inject
    protected DefaultMessagingAppUtils mDefaultMessagingAppUtils;

    /**
     * Set only by the positive button; while it is false, onResume does nothing, so the dialog's
     * own first resume does not close it.
     */
    private boolean messagingAppRequested = false;

    /**
     * Stays false when onCreate stops early for an exited activity, so finish then sends no
     * broadcast.
     */
    private boolean broadcastSmsCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getExited()) {
            return;
        }

        setContentView(R.layout.question_dialog);

        final DialogTitle title = (DialogTitle) findViewById(R.id.dialog_title);
        title.setTitle(R.string.default_messaging_app_title);

        final TextView message = (TextView) findViewById(R.id.dialog_message);
        message.setText(
                getString(R.string.default_messaging_app_message, getString(R.string.app_name)));

        // The count shows 0 when the extra is absent.
        int messagesCount = getIntent().getIntExtra("messages_count", 0);
        TextView messageCount = (TextView) findViewById(R.id.dialog_message_second);
        messageCount.setText(getString(R.string.default_messaging_app_messages_count, messagesCount));
        messageCount.setVisibility(View.VISIBLE);

        TextView changeSetting = (TextView) findViewById(R.id.dialog_message_third);
        changeSetting.setText(getString(R.string.default_messaging_app_note));
        changeSetting.setTypeface(null, Typeface.ITALIC);
        changeSetting.setVisibility(View.VISIBLE);

        final DialogButtons buttonBar = (DialogButtons) findViewById(R.id.dialog_buttons);
        buttonBar.setPositiveButton(getString(R.string.default_messaging_app_positive_button), this);
        buttonBar.setNegativeButton(getString(R.string.default_messaging_app_negative_button), this);

        broadcastSmsCheck = getIntent().getBooleanExtra("BroadcastDefaultSmsAppCheck", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messagingAppRequested) {
            // The outcome is read from the system rather than assumed. For example, if the user
            // leaves the system prompt without switching, the default package differs and the
            // result is CANCELED.
            if (getPackageName().equals(android.provider.Telephony.Sms.getDefaultSmsPackage(this))) {
                setResult(Activity.RESULT_OK);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.positive_button) {
            mDefaultMessagingAppUtils
                    .setDefaultSmsApp(getApplicationContext(), getPackageName());
            messagingAppRequested = true;

        } else {
            // The result is CANCELED while the warning is shown, so leaving by any other route
            // still reports a refusal.
            setResult(Activity.RESULT_CANCELED);

            DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            };
            DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel only closes the warning and leaves the question on screen for another
                    // answer.
                    dialog.cancel();
                }
            };
            String title = getString(R.string.default_messaging_app_warning_title);
            String message = getString(R.string.default_messaging_app_warning_message);
            String bText = getString(R.string.default_messaging_app_warning_positive_button);
            String negativeButtonText = getString(R.string.default_messaging_app_warning_negative_button);
            DialogDetails dialogDetails = new DialogDetails(this,
                    MessageType.WARNING, title, message, bText, ok,
                    negativeButtonText, cancel);
            final AlertDialog alertDialog = DialogFactory
                    .createDialog(dialogDetails);
            alertDialog.setOwnerActivity(this);
            alertDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and never reaches the base class, so the user has to answer with one of
        // the buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // Every finish, whichever path calls it, sends the current default-SMS state when the
        // caller asked for it; for example, after the warning is confirmed it reports false unless
        // this app was already the default.
        if(broadcastSmsCheck) {
            Intent smsApp = new Intent("com.minonia.mct.defaultSMSApp");
            smsApp.putExtra("BroadcastDefaultSmsAppCheckResult", getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(this)));
            sendBroadcast(smsApp);
        }
        super.finish();
    }
}
