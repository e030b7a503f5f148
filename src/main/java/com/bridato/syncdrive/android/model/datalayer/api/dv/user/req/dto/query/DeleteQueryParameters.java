package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

import com.minonia.containers.Path;
import java.util.List;

public class DeleteQueryParameters {
    public boolean getListOfBranches() {
        return false;
    }
    public boolean isPurge() {
        return false;
    }
    public void setListOfBranches(List<Path> arg0) {
        
    }
}
