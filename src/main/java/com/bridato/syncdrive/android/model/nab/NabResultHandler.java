package com.bridato.syncdrive.android.model.nab;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import java.util.Map;

public interface NabResultHandler {
    void onNabCallSuccess(NabActions arg0, Map<String,Object> arg1);
    void onNabCallFail(NabException arg0);
}
