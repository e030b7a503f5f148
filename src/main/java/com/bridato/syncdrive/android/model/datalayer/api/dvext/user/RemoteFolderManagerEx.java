package com.bridato.syncdrive.android.model.datalayer.api.dvext.user;

public interface RemoteFolderManagerEx {
}
