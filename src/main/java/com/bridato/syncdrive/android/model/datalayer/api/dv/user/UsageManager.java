package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.Usage;

/**
 * The user's storage usage, from the cloud.
 */
public interface UsageManager {

    /** Fetches the usage; with tolerateFailure, a failed sign-in or connection gives an unlimited quota. */
    Usage getUsage(boolean tolerateFailure) throws ModelException;

    /** Fetches the usage again so that the stored figures are current; with tolerateFailure, failures are only logged. */
    void updateUsage(boolean tolerateFailure) throws ModelException;
}
