/*
 * Calls the cloud share service for the signed-in user. send builds {base}user/{uid}/shares plus a
 * path, sends the user's token in an NWB Authorization header, and parses the JSON reply, turning
 * an HTTP error into a ShareModelException whose code is the status. Listing, creating and
 * changing shares all pass through send, and ShareItemReader reads the replies into share items.
 * Share tokens are cached per share until refresh is requested. syncShare and syncShares also
 * store what they read through CsDaoOperation when one is given.
 */
package com.minonia.cloudshare;

import android.content.Context;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.cloudshare.ShareDtoBuilder;
import com.minonia.android.transport.http.HttpRequestHelper;
import com.minonia.auth.AuthenticationConfigurationProvider;
import com.minonia.auth.AuthenticationManager;
import com.minonia.cloudshare.api.db.dao.CsDaoOperation;
import com.minonia.cloudshare.containers.ContactsDescriptionItem;
import com.minonia.cloudshare.containers.GroupsDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareItemReader;
import com.minonia.cloudshare.containers.ShareMemberDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.contacts.ContactData;
import com.minonia.containers.contacts.SendDataType;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DetailFormatter;
import com.minonia.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's shares on the cloud share service ({base}user/{uid}/shares...), in JSON.
 * Requests go out here, outside HttpRequest, with the user's token; HttpRequestHelper decides
 * whether a refused one is sent again after a new sign-in.
 */
public class ShareManager {
    private static final String TAG = "ShareManager";

    /** Where the share service is, read on every call. */
    public interface ServiceBuilderProvider {
        String getBaseUrl();

        String getClientVersion();
    }

    private final Log log;
    private final AuthenticationManager authenticationManager;
    private final ServiceBuilderProvider serviceBuilderProvider;
    private final HttpRequestHelper httpRequestHelper;
    private final CsDaoOperation csDaoOperation;
    /**
     * Share uid to share token, concurrent so calls from several threads can fill it. A reply
     * without a token caches an empty string, which later calls return until refresh is requested.
     */
    private final Map<String, String> shareTokens = new ConcurrentHashMap<String, String>();

    public ShareManager(Log log, Context context, AuthenticationManager authenticationManager,
            ShareStateManager shareStateManager, AuthenticationConfigurationProvider authenticationConfigurationProvider,
            ServiceBuilderProvider serviceBuilderProvider, HttpRequestHelper httpRequestHelper,
            ShareDtoBuilder shareDtoBuilder, CsDaoOperation csDaoOperation, DetailFormatter detailFormatter) {
        this.log = log;
        this.authenticationManager = authenticationManager;
        this.serviceBuilderProvider = serviceBuilderProvider;
        this.httpRequestHelper = httpRequestHelper;
        this.csDaoOperation = csDaoOperation;
    }

    /** The link that the share's content is read through. */
    public String getDprUrl(String shareUid, boolean refresh) throws ShareModelException {
        // Makes sure the share has a token, cached or newly fetched, before the link is handed
        // out; the link itself holds only the share uid.
        getShareToken(shareUid, refresh);
        return sharesUrl() + "/" + shareUid + "/resources";
    }

    /** How many shares of the kind ("unviewed") the service counts. */
    public int getShareCount(String kind) throws ShareModelException {
        // optInt gives 0 when the reply has no count.
        return send("GET", "/" + kind, null).optInt("count");
    }

    /** Adds up to count (0: all) of the share's resources of the type and subtype (null: any) to resources and returns them. */
    public List<ShareResourceDescriptionItem> getShareResources(String shareUid, Object type, Object subType, Object arg3,
            int count, List<ShareResourceDescriptionItem> resources, boolean refresh) throws ShareModelException {
        // type filters on the server through the query, and subType is checked here on each item.
        // The found items are appended to resources when it is given, or to a new list otherwise.
        List<ShareResourceDescriptionItem> found = ShareItemReader.readResources(
                send("GET", "/" + shareUid + "/resources" + (type == null ? "" : "?type=" + type), null)
                        .optJSONArray("resources"), shareUid);
        List<ShareResourceDescriptionItem> result = resources == null ? new ArrayList<ShareResourceDescriptionItem>() : resources;
        int added = 0;
        // count of 0 or less adds every match. For example, with five found items of which three
        // match subType and count 2, only the first two matches are added.
        for (int i = 0; i < found.size() && (count <= 0 || added < count); i++) {
            if (subType == null || subType.equals(found.get(i).getSubType())) {
                result.add(found.get(i));
                added++;
            }
        }
        return result;
    }

    /** One page of the share's resources of the type and subtype (null: any), from the 1-based start. */
    public DescriptionContainer<ShareResourceDescriptionItem> listShareResources(String shareUid, String type, String subType,
            int start, int count) throws ShareModelException {
        List<ShareResourceDescriptionItem> all = getShareResources(shareUid, type, subType, null, 0, null, false);
        // start is clamped to at least 1 and made 0-based. With 10 items, start 4 and count 5 give
        // from 3 and to 8, so items 4 to 8 are returned, neither first nor final. A start of 15
        // gives an empty page with start item 11 and end item 10, marked final.
        int from = Math.min(Math.max(start, 1) - 1, all.size());
        int to = count > 0 ? Math.min(from + count, all.size()) : all.size();
        DescriptionContainer<ShareResourceDescriptionItem> container = new DescriptionContainer<ShareResourceDescriptionItem>();
        container.setResultList(new ArrayList<ShareResourceDescriptionItem>(all.subList(from, to)));
        container.setTotalCount(all.size());
        container.setStartItem(from + 1);
        container.setEndItem(to);
        container.setFirstContainer(from == 0);
        container.setFinalContainer(to >= all.size());
        return container;
    }

    /** The token that opens the share's content; kept until refresh asks for a new one. */
    public String getShareToken(String shareUid, boolean refresh) throws ShareModelException {
        // refresh skips the cache, and the fetched token replaces the cached one.
        String token = refresh ? null : shareTokens.get(shareUid);
        if (token == null) {
            token = send("GET", "/" + shareUid + "/token", null).optString("token");
            shareTokens.put(shareUid, token);
        }
        return token;
    }

    /** Makes the share public. */
    public boolean shareContent(String shareUid) throws ShareModelException {
        // true only when the reply's visibility is exactly "public"; a reply without that field
        // gives false.
        return "public".equals(send("PUT", "/" + shareUid + "/visibility?value=public", null).optString("visibility"));
    }

    /** Makes the share private again. */
    public boolean unshareContent(String shareUid) throws ShareModelException {
        return "private".equals(send("PUT", "/" + shareUid + "/visibility?value=private", null).optString("visibility"));
    }

    /** Reads the share, which marks it viewed, and keeps it on the device. */
    public ShareDescriptionItem syncShare(String shareUid, boolean markViewed) throws ShareModelException {
        // The share is stored with a null direction, unlike syncShares, which passes its own.
        ShareDescriptionItem share = ShareItemReader.readShare(send("GET", "/" + shareUid, null));
        if (csDaoOperation != null) {
            csDaoOperation.storeShares(null, Arrays.asList(share));
        }
        return share;
    }

    /** The newest count shares of the direction ("inbound", "outbound", or all), kept on the device. */
    public List<ShareDescriptionItem> syncShares(String direction, Object since, Object until, Integer count)
            throws ShareModelException {
        // Values other than "inbound" and "outbound", null among them, ask for all shares; the
        // type strings are sent exactly as written here.
        String type = "inbound".equals(direction) ? "SHRE_WITH_ME" : "outbound".equals(direction) ? "SHARE_BY_ME" : "SHARE";
        // A null count becomes 0, which listShares sends without a count parameter, leaving the
        // page size to the service.
        List<ShareDescriptionItem> shares = listShares(type, 1, count == null ? 0 : count).getResultList();
        if (csDaoOperation != null) {
            csDaoOperation.storeShares(direction, shares);
        }
        return shares;
    }

    /** One page of shares of the type (SHARE, SHARE_BY_ME or SHRE_WITH_ME), from the 1-based start. */
    public DescriptionContainer<ShareDescriptionItem> listShares(String type, int start, int count)
            throws ShareModelException {
        // With no shares array in the reply, the page is empty.
        JSONObject json = send("GET", "?type=" + type + "&start=" + start + (count > 0 ? "&count=" + count : ""), null);
        DescriptionContainer<ShareDescriptionItem> container = new DescriptionContainer<ShareDescriptionItem>();
        JSONArray shares = json.optJSONArray("shares");
        List<ShareDescriptionItem> items = new ArrayList<ShareDescriptionItem>();
        for (int i = 0; shares != null && i < shares.length(); i++) {
            items.add(ShareItemReader.readShare(shares.optJSONObject(i)));
        }
        container.setResultList(items);
        container.setTotalCount(json.optInt("totalCount"));
        container.setStartItem(start);
        // With start 1, 20 items and a total of 45, the end item is 20 and the page is not final;
        // start 41 with 5 items gives end 45, which is final. An empty page ends at start - 1.
        container.setEndItem(start + items.size() - 1);
        container.setFirstContainer(start <= 1);
        // When the reply has no totalCount it reads as 0, so any page counts as final.
        container.setFinalContainer(start + items.size() - 1 >= container.getTotalCount());
        return container;
    }

    /** Shares the items with the recipients (emails or phone numbers), or by link when public. */
    public ShareDescriptionItem createShare(String note, List<?> recipients, List<?> items, String visibility)
            throws ShareModelException {
        try {
            JSONArray members = new JSONArray();
            // A null recipient list sends an empty members array.
            for (Object recipient : recipients == null ? new ArrayList<Object>() : recipients) {
                members.put(member(recipient));
            }
            JSONObject body = new JSONObject().put("resources", resources(items)).put("members", members)
                    .put("visibility", visibility);
            if (note != null) {
                body.put("note", note);
            }
            // Creating posts to the shares URL itself, with no extra path.
            return ShareItemReader.readShare(send("POST", "", body));
        } catch (JSONException e) {
            throw new ShareModelException("err_json", e.getMessage(), e);
        }
    }

    /** Deletes the user's own share, or leaves one shared with the user. */
    public void deleteShare(String shareUid) throws ShareModelException {
        send("DELETE", "/" + shareUid, null);
    }

    /** Adds the items to the share, or removes them; the share as it is now. */
    public ShareDescriptionItem changeResources(String shareUid, List<?> items, boolean remove) throws ShareModelException {
        try {
            JSONObject body = new JSONObject().put("resources", resources(items));
            // Adding posts to /resources and removing posts to /resources/delete, with the same
            // body either way.
            return ShareItemReader.readShare(send("POST", "/" + shareUid + "/resources" + (remove ? "/delete" : ""), body));
        } catch (JSONException e) {
            throw new ShareModelException("err_json", e.getMessage(), e);
        }
    }

    /** Shares it with more recipients, or takes members (by uid) off it; the share as it is now. */
    public ShareDescriptionItem changeMembers(String shareUid, List<?> recipients, String[] memberIds, boolean remove)
            throws ShareModelException {
        try {
            JSONArray members = new JSONArray();
            for (Object recipient : recipients == null ? new ArrayList<Object>() : recipients) {
                members.put(member(recipient));
            }
            // Members named by uid follow the recipients in the same array, each as {"uid": id}.
            for (String memberId : memberIds == null ? new String[0] : memberIds) {
                members.put(new JSONObject().put("uid", memberId));
            }
            return ShareItemReader.readShare(send("POST", "/" + shareUid + "/members" + (remove ? "/delete" : ""),
                    new JSONObject().put("members", members)));
        } catch (JSONException e) {
            throw new ShareModelException("err_json", e.getMessage(), e);
        }
    }

    /** Tells the members (by uid) about the share again, with the message. */
    public ShareDescriptionItem resendNotification(String shareUid, String[] memberIds, String message)
            throws ShareModelException {
        try {
            return ShareItemReader.readShare(send("POST", "/" + shareUid + "/notify",
                    new JSONObject().put("members", new JSONArray(Arrays.asList(memberIds))).put("message", message)));
        } catch (JSONException e) {
            throw new ShareModelException("err_json", e.getMessage(), e);
        }
    }

    public void reportAbuse(String shareUid, String itemName, String reason, String customReason, String comment, String location) throws ModelException {
        try {
            // org.json's put drops a key whose value is null, so fields left null are not sent.
            send("POST", "/" + shareUid + "/abuse", new JSONObject().put("itemName", itemName).put("reason", reason)
                    .put("customReason", customReason).put("comment", comment).put("location", location));
        } catch (ShareModelException e) {
            // The service error is rethrown as a ModelException that keeps the code and message.
            throw new ModelException(e.getCode(), e.getMessage(), e);
        } catch (JSONException e) {
            throw new ModelException("err_json", e.getMessage(), e);
        }
    }

    /**
     * Turns one recipient into {"email": address} when the address holds an "@", or {"msisdn":
     * address} otherwise. A null address goes under msisdn, where org.json's put leaves the object
     * empty.
     */
    private static JSONObject member(Object recipient) throws JSONException {
        String address;
        if (recipient instanceof ShareMemberDescriptionItem) {
            ShareMemberDescriptionItem m = (ShareMemberDescriptionItem) recipient;
            address = m.getEmail() != null ? m.getEmail() : m.getPhoneNumber();
        } else if (recipient instanceof ContactData) {
            // A picked contact carries the address it is shared by; a typed one its email or number.
            ContactData contact = (ContactData) recipient;
            String email = firstOf(contact.getShareEmail(), contact.getEmail());
            String number = firstOf(contact.getShareNumber(), contact.getPhoneNumber());
            // The number is used when the contact's send type is NUMBER or it has no email;
            // otherwise the email is used.
            address = contact.getSendDataType() == SendDataType.NUMBER || email == null ? number : email;
        } else if (recipient instanceof ContactsDescriptionItem) {
            address = ((ContactsDescriptionItem) recipient).getName();
        } else {
            address = String.valueOf(recipient);
        }
        return new JSONObject().put(address != null && address.contains("@") ? "email" : "msisdn", address);
    }

    private static String firstOf(String first, String second) {
        // An empty string counts as missing, so firstOf("", "b") gives "b", and two empty or null
        // values give null.
        return first != null && !first.isEmpty() ? first : second != null && !second.isEmpty() ? second : null;
    }

    /**
     * The checks run in this order and the first matching type decides the resource fields; any
     * other object is sent with only its text as resourceId. A null list gives an empty array.
     */
    private static JSONArray resources(List<?> items) throws JSONException {
        JSONArray resources = new JSONArray();
        for (Object o : items == null ? new ArrayList<Object>() : items) {
            JSONObject r = new JSONObject();
            if (o instanceof ShareResourceDescriptionItem) {
                ShareResourceDescriptionItem item = (ShareResourceDescriptionItem) o;
                r.put("resourceId", item.getResourceId()).put("name", item.getName()).put("type", item.getType())
                        .put("subType", item.getSubType()).put("location", item.getLocation()).put("size", item.getSize());
            } else if (o instanceof ContactsDescriptionItem) {
                ContactsDescriptionItem contact = (ContactsDescriptionItem) o;
                r.put("resourceId", contact.getContactGuid()).put("name", contact.getName()).put("type", "contact");
            } else if (o instanceof GroupsDescriptionItem) {
                GroupsDescriptionItem group = (GroupsDescriptionItem) o;
                r.put("resourceId", group.getUri()).put("name", group.getGroupName()).put("type", "group");
            } else if (o instanceof DescriptionItem) {
                DescriptionItem item = (DescriptionItem) o;
                r.put("resourceId", item.getContentToken()).put("name", item.getFileName())
                        .put("type", item instanceof com.minonia.containers.FolderDescriptionItem ? "folder" : "file").put("subType", subType(item))
                        .put("location", item.getParentPath()).put("size", item.getSize());
            } else {
                r.put("resourceId", String.valueOf(o));
            }
            resources.put(r);
        }
        return resources;
    }

    /** The kind of a shared file, as CsDtoBuilder tells resource groups apart. */
    private static String subType(DescriptionItem item) {
        // Pictures, movies and songs map to image, video and audio; every other file, and any
        // folder, maps to document.
        return item instanceof com.minonia.containers.PictureDescriptionItem ? "image"
                : item instanceof com.minonia.containers.MovieDescriptionItem ? "video"
                : item instanceof com.minonia.containers.SongDescriptionItem ? "audio" : "document";
    }

    private String sharesUrl() {
        String base = serviceBuilderProvider.getBaseUrl();
        // The base URL is read on every call and joined with exactly one slash, so a changed
        // endpoint or signed-in user takes effect on the next request.
        return base + (base.endsWith("/") ? "" : "/") + "user/" + authenticationManager.getUserUid() + "/shares";
    }

    /** Sends one request; a refused one goes once more when a new sign-in completes. */
    private JSONObject send(String method, String path, JSONObject body) throws ShareModelException {
        // Only attempt 0 may loop again, so there are at most two requests. The token is read anew
        // on each pass, so the retry carries the token from the new sign-in.
        for (int attempt = 0; ; attempt++) {
            String token = authenticationManager.getAccessToken();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(sharesUrl() + path).openConnection();
                connection.setRequestMethod(method);
                connection.setRequestProperty("Authorization", "NWB token=\"" + token + "\" authVersion=\"1.0\"");
                connection.setRequestProperty("Accept", "application/json");
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                }
                int status = connection.getResponseCode();
                // Bodies of failed requests come from the error stream; a stream that is null
                // reads as an empty string.
                String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (status >= 400) {
                    // The status becomes the exception's code, for example "404", and the reply
                    // body its message.
                    ShareModelException error = new ShareModelException(String.valueOf(status), text);
                    // The refused token is handed to handleException, and the request is sent
                    // again only when that call returns true.
                    if (status == 401 && attempt == 0 && httpRequestHelper != null
                            && httpRequestHelper.handleException(error, token, true)) {
                        continue;
                    }
                    throw error;
                }
                // An empty reply, such as one to DELETE, gives an empty object, so the callers'
                // opt lookups return their defaults.
                return text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (IOException e) {
                log.w(TAG, "%s %s failed: %s", method, path, e.getMessage());
                // Connection failures are logged with the method and path and rethrown with the
                // code err_io.
                throw new ShareModelException("err_io", e.getMessage(), e);
            } catch (JSONException e) {
                throw new ShareModelException("err_json", e.getMessage(), e);
            } finally {
                if (connection != null) {
                    // The finally block also runs before the loop continues, so the refused
                    // connection is closed before the retry opens a new one.
                    connection.disconnect();
                }
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        // A null stream, which getErrorStream can return, reads as an empty string.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
