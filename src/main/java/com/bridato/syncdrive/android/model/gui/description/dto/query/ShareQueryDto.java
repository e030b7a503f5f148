package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.cloudshare.api.ShareDefinitionParameters;

public class ShareQueryDto {
    public void setShareDefinitionParameters(ShareDefinitionParameters arg0) {
        
    }
    public void setTypeOfItem(String arg0) {
        
    }
    public void setStartItem(int arg0) {
        
    }
    public void setPageSize(int arg0) {
        
    }
    public void setEndItem(int arg0) {
        
    }
}
