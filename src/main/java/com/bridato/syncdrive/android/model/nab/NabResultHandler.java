/*
 * Callbacks for a contacts call's outcome: success gets the action and its result map, failure the
 * NabException.
 */
package com.bridato.syncdrive.android.model.nab;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import java.util.Map;

public interface NabResultHandler {
    void onNabCallSuccess(NabActions action, Map<String,Object> result);
    void onNabCallFail(NabException exception);
}
