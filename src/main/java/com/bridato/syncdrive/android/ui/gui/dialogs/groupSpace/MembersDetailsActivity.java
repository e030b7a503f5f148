/*
 * Shows the owner and members of one group space. onCreate reads the title and the group space key
 * from the intent, shows a non-dismissable progress dialog and asks CloudSDK's group space storage
 * manager to retrieve that key. displayMembers, a static method fed the activity and the loaded
 * item, turns members into display labels for the list adapter and writes the owner name. It
 * dismisses the progress dialog on both success and storage failure. It reads listView,
 * ownerNameView, progressDialog and the injected factories through the activity, so onCreate must
 * have set them first.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.groupSpace;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.GroupSpaceMemberDetailsListAdapter;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager.IPDGroupspaceStorageMembersCallback;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDOwnerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MembersDetailsActivity extends BaseActivity implements View.OnClickListener{

    static final String TAG = MembersDetailsActivity.class.getSimpleName();
    @Inject
    GSMemberDetailsListAdapterFactory memberDetailsListAdapterFactory;
    @Inject
    DialogFactory mDialogFactory;
    @Inject
    protected CloudSDK mCloudSDK;

    protected int mode;
    protected GroupSpaceMemberDetailsListAdapter adapter;

    Dialog progressDialog;
    ListView listView;
    TextView ownerNameView;
    private IPDGroupspaceKey groupSpaceKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarDisplayHomeAsUpEnabled(true);
        mode = getIntent().getExtras().getInt("MODE");

        setContentView(R.layout.members_details);
        ownerNameView = (TextView) findViewById(R.id.owner_name);
        
        String name = getIntent().getStringExtra("name");
        setTitle(name);

        groupSpaceKey = (IPDGroupspaceKey) getIntent().getSerializableExtra("groupSpaceKey");

        listView = (ListView) findViewById(R.id.members_list);
        // The field starts as null on each new instance, so the dialog is built once, with a $3
        // cancel listener tied to this activity.
        if (progressDialog == null) {
            progressDialog = mDialogFactory.createProgressDialog(this, false, null,
                    new MembersDetailsActivity$3(this));
            // Touches outside the dialog do not close it, so it stays up until retrieval ends or
            // it is cancelled.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        mDialogFactory.showOnUiThread(this, progressDialog);

        try {
            // Asks for the group space manager by data class key and casts it. If CloudSDK throws,
            // the dialog is dismissed and the list gets no adapter.
            IPDGroupspaceStorageManager pdStorageManager = (IPDGroupspaceStorageManager) mCloudSDK.getPDStorageManager(null, EDataClassKey.GROUPSPACE);
            // The $1 callback receives this activity and the same manager, so the retrieval result
            // can be tied back to this screen.
            pdStorageManager.retrieve(groupSpaceKey, new MembersDetailsActivity$1(this, pdStorageManager));
        } catch (CloudSDKException e) {
            mDialogFactory.dismissOnUiThread(this, progressDialog);
        }

    }

    /**
     * Created when the object is constructed, before onCreate runs; its $2$1 runnable reads the
     * activity back from it to call displayMembers.
     */
    IPDGroupspaceStorageManager.IPDGroupspaceStorageMembersCallback membersCallback = new MembersDetailsActivity$2(this);

    // Fills the member list and the owner name from the loaded group space.
    static void displayMembers(MembersDetailsActivity activity, IPDGroupspaceItem item) {
        try {

            List<IPDMemberItem> members;
            members = item.getMemberList();
            // Each label is both key and value, so members with the same label show as one row:
            // two members both named Ann Lee give one entry. HashMap keeps no order.
            HashMap<String, String> memberListMap = new HashMap<String, String>();
            int size = 0;
            // A null member list is shown as an empty one: the owner name and the empty list
            // still replace the progress dialog.
            if (members != null) {
                size = members.size();
            } else {
                members = new ArrayList<IPDMemberItem>();
            }

            // The label is the first label that is present, in this order: first and last name,
            // first name alone, last name, email, then MSISDN. For example, an empty first name
            // with last name Lee gives Lee. Members with none of these are skipped.
            for (IPDMemberItem member : members) {
                if (!TextUtils.isEmpty(member.getFirstName())) {
                    if (!TextUtils.isEmpty(member.getLastName())) {
                        String key = member.getFirstName() + " " + member.getLastName();
                        memberListMap.put(key, key);
                    } else {
                        memberListMap.put(member.getFirstName(), member.getFirstName());
                    }
                } else if (!TextUtils.isEmpty(member.getLastName())) {
                    memberListMap.put(member.getLastName(), member.getLastName());
                } else if (!TextUtils.isEmpty(member.getEmail())) {
                    memberListMap.put(member.getEmail(), member.getEmail());
                } else if (!TextUtils.isEmpty(member.getMSISDN())) {
                    memberListMap.put(member.getMSISDN(), member.getMSISDN());
                }
            }

            IPDOwnerItem pdOwner = item.getGroupspaceOwner();

            // Dismissed before the views are filled, whether or not an owner is present.
            activity.mDialogFactory.dismissOnUiThread(activity, activity.progressDialog);
            // With no owner, ownerNameView keeps whatever text the layout gave it.
            if (pdOwner != null) {
                // Joins the first and last name with a space. A first name with no last name
                // leaves a trailing space, as in Ann plus a space. If both are empty, email is
                // tried and then MSISDN.
                StringBuilder ownerName = new StringBuilder();
                if (!TextUtils.isEmpty(pdOwner.getFirstName())) {
                    ownerName.append(pdOwner.getFirstName()).append(" ");
                }
                if (!TextUtils.isEmpty(pdOwner.getLastName())) {
                    ownerName.append(pdOwner.getLastName());
                }
                if (ownerName.length() == 0){
                    if (!TextUtils.isEmpty(pdOwner.getEmail())) {
                        ownerName.append(pdOwner.getEmail());
                    }
                }
                if (ownerName.length() == 0){
                    if (!TextUtils.isEmpty(pdOwner.getMSISDN())) {
                        ownerName.append(pdOwner.getMSISDN());
                    }
                }
                if (ownerName.length() == 0) {
                    // Falls back to the platform's unknown name string when the owner has no
                    // usable field.
                    activity.ownerNameView.setText(android.R.string.unknownName);
                } else {
                    activity.ownerNameView.setText(ownerName.toString());
                }
            }

            // Builds a new adapter from the map on each call, replacing any earlier one.
            activity.adapter = activity.memberDetailsListAdapterFactory.create(memberListMap);
            activity.listView.setAdapter(activity.adapter);

        } catch (PDStorageManagerException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Exception communicating with the storage manager : ");
            sb.append(e.getMessage());
            // On a storage error only the dialog is dismissed; the list and the owner text stay as
            // they were.
            activity.mDialogFactory.dismissOnUiThread(activity, activity.progressDialog);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

}
