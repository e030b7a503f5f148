package com.bridato.syncdrive.android.model.util;


public interface RepositoryHelper {
    String getDisplayName(String arg0);
    String translateValue(String arg0);
}
