package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParser;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreUtils.MobileFolder;
import com.bridato.syncdrive.android.model.util.sync.SyncUtilsTask;

public class AllMediaScanTaskFactory {
    public AllMediaScanTask create(Object arg0, MobileFolder arg1) {
        return null;
    }
}
