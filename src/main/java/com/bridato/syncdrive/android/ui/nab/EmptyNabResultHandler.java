/*
 * A NabResultHandler whose success and failure callbacks both do nothing, for calls that need a
 * handler but whose result nobody uses.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;

import java.util.Map;

/**
 * For NAB calls whose outcome nobody waits for.
 */
public class EmptyNabResultHandler implements NabResultHandler {

    @Override
    public void onNabCallSuccess(NabActions action, Map<String, Object> result) {
    }

    /**
     * Failures are dropped as well: nothing is logged or shown.
     */
    @Override
    public void onNabCallFail(NabException exception) {
    }
}
