package com.bridato.syncdrive.android.model.homescreen.containers.counts;


public class Messages {
    public Object getMessages() {
        return null;
    }
    public Object getLinks() {
        return null;
    }
}
