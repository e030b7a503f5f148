package com.bridato.syncdrive.android.model.gui.description.dto.query;


public class QueryDto {
    public boolean getTypeOfItem() {
        return false;
    }
    public boolean getArtistName() {
        return false;
    }
    public void setTypeOfItem(String arg0) {
        
    }
    public void setMode(int arg0) {
        
    }
}
