package com.bridato.syncdrive.android.model.timeline;

import javax.inject.Inject;

import java.util.ArrayList;

public class DateHelper {

    @Inject
    public DateHelper() {
    }
    public String getDateRange(ArrayList<String> arg0, String arg1, Object arg2) {
        return null;
    }
    public void setUseCustomFormat(boolean arg0) {
        
    }
    public void setShowDates(boolean arg0) {
        
    }
}
