package com.bridato.lcc.platform;

/** What an LCC client runs on: its configuration, log and files. */
public interface Platform {
    Configuration getConfiguration();

    Log getLog();

    FileStreamFactory getFileStreamFactory();
}
