/*
 * Holds one server restriction on a content as three immutable strings, and maps it to a detail
 * enum when asked.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.pdstorage.media.EPDContentPermissionDetail;
import com.minonia.cloudsdk.api.pdstorage.media.IPDContentPermission;

import java.io.Serializable;

/** A restriction the server put on a content (type such as "virus", its target and expiry). */
public class PDContentPermission implements IPDContentPermission, Serializable {
    private final String type;
    private final String target;
    private final String expiration;

    public PDContentPermission(String type, String target, String expiration) {
        this.type = type;
        this.target = target;
        this.expiration = expiration;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getExpiration() {
        return expiration;
    }

    @Override
    public EPDContentPermissionDetail getDetail() {
        // Enum constants are tried in declaration order, each matched against target or type by
        // name without regard to case. The first hit wins, and a null field simply fails its
        // comparison.
        for (EPDContentPermissionDetail detail : EPDContentPermissionDetail.values()) {
            if (detail.name().equalsIgnoreCase(target) || detail.name().equalsIgnoreCase(type)) {
                return detail;
            }
        }
        // Falls back to NONE when neither string names a constant.
        return EPDContentPermissionDetail.NONE;
    }
}
