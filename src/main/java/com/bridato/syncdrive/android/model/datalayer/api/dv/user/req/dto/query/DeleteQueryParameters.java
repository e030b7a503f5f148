/*
 * Holds the branch paths a delete request names, stored by reference as given, and reports false
 * from isPurge for every instance.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

import com.minonia.containers.Path;
import java.util.List;

public class DeleteQueryParameters {
    private List<Path> listOfBranches;
    public List<Path> getListOfBranches() {
        return listOfBranches;
    }
    public boolean isPurge() {
        return false;
    }
    public void setListOfBranches(List<Path> listOfBranches) {
        this.listOfBranches = listOfBranches;
    }
}
