/*
 * Serializable holder that pairs an item's path with its type string, in public mutable fields.
 */
package com.bridato.syncdrive.android.model.util;

import java.io.Serializable;

public class FileMetadata implements Serializable {

	private static final long serialVersionUID = 1L;
	public String mPath;
	public String mTypeOfItem;

	public FileMetadata(String path, String typeOfItem) {
		super();
		mPath = path;
		mTypeOfItem = typeOfItem;
	}
}
