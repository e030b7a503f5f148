package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;


public class DVOperationFactoryWrapper {
}
