/*
 * Builds the cloud share controller, which manages groupspaces and their members through JSON
 * requests over HttpURLConnection. Each public operation builds a path under the signed-in user
 * and sends it through one request helper. That helper adds the access token and maps status codes
 * to CloudSDKException. Static converters then turn the JSON answer into groupspace and member
 * items, and the three member-changing calls share one body builder.
 */
package com.minonia.cloudsdk.impl.pdstorage.cloudshare;

import android.content.Context;
import android.net.Uri;

import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.pdstorage.media.EPDPermission;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.cloudsdk.impl.api.ICloudSDKShareObject;
import com.minonia.cloudsdk.impl.configuration.CloudSDKConfigurationManager;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDMemberItem;
import com.minonia.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Makes the cloud share controller: JSON over HTTP to the configured cloud share URL. */
public final class CloudShareControllerFactory {

    private CloudShareControllerFactory() {
    }

    /**
     * Each call returns a new controller carrying only the log.
     */
    public static ICloudShareController create(Context context, Log log, ICloudSDKShareObject shareObject) {
        return new HttpCloudShareController(log);
    }

    static final class HttpCloudShareController implements ICloudShareController {
        private final Log log;

        HttpCloudShareController(Log log) {
            this.log = log;
        }

        @Override
        public List<PDGroupspaceItem> getItems(String resourceId, String type, String filter) throws CloudSDKException {
            // With a resourceId the path becomes /groupspaces/{encoded id}; otherwise the whole
            // list is requested.
            JSONObject json = call("GET", "/groupspaces" + (resourceId == null ? "" : "/" + Uri.encode(resourceId)), null);
            List<PDGroupspaceItem> result = new ArrayList<PDGroupspaceItem>();
            // A list answer contributes each entry of "groupspaces", and an answer with a
            // top-level "repositoryId" contributes itself, so {"groupspaces":[a,b]} gives two
            // items, a single groupspace object one, and an empty answer none.
            JSONArray array = json.optJSONArray("groupspaces");
            for (int i = 0; array != null && i < array.length(); i++) {
                result.add(toItem(array.optJSONObject(i)));
            }
            if (json.has("repositoryId")) {
                result.add(toItem(json));
            }
            return result;
        }

        @Override
        public String getGroupspaceToken(PDGroupspaceItem groupspace) throws CloudSDKException {
            return call("GET", "/groupspaces/" + id(groupspace) + "/token", null).optString("token", null);
        }

        @Override
        public List<IPDMemberItem> getMembers(PDGroupspaceItem groupspace) throws CloudSDKException {
            return toMembers(call("GET", "/groupspaces/" + id(groupspace) + "/members", null).optJSONArray("members"));
        }

        @Override
        public PDGroupspaceItem addMembers(PDGroupspaceItem groupspace, List<IPDMemberItem> members, String message)
                throws CloudSDKException {
            return members(groupspace, "POST", "/members", members, message);
        }

        @Override
        public PDGroupspaceItem updateMembers(PDGroupspaceItem groupspace, List<IPDMemberItem> members) throws CloudSDKException {
            return members(groupspace, "PUT", "/members", members, null);
        }

        @Override
        public PDGroupspaceItem deleteMembers(PDGroupspaceItem groupspace, List<IPDMemberItem> members) throws CloudSDKException {
            // Removal is a POST to /members/delete rather than an HTTP DELETE, and it shares the
            // body format of add and update.
            return members(groupspace, "POST", "/members/delete", members, null);
        }

        @Override
        public PDGroupspaceItem join(String link) throws CloudSDKException {
            // The link travels URL-encoded in the query, with an empty JSON object as body.
            return toItem(call("POST", "/groupspaces/link?url=" + Uri.encode(link), new JSONObject()));
        }

        private PDGroupspaceItem members(PDGroupspaceItem groupspace, String method, String path, List<IPDMemberItem> members,
                String message) throws CloudSDKException {
            try {
                JSONArray array = new JSONArray();
                for (IPDMemberItem m : members) {
                    // org.json's put removes a key given a null value, so missing member fields, a
                    // null permission and a null message are left out of the body. The permission
                    // goes as the enum name that toMember reads back with valueOf.
                    array.put(new JSONObject().put("uid", m.getUid()).put("firstName", m.getFirstName())
                            .put("lastName", m.getLastName()).put("msisdn", m.getMSISDN()).put("email", m.getEmail())
                            .put("permission", m.getPermission() == null ? null : m.getPermission().name()));
                }
                JSONObject body = new JSONObject().put("members", array).put("message", message);
                return toItem(call(method, "/groupspaces/" + id(groupspace) + path, body));
            } catch (org.json.JSONException e) {
                throw new CloudSDKException(CloudSDKException.ErrorCode.INVALID_PARAMETER, e);
            }
        }

        private static String id(PDGroupspaceItem groupspace) {
            // The item's key must be a PDGroupspaceKey; its repository id is URL-encoded into the
            // path.
            return Uri.encode(((PDGroupspaceKey) groupspace.getKey()).getRepositoryId());
        }

        static PDGroupspaceItem toItem(JSONObject json) {
            // Missing fields become null strings, and zero for maxSize and lastModified, since
            // optLong defaults to 0.
            PDGroupspaceItem item = new PDGroupspaceItem(new PDGroupspaceKey(json.optString("repositoryId", null)));
            item.setName(json.optString("name", null));
            item.setMaxSize(json.optLong("maxSize"));
            item.setLastModifiedDate(json.optLong("lastModified"));
            JSONObject owner = json.optJSONObject("owner");
            // The owner flag is set only when the answer has an owner: true when that owner's uid
            // equals the signed-in user id, false when there is no SDK, authentication manager or
            // authentication info.
            if (owner != null) {
                item.setGroupspaceOwner(toMember(owner));
                IAuthenticationInfo info = CloudSDK.getInstance() == null || CloudSDK.getInstance().getAuthenticationManager() == null
                        ? null : CloudSDK.getInstance().getAuthenticationManager().getAuthenticationInfo();
                item.setOwner(info != null && owner.optString("uid", "").equals(info.getUserid()));
            }
            item.setMemberList(toMembers(json.optJSONArray("members")));
            return item;
        }

        static List<IPDMemberItem> toMembers(JSONArray array) {
            List<IPDMemberItem> result = new ArrayList<IPDMemberItem>();
            for (int i = 0; array != null && i < array.length(); i++) {
                result.add(toMember(array.optJSONObject(i)));
            }
            return result;
        }

        static PDMemberItem toMember(JSONObject json) {
            // A permission name not in EPDPermission makes valueOf throw IllegalArgumentException,
            // which propagates unwrapped from the calls that convert answers.
            String permission = json.optString("permission", null);
            return new PDMemberItem(json.optString("uid", null), json.optString("firstName", null), json.optString("lastName", null),
                    json.optString("msisdn", null), json.optString("email", null),
                    permission == null ? null : EPDPermission.valueOf(permission));
        }

        /** Sends one request with the user's token; an answer other than 2xx is a CloudSDKException with its status. */
        private JSONObject call(String method, String path, JSONObject body) throws CloudSDKException {
            // The token of access info "1" authorises every request; without authentication info
            // or that entry the call fails with INVALID_ACCESS_INFO before any connection. These
            // lookups and the configuration cast sit outside the try, so their own failures are
            // not turned into ERR_CONN.
            IAuthenticationInfo info = CloudSDK.getInstance().getAuthenticationManager().getAuthenticationInfo();
            if (info == null || info.getAccessInfo("1") == null) {
                throw new CloudSDKException(CloudSDKException.ErrorCode.INVALID_ACCESS_INFO);
            }
            CloudSDKConfigurationManager configuration = (CloudSDKConfigurationManager) CloudSDK.getInstance().getConfigurationManager();
            String base = configuration.getApiConfigManager().getCsUrl();
            HttpURLConnection c = null;
            try {
                // One trailing slash is trimmed from the base so that appending "/user/" does not
                // double it; the user id is URL-encoded.
                c = (HttpURLConnection) new URL((base.endsWith("/") ? base.substring(0, base.length() - 1) : base)
                        + "/user/" + Uri.encode(info.getUserid()) + path).openConnection();
                c.setRequestMethod(method);
                c.setRequestProperty("Accept", "application/json");
                c.setRequestProperty("Authorization", "NWB token=\"" + info.getAccessInfo("1").getAccessToken() + "\" authVersion=\"1.0\"");
                // GET calls pass a null body and send no Content-Type; join sends "{}".
                if (body != null) {
                    byte[] bytes = body.toString().getBytes("UTF-8");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = c.getOutputStream();
                    out.write(bytes);
                    out.close();
                }
                int status = c.getResponseCode();
                // Statuses from 400 up are read from the error stream, which may be null; the loop
                // then reads nothing.
                InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    data.write(buf, 0, n);
                }
                // Any status outside 200 to 299 fails after the body is read: 401 and 403 give
                // OPERATION_UNAUTHORIZED, and others such as 404 or 500 give ERR_HTTP_CODE with
                // the status.
                if (status / 100 != 2) {
                    throw new CloudSDKException(status == 401 || status == 403 ? CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED
                            : CloudSDKException.ErrorCode.ERR_HTTP_CODE, status);
                }
                String text = data.toString("UTF-8").trim();
                // A body that does not start with "{", such as an empty 204 answer, becomes an
                // empty object, so callers see missing fields rather than an error.
                return text.startsWith("{") ? new JSONObject(text) : new JSONObject();
            } catch (CloudSDKException e) {
                throw e;
            } catch (Exception e) {
                if (log != null) {
                    log.e("CloudShareController", method + " " + path + " failed", e);
                }
                throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_CONN, e);
            } finally {
                if (c != null) {
                    c.disconnect();
                }
            }
        }
    }
}
