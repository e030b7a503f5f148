package com.minonia.syncdrive.android.nab.api;

import java.util.Map;

/**
 * Outcome of one contacts backup operation: a result code (0 success, 3 failure, 7 token expired,
 * 8 suspended on low battery, 9 invalid url), the values it returns and its raw data.
 */
public class OperationResult {

    private int resultCode;
    private Map<String, Object> extras;
    private Object data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
