/*
 * Background task that asks an Importer for the contact-migration status and hands it to the UI
 * handler. onPreExecute shows the loader. doInBackground calls fetchMigrationStatus with a
 * callback that stores an ImportCASResult in the importCASResult field. onPostExecute hides the
 * loader and passes the status and the showDialogue flag on as moveOn. Only the first Importer
 * argument is used.
 */
package com.bridato.syncdrive.android.model.nab.contactimport.request;

import android.os.AsyncTask;
import android.view.View;

import com.bridato.syncdrive.android.model.nab.contactimport.ImportUiHandler;
import com.minonia.android.contactsimport.Importer;
import com.minonia.android.contactsimport.MigrationStatus;
import com.minonia.android.contactsimport.callbacks.MigrationStatusCallback;
import com.minonia.util.Log;

public class GetMigrationStatus extends AsyncTask<Importer, Void, ImportCASResult> {

    static final String TAG = GetMigrationStatus.class.getSimpleName();

    private boolean mShowDialogue = false;

    private final ImportUiHandler mImportCasUiHandler;

    final Log mLog;

    ImportCASResult importCASResult;

    public GetMigrationStatus(boolean showDialogue, ImportUiHandler importCasUiHandler, Log log) {
        mShowDialogue = showDialogue;
        mImportCasUiHandler = importCasUiHandler;
        mLog = log;
    }

    @Override
    protected void onPreExecute() {
        mImportCasUiHandler.showLoader(View.VISIBLE);
    }

    @Override
    protected ImportCASResult doInBackground(Importer... params) {
        params[0].fetchMigrationStatus(createCallBack());
        // The field is read as soon as fetchMigrationStatus returns. If no callback has fired by
        // then, the fallback result has a null status and code -1.
        return importCASResult != null ? importCASResult : new ImportCASResult(null, -1, false);
    }

    private MigrationStatusCallback createCallBack() {
        return new MigrationStatusCallback() {
            @Override
            public void onStatusReceived(MigrationStatus status) {
                importCASResult = new ImportCASResult(status, -1, false);
            }

            @Override
            public void onFailure(Exception e) {
                importCASResult = new ImportCASResult(null, -1, false);
            }

            @Override
            public void onResponse(MigrationStatus status, int code) {
                importCASResult = new ImportCASResult(status, code, false);
            }
        };
    }

    @Override
    protected void onPostExecute(ImportCASResult result) {
        mImportCasUiHandler.showLoader(View.GONE);
        // doInBackground never returns null. On failure the handler is still called, but with a
        // null status.
        if (result != null) {
            mImportCasUiHandler.onImportStatusReceived(result.mMigrationStatus, mShowDialogue);
        }
    }
}
