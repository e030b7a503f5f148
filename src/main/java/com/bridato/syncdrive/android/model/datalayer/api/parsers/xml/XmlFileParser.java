package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import com.minonia.android.vault.sync.dv.api.FileNode;
import java.util.ArrayList;

public class XmlFileParser {
    public ArrayList<FileNode> getFileNodes() {
        return null;
    }
    public int getTotalCount() {
        return 0;
    }
}
