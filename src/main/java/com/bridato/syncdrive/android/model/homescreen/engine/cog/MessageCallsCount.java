package com.bridato.syncdrive.android.model.homescreen.engine.cog;


public class MessageCallsCount {
    public boolean getCallsCount() {
        return false;
    }
    public boolean getMessagesCount() {
        return false;
    }
}
