package com.minonia.cloudsdk.impl.authentication;

import com.minonia.cloudsdk.api.authentication.EPermission;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** A repository the user reaches and the token for it. The default repository has id "1". */
public class AccessInfoImpl implements IAccessInfo {
    private final String name;
    private final String id;
    private String accessToken;
    private Date accessTokenExpirationDate;
    private String refreshToken;
    private final String owner;
    private final boolean groupspace;
    private boolean mine = true;
    private final Map<String, String> additionalInfos = new HashMap<String, String>();

    public AccessInfoImpl(String name, String id, Date expirationDate, boolean groupspace, String owner) {
        this(name, id, null, expirationDate, null, owner, groupspace);
    }

    public AccessInfoImpl(String name, String id, String accessToken, Date expirationDate, String refreshToken, String owner,
            boolean groupspace) {
        this.name = name;
        this.id = id;
        this.accessToken = accessToken;
        this.accessTokenExpirationDate = expirationDate;
        this.refreshToken = refreshToken;
        this.owner = owner;
        this.groupspace = groupspace;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The repository name used in URLs: a groupspace's repository id (its name is the one the
     * user gave it); the user's own repository's name (the default one's id is "1").
     */
    public String getDisplayId() {
        return groupspace ? id : name;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public Date getAccessTokenExpirationDate() {
        return accessTokenExpirationDate;
    }

    public void setAccessTokenExpirationDate(Date date) {
        this.accessTokenExpirationDate = date;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    public boolean isGroupspace() {
        return groupspace;
    }

    @Override
    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    /** A repository of one's own, or a groupspace one owns, is writable; others' groupspaces are not. */
    @Override
    public EPermission getPermissions() {
        return mine ? EPermission.READWRITE : EPermission.READONLY;
    }

    @Override
    public Map<String, String> getAdditionalInfos() {
        return additionalInfos;
    }

    /**
     * A groupspace token is the user's own token scoped to the groupspace: it is renewed from the
     * user's current session. The callback, if any, gets the new token.
     */
    public void refreshAccessToken(IAuthenticationManager.IRefreshTokenCallback callback) {
        com.minonia.cloudsdk.api.CloudSDK sdk = com.minonia.cloudsdk.api.CloudSDK.getInstance();
        IAccessInfo own = sdk == null || sdk.getAuthenticationManager() == null
                || sdk.getAuthenticationManager().getAuthenticationInfo() == null ? null
                : sdk.getAuthenticationManager().getAuthenticationInfo().getAccessInfo("1");
        if (own != null && own != this) {
            accessToken = own.getAccessToken();
            accessTokenExpirationDate = own.getAccessTokenExpirationDate();
        }
        if (callback != null) {
            callback.onSuccess(accessToken);
        }
    }
}
