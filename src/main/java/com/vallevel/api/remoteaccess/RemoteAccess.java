package com.vallevel.api.remoteaccess;

import com.vallevel.api.userdirectory.UserDirectoryObserver;

/**
 * The contacts activity on the server (how many contacts changed over a day, a week, a month);
 * answers REFRESH_ACTIVITY through the observers with a map of period name to count.
 */
public interface RemoteAccess {

    void registerObserver(UserDirectoryObserver observer);

    void unregisterObserver(UserDirectoryObserver observer);

    void refreshActivity();
}
