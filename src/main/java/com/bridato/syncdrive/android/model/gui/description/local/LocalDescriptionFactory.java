package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.database.Cursor;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.containers.DescriptionItem;

public class LocalDescriptionFactory {
    public Cursor query(Context arg0, ListQueryDto arg1) throws com.bridato.syncdrive.android.model.ModelException {
        return null;
    }
    public DescriptionItem createItem(Cursor arg0, ListQueryDto arg1, Context arg2, boolean arg3) {
        return null;
    }
}
