/*
 * Shared helpers for the contacts feature: collecting the device's e-mail addresses, checking and
 * cleaning strings, turning contact sync on or off for the device's account, and showing dialogs
 * built through DialogFactory. Dialog helpers create a CustomAlertDialog from DialogDetails, set
 * its owner activity and hand it to the injected factory to show on the UI thread. Several methods
 * read or write the private "ch_prefs" preferences file, which holds the do-not-show flag for the
 * contacts pop-up and the account status code.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.CompoundButton;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A single shared instance, built through the injection adapter with the application's context,
 * log, dialog factory and account utilities.
 */
@Singleton
public class NabUiUtils {

    /** An email address the device knows, and whether it is the one preselected. */
    public static class EmailAddress {
        public String email;
        public boolean selected;
    }
    
    private static final String LOG_TAG = "NabUiUtils";

    private final DialogFactory mDialogFactory;

    private final Context mContext;
    private final AccountManagerUtils mAccountManagerUtils;
    
    private final Log mLog;

    @Inject
    public NabUiUtils(Context context, Log log, DialogFactory dialogFactory, AccountManagerUtils accountManagerUtils) {
        mContext = context;
        mLog = log;
        mDialogFactory = dialogFactory;
        mAccountManagerUtils = accountManagerUtils;
    }
    
    public List<EmailAddress> getEmailAddressAssociatedwithDevice() {

        List<EmailAddress> emailAddresses = new ArrayList<EmailAddress>();
        // Duplicates are found by exact String.equals, so addresses that differ only in letter
        // case are both kept.
        List<String> verifyDuplocate = new ArrayList<String>();
        // Despite its name, this flag becomes true once any address has been added, so only the
        // first address in the list ends up selected.
        boolean isDefaultEmailAdded = false;

        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = mAccountManagerUtils.getAccounts();
        
        // Add email address from SyncDrive Setting
        
        String defaultEmaial  = Settings.SettingsTable.getStringSetting(mContext.getContentResolver(), "email.address");
        // An empty or missing setting adds nothing here, and the first matching account then
        // becomes the selected entry.
        if (!TextUtils.isEmpty(defaultEmaial)) {
            EmailAddress email = new EmailAddress();
            email.email = defaultEmaial;
            email.selected = true; // from default settings
            emailAddresses.add(email);
            verifyDuplocate.add(defaultEmaial);
            isDefaultEmailAdded = true;
        }

        // Add email address from accounts
        for (Account account : accounts) {
            // Make sure account matches an email address structure
            if (emailPattern.matcher(account.name).matches()) {
                // make sure we don't duplicate email accounts
                if (!verifyDuplocate.contains(account.name)) {
                    EmailAddress email = new EmailAddress();
                    email.email = account.name;
                    email.selected = !isDefaultEmailAdded; // If default setting is empty then set the account
                                                           // addresses
                    emailAddresses.add(email);
                    verifyDuplocate.add(account.name);
                    isDefaultEmailAdded = true;
                }
            }
        }
        return emailAddresses;
    }
    
    /**
     * Example: "(555) 123-4567" becomes "5551234567"; dots, plus signs and other symbols stay, and
     * a null argument throws.
     */
    public static String removeSpecialChars(String s) {
        return s.replaceAll("[\\s\\-()]", "");  // remove whitespace, hyphens and brackets
    }
    
    public static boolean isValidEmailValid(String target) {
        CharSequence inputStr = target;
        String expression = "^[\\w]([\\.\\w\\+\\-])+[\\w]+@([\\w\\-]+\\.)+[a-zA-Z]{2,4}$"; //$NON-NLS-1$
        Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }
    
    // Sync Settings

    public void enableSyncInSettings(boolean enabled) {

        // With no account present this does nothing, so the sync settings are left unchanged.
        boolean hasVaultAccount = mAccountManagerUtils.hasAccount();
        if (hasVaultAccount) {
            Account newAccount = mAccountManagerUtils.createAccount();
            if (enabled) {
                updateSyncSettings(newAccount, 1, true);
            } else {
                updateSyncSettings(newAccount, 0, false);
            }
        } 

    }
    
    /**
     * This method updates the contacts synchronization settings for a particular account.
     * 
     * @param syncable
     *            1 = syncable, 0 = not syncable
     * 
     * @param responsible
     *            true = automatic sync enabled, false = disabled
     */
    private void updateSyncSettings(Account account, int syncable, boolean responsible) {
        // Both calls act only on the contacts authority for this account; syncable 1 with
        // automatic sync on enables it, and 0 with it off disables it.
        ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, syncable);
        ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, responsible);
    }
    
    /**
     * Shows the contacts pop-up unless the user chose not to see it again.
     * 
     * @param activity
     *            the owner activity, may be null
     * @return the dialog now shown, or the given one
     */
    public CustomAlertDialog showAlertDialog(Activity activity, CustomAlertDialog currentDialog) {
        // Returns the given dialog unchanged when the activity is null, the do-not-show flag is
        // set, or that dialog is still showing; otherwise it returns the newly created one.
        CustomAlertDialog dialog = currentDialog;
        if(activity == null) {
            return dialog;
        }
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            boolean isSkipForever = sharedPreferences.getBoolean("DO_NOT_SHOW_CONTACTS_POPUP", false);

            if (!isSkipForever) {
                CompoundButton.OnCheckedChangeListener dontShowListener = new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes the flag on every toggle with a synchronous commit, so unchecking
                        // the box before closing clears the flag again.
                        sharedPreferences.edit().putBoolean("DO_NOT_SHOW_CONTACTS_POPUP", isChecked).commit();
                    }
                };

                // Reusing a dialog that is still showing keeps repeated calls from stacking a
                // second pop-up on top of it.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = DialogFactory.createDialog(new DialogDetails(activity, DialogDetails.MessageType.INFORMATION, activity
                            .getString(R.string.contacts_popup_title), activity.getString(R.string.contacts_popup_message),
                            activity.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null, null, null, activity.getString(R.string.do_not_show_again), dontShowListener));
                    dialog.setOwnerActivity(activity);
                    mDialogFactory.showOnUiThread(activity, dialog);
                }
            }
        }
        return dialog;
    }
    
    /**
     * Same creation path as showDialog but with an optional neutral button; returns the details
     * rather than the dialog, and back-press and outside touches do not close it.
     */
    public DialogDetails showAlertDialog(Activity activity, DialogDetails.MessageType messageType, String title, String msg,
            String positiveBtn, final DialogInterface.OnClickListener listener, String neutralButton,
            final DialogInterface.OnClickListener neutralButtonListener) {

        DialogDetails dialogDetails = new DialogDetails(activity, messageType, title, msg, positiveBtn, listener,
                neutralButton, neutralButtonListener);
        CustomAlertDialog dialog = DialogFactory.createDialog(dialogDetails);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOwnerActivity(activity);
        mDialogFactory.showOnUiThread(activity, dialog);
        return dialogDetails;
    }

    /**
     * No neutral button here, and the created dialog is returned so the caller can dismiss it
     * later.
     */
    public CustomAlertDialog showDialog(Activity activity, DialogDetails.MessageType messageType, String title, String msg,
            String positiveBtn, final DialogInterface.OnClickListener listener) {

        DialogDetails dialogDetails = new DialogDetails(activity, messageType, title, msg, positiveBtn, listener, null,
                null);
        CustomAlertDialog dialog = DialogFactory.createDialog(dialogDetails);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOwnerActivity(activity);
        mDialogFactory.showOnUiThread(activity, dialog);
        return dialog;
    }
    
    /**
     * Joins the values into a quoted, comma-separated list.
     * 
     * @param p
     *            the values to join
     * @return the values as 'a','b','c'
     */
    public String getSelectionArgs(List<String> p) {
        // Example: ["a", "b", "c"] gives 'a','b','c'; a single item gives 'a', an empty list gives
        // two adjacent quotes, and a null item appears as null.
        StringBuilder selection = new StringBuilder();
        String[] commaSeparated = p.toArray(new String[p.size()]);
        selection.append("'");
        for (int i = 0; i < commaSeparated.length; i++) {
            selection.append(String.valueOf(commaSeparated[i]));

            if (i < commaSeparated.length - 1) {
                selection.append("','");
            }
        }
        selection.append("'");
        return selection.toString();
    }
    
    /**
     * Uses the stored context, while the other preference readers here use the activity; both open
     * the same "ch_prefs" file.
     */
    public SharedPreferences getNabPreferences() {
        final String PREFERENCES_NAB_SETTINGS = "ch_prefs"; //$NON-NLS-1$
        return mContext.getSharedPreferences(PREFERENCES_NAB_SETTINGS, Context.MODE_PRIVATE);
    }
    
    public int getDvAccountStatusCode(Activity activity) {
        final String PREFERENCES_NAB_SETTINGS = "ch_prefs"; //$NON-NLS-1$
        String KEY_DV_ACCOUNT_STATUS_CODE = "dvAccountStatusCode"; //$NON-NLS-1$
        // Missing key or file both yield 0, which callers treat like any other non-matching code.
        int dvAccountStatusCode = 0;
        SharedPreferences preferences = null;
        preferences = activity.getSharedPreferences(PREFERENCES_NAB_SETTINGS, Context.MODE_PRIVATE);
        if(preferences != null){
            dvAccountStatusCode = preferences.getInt(KEY_DV_ACCOUNT_STATUS_CODE, 0);
        }
        return dvAccountStatusCode;
        
    }
    
    public void showDvAccountDisableDialog(Activity activity) {
        // Only code 4548 shows the status title and message; every other value, including the
        // default 0, shows the disabled texts. Both dialogs use an OK button with no listener.
        if(getDvAccountStatusCode(activity) == 4548){
            showAlertDialog(activity, DialogDetails.MessageType.INFORMATION, activity.getString(R.string.dv_account_status_title) ,
                    activity.getString(R.string.dv_account_status_message), activity.getString(R.string.ok), null, null, null);
        } else {
            showAlertDialog(activity, DialogDetails.MessageType.INFORMATION, activity.getString(R.string.dv_account_disabled_title),
                    activity.getString(R.string.dv_account_disabled_message), activity.getString(R.string.ok), null, null, null);
        }
    }                  
    
}
