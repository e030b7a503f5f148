package com.bridato.syncdrive.android.model.homescreen.engine.cog;


public class GroupspaceCog {
    public void load() {
        
    }
    public boolean hasError() {
        return false;
    }
    public boolean getGroupspacesByInterval() {
        return false;
    }
}
