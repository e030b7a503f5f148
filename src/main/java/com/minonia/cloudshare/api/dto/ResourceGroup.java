package com.minonia.cloudshare.api.dto;

/** Resources of one type and subtype: a share's summary group, or a single resource. */
public interface ResourceGroup {
    int getCount();

    com.minonia.cloudshare.containers.ShareResourceDescriptionItem getSample();

    String getSubType();

    String getType();
}
