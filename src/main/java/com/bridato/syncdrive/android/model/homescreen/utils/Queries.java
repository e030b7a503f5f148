package com.bridato.syncdrive.android.model.homescreen.utils;

import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;

public class Queries {
    public QueryDto getQuery(String arg0) {
        return null;
    }
}
