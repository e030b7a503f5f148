package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTask;

public class XmlFolderParserFactory {
    public XmlFolderParser create(Object arg0) {
        return null;
    }
}
