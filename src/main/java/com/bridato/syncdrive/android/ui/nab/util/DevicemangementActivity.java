/*
 * Screen that lists the account's device endpoints, shows the current device in a separate header,
 * and lets the user remove one. onCreate shows a blocking progress dialog and requests
 * GET_END_POINT_DETAIL. onNabCallSuccess fills the header and three parallel lists, devices,
 * devicesSubTitle and endpointsList, whose indexes must stay aligned. Tapping a row or the header
 * opens a confirmation dialog whose handler sends DELETE_END_POINT_DETAIL. The static
 * isCurrentDevice flag and removePosition tell the success callback which outcome to apply.
 * Failures go to onNabCallFail, which hides the progress dialog and passes display to an
 * ErrorDisplayer.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsavio.android.wsgmodel.Endpoint;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.AsyncTaskHandler;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.bridato.syncdrive.android.ui.nab.adapters.DeviceMangementAdapter;
import com.bridato.syncdrive.android.ui.util.LogOutTaskFactory;
import com.minonia.android.ui.widgets.TransparentProgressDialog;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class DevicemangementActivity extends NabBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NabResultHandler {
    private static final String TAG = DevicemangementActivity.class.getName();
    ListView list;
    private DeviceMangementAdapter deviceMangementAdapter;
    String[] devicesString;
    String[] devicesSubTitleString;
    /**
     * Backing lists of the adapter; entry i of each list, and of endpointsList, describe the same
     * row.
     */
    ArrayList<String> devices,devicesSubTitle;
    ArrayList<Endpoint> endpointsList;
    TransparentProgressDialog transparentProgressDialog;
    boolean isFromProvisionFlow;
    ErrorDisplayer errorDisplayer;
    TextView cureentDeviceName,cureentDeviceContacts;
    TelephonyManager manager;
    /**
     * Index of the row whose delete was last confirmed; set by DevicemangementActivity$2.
     */
    int removePosition;
    /**
     * Id and type of the endpoint whose device part equals this phone's device id; the header's
     * remove action sends them.
     */
    String currentDeviceEndPointID;
    RelativeLayout currentDevicelayout;
    String CurrentDeviceType;
    static final String CONTACTS_TXT="contacts";
    /**
     * Static, so it is shared by every instance of the activity; true while the pending delete
     * targets this device.
     */
    static boolean isCurrentDevice;
    @Inject
    DialogFactory mDialogFactory;
    @Inject
    NabManager mNabManager;
    @Inject
    ErrorDisplayFactory mErrorDisplayerFactory;
    @Inject
    LogOutTaskFactory mLogOutTaskFactory;
    @Inject
    LocalMediaScanner mLocalMediaScanner;
    @Inject
    AsyncTaskHandler mAsyncTaskHandler;

    /**
     * Passed to LocalContentsTask in resetApp.
     */
    @Inject
    Provider<LocalDescriptionChecker> mLocalDescriptionCheckerProvider;

    @Inject
    SyncDrive mSyncDrive;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_management);
        endpointsList=new ArrayList<Endpoint>();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            setSupportProgressBarIndeterminateVisibility(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setLogo(R.drawable.action_bar_logo);
            actionBar.setTitle(getResources().getString(R.string.device_management_title));
            actionBar.setIcon(R.drawable.action_bar_logo);
            actionBar.setDisplayShowCustomEnabled(false);
        }
        // From the provisioning flow, the current-device header is hidden and a successful row
        // delete closes the screen.
        isFromProvisionFlow = getIntent().getBooleanExtra("IS_FROM_PROVISION_FLOW", false);
        cureentDeviceName=(TextView)findViewById(R.id.current_device_name);
        cureentDeviceContacts=(TextView)findViewById(R.id.current_device_contacts);
        transparentProgressDialog = new TransparentProgressDialog(this);
        devicesString = getResources().getStringArray(R.array.device_management_devices);
        devicesSubTitleString = getResources().getStringArray(R.array.device_management_devices);
        devices = new ArrayList<String>();
        devicesSubTitle = new ArrayList<String>();
        // The adapter wraps the still-empty lists; rows appear only after the endpoint list
        // arrives.
        deviceMangementAdapter = new DeviceMangementAdapter(this, R.layout.device_management_item, devices,devicesSubTitle);
        list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(deviceMangementAdapter);
        list.setOnItemClickListener(this);
        // The dialog stays up, not cancelable, until onNabCallSuccess or onNabCallFail dismisses
        // it.
        transparentProgressDialog.show();
        transparentProgressDialog.setCancelable(false);
        HashMap<String, Object> baseObjs = new HashMap<String, Object>();
        // An empty parameter map asks for all endpoints; the activity itself receives the result.
        mNabManager.getRemoteAccess().makeServiceCall(NabActions.GET_END_POINT_DETAIL, baseObjs, this);
        currentDevicelayout=(RelativeLayout)findViewById(R.id.current_device_layout);
        if(isFromProvisionFlow){
            currentDevicelayout.setVisibility(View.GONE);
        }else{
            currentDevicelayout.setVisibility(View.VISIBLE);
        }
        // Tapping the header opens the remove-this-device confirmation.
        currentDevicelayout.setOnClickListener(new DevicemangementActivity$1(this));
        // onNabCallSuccess compares its device id with the device part of each endpoint id.
        manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }
    @Override
    public void onStart() {

        super.onStart();

    }
    @Override
    public void initView() {

    }
    @Override
    public void onResume() {

        super.onResume();
    }
    @Override
    public void onPause() {

        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same confirmation dialog as the header's, but the positive listener carries the clicked
        // row position.
        DialogDetails dialogDetails = new DialogDetails(this, MessageType.INFORMATION,

                getResources().getString(
                        R.string.remove_device),
                getResources().getString(
                        R.string.remove_device_message),
                getResources().getString(
                        R.string.remove_device), null,
                getResources().getString(R.string.cancel), null);
        dialogDetails.setPositiveListener(new DevicemangementActivity$2(this, position));

        CustomAlertDialog dialog = mDialogFactory.createDialog(dialogDetails);
        dialog.setOwnerActivity(DevicemangementActivity.this);
        dialog.setCancelable(false);
        // show throws BadTokenException if the activity's window is gone; the dialog is then not
        // displayed.
        try {
            dialog.show();

        } catch (WindowManager.BadTokenException e) {

        }
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public void onNabCallSuccess(NabActions action, Map<String, Object> data) {
        // The progress dialog is dismissed for every action before the switch picks a branch.
        transparentProgressDialog.dismiss();
        switch (action) {
        case GET_END_POINT_DETAIL:
            try {
                @SuppressWarnings("unchecked")
                List<Endpoint> endpoints = (List<Endpoint>) data.get("endpointList");
                for (int i = 0; i < endpoints.size(); i++) {
                    if (!endpoints.get(i).getType().equals("google.portal")) {
                        String deviceName = endpoints.get(i).getId();
                        // the endpoint id carries the device id after a 9-character prefix
                        String deviceId = deviceName.substring(9, deviceName.length());
                        // Only cloud and cloud.tablet endpoints are shown or removable;
                        // endpointsList keeps the listed ones in row order.
                        if (endpoints.get(i).getType().equals("cloud") || endpoints.get(i).getType().equals("cloud.tablet")) {
                            // For example, a 24-character id yields a 15-character device id that
                            // is compared here. A match fills the header and is kept out of the
                            // list; every other cloud endpoint becomes a row.
                            if (deviceId.equals(manager.getDeviceId())) {
                                if(endpoints.get(i).getName()!=null){
                                    cureentDeviceName.setText(endpoints.get(i).getName());
                                }
                                // The subtitle is the contacts attribute followed by a space and
                                // the contacts label, e.g. "42" plus the label. When the attribute
                                // is absent, "0" is used.
                                if(endpoints.get(i).getAttributes().containsKey(CONTACTS_TXT)){
                                    cureentDeviceContacts.setText(endpoints.get(i).getAttributes().get(CONTACTS_TXT)+" "+getResources().getString(R.string.contacts_label));
                                }
                                else{
                                    cureentDeviceContacts.setText("0 "+getResources().getString(R.string.contacts_label));
                                }
                                currentDeviceEndPointID = endpoints.get(i).getId();
                                CurrentDeviceType = endpoints.get(i).getType();
                            }
                            else{
                                // The endpoint, title and subtitle are appended together so
                                // indexes stay aligned; a null name becomes an empty title so the
                                // row still exists.
                                endpointsList.add(endpoints.get(i));
                                if(endpoints.get(i).getName()!=null){
                                    devices.add(endpoints.get(i).getName());
                                }
                                else{
                                    devices.add("");
                                }
                                if(endpoints.get(i).getAttributes().containsKey(CONTACTS_TXT)){
                                    devicesSubTitle.add(endpoints.get(i).getAttributes().get(CONTACTS_TXT)+" "+getResources().getString(R.string.contacts_label));
                                }
                                else{
                                    devicesSubTitle.add("0 "+getResources().getString(R.string.contacts_label));
                                }
                            }

                        }
                    }
                }
                // A new adapter is built over the filled lists and reattached with the same click
                // listener.
                deviceMangementAdapter = new DeviceMangementAdapter(this, R.layout.device_management_item, devices,devicesSubTitle);
                list = (ListView) findViewById(android.R.id.list);
                list.setAdapter(deviceMangementAdapter);
                list.setOnItemClickListener(this);
            } catch (Exception e) {
            }
            break;
        case DELETE_END_POINT_DETAIL:
            // Only the header's delete sets isCurrentDevice. Outside the provisioning flow, this
            // shows a one-button notice handled by DevicemangementActivity$3 and leaves the list
            // untouched.
            if(isCurrentDevice && !isFromProvisionFlow){
                DialogDetails dialogDetails = new DialogDetails(this, MessageType.INFORMATION,

                        getResources().getString(
                                R.string.device_removed_title),
                                getResources().getString(
                                        R.string.device_removed_message),
                                        getResources().getString(
                                                R.string.device_removed_title), null,
                                                null, null);
                // With null negative label and listener, the notice offers only the positive
                // button.
                dialogDetails.setPositiveListener(new DevicemangementActivity$3(this));

                CustomAlertDialog dialog = mDialogFactory.createDialog(dialogDetails);
                dialog.setOwnerActivity(DevicemangementActivity.this);
                dialog.setCancelable(false);
                try {
                    dialog.show();

                } catch (WindowManager.BadTokenException e) {

                }
                return;
            }
            // Another device was removed: its title, subtitle and endpoint at removePosition are
            // taken out.
            deviceMangementAdapter.remove(devices.get(removePosition));
            devicesSubTitle.remove(removePosition);
            endpointsList.remove(removePosition);
            // Redraws the rows after the three lists have each lost the entry at removePosition.
            deviceMangementAdapter.notifyDataSetChanged();
            if(isFromProvisionFlow){
                // In the provisioning flow, one successful removal closes the screen.
                finish();
            }
            break;
        case RESET_APP:
            finish();
            break;
        default:
            break;
        }
    }
    /**
     * Starts the logout task, shows the progress dialog, and runs LocalContentsTask through
     * mAsyncTaskHandler with no arguments. When logout reports back, DevicemangementActivity$4
     * starts a sync and a media rescan.
     */
    final void resetApp() {
        runLogoutTask();
        transparentProgressDialog.show();
        mAsyncTaskHandler.executeAsyncTask(new LocalContentsTask(getApplicationContext(), mLog, mLocalDescriptionCheckerProvider, null), new Void[0]);
    }
    private void runLogoutTask() {
        // DevicemangementActivity$4 is the result receiver the logout task reports to when it
        // finishes.
        mLogOutTaskFactory.createLogOutTask(getApplicationContext(), true, new DevicemangementActivity$4(this, null)).execute();
    }
    @Override
    public void onNabCallFail(NabException exception) {
        // Both the dismissal and the error display go through the UI thread, so this callback may
        // arrive on any thread.
        mDialogFactory.dismissOnUiThread(this, transparentProgressDialog);
        // A new ErrorDisplayer is made for each failure and stored before
        // DevicemangementActivity$5 is posted with the exception.
        errorDisplayer = mErrorDisplayerFactory.newErrorDisplayer(this);
        runOnUiThread(new DevicemangementActivity$5(this, exception));
    }
}
