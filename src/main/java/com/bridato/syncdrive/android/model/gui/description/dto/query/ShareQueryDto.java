package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.cloudshare.api.ShareDefinitionParameters;

public class ShareQueryDto extends ListQueryDto {
    public void setShareDefinitionParameters(ShareDefinitionParameters arg0) {
        
    }
}
