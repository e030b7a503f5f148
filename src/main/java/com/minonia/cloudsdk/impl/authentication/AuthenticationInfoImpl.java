/*
 * Holds the signed-in user's uid, context token and user name, and serves them through two
 * interfaces at once, since getUser returns this same object. Adding an access info replaces any
 * entry with an equal id, so in effect the list is keyed by id. All list access is synchronized on
 * the instance, while update writes the three user fields without locking.
 */
package com.minonia.cloudsdk.impl.authentication;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.authentication.IUserInfo;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user (DV user uid, context token, user name) and the repositories it reaches. */
public class AuthenticationInfoImpl implements IAuthenticationInfo, IUserInfo {
    private String userid;
    private String contextToken;
    private String username;
    private final List<IAccessInfo> accessInfos = new ArrayList<IAccessInfo>();

    public AuthenticationInfoImpl(String userid, String contextToken, String username) {
        update(userid, contextToken, username);
    }

    /**
     * Final so that the call from the constructor cannot reach a subclass override.
     */
    public final void update(String userid, String contextToken, String username) {
        this.userid = userid;
        this.contextToken = contextToken;
        this.username = username;
    }

    @Override
    public String getUserid() {
        return userid;
    }

    public String getAccountId() {
        return userid;
    }

    public String getContextToken() {
        return contextToken;
    }

    @Override
    public IUserInfo getUser() {
        return this;
    }

    @Override
    public String getAccountName() {
        return username;
    }

    @Override
    public String getEmail() {
        return username != null && username.contains("@") ? username : null;
    }

    @Override
    public String getContactEmail() {
        return getEmail();
    }

    @Override
    public String getMsisdn() {
        return username != null && !username.contains("@") ? username : null;
    }

    @Override
    public synchronized List<IAccessInfo> getAccessInfos() {
        // Returns a copy, so callers can iterate while other threads add or remove entries.
        return new ArrayList<IAccessInfo>(accessInfos);
    }

    /** The access info of the given id ("1" is the default repository), or null. */
    @Override
    public synchronized IAccessInfo getAccessInfo(String id) {
        for (IAccessInfo info : accessInfos) {
            // Entries with a null id never match, so a null id finds nothing.
            if (info.getId() != null && info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    /** Adds the access info, replacing one with the same id. */
    public synchronized void addAccessInfo(IAccessInfo accessInfo) {
        // The lock is reentrant, so the nested synchronized lookup runs under the same lock. An
        // access info with a null id is never replaced and is appended each time.
        IAccessInfo old = getAccessInfo(accessInfo.getId());
        if (old != null) {
            accessInfos.remove(old);
        }
        accessInfos.add(accessInfo);
    }

    public synchronized void removeAccessInfo(IAccessInfo accessInfo) {
        accessInfos.remove(accessInfo);
    }

    public synchronized void clearAccessInfos() {
        accessInfos.clear();
    }
}
