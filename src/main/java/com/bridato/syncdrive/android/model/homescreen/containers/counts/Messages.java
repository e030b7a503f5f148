package com.bridato.syncdrive.android.model.homescreen.containers.counts;

import com.minonia.cloudshare.api.dto.Link;

public class Messages {
    public Object getMessages() {
        return null;
    }
    public Link getLinks() {
        return null;
    }
}
