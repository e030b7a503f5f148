/*
 * Turns Config values into one worker per call and runs it. Each public method reads the token and
 * timeout from config and a URL from urlCreator at call time. It then builds a fresh worker and
 * calls its execute, which makes the HTTP request on the caller's thread and reports through the
 * callback before returning. No state is carried between calls, so the code itself imposes no
 * order among the status, pin and migrate requests.
 */
package com.minonia.android.contactsimport;

import com.minonia.android.contactsimport.callbacks.MigrateCallback;
import com.minonia.android.contactsimport.callbacks.MigrationStatusCallback;
import com.minonia.android.contactsimport.callbacks.RequestPinCallback;
import com.minonia.android.contactsimport.workers.GetMigrationStatus;
import com.minonia.android.contactsimport.workers.Migrate;
import com.minonia.android.contactsimport.workers.RequestPin;
import com.minonia.util.Log;

public class Importer {

    UrlCreator urlCreator;

    protected final Config config;

    final Log log;

    public Importer(Config config, Log log) {
        this.config = config;
        this.log = log;
        this.urlCreator = new UrlCreator(config);
    }

    public final void fetchMigrationStatus(MigrationStatusCallback callback) {
        new GetMigrationStatus(
                config.getAuthToken(), urlCreator.getStatusUrl(), config.getTimeout(), log
        ).execute(callback);
    }

    public final void requestPin(String msisdn, RequestPinCallback callback) {
        new RequestPin(
                config.getAuthToken(), urlCreator.getPinUrl(msisdn), config.getTimeout(), log
        ).execute(callback);
    }

    public final void migrate(String pin, MigrateCallback callback) {
        doMigrate(pin, callback);
    }

    /**
     * Migrating without a pin passes null, so the JSON body goes out with no authPin field.
     */
    public final void migrate(MigrateCallback callback) {
        doMigrate(null, callback);
    }

    private void doMigrate(String pin, MigrateCallback callback) {
        new Migrate(
                config.getAuthToken(), urlCreator.getMigrateUrl(), pin, config.getTimeout(), log
        ).execute(callback);

    }
}
