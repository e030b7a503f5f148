/*
 * Receives the outcome of one RESTOperation: either a response with any status, or a throwable.
 */
package com.bridato.rest;

public interface RESTCallback {
    void onResponse(RESTResponse response);

    void onError(Throwable throwable);
}
