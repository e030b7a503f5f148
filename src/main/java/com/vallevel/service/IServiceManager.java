package com.vallevel.service;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * What the service factory asks of the device service that hosts it.
 */
public interface IServiceManager {

    Context getContext();

    /** The components listed by a service factory configuration resource. */
    List<ServiceParserConfig$TServiceComponentClass> loadConfig(int configResId);

    void onStartComponent(Intent intent, IServiceComponent component);

    void startComponent(Intent intent, IServiceComponent component);

    /** Told when a component finished its work, so the service may stop. */
    void onEndActionComponent(IServiceComponent component);
}
