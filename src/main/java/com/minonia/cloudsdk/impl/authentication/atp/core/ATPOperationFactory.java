/*
 * Turns a path, a form map and an optional bearer token into one POST against the configured
 * server, and takes the answer through a REST callback. The callback records either the parsed
 * JSON or a failure in a shared two-slot array, which post inspects after run returns. The result
 * therefore depends on run delivering the callback before it returns. Non-2xx answers become an
 * LCCException carrying the status, headers and JSON body.
 */
package com.minonia.cloudsdk.impl.authentication.atp.core;

import com.bridato.http.HttpUtils;
import com.bridato.lcc.LCCException;
import com.bridato.lcc.platform.Configuration;
import com.bridato.lcc.platform.Platform;
import com.bridato.rest.RESTCallback;
import com.bridato.rest.RESTDispatcher;
import com.bridato.rest.RESTResponse;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;

/** Sends ATP requests (form posts answered in JSON) to the configured defaultServer. */
public class ATPOperationFactory {

    private final Platform platform;
    private final Configuration configuration;
    private final RESTDispatcher dispatcher = new RESTDispatcher();
    private final HttpUtils httpUtils = new HttpUtils();

    public ATPOperationFactory(Platform platform, Configuration configuration) {
        this.platform = platform;
        this.configuration = configuration;
    }

    /**
     * Posts the form to path and returns the JSON answer; an answer other than 2xx is thrown as
     * LCCException carrying its status and JSON body.
     */
    public JSONObject post(String path, Map<String, String> form, String accessToken) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getValue() != null) {
                // Null values are skipped and "&" goes only between written pairs, so {user=u,
                // password=null} encodes as user=u.
                body.append(body.length() == 0 ? "" : "&").append(httpUtils.encode(e.getKey())).append('=')
                        .append(httpUtils.encode(e.getValue()));
            }
        }
        HttpUtils.Request request = new HttpUtils.Request("POST", configuration.getProperty("defaultServer") + path);
        request.header("Content-Type", "application/x-www-form-urlencoded");
        request.header("Accept", "application/json");
        request.header("User-Agent", configuration.getProperty("userAgent"));
        // Without a token no Authorization header is sent, as for sign-in and provisioning.
        if (accessToken != null) {
            request.header("Authorization", "Bearer " + accessToken);
        }
        request.body = body.toString().getBytes(Charset.forName("UTF-8"));
        // Slot 0 holds the JSON on success and slot 1 the failure. An array is used because the
        // anonymous callback can only use final locals.
        final Object[] outcome = new Object[2];
        dispatcher.createOperation(request, new RESTCallback() {
            @Override
            public void onResponse(RESTResponse response) {
                try {
                    String text = new String(HttpUtils.readAll(response.getInputStream()), "UTF-8");
                    // A body not starting with "{" becomes an empty object, so callers still get a
                    // JSONObject.
                    JSONObject json = text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject();
                    // Integer division groups statuses: 204 / 100 = 2 is success, while 401 / 100
                    // = 4 is not.
                    if (response.getStatus() / 100 == 2) {
                        outcome[0] = json;
                    } else {
                        outcome[1] = new LCCException(response.getStatus(), response.getHeaders(), json, json.optString("error", null), null);
                    }
                } catch (Exception e) {
                    outcome[1] = e;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                outcome[1] = throwable;
            }
        }).run();
        if (outcome[1] instanceof Exception) {
            throw (Exception) outcome[1];
        }
        // A Throwable that is not an Exception is wrapped, so post only needs to declare
        // Exception.
        if (outcome[1] != null) {
            throw new Exception((Throwable) outcome[1]);
        }
        return (JSONObject) outcome[0];
    }

    public Platform getPlatform() {
        return platform;
    }
}
