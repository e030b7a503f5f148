package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.android.vault.sync.dv.dto.SortInfoDto;

public class ShareResourcesQueryDto {
    public String getShareUid() {
        return null;
    }
    public Object getServer() {
        return null;
    }
    public void setShareUid(String arg0) {
        
    }
    public Object getShareLocation() {
        return null;
    }
    public Object getDvServer() {
        return null;
    }
    public void setMode(int arg0) {
        
    }
    public void setSorting(SortInfoDto arg0) {
        
    }
    public void setStartItem(int arg0) {
        
    }
    public void setTypeOfItem(String arg0) {
        
    }
    public void setShareLocation(String arg0) {
        
    }
}
