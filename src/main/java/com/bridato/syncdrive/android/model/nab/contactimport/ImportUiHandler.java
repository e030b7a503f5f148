package com.bridato.syncdrive.android.model.nab.contactimport;

import com.minonia.android.contactsimport.MigrationStatus;

/**
 * Callback to update in the app UI the progress of the import from Contact Source
 */
public interface ImportUiHandler {

    /**
     * moveOn carries the showDialogue flag given to GetMigrationStatus.
     */
    void onImportStatusReceived(MigrationStatus status, boolean moveOn);

    void onSubmitMsisdn(String msisdn);

    void onPinRequired();

    void onMigrateWithoutPin();

    void onSubmitPin(String pin);

    void onImportError(MigrationStatus status, int errorCode);

    /**
     * Takes a View visibility constant; the request tasks pass VISIBLE before work and GONE after
     * it.
     */
    void showLoader(int visibility);

    void showImportAlreadyDoneScreen();

    void showWelcomeScreen();

    void showMsisdnScreen();

    void showPinScreen();

    void showProgressScreen();
}
