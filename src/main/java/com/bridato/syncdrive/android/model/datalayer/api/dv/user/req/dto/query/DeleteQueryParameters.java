package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

import com.minonia.containers.Path;
import java.util.List;

public class DeleteQueryParameters {
    public List<Path> getListOfBranches() {
        return null;
    }
    public boolean isPurge() {
        return false;
    }
    public void setListOfBranches(List<Path> arg0) {
        
    }
}
