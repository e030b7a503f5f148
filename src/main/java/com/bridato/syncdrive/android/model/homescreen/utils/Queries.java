package com.bridato.syncdrive.android.model.homescreen.utils;

import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;

/**
 * The list queries of the home screen's paths. The home screen pages through no list of its own,
 * so no path has one; its callers take null as "no query".
 */
public class Queries {
    public Queries(SyncConfigurationPrefHelper arg0, Object arg1) {
    }
    public QueryDto getQuery(String path) {
        return null;
    }
}
