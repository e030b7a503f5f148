/*
 * Folder listing manager; adds nothing to IPDBrowsableManager's contract.
 */
package com.minonia.cloudsdk.api.pdbrowsable;

public interface IPDFolderBrowsableManager extends IPDBrowsableManager {
}
