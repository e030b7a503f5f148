/*
 * Builds deferred JSON message requests: import, search, paging, delete and counts. Each public
 * method builds a Request whose URL can hold the "{userId}" placeholder, and operation() wraps it.
 * On every run, operation() copies the method, URL and body into a new Request with fresh headers,
 * filling in the user id and token current at that moment. parse() turns a JSON answer into
 * ImportResults, Messages or MessagesCounts according to which keys it has, and a non-2xx answer
 * becomes an LCCException holding parseErrors' Errors. toJson and fromJson map a Message to and
 * from its JSON form.
 */
package com.bridato.lcc.mm;

import com.bridato.http.HttpUtils;
import com.bridato.lcc.LCCCallback;
import com.bridato.lcc.LCCException;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.mm.model.Attachment;
import com.bridato.lcc.mm.model.Attribute;
import com.bridato.lcc.mm.model.Error;
import com.bridato.lcc.mm.model.Errors;
import com.bridato.lcc.mm.model.ImportResult;
import com.bridato.lcc.mm.model.ImportResults;
import com.bridato.lcc.mm.model.Link;
import com.bridato.lcc.mm.model.Message;
import com.bridato.lcc.mm.model.Messages;
import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.lcc.platform.Configuration;
import com.bridato.lcc.platform.Platform;
import com.bridato.rest.RESTCallback;
import com.bridato.rest.RESTDispatcher;
import com.bridato.rest.RESTResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Date;

/**
 * Builds the MM (messages) requests of the signed-in user, in JSON, against the configured
 * defaultServer: import, search and its next pages, delete and counts.
 */
public class MMOperationFactory {

    /**
     * Used both to encode request bodies and to decode response bodies.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Platform platform;
    private final Configuration configuration;
    private final RESTDispatcher dispatcher = new RESTDispatcher();
    /**
     * Only used to encode search types into the query.
     */
    private final HttpUtils httpUtils = new HttpUtils();
    /**
     * Placeholder written into URLs by base() and replaced with the user id on each run; a full
     * next link keeps it only if the server put it there.
     */
    private static final String USER = "{userId}";

    /**
     * Read when an operation runs; String.valueOf turns a null user into the text null in the URL.
     */
    private String userId;
    /**
     * When null, no authorization header is sent.
     */
    private String accessToken;

    public MMOperationFactory(Platform platform, Configuration configuration, Object cookieStore, Object proxy) {
        this.platform = platform;
        this.configuration = configuration;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Stores the messages; the response's content is ImportResults in the order sent. */
    public LCCOperation importMessages(Messages messages, Object additionalParams, LCCCallback callback) {
        JSONArray array = new JSONArray();
        // Messages are serialized in list order.
        for (Message m : messages.getMessages()) {
            array.put(toJson(m));
        }
        // The headers built here are discarded; operation() keeps only the method, URL and body.
        HttpUtils.Request request = request("POST", base() + "/messages/import");
        // Sends {"messages":[...]} with one JSON object per message.
        request.body = wrap("messages", array).toString().getBytes(UTF8);
        return operation(request, callback);
    }

    /** First page of the messages of the given types between two dates; the content is Messages. */
    public LCCOperation searchMessages(Integer count, String[] types, Date endDate, Date startDate, String sort,
            Object additionalParams, LCCCallback callback) {
        // A null count is written as the text null.
        StringBuilder url = new StringBuilder(base()).append("/messages/search?count=").append(count);
        if (types != null) {
            for (String type : types) {
                // Each type gets its own parameter, so types sms and "call log" give
                // &type=sms&type=call%20log.
                url.append("&type=").append(httpUtils.encode(type));
            }
        }
        if (startDate != null) {
            // Dates are sent as epoch milliseconds.
            url.append("&start=").append(startDate.getTime());
        }
        if (endDate != null) {
            url.append("&end=").append(endDate.getTime());
        }
        if (sort != null) {
            // sort is appended without encoding, so it must already be URL-safe.
            url.append("&sort=").append(sort);
        }
        return operation(request("GET", url.toString()), callback);
    }

    /** The page a "next" link of an earlier page points at. */
    public LCCOperation getMessagesPage(String nextLink, Object additionalParams, LCCCallback callback) {
        // A link starting with http (which includes https) is used as is; a relative one such as
        // "/user/u/messages?page=2" is prefixed with defaultServer. nextLink must not be null.
        String url = nextLink.startsWith("http") ? nextLink : configuration.getProperty("defaultServer") + nextLink;
        return operation(request("GET", url), callback);
    }

    public LCCOperation deleteMessages(String[] ids, Object additionalParams, LCCCallback callback) {
        JSONArray array = new JSONArray();
        // ids must not be null; the body becomes {"ids":[...]}.
        for (String id : ids) {
            array.put(id);
        }
        HttpUtils.Request request = request("POST", base() + "/messages/delete");
        request.body = wrap("ids", array).toString().getBytes(UTF8);
        return operation(request, callback);
    }

    /** The content is MessagesCounts. */
    public LCCOperation getMessagesCounts(Object additionalParams, LCCCallback callback) {
        return operation(request("GET", base() + "/messages/counts"), callback);
    }

    /** The user's messages root; the user is filled in when the operation runs. */
    private String base() {
        // For server S, gives S + "/user/{userId}", with the placeholder left in place.
        return configuration.getProperty("defaultServer") + "/user/" + USER;
    }

    private HttpUtils.Request request(String method, String url) {
        HttpUtils.Request request = new HttpUtils.Request(method, url);
        // Both JSON headers are set on every request, GETs included.
        request.header("Accept", "application/json");
        request.header("Content-Type", "application/json");
        request.header("User-Agent", configuration.getProperty("userAgent"));
        if (accessToken != null) {
            String name = configuration.getProperty("authorizationHttpHeaderName");
            String value = configuration.getProperty("authorizationHttpHeaderValue");
            // A configured header name and "{token}" template take precedence; with neither set,
            // token abc gives Authorization: NWB token="abc" authVersion="1.0".
            request.header(name != null ? name : "Authorization",
                    value != null ? value.replace("{token}", accessToken) : "NWB token=\"" + accessToken + "\" authVersion=\"1.0\"");
        }
        return request;
    }

    /**
     * The store builds an operation before it hands it the current credentials, and renews them
     * before each attempt: the user and the token are taken when the operation runs.
     */
    private LCCOperation operation(final HttpUtils.Request built, final LCCCallback callback) {
        return new LCCOperation() {
            @Override
            public void run() {
                // Every placeholder occurrence is replaced, and the headers are rebuilt with the
                // token current now.
                HttpUtils.Request request = request(built.method, built.url.replace(USER, String.valueOf(userId)));
                // The same body array is reused on every run.
                request.body = built.body;
                dispatcher.createOperation(request, new RESTCallback() {
                    @Override
                    public void onResponse(RESTResponse response) {
                        try {
                            String body = new String(HttpUtils.readAll(response.getInputStream()), UTF8);
                            // A body that does not start with '{' (empty, an array, or HTML) is
                            // treated as an empty object, so an empty 2xx answer parses to null
                            // content.
                            JSONObject json = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
                            // Integer division keeps the first digit of the status, so 201 is a
                            // success and 500 a failure.
                            if (response.getStatus() / 100 != 2) {
                                // An error body with no "errors" array still yields an
                                // LCCException, holding an empty Errors.
                                callback.onError(new LCCException(response.getStatus(), response.getHeaders(), parseErrors(json), null, null));
                            } else {
                                Object content = parse(json);
                                // The parsed object serves as both result and content.
                                callback.onResponse(new LCCResponse(response.getStatus(), response.getHeaders(), content, content));
                            }
                        } catch (Exception e) {
                            // Catches read and JSON failures, and exceptions thrown by
                            // callback.onResponse itself, which then reach onError after
                            // onResponse.
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                }).run();
            }
        };
    }

    /**
     * Keys are checked in a fixed order (results, then messages, then the counts), and the first
     * match decides the type, so {"smsCount":3} gives MessagesCounts. A body with none of these
     * keys gives null.
     */
    static Object parse(JSONObject json) throws Exception {
        if (json.has("results")) {
            ImportResults results = new ImportResults();
            JSONArray array = json.getJSONArray("results");
            for (int i = 0; i < array.length(); i++) {
                JSONObject r = array.getJSONObject(i);
                ImportResult result = new ImportResult();
                // A result with no id gets a null id.
                result.setId(r.has("id") ? r.getString("id") : null);
                if (r.has("error")) {
                    // A non-object "error" throws, and the exception reaches onError through the
                    // caller's catch.
                    result.setError(parseError(r.getJSONObject("error")));
                }
                results.getResults().add(result);
            }
            return results;
        }
        if (json.has("messages")) {
            Messages messages = new Messages();
            JSONArray array = json.getJSONArray("messages");
            for (int i = 0; i < array.length(); i++) {
                // Every element must be an object, or getJSONObject throws.
                messages.getMessages().add(fromJson(array.getJSONObject(i)));
            }
            // Links are optional; without them the Messages object has no links.
            JSONArray links = json.optJSONArray("links");
            for (int i = 0; links != null && i < links.length(); i++) {
                Link link = new Link();
                // optString gives an empty string for a missing rel or href.
                link.setRel(links.getJSONObject(i).optString("rel"));
                link.setHref(links.getJSONObject(i).optString("href"));
                messages.getLinks().add(link);
            }
            return messages;
        }
        // Only smsCount or callsCount marks a counts body, so a body with just mmsCount does not
        // match.
        if (json.has("smsCount") || json.has("callsCount")) {
            MessagesCounts counts = new MessagesCounts();
            // optInt gives 0 for any missing count.
            counts.setSmsCount(json.optInt("smsCount"));
            counts.setMmsCount(json.optInt("mmsCount"));
            counts.setCallsCount(json.optInt("callsCount"));
            counts.setInboxCount(json.optInt("inboxCount"));
            counts.setSentCount(json.optInt("sentCount"));
            counts.setWaitingCount(json.optInt("waitingCount"));
            // The total counts sms, mms and calls only; with 3, 1 and 2 it is 6, and the inbox,
            // sent and waiting counts are not added.
            counts.setTotalCount(json.optInt("smsCount") + json.optInt("mmsCount") + json.optInt("callsCount"));
            return counts;
        }
        return null;
    }

    static Errors parseErrors(JSONObject json) {
        Errors errors = new Errors();
        // Without an "errors" array the result is an empty Errors.
        JSONArray array = json.optJSONArray("errors");
        for (int i = 0; array != null && i < array.length(); i++) {
            errors.getErrors().add(parseError(array.optJSONObject(i)));
        }
        return errors;
    }

    private static Error parseError(JSONObject json) {
        Error error = new Error();
        // A missing code reads 0 and a missing description reads null.
        error.setCode(json.optInt("code"));
        error.setDescription(json.optString("description", null));
        return error;
    }

    /**
     * org.json drops a key whose value is null, so null message fields are left out of the object.
     */
    static JSONObject toJson(Message m) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", m.getId());
            json.put("type", m.getType());
            json.put("direction", m.getDirection());
            json.put("sender", m.getSender());
            json.put("subject", m.getSubject());
            json.put("body", m.getBody());
            // Dates are written as epoch milliseconds and left out when null.
            putDate(json, "createdDate", m.getCreatedDate());
            putDate(json, "sentDate", m.getSentDate());
            putDate(json, "receivedDate", m.getReceivedDate());
            json.put("duration", m.getDuration());
            JSONArray recipients = new JSONArray();
            for (Object r : m.getRecipients()) {
                // Recipients are written with String.valueOf, so a null recipient becomes "null".
                recipients.put(String.valueOf(r));
            }
            json.put("recipients", recipients);
            JSONObject attributes = new JSONObject();
            // Attributes become keys of a single object, so a repeated name keeps only its last
            // value.
            for (Attribute a : m.getAttributes()) {
                attributes.put(a.getName(), a.getValue());
            }
            json.put("attributes", attributes);
            JSONArray attachments = new JSONArray();
            for (Attachment a : m.getAttachments()) {
                // Null attachment fields are left out, like the message's own null fields.
                attachments.put(new JSONObject().put("location", a.getLocation()).put("contentType", a.getContentType())
                        .put("contentId", a.getContentId()).put("size", a.getSize()));
            }
            json.put("attachments", attachments);
        } catch (org.json.JSONException e) {
            // Rethrown unchecked, so the public builders need not declare JSONException.
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    static Message fromJson(JSONObject json) {
        Message m = new Message();
        // Absent fields read as null rather than as empty strings.
        m.setId(json.optString("id", null));
        m.setType(json.optString("type", null));
        m.setDirection(json.optString("direction", null));
        m.setSender(json.optString("sender", null));
        m.setSubject(json.optString("subject", null));
        m.setBody(json.optString("body", null));
        m.setCreatedDate(getDate(json, "createdDate"));
        m.setSentDate(getDate(json, "sentDate"));
        m.setReceivedDate(getDate(json, "receivedDate"));
        // duration and size stay null when absent, which keeps them apart from an explicit 0.
        m.setDuration(json.has("duration") ? Long.valueOf(json.optLong("duration")) : null);
        JSONArray recipients = json.optJSONArray("recipients");
        for (int i = 0; recipients != null && i < recipients.length(); i++) {
            // Every recipient is read back as a string.
            m.getRecipients().add(recipients.optString(i));
        }
        JSONObject attributes = json.optJSONObject("attributes");
        if (attributes != null) {
            // Each key becomes one Attribute, with its value read as a string.
            for (java.util.Iterator<String> it = attributes.keys(); it.hasNext(); ) {
                String name = it.next();
                Attribute a = new Attribute();
                a.setName(name);
                a.setValue(attributes.optString(name, null));
                m.getAttributes().add(a);
            }
        }
        JSONArray attachments = json.optJSONArray("attachments");
        for (int i = 0; attachments != null && i < attachments.length(); i++) {
            JSONObject o = attachments.optJSONObject(i);
            Attachment a = new Attachment();
            a.setLocation(o.optString("location", null));
            a.setContentType(o.optString("contentType", null));
            a.setContentId(o.optString("contentId", null));
            // Absent size stays null.
            a.setSize(o.has("size") ? Long.valueOf(o.optLong("size")) : null);
            m.getAttachments().add(a);
        }
        return m;
    }

    private static void putDate(JSONObject json, String name, Date date) throws org.json.JSONException {
        if (date != null) {
            // Stored as epoch milliseconds, which getDate reads back.
            json.put(name, date.getTime());
        }
    }

    private static Date getDate(JSONObject json, String name) {
        // A missing key gives null, while 0 gives a Date at the epoch.
        return json.has(name) ? new Date(json.optLong(name)) : null;
    }

    private static JSONObject wrap(String name, JSONArray array) {
        try {
            // Gives {name:[...]}; the checked exception is rethrown unchecked.
            return new JSONObject().put(name, array);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
