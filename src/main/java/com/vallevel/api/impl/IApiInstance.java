package com.vallevel.api.impl;

import android.content.Context;
import android.content.Intent;

import com.vallevel.api.ApiInstanceKey;

/**
 * An API of the SDK, made by class name when the device service has started.
 */
public interface IApiInstance {

    void init(Context context, int mode);

    ApiInstanceKey getKey();

    /** An event the device service sent to this API. */
    void onApiEvent(Intent event);
}
