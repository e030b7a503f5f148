package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

public class FileDetailQueryParameters {
}
