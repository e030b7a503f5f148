/*
 * Turns text typed into an AutoCompleteTextView into contact entries for a sharing picker. The
 * helper registers itself on the view as both text watcher and editor-action listener, so a
 * trailing separator, a Next action or a key press all send the text to processEntry. processEntry
 * compares the text with the signed-in user's own email and msisdn from CloudSDK and checks the
 * email and phone sharing flags in resources. An accepted entry goes to the listener as an email
 * or phone contact and the view is cleared. A rejected one shows a toast explaining why, and empty
 * text just hides the keyboard.
 */
package com.bridato.syncdrive.android.ui.util.contactpicker;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.util.Validator;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.containers.contacts.ContactData;
import com.minonia.containers.contacts.SendDataType;

/**
 * Class that adds contact validation for contactPicker box
 *
 */
public class ContactInputHelper implements TextWatcher, TextView.OnEditorActionListener {

    /** Receives each entry that passes validation, as an email or a phone contact. */
    public interface OnContactEnteredListener {
        void onContactEntered(ContactData contactData);

        /** Called while typing once the text reads as a valid email; screens may ignore it. */
        default void onValidEmailTyped() {
        }
    }

    /**
     * Chooses which branch of processEntry validates an entry.
     */
    private final boolean strictValidation;

    /**
     * Source of the signed-in user's contact email and msisdn, read again on every entry so the
     * user cannot add themself.
     */
    private final CloudSDK cloudSdk;

    /**
     * Notified of each accepted entry and, while typing, of text that reads as a valid email.
     */
    OnContactEnteredListener contactListener;

    /**
     * The watched view: its text is cleared after an accepted entry, and its context supplies
     * resources and system services.
     */
    AutoCompleteTextView inputView;

    /**
     * The helper starts reacting to the view as soon as it is constructed, so no separate attach
     * call is needed.
     */
    public ContactInputHelper(AutoCompleteTextView textView, OnContactEnteredListener contactListener, boolean strictValidation,
                              CloudSDK cloudSdk) {
        this.strictValidation = strictValidation;
        this.contactListener = contactListener;
        textView.setOnEditorActionListener(this);
        textView.addTextChangedListener(this);
        inputView = textView;
        this.cloudSdk = cloudSdk;
    }

    /**
     * Picks one of six messages: the self-sharing variants when the entry is the user's own email
     * or number, otherwise the invalid-input variants, each narrowed to the enabled channels. With
     * both flags off, no toast is shown.
     */
    public static void showValidationToast(final Context context,
            final boolean selfUser, final boolean emailEnabled,
            final boolean phoneEnabled) {
        if (selfUser) {
            if (emailEnabled && phoneEnabled) {
                Toast.makeText(context, R.string.cannot_share_with_self_email_or_phone, Toast.LENGTH_LONG)
                        .show();
            } else if (emailEnabled) {
                Toast.makeText(context, R.string.cannot_share_with_self_email, Toast.LENGTH_LONG)
                        .show();
            } else if (phoneEnabled) {
                Toast.makeText(context, R.string.cannot_share_with_self_phone, Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            if (emailEnabled && phoneEnabled) {
                Toast.makeText(context, R.string.invalid_email_or_phone, Toast.LENGTH_LONG)
                        .show();
            } else if (emailEnabled) {
                Toast.makeText(context, R.string.invalid_email, Toast.LENGTH_LONG)
                        .show();
            } else if (phoneEnabled) {
                Toast.makeText(context, R.string.invalid_phone, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Masking with IME_MASK_ACTION separates the action code from the IME flag bits; any
        // non-null key-down event, such as Enter on a hardware keyboard, also submits.
        if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_NEXT
                || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
            processEntry(v.getText().toString());
            // Returning true marks the action handled, so the default handling, such as moving
            // focus, is skipped.
            return true;
        }

        return false;
    }

    private void processEntry(String entry) {
        // A GroupspaceContactData is used even for typed entries, so each entry carries that
        // type's read-only default permission.
        final PhoneEmailListHelper.GroupspaceContactData contactData = new PhoneEmailListHelper.GroupspaceContactData();


        final Context context = inputView.getContext();
        final boolean emailEnabled =
                context.getResources().getBoolean(R.bool.email_sharing_enabled);
        final boolean phoneEnabled =
                context.getResources().getBoolean(R.bool.phone_sharing_enabled);

        // Both values are read again for each entry; either may be null, which the equals checks
        // below tolerate.
        final String contactEmail = cloudSdk.getAuthenticationManager().getAuthenticationInfo().getUser().getContactEmail();
        final String msisdn = cloudSdk.getAuthenticationManager().getAuthenticationInfo().getUser().getMsisdn();

        // selfUser only chooses the toast wording; the match flags below are what actually reject
        // the user's own address.
        final boolean selfUser = entry != null
                && (entry.equals(contactEmail) || entry.equals(msisdn));

        boolean emailMatches;
        boolean phoneMatches;
        if (strictValidation) {
            emailMatches = Validator.isValidEmail((CharSequence) entry);
            phoneMatches = Validator.isValidPhoneNumber(entry);
            // An entry equal to the user's own email or number is refused on that channel, so the
            // user cannot share with themself.
            if (contactEmail != null && contactEmail.equals(entry)) {
                emailMatches = false;
            } else if (msisdn != null && msisdn.equals(entry)) {
                phoneMatches = false;
            }
        } else {
            emailMatches = Validator.isValidEmail((CharSequence) entry);
            phoneMatches = Validator.isValidPhoneNumber(entry);
            if (contactEmail != null && contactEmail.equals(entry)) {
                emailMatches = false;
            } else if (msisdn != null && msisdn.equals(entry)) {
                phoneMatches = false;
            }
        }
        if (emailMatches && emailEnabled) {
            contactData.setEmailAddress(entry);
            contactData.setSendDataType(SendDataType.EMAIL);
            contactListener.onContactEntered(contactData);
            inputView.setText("");
        } else if (phoneMatches && phoneEnabled) {
            // The stored number has special characters removed by NabUiUtils, while the email path
            // stores the text as typed.
            contactData.setPhoneNumber(NabUiUtils.removeSpecialChars(entry));
            contactData.setSendDataType(SendDataType.NUMBER);
            contactListener.onContactEntered(contactData);
            inputView.setText("");
        } else {
            // Empty text, such as Next pressed on an empty box, hides the soft keyboard instead of
            // showing an error.
            if (entry.isEmpty()) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        inputView.getApplicationWindowToken(), 0);
            } else {
                showValidationToast(context, selfUser, emailEnabled,
                        phoneEnabled);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * A trailing space, ';' or ',' or any newline ends an entry. Newlines are removed, or else the
     * last character, and s.clear() and s.append() re-enter this watcher with the shorter text before
     * this call goes on.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            String text = s.toString();
            boolean process = text.endsWith(" ");
            if (text.endsWith(";") || text.endsWith(",") || text.contains("\n")) {
                // a separator ends the entry; remove newlines, or else the last character
                text = text.contains("\n") ? text.replace("\n", "") : text.substring(0, text.length() - 1);
                s.clear();
                s.append(text);
                process = true;
            }
            if (process) {
                processEntry(text.trim());
            } else if (Validator.isValidEmail((CharSequence) text)) {
                contactListener.onValidEmailTyped();
            }
        }
    }

    /**
     * Only email validity counts here, so a typed phone number is neither reported valid nor
     * submitted by processCurrentInput.
     */
    public final boolean isInputValid() {
        return Validator.isValidEmail(inputView.getText());
    }

    /**
     * Submits the box's text as it stands, untrimmed, and only when it is a valid email; otherwise
     * it does nothing and shows no toast.
     */
    public final void processCurrentInput() {
        if (isInputValid()) {
            processEntry(inputView.getText().toString());
        }
    }

    /** The groupspace screens' name for isInputValid. */
    public final boolean hasInput() {
        return isInputValid();
    }

    /** The groupspace screens' name for processCurrentInput. */
    public final void submitInput() {
        processCurrentInput();
    }


}
