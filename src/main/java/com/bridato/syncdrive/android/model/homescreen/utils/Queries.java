package com.bridato.syncdrive.android.model.homescreen.utils;

import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;

public class Queries {
    public Queries() {
    }
    public Queries(SyncConfigurationPrefHelper arg0, Object arg1) {
    }
    public QueryDto getQuery(String arg0) {
        return null;
    }
}
