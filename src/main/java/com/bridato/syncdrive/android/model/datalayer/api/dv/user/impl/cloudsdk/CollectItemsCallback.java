package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.cloudsdk;


public class CollectItemsCallback {
}
