/*
 * Background task that asks an Importer to request a PIN for the Request's text. The loader is
 * shown before the call and hidden after it. The callback stores its outcome in importCASResult.
 * onPostExecute then shows the PIN screen on success, or forwards the status and code to
 * onImportError.
 */
package com.bridato.syncdrive.android.model.nab.contactimport.request;

import android.os.AsyncTask;
import android.view.View;

import com.bridato.syncdrive.android.model.nab.contactimport.ImportUiHandler;
import com.minonia.android.contactsimport.MigrationStatus;
import com.minonia.android.contactsimport.callbacks.RequestPinCallback;
import com.minonia.util.Log;

public class RequestPin extends AsyncTask<Request, Void, ImportCASResult> {

    static final String TAG = Migrate.class.getSimpleName();

    private final ImportUiHandler mImportCasUiHandler;

    final Log mLog;

    ImportCASResult importCASResult;

    public RequestPin(ImportUiHandler importCasUiHandler, Log log) {
        mImportCasUiHandler = importCasUiHandler;
        mLog = log;
    }

    @Override
    protected void onPreExecute() {
        mImportCasUiHandler.showLoader(View.VISIBLE);
    }

    @Override
    protected ImportCASResult doInBackground(Request... params) {
        // Unlike Migrate, this passes the text to requestPin even when it is null or empty.
        params[0].getImporter().requestPin(params[0].getText(), new RequestPinCallback() {

            @Override
            public void onPinRequested() {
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
        });

        // A result still missing when requestPin returns becomes a failure with a null status and
        // code -1, so onPostExecute always receives a value.
        if (importCASResult == null) {
            importCASResult = new ImportCASResult(null, -1, false);
        }
        return importCASResult;
    }

    @Override
    protected void onPostExecute(ImportCASResult result) {
        mImportCasUiHandler.showLoader(View.GONE);
        if (result != null) {
            // Only onPinRequested sets success; an onResponse with any code is treated as an
            // error.
            if (result.mSuccess) {
                onPinReceived();
            } else {
                mImportCasUiHandler.onImportError(result.mMigrationStatus, result.mHttpErrorCode);
            }
        }
    }

    private void onPinReceived() {
        mImportCasUiHandler.showPinScreen();
    }
}
