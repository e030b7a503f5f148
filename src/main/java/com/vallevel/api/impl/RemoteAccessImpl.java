/*
 * Answers refreshActivity on a new thread. It fetches the server's "activity" object through a
 * client built from SdkSession and hands the result to every registered observer. Each answer
 * carries ERROR_CODE; a successful one also carries RESPONSE_VALUE, a map from each key of the
 * activity object to its integer value. Observers are held once each in a copy-on-write list, so
 * one can register or unregister while an answer is being delivered.
 */
package com.vallevel.api.impl;

import android.content.Context;
import android.content.Intent;

import com.vallevel.api.ApiInstanceKey;
import com.vallevel.api.remoteaccess.RemoteAccess;
import com.vallevel.api.sync.launcher.ServiceObserver;
import com.vallevel.api.userdirectory.UserDirectoryObserver;
import com.vallevel.api.userdirectory.UserDirectoryRetCode;
import com.vallevel.api.userdirectory.UserState;
import com.vallevel.api.userdirectory.UserStateKey;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's remote access: asks the contacts server how many contacts changed per period and
 * answers REFRESH_ACTIVITY with a map of period name to count.
 */
public class RemoteAccessImpl implements RemoteAccess, IApiInstance, ServiceObserver {

    private final CopyOnWriteArrayList<UserDirectoryObserver> observers = new CopyOnWriteArrayList<UserDirectoryObserver>();

    @Override
    public void init(Context context, int mode) {
        SdkSession.context = context.getApplicationContext();
    }

    @Override
    public ApiInstanceKey getKey() {
        return ApiInstanceKey.REMOTE_ACCESS;
    }

    @Override
    public void onApiEvent(Intent event) {
        // requests are answered in this process
    }

    @Override
    public void registerObserver(UserDirectoryObserver observer) {
        observers.addIfAbsent(observer);
    }

    @Override
    public void unregisterObserver(UserDirectoryObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void refreshActivity() {
        // The request runs off the caller's thread, and observers receive the answer on this
        // background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<UserStateKey, Object> answer = new EnumMap<UserStateKey, Object>(UserStateKey.class);
                try {
                    JSONObject activity = SdkSession.client().get("activity");
                    Map<String, Integer> counts = new HashMap<String, Integer>();
                    for (Iterator<String> keys = activity.keys(); keys.hasNext(); ) {
                        String period = keys.next();
                        // optInt gives 0 for a value that cannot be read as a number; for example
                        // {"day":3,"week":"x"} becomes day=3, week=0.
                        counts.put(period, activity.optInt(period));
                    }
                    answer.put(UserStateKey.ERROR_CODE, UserDirectoryRetCode.NO_ERROR);
                    answer.put(UserStateKey.RESPONSE_VALUE, counts);
                } catch (WsgClient.WsgException e) {
                    // An authentication failure maps to ERROR_AUTHENTICATION and any other server
                    // error to ERROR_SERVER. Every other exception, such as a failed connection or
                    // an unreadable reply, maps to ERROR_NETWORK.
                    answer.put(UserStateKey.ERROR_CODE,
                            e.isAuthentication() ? UserDirectoryRetCode.ERROR_AUTHENTICATION : UserDirectoryRetCode.ERROR_SERVER);
                } catch (Exception e) {
                    answer.put(UserStateKey.ERROR_CODE, UserDirectoryRetCode.ERROR_NETWORK);
                }
                for (UserDirectoryObserver observer : observers) {
                    observer.onUserState(UserState.REFRESH_ACTIVITY, answer);
                }
            }
        }, "RemoteAccess").start();
    }
}
