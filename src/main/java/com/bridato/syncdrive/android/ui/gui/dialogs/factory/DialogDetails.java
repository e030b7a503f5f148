/*
 * Carries everything needed to build an alert: the activity, the message type, title, message,
 * button labels and listeners, and optional checkbox text with its listener. The shorter
 * constructors delegate to the full one with nulls. getTitle and getIcon derive defaults from
 * messageType through the activity's resources, so the activity must be non-null whenever a
 * derived value is needed. DialogFactory.createDialog reads these getters to configure a
 * CustomAlertDialog.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import com.bridato.syncdrive.android.ui.R;

public class DialogDetails {

    /** The kind of message, which gives the dialog its default title and icon. */
    public enum MessageType {
        INFORMATION, ERROR, WARNING, SUCCESS
    }

    /**
     * Never assigned in this class, so getIcon always takes the branch derived from messageType.
     */
    private Drawable icon;

    private String title;
    private String message;
    private String positiveText;
    private String neutralText;
    private String negativeText;

    private Activity activity;
    private DialogDetails.MessageType messageType;

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener neutralListener;
    private DialogInterface.OnClickListener negativeListener;

    private String checkboxText;

    private CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * The ninth argument is not stored, and the neutral label is set to null whatever is passed.
     */
    public DialogDetails(Activity activity, DialogDetails.MessageType messageType, String title, String message,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, String unusedText,
                         String checkboxText, CompoundButton.OnCheckedChangeListener checkedListener) {
        this.activity = activity;
        this.messageType = messageType;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = null;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        // the neutral button shares the negative button's listener
        this.neutralListener = negativeListener;
        this.checkboxText = checkboxText;
        this.checkedListener = checkedListener;
    }

    public DialogDetails(Activity activity, DialogDetails.MessageType messageType, String title, String message,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        // Two-button form with no checkbox text or checkbox listener.
        this(activity, messageType, title, message, positiveText, positiveListener, negativeText, negativeListener,
                null, null, null);
    }

    public DialogDetails(Activity activity, DialogDetails.MessageType messageType, String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener) {
        // One-button form: the negative text and listener are null, and so is the neutral
        // listener, which copies the negative one.
        this(activity, messageType, title, message, positiveText, positiveListener, null, null, null, null, null);
    }

    public final Activity getActivity() {
        return activity;
    }

    /**
     * An explicit title wins. Otherwise the title comes from messageType, and SUCCESS uses the
     * information title.
     */
    public final String getTitle() {
        String formattedTitle;
        if (title != null) {
            formattedTitle = title;
        } else {
            // Example: with title null and type SUCCESS, the result is the title_information
            // string from the activity.
            switch (messageType) {
                case INFORMATION:
                case SUCCESS:
                    formattedTitle = activity.getString(R.string.title_information);
                    break;
                case ERROR:
                    formattedTitle = activity.getString(R.string.title_error);
                    break;
                case WARNING:
                    formattedTitle = activity.getString(R.string.title_warning);
                    break;
                default:
                    throw new UnsupportedOperationException("review DialogType");
            }
        }
        return formattedTitle;
    }

    public final String getMessage() {
        return message;
    }

    /**
     * SUCCESS gets the success drawable; INFORMATION, ERROR and WARNING all share the alert
     * drawable.
     */
    public final Drawable getIcon() {
        Drawable formattedIcon;
        if (icon != null) {
            formattedIcon = icon;
        } else {
            switch (messageType) {
                case INFORMATION:
                case ERROR:
                case WARNING:
                    // Loaded through the activity's Resources each time it is called, with nothing
                    // cached.
                    formattedIcon = activity.getResources().getDrawable(R.drawable.ic_dialog_alert);
                    break;
                case SUCCESS:
                    formattedIcon = activity.getResources().getDrawable(R.drawable.ic_dialog_success);
                    break;
                default:
                    throw new UnsupportedOperationException("review DialogType");
            }
        }
        return formattedIcon;
    }

    public final String getPositiveText() {
        return positiveText;
    }

    public final String getNeutralText() {
        return neutralText;
    }

    public final String getNegativeText() {
        return negativeText;
    }

    public final DialogInterface.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public final DialogInterface.OnClickListener getNeutralListener() {
        return neutralListener;
    }

    public final DialogInterface.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    /**
     * Replaces only the positive listener and can be called after construction, before the dialog
     * is built.
     */
    public final void setPositiveListener(DialogInterface.OnClickListener clickListener) {
        this.positiveListener = clickListener;
    }

    /**
     * Only negativeListener changes; neutralListener keeps the listener given to the constructor.
     */
    public final void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public final String getCheckboxText() {
        return checkboxText;
    }

    public final CompoundButton.OnCheckedChangeListener getCheckedListener() {
        return checkedListener;
    }
}
