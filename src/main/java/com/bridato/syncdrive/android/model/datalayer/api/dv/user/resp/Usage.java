package com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp;

public class Usage {
}
