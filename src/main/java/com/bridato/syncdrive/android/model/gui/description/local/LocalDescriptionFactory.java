package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.database.Cursor;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

public class LocalDescriptionFactory {
    public Object query(Context arg0, ListQueryDto arg1) {
        return null;
    }
    public Object createItem(Cursor arg0, ListQueryDto arg1, Context arg2, boolean arg3) {
        return null;
    }
}
