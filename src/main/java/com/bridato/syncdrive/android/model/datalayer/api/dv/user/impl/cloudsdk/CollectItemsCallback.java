package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.cloudsdk;

import com.minonia.cloudsdk.api.IPDItem;
import java.util.List;

public class CollectItemsCallback {
    public CollectItemsCallback() {
    }
    public CollectItemsCallback(PDItemToNodeMapper arg0, List<IPDItem> arg1) {
    }
}
