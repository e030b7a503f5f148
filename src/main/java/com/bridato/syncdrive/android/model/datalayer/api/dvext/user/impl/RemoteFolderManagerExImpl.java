package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl;


public class RemoteFolderManagerExImpl {
}
