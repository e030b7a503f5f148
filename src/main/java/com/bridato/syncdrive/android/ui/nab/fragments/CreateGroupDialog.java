/*
 * Asks for a group name and, on OK with a name that is not blank, sends an add-groups request
 * through NabManager's remote access. The constructors fix the title, the contact ids to put in
 * the group, the result handler and the account name. show must run before createGroup, because
 * show injects mNabManager from the application. The title-only constructor uses an empty result
 * handler and passes no contacts and no account.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.EmptyNabResultHandler;
import com.bridato.syncdrive.android.ui.nab.util.NabCustomAlertDialogBuilder;
import com.minonia.android.dagger.tools.InjectedApplication;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Asks for a group name and creates the cloud group, with the given contacts in it when there are
 * any.
 */
public class CreateGroupDialog {

    /**
     * Set only by the injection in show, so it is null until show has run.
     */
    @Inject
    NabManager mNabManager;

    private final String title;
    private final List<String> contactIds;
    private final NabResultHandler resultHandler;
    private final String accountName;

    public CreateGroupDialog(Activity activity, String title) {
        this(activity, title, null, new EmptyNabResultHandler(), null);
    }

    public CreateGroupDialog(Activity activity, List<String> contactIds, NabResultHandler resultHandler,
                             String accountName) {
        this(activity, activity.getString(R.string.hz), contactIds, resultHandler, accountName);
    }

    private CreateGroupDialog(Activity activity, String title, List<String> contactIds,
                              NabResultHandler resultHandler, String accountName) {
        this.title = title;
        this.contactIds = contactIds;
        this.resultHandler = resultHandler;
        this.accountName = accountName;
    }

    public void show(Activity owner) {
        ((InjectedApplication) owner.getApplicationContext()).inject(this);
        final NabCustomAlertDialogBuilder dialog = new NabCustomAlertDialogBuilder(owner);
        dialog.setTitle(title);
        final EditText name = new EditText(owner);
        name.setId(R.id.create_group_name);
        name.setSingleLine(true);
        dialog.setView(name);
        dialog.setPositiveButton(owner.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Trimmed, so a name made only of spaces creates nothing and the dialog just
                // closes.
                String groupName = name.getText().toString().trim();
                if (!TextUtils.isEmpty(groupName)) {
                    createGroup(groupName);
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(owner.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    final void createGroup(String groupName) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("param_group_name", groupName);
        // Put even when null, as with the title-only constructor, so the key is always in the map.
        params.put("param_addressbook_account_name", accountName);
        if (contactIds != null) {
            // Left out entirely when there are no ids, rather than sent as null.
            params.put("param_contact_ids", contactIds);
        }
        // The outcome reaches the caller only through resultHandler; nothing here waits for it.
        mNabManager.getRemoteAccess().makeServiceCall(NabActions.ADD_GROUPS, params, resultHandler);
    }
}
