package com.bridato.syncdrive.android.model;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

public class PageCountHelper {
    public int getPageCount(ListQueryDto arg0) {
        return 0;
    }
}
