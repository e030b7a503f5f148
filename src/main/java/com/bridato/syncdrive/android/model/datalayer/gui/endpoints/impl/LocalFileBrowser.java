/*
 * Walks the folder tree under root depth-first, skipping every entry whose name starts with a dot.
 * Each file left becomes a DocumentDescriptionItem with its name, size, path, modification time
 * and a content type chosen by its extension. The documentsOnly flag and an optional AccessFilter
 * drop files, and an optional cancel handler ends the walk early with what was gathered so far.
 * getFiles and hasFiles both run a full getItems walk.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;
import com.bridato.syncdrive.android.model.util.sync.AccessFilter;
import com.minonia.containers.ContentType;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.storage.HandsetFileBrowser;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Walks the device's storage from its root (hidden folders left out) and lists the files found:
 * only documents (by the configured document extensions) when made for documents.
 */
public class LocalFileBrowser {

    private final TypeRecognized typeRecognized;
    private final File root;
    private final boolean documentsOnly;
    private AccessFilter filter;

    public LocalFileBrowser(TypeRecognized typeRecognized, File root, boolean documentsOnly) {
        this.typeRecognized = typeRecognized;
        this.root = root;
        this.documentsOnly = documentsOnly;
    }

    /** Files the filter refuses are left out of the lists. */
    public void setFilter(AccessFilter filter) {
        this.filter = filter;
    }

    public List<DescriptionItem> getItems() {
        List<DescriptionItem> items = new ArrayList<DescriptionItem>();
        walk(root, items);
        return items;
    }

    public List<DescriptionItem> getFiles() {
        return getItems();
    }

    private void walk(File folder, List<DescriptionItem> items) {
        // A null folder, or a listFiles call that returns null because the entry is no directory
        // or can't be read, ends this branch quietly.
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The check is made per entry. A nested walk that returns on cancel hands control to
            // its parent, which returns on its own next check, so the whole walk unwinds with a
            // partial list.
            if (cancelHandler != null && cancelHandler.isCancelled()) {
                return;
            }
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                walk(file, items);
                continue;
            }
            int dot = file.getName().lastIndexOf('.');
            // The extension is the text after the last dot, lower-cased: "Report.PDF" gives "pdf".
            // A name with no dot gives null, which is passed as is to isDocumentExtension and
            // getMimeTypeForExtension.
            String extension = dot < 0 ? null : file.getName().substring(dot + 1).toLowerCase();
            if ((documentsOnly && !typeRecognized.isDocumentExtension(extension)) || (filter != null && !filter.accept(file))) {
                continue;
            }
            DocumentDescriptionItem item = new DocumentDescriptionItem();
            item.setFileName(file.getName());
            item.setTitle(file.getName());
            item.setDisplayedTitle(file.getName());
            item.setFileSize(file.length());
            item.setLocalFilePath(file.getPath());
            item.setCreationDate(new Date(file.lastModified()));
            item.setContentType(new ContentType(typeRecognized.getMimeTypeForExtension(extension), file.length()));
            items.add(item);
        }
    }

    private HandsetFileBrowser.CancelHandler cancelHandler;

    /** The scan that getFiles runs asks this handler, and stops once it reports a cancel. */
    public void setCancelHandler(HandsetFileBrowser.CancelHandler cancelHandler) {
        this.cancelHandler = cancelHandler;
    }

    /** True when the scan finds at least one file. */
    public boolean hasFiles(HandsetFileBrowser.CancelHandler cancelHandler) {
        // The handler is stored on the browser, so it also governs later getItems calls.
        setCancelHandler(cancelHandler);
        List<DescriptionItem> files = getFiles();
        return files != null && !files.isEmpty();
    }
}
