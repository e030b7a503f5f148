/*
 * A list query of the resources in one share. Beyond the inherited list fields, it carries the
 * share's location and the server holding its content as plain fields, both null until set.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.android.vault.sync.dv.dto.SortInfoDto;

public class ShareResourcesQueryDto extends ListQueryDto {
    private String shareLocation;
    private String dvServer;
    public String getShareLocation() {
        return shareLocation;
    }
    /** The server holding the share's content. */
    public String getDvServer() {
        return dvServer;
    }
    public void setDvServer(String dvServer) {
        this.dvServer = dvServer;
    }
    public void setShareLocation(String shareLocation) {
        this.shareLocation = shareLocation;
    }
}
