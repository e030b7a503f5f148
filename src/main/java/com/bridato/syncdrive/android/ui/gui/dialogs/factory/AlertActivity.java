/*
 * Shows a dialog-styled activity whose title, message and button labels arrive as string resource
 * ids in the intent extras, and whose click handlers come from a static map keyed by the extra
 * "id" plus "_OK" or "_CANCEL". Callers register handlers with setButtonListeners or setListeners
 * before the activity is created, because onCreate reads the map once and captures what it finds.
 * A button click runs its handler, removes both entries for that id and finishes. onPause runs the
 * cancel handler if the dialog was left unclicked for more than half a second.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.dagger.tools.InjectedActivity;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;
import com.minonia.util.Log;

import java.util.HashMap;

import javax.inject.Inject;

public class AlertActivity extends InjectedActivity {
    /**
     * Shared by every instance and by the static setters, so entries for an id stay until a click
     * or a late pause removes them. A null value is allowed and means no handler.
     */
    static HashMap<String,View.OnClickListener> buttonListeners = new HashMap<String,View.OnClickListener>();

    private DialogButtons dialogButtons;

    /**
     * Wall-clock time of onCreate, which onPause compares against the 500 ms threshold.
     */
    private long openedAt;
    /**
     * Set by either button handler so that onPause does not also fire the cancel handler after a
     * click.
     */
    boolean clicked;

    @Inject
    protected Log mLog;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openedAt = System.currentTimeMillis();
        clicked  = false;

        setContentView(R.layout.custom_alert_dialog);

        Bundle bundle = getIntent().getExtras();
        DialogTitle titleView = (DialogTitle) findViewById(R.id.dialog_title);
        titleView.setTitleResource(bundle.getInt("title"));
        ((TextView)findViewById(R.id.dialog_message)).setText(bundle.getInt("message"));
        dialogButtons = (DialogButtons) findViewById(R.id.dialog_buttons);

        // A missing extra reads as 0, so a button is set only when its label resource id was
        // passed. For example, with no "cancelbuttontext" the negative button is never set.
        int    buttonId   = bundle.getInt("actionbuttontext");
        if (buttonId != 0) {
            String text = getString(buttonId);
            dialogButtons.setPositiveButton(text, null);
        }

        buttonId = bundle.getInt("cancelbuttontext");
        if (buttonId != 0) {
            String text = getString(buttonId);
            dialogButtons.setNegativeButton(text, null);
        }

        String id     = bundle.getString("id");
        String keyOk  = id + "_OK";
        String keyCan = id + "_CANCEL";

        // Looked up once here, so a handler registered after onCreate is not seen by this
        // instance's buttons.
        View.OnClickListener listener = buttonListeners.get(keyOk);
        dialogButtons.setOnPositiveClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                clicked = true;
                String key;
                // keyOk always ends with "_OK", so this branch strips the suffix back to the id.
                // For example, "backup_OK" is cut at index 6 to give "backup".
                if (keyOk.endsWith("_OK")) {
                    int suffixIndex = keyOk.indexOf("_OK");
                    key = keyOk.substring(0, suffixIndex);
                } else {
                    int suffixIndex = keyOk.indexOf("_CANCEL");
                    key = keyOk.substring(0, suffixIndex);
                }
                // Both entries are removed so that the pair registered for this id cannot fire
                // again, either from a later dialog or from onPause.
                buttonListeners.remove(key + "_OK");
                buttonListeners.remove(key + "_CANCEL");
                finish();
            }
        });

        View.OnClickListener cancelListener = buttonListeners.get(keyCan);
        dialogButtons.setOnNegativeClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }

                clicked = true;
                String key;
                if (keyCan.endsWith("_OK")) {
                    int suffixIndex = keyCan.indexOf("_OK");
                    key = keyCan.substring(0, suffixIndex);
                } else {
                    int suffixIndex = keyCan.indexOf("_CANCEL");
                    key = keyCan.substring(0, suffixIndex);
                }
                buttonListeners.remove(key + "_OK");
                buttonListeners.remove(key + "_CANCEL");
                finish();
            }
        });
    }

    /** Screen-side callbacks of an alert; the action button press is what a button reports. */
    public interface AlertActivityListener {
        void onActionButtonPressed();

        void onNeutralButtonPressed();

        void onCancelButtonPressed();
    }

    /** Same as setButtonListeners, for callers that give alert listeners. */
    public static void setListeners(String key, final AlertActivityListener onOK, final AlertActivityListener onCancel) {
        // Each non-null alert listener is wrapped in a click listener. A null stays null, so the
        // dialog finds no handler for that button.
        setButtonListeners(key, onOK == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOK.onActionButtonPressed();
            }
        }, onCancel == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel.onActionButtonPressed();
            }
        });
    }

    /**
     * Both keys are written even when a listener is null, so an earlier registration under the
     * same key is replaced outright rather than merged.
     */
    public static void setButtonListeners (String key, View.OnClickListener onOK, View.OnClickListener onCancel) {
        buttonListeners.put(key + "_OK", onOK);
        buttonListeners.put(key + "_CANCEL", onCancel);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The activity always finishes when paused. If it was left without a
        // button click after being shown for more than half a second, the
        // cancel listener registered for this dialog's id runs and its listeners are dropped.
      long shownTime = System.currentTimeMillis() - openedAt;
      String id = getIntent().getExtras().getString("id");
      // A pause within 500 ms of onCreate skips the handler and leaves this id's entries in the
      // map. The activity still finishes below.
      if (!clicked && shownTime > 500) {
        View.OnClickListener listener = null;
        if (buttonListeners != null && buttonListeners.size() > 0) {
          // Only the cancel entry of this dialog's id is chosen.
          for (String key : buttonListeners.keySet()) {
            if (!TextUtils.isEmpty(key)) {
              if (key.equals(id + "_CANCEL")) {
                listener = buttonListeners.get(key);
                break;
              }
            }
          }
        }

        if (listener != null)
        {
          // The cancel handler gets a null view here, whereas a button click passes the clicked
          // view.
          listener.onClick(null);
        }

        // Drops only this dialog's listeners.
        buttonListeners.remove(id + "_OK");
        buttonListeners.remove(id + "_CANCEL");
      }
        finish();
    }
}
