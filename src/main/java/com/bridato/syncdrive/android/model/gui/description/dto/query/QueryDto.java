package com.bridato.syncdrive.android.model.gui.description.dto.query;


public class QueryDto {
    public String getTypeOfItem() {
        return null;
    }
    public String getArtistName() {
        return null;
    }
    public void setTypeOfItem(String arg0) {
        
    }
    public void setMode(int arg0) {
        
    }
}
