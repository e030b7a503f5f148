/*
 * Logs one analytics event for each handled push message and records whether any wearable node is
 * connected. The background step asks the Wearable node API for connected nodes. onPostExecute
 * then turns that list into the value "dw" or "d" and logs it under the action key given at
 * construction.
 */
package com.bridato.syncdrive.android.ui.gcm;

import android.annotation.SuppressLint;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class GcmNotificationCreator$3 extends AsyncTask {
    final String action;
    final GcmNotificationCreator creator;

    GcmNotificationCreator$3(GcmNotificationCreator creator, Log log, String action) {
        super(log);
        this.creator = creator;
        this.action = action;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return getConnectedNodes();
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    protected void onPostExecute(Object result) {
        List list = (List) result;
        super.onPostExecute(list);
        // "dw" when a wearable is connected, otherwise "d".
        String value = (list == null || list.isEmpty()) ? "d" : "dw";
        Map<String, String> map = new HashMap<>();
        map.put("action", this.action);
        map.put("value", value);
        map.put("type", "r");
        // The lcid is read from the instrumentation manager when the event is posted, not when the
        // task is created.
        map.put("lcid", this.creator.instrumentationManager.getLcid());
        this.creator.instrumentationManager.logEvent("event", map);
    }

    private List<Node> getConnectedNodes() {
        List<Node> list;
        try {
            GoogleApiClient client = this.creator.getGoogleApiClient(this.creator.context);
            // The connect wait and the node lookup are each capped at 1000 ms. Any exception
            // leaves the list null, which onPostExecute reports as "d".
            client.blockingConnect(1000L, TimeUnit.MILLISECONDS);
            list = Wearable.NodeApi.getConnectedNodes(client).await(1000L, TimeUnit.MILLISECONDS).getNodes();
        } catch (Exception e) {
            list = null;
        }
        return list;
    }
}
