package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.android.vault.sync.dv.dto.SortInfoDto;

public class ShareResourcesQueryDto extends ListQueryDto {
    private String shareLocation;
    public String getShareLocation() {
        return shareLocation;
    }
    public Object getDvServer() {
        return null;
    }
    public void setShareLocation(String shareLocation) {
        this.shareLocation = shareLocation;
    }
}
