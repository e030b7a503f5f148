/*
 * Implements each ATP operation as one form post through call. The global factory serves sign-in,
 * provisioning, logout and password calls; the local factory serves token refresh. call maps HTTP
 * failures to ATP exceptions and switches maintenance mode on for a 503 and off on any success.
 * login and loginWithToken pass the JSON answer to storeTokens, which writes the session into the
 * storage and tells the LCID listener when the user id changed.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.bridato.lcc.LCCException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.android.transport.http.ClientConfiguration;
import com.minonia.cloudsdk.api.configuration.ConfigurationException;
import com.minonia.cloudsdk.impl.api.MaintenanceMode;
import com.minonia.cloudsdk.impl.authentication.atp.core.ATPOperationFactory;
import com.minonia.util.Log;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ATP over HTTP: the global service signs in and provisions, the local one renews tokens. Each
 * successful sign-in stores the DV user uid, the context (refresh) token, the access token and its
 * times in the AuthenticationStorage.
 */
public class DefaultAtpHelper implements AtpHelper {

    private final ApiConfigManager configuration;
    private final Log log;
    private final ATPOperationFactory global;
    private final ATPOperationFactory local;
    private final LcidChangeListener lcidChangeListener;
    private final AuthenticationStorage storage;
    private final MaintenanceMode maintenanceMode;

    public DefaultAtpHelper(ApiConfigManager configuration, ClientConfiguration clientConfiguration, Log log,
            ATPOperationFactory global, ATPOperationFactory local, LcidChangeListener lcidChangeListener,
            AuthenticationStorage storage, MaintenanceMode maintenanceMode) {
        this.configuration = configuration;
        this.log = log;
        this.global = global;
        this.local = local;
        this.lcidChangeListener = lcidChangeListener;
        this.storage = storage;
        this.maintenanceMode = maintenanceMode;
    }

    @Override
    public void provision(String username, String password, Object applicationId) throws AtpExceptions.AtpLoginFailedException, AtpExceptions.AtpLoginUnauthorizedException {
        call(global, "/provision", form("user", username, "password", password, "applicationId", string(applicationId)), null);
    }

    @Override
    public void login(String username, String password, Object applicationId) throws AtpExceptions.AtpLoginFailedException, AtpExceptions.AtpLoginUnauthorizedException {
        storeTokens(call(global, "/login", form("user", username, "password", password, "applicationId", string(applicationId)), null));
    }

    @Override
    public void loginWithToken(String dvUserUid, String contextToken)
            throws AtpExceptions.AtpLoginFailedException, AtpExceptions.AtpLoginUnauthorizedException, ConfigurationException {
        // This check runs before any request: without a local ATP URL the refresh cannot be
        // addressed, so a ConfigurationException is thrown instead.
        if (configuration == null || configuration.getAtpUrl(false) == null || configuration.getAtpUrl(false).isEmpty()) {
            throw new ConfigurationException(com.minonia.cloudsdk.api.CloudSDKException.ErrorCode.ERR_CLIENT_CONFIGURATION_MISSING);
        }
        // The context token is sent as the refresh_token field.
        storeTokens(call(local, "/refresh", form("user", dvUserUid, "refresh_token", contextToken), null));
    }

    @Override
    public boolean logout(String userId, String accountId, String accessToken)
            throws AtpExceptions.AtpLogoutFailedException, AtpExceptions.AtpLoginFailedException {
        try {
            // The caller's access token goes out as a bearer header. A 401 or 403 becomes
            // AtpLogoutFailedException, while other failures stay AtpLoginFailedException.
            call(global, "/logout", form("user", userId), accessToken);
            return true;
        } catch (AtpExceptions.AtpLoginUnauthorizedException e) {
            throw new AtpExceptions.AtpLogoutFailedException(e.getMessage());
        }
    }

    @Override
    public boolean forgotPassword(String email, Object applicationId)
            throws AtpExceptions.AtpForgetPasswordFailedException, AtpExceptions.AtpLoginFailedException {
        try {
            call(global, "/forgotPassword", form("user", email, "applicationId", string(applicationId)), null);
            return true;
        } catch (AtpExceptions.AtpLoginUnauthorizedException e) {
            throw new AtpExceptions.AtpForgetPasswordFailedException(e.getMessage());
        }
    }

    @Override
    public boolean updatePassword(String accountId, String lastPassword, String newPassword, Object applicationId)
            throws AtpExceptions.AtpLoginFailedException, AtpExceptions.AtpLoginUnauthorizedException {
        // Uses the stored access token as bearer. A refusal propagates as
        // AtpLoginUnauthorizedException, and success always returns true.
        call(global, "/updatePassword", form("user", accountId, "password", lastPassword, "newPassword", newPassword), storage.getAccessToken());
        return true;
    }

    private void storeTokens(JSONObject json) {
        // A missing user_id falls back to the stored uid, which then counts as unchanged.
        String uid = json.optString("user_id", storage.getDvUserUid());
        String contextToken = json.optString("refresh_token", null);
        long now = System.currentTimeMillis();
        // changed is computed before setDvUserUid overwrites the stored value.
        boolean changed = uid != null && !uid.equals(storage.getDvUserUid());
        storage.setDvUserUid(uid);
        // When the answer lacks a context token for the same user, the stored one is kept. When
        // the user changed, it is cleared to null, so a previous user's token never stays with the
        // new uid.
        if (contextToken != null || changed) {
            storage.setContextToken(contextToken);
            storage.setRefreshToken(contextToken);
        }
        storage.setAccessToken(json.optString("access_token", ""));
        // expires_in is in seconds, default 3600. At now = 1,000,000 with expires_in 1800, the
        // expiration is 1,000,000 + 1,800,000 = 2,800,000 ms.
        storage.setTokenTimes(now, now + json.optLong("expires_in", 3600) * 1000L);
        // The listener runs after all storage writes, so it sees the new session.
        if (changed && lcidChangeListener != null) {
            lcidChangeListener.onLcidChanged(uid, contextToken);
        }
    }

    /** 401 and 403 are refusals of the credentials; other failures are login failures. */
    private JSONObject call(ATPOperationFactory factory, String path, Map<String, String> form, String accessToken)
            throws AtpExceptions.AtpLoginFailedException, AtpExceptions.AtpLoginUnauthorizedException {
        try {
            JSONObject json = factory.post(path, form, accessToken);
            // Any successful answer ends maintenance mode.
            if (maintenanceMode != null) {
                maintenanceMode.setEnabled(false);
            }
            return json;
        } catch (LCCException e) {
            if (e.getStatusCode() == 401 || e.getStatusCode() == 403) {
                // The service error code comes from the body's code field; it is 0 when the field
                // is absent or the body is not JSON.
                JSONObject body = e.getObject() instanceof JSONObject ? (JSONObject) e.getObject() : new JSONObject();
                throw new AtpExceptions.AtpLoginUnauthorizedException(e.getStatusCode(), body.optInt("code"), e.getMessage());
            }
            // A 503 marks the service as in maintenance before the failure is reported.
            if (e.getStatusCode() == 503 && maintenanceMode != null) {
                maintenanceMode.setEnabled(true);
            }
            throw new AtpExceptions.AtpLoginFailedException("ATP " + path + " answered " + e.getStatusCode());
        } catch (Exception e) {
            if (log != null) {
                log.e("DefaultAtpHelper", "ATP " + path + " failed", e);
            }
            throw new AtpExceptions.AtpLoginFailedException(String.valueOf(e.getMessage()));
        }
    }

    private static Map<String, String> form(String... pairs) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Reads key, value pairs and drops an odd last item. Null values are kept here and skipped
        // by ATPOperationFactory.post, so form("user", "u", "password", null) posts only user=u.
        // LinkedHashMap keeps the field order.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String string(Object o) {
        // Keeps null as null so the field is omitted rather than posted as "null".
        return o == null ? null : String.valueOf(o);
    }
}
