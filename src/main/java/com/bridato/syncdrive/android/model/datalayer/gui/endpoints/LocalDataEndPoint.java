package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import android.content.Context;
import com.minonia.containers.DescriptionItem;
import java.util.ArrayList;

public class LocalDataEndPoint {
    public void saveDescriptionItems(Context arg0, ArrayList<DescriptionItem> arg1, String arg2) {
        
    }
    public void saveList(Object arg0, ArrayList arg1, String arg2) {
        
    }
}
