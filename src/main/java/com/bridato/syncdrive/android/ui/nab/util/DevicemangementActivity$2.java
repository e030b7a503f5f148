/*
 * Handles the confirm button of the remove dialog for one row in the device list. It sends a
 * delete request for the endpoint at the clicked position. It then records that position so the
 * success callback can drop the matching row.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.DialogInterface;

import com.bridato.syncdrive.android.model.nab.util.NabActions;

import java.util.HashMap;

class DevicemangementActivity$2 implements DialogInterface.OnClickListener {

    final DevicemangementActivity activity;
    /**
     * Row index from onItemClick; it indexes endpointsList, which holds endpoints in the same
     * order as the adapter's rows.
     */
    final int position;

    DevicemangementActivity$2(DevicemangementActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.transparentProgressDialog.show();
        // Cleared so that onNabCallSuccess treats the result as a list-row removal rather than
        // removal of this device.
        DevicemangementActivity.isCurrentDevice = false;
        HashMap<String, Object> baseObjs = new HashMap<String, Object>();
        String deviceID = activity.endpointsList.get(position).getId();
        String deviceType = activity.endpointsList.get(position).getType();
        baseObjs.put("endpointId", deviceID);
        baseObjs.put("endpointType", deviceType);
        activity.mNabManager.getRemoteAccess().makeServiceCall(NabActions.DELETE_END_POINT_DETAIL, baseObjs, activity);
        // onNabCallSuccess uses this index to remove the title, subtitle and endpoint at the same
        // position.
        activity.removePosition = position;
    }

}
