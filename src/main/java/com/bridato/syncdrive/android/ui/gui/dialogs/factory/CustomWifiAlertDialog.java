/*
 * Builds a Wi-Fi switching dialog whose layout and buttons depend on the dialog type, all inside
 * the constructor before the view is handed to AlertDialog. The question type uses its own layout
 * and wires its yes and no buttons to the given listeners. The two switching types use the other
 * layout, show a centered notice at size 20, and hide the message, input and both buttons. The
 * cancel listener and owner activity are set on the dialog at the end.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs.WifiDialogType;
import com.minonia.util.Log;

public class CustomWifiAlertDialog extends AlertDialog {
    private final Activity ownerActivity;
    private final WifiDialogType dialogType;
    private final View.OnClickListener yesListener;
    private final View.OnClickListener noListener;
    private final Log log;
    private TextView messageView;
    private EditText inputView;
    private Button primaryButton;
    private OnCancelListener cancelListener;

    public CustomWifiAlertDialog(Context context, Log log, Activity ownerActivity, WifiDialogType dialogType,
                                 View.OnClickListener yesListener, View.OnClickListener noListener, OnCancelListener cancelListener) {
        super(context);
        this.log = log;
        this.ownerActivity = ownerActivity;
        this.dialogType = dialogType;
        this.yesListener = yesListener;
        this.noListener = noListener;
        this.cancelListener = cancelListener;
        LayoutInflater inflater = this.ownerActivity.getLayoutInflater();
        View layout;
        // messageView and inputView are looked up only for the non-question layout and stay null
        // for the question type. The switch below touches them only in the other two cases.
        if (this.dialogType == WifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION) {
            layout = inflater.inflate(R.layout.wifi_switching_question_dialog, (ViewGroup) this.ownerActivity.findViewById(R.id.wifi_switching_question_root));
        } else {
            layout = inflater.inflate(R.layout.wifi_switching_dialog, (ViewGroup) this.ownerActivity.findViewById(R.id.wifi_switching_root));
            this.messageView = (TextView) layout.findViewById(R.id.wifi_dialog_message);
            this.inputView = (EditText) layout.findViewById(R.id.wifi_dialog_input);
        }
        TextView switchMesssageView = (TextView) layout.findViewById(R.id.wifi_dialog_switch_message);
        this.primaryButton = (Button) layout.findViewById(R.id.wifi_dialog_yes_button);
        Button secondaryButton = (Button) layout.findViewById(R.id.wifi_dialog_no_button);
        switch (this.dialogType) {
            case WIFI_SWITCHING_TO_MOBILE:
                switchMesssageView.setText(R.string.wifi_switching_to_mobile);
                // Size 20 is in scaled pixels, the default unit of TextView.setTextSize.
                switchMesssageView.setTextSize(20.0f);
                switchMesssageView.setGravity(Gravity.CENTER);
                this.messageView.setVisibility(View.GONE);
                this.inputView.setVisibility(View.GONE);
                this.primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                break;
            case WIFI_SWITCHING_TO_MOBILE_QUESTION:
                // Only this type wires the buttons. For the switching types the listeners are
                // stored but never attached to a view.
                this.primaryButton.setOnClickListener(this.yesListener);
                secondaryButton.setOnClickListener(this.noListener);
                break;
            case WIFI_SWITCHING_TO_WIFI:
                switchMesssageView.setText(R.string.wifi_switching_to_wifi);
                switchMesssageView.setGravity(Gravity.CENTER);
                switchMesssageView.setTextSize(20.0f);
                this.messageView.setVisibility(View.GONE);
                this.inputView.setVisibility(View.GONE);
                this.primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                break;
        }
        // setView has to come before the dialog is shown, which holds because it runs in the
        // constructor.
        this.setView(layout);
        this.setOnCancelListener(this.cancelListener);
        this.setOwnerActivity(this.ownerActivity);
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }
}
