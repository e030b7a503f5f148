/*
 * Background task that starts contact migration through an Importer, with or without the Request's
 * text. The loader is shown before the call and hidden after it. The callback writes its outcome
 * into importCASResult. onPostExecute then opens the progress screen on success, or reports the
 * status and code through onImportError.
 */
package com.bridato.syncdrive.android.model.nab.contactimport.request;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.bridato.syncdrive.android.model.nab.contactimport.ImportUiHandler;
import com.minonia.android.contactsimport.MigrationStatus;
import com.minonia.android.contactsimport.callbacks.MigrateCallback;
import com.minonia.util.Log;

public class Migrate extends AsyncTask<Request, Void, ImportCASResult> {

    static final String TAG = Migrate.class.getSimpleName();

    private final ImportUiHandler mImportCasUiHandler;

    final Log mLog;

    ImportCASResult importCASResult;

    public Migrate(ImportUiHandler importCasUiHandler, Log log) {
        mImportCasUiHandler = importCasUiHandler;
        mLog = log;
    }

    @Override
    protected void onPreExecute() {
        mImportCasUiHandler.showLoader(View.VISIBLE);
    }

    @Override
    protected ImportCASResult doInBackground(Request... params) {
        MigrateCallback migrateCallback = new MigrateCallback() {

            @Override
            public void onMigrated() {
                importCASResult = new ImportCASResult(null, -1, true);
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
        // Null or empty text calls the one-argument migrate; otherwise the text is passed as the
        // first argument.
        if (TextUtils.isEmpty(params[0].getText())) {
            params[0].getImporter().migrate(migrateCallback);
        } else {
            params[0].getImporter().migrate(params[0].getText(), migrateCallback);
        }
        // Fills in a failed result (null status, code -1) when no callback has set the field by
        // the time migrate returns.
        if (importCASResult == null) {
            importCASResult = new ImportCASResult(null, -1, false);
        }
        return importCASResult;
    }

    @Override
    protected void onPostExecute(ImportCASResult result) {
        mImportCasUiHandler.showLoader(View.GONE);
        if (result != null) {
            // Only onMigrated sets success, so even a onResponse carrying a status and code goes
            // to onImportError.
            if (result.mSuccess) {
                mImportCasUiHandler.showProgressScreen();
            } else {
                mImportCasUiHandler.onImportError(result.mMigrationStatus, result.mHttpErrorCode);
            }
        }
    }
}
