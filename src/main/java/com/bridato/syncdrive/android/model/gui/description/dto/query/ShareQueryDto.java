/*
 * A list query that also carries the parameters defining a share; the setter stores the given
 * object itself, the getter returns it, and the value is null until set.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.cloudshare.api.ShareDefinitionParameters;

public class ShareQueryDto extends ListQueryDto {
    private ShareDefinitionParameters shareDefinitionParameters;

    public void setShareDefinitionParameters(ShareDefinitionParameters shareDefinitionParameters) {
        this.shareDefinitionParameters = shareDefinitionParameters;
    }

    public ShareDefinitionParameters getShareDefinitionParameters() {
        return shareDefinitionParameters;
    }
}
