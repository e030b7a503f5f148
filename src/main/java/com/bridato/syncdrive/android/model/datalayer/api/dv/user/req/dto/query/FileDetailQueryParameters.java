package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

import com.minonia.containers.Path;
import java.io.File;
import java.util.List;

public class FileDetailQueryParameters {
    public boolean isShareItem() {
        return false;
    }
    public Object getListOfBranches() {
        return null;
    }
    public void setIsPathEncoded(boolean arg0) {
        
    }
    public void setListOfBranches(List<Path> arg0) {
        
    }
    public Object getVersionUid() {
        return null;
    }
    public void setTypeOfItem(String arg0) {
        
    }
    public void setOutFile(File arg0) {
        
    }
    public Object getTypeOfItem() {
        return null;
    }
    public void setContentToken(Object arg0) {
        
    }
    public boolean isPathEncoded() {
        return false;
    }
}
