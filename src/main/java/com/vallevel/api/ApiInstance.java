package com.vallevel.api;

import com.vallevel.api.sync.launcher.ServiceObserver;

/**
 * The started SDK: its observers hear when its service starts and stops.
 */
public interface ApiInstance {
    void registerServiceObserver(ServiceObserver observer) throws ApiException;

    void unregisterServiceObserver(ServiceObserver observer) throws ApiException;
}
