package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import com.minonia.android.messages.MessageType;
import java.util.List;

public class MessageCog {
    public Object counts;
    public List<MessageType> getMessageTypes() {
        return null;
    }
    public void countMessages(int arg0, List<MessageType> arg1) {
        
    }
}
