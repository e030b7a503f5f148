/*
 * Handles the confirm button of the remove-current-device dialog built by
 * DevicemangementActivity$1. It shows a non-cancelable progress dialog, marks the pending delete
 * as targeting this device, and asks the remote access layer to delete the current device's
 * endpoint. The activity gets the result through onNabCallSuccess or onNabCallFail.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.DialogInterface;

import com.bridato.syncdrive.android.model.nab.util.NabActions;

import java.util.HashMap;

class DevicemangementActivity$1$1 implements DialogInterface.OnClickListener {

    final DevicemangementActivity$1 clickListener;


    DevicemangementActivity$1$1(DevicemangementActivity$1 listener) {
        super();
        clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.activity.transparentProgressDialog.dismiss();
        clickListener.activity.transparentProgressDialog.show();
        clickListener.activity.transparentProgressDialog.setCancelable(false);
        // Static flag that onNabCallSuccess reads to take the "this device removed" branch instead
        // of removing a list row.
        DevicemangementActivity.isCurrentDevice = true;
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        hashmap.put("endpointId", clickListener.activity.currentDeviceEndPointID);
        hashmap.put("endpointType", clickListener.activity.CurrentDeviceType);
        // The endpoint id and type come from the match stored while handling GET_END_POINT_DETAIL;
        // both stay null if no endpoint matched this phone's device id.
        clickListener.activity.mNabManager.getRemoteAccess().makeServiceCall(NabActions.DELETE_END_POINT_DETAIL, hashmap, clickListener.activity);
    }
}
