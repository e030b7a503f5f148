package com.vallevel.api.userdirectory;

import java.util.Map;

/**
 * Hears the answers of user directory requests.
 */
public interface UserDirectoryObserver {
    void onUserState(UserState state, Map<UserStateKey, Object> params);
}
