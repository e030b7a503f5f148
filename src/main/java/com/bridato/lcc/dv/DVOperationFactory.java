/*
 * Builds deferred repository requests for the DV service. Each public method fixes the HTTP
 * method, path and XML body, and operation() wraps them in an LCCOperation. When that operation
 * runs, it builds the request with the user id and token current at that moment, dispatches it,
 * and hands the callback either an LCCResponse or an LCCException. Success bodies go through
 * parseRepositories unless the operation carries the repository it created; failure bodies go
 * through parseErrors.
 */
package com.bridato.lcc.dv;

import com.bridato.http.HttpUtils;
import com.bridato.lcc.LCCCallback;
import com.bridato.lcc.LCCException;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.dv.model.Attribute;
import com.bridato.lcc.dv.model.Error;
import com.bridato.lcc.dv.model.Errors;
import com.bridato.lcc.dv.model.Repositories;
import com.bridato.lcc.dv.model.Repository;
import com.bridato.lcc.platform.Configuration;
import com.bridato.lcc.platform.Platform;
import com.bridato.rest.RESTCallback;
import com.bridato.rest.RESTDispatcher;
import com.bridato.rest.RESTResponse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

/** Builds the DV requests (repositories) of the signed-in user against the configured defaultServer. */
public class DVOperationFactory {

    private final Platform platform;
    private final Configuration configuration;
    /**
     * A single dispatcher serves every operation this factory builds.
     */
    private final RESTDispatcher dispatcher = new RESTDispatcher();
    /**
     * Read when an operation runs, not when it is built; a null user is concatenated into the URL
     * as the text null.
     */
    private String userId;
    /**
     * When null, no authorization header is sent.
     */
    private String token;

    public DVOperationFactory(Platform platform, Configuration configuration, Object cookieStore, Object proxy) {
        this.platform = platform;
        this.configuration = configuration;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Platform getPlatform() {
        return platform;
    }

    /** Creates the repository; the response's result is the created Repository. */
    public LCCOperation createRepositoryRequest(final Repository repository, Object context, LCCCallback callback) {
        // The XML is built by hand, with each text escaped, so a name "A&B" is written as
        // "A&amp;B" and a null name as an empty element.
        StringBuilder body = new StringBuilder("<repository><name>").append(escape(repository.getName())).append("</name>");
        for (Attribute a : repository.getAttributes()) {
            body.append("<attribute name=\"").append(escape(a.getName())).append("\">").append(escape(a.getValue())).append("</attribute>");
        }
        body.append("</repository>");
        // escape() accepts a null name but encode() cannot, so a null name throws here, before any
        // operation exists; "my docs" becomes path=my%20docs.
        return operation("POST", "/repository?path=" + new HttpUtils().encode(repository.getName()),
                body.toString().getBytes(Charset.forName("UTF-8")), callback, repository);
    }

    /** Lists the repositories; the response's result is Repositories. */
    public LCCOperation getRepositoriesRequest(Object context, LCCCallback callback) {
        // With no body and no created repository, a success is parsed as a Repositories listing.
        return operation("GET", "/repository", null, callback, null);
    }

    /** A request at the given path under the user's root, with the user and token set now. */
    private HttpUtils.Request request(String method, String path) {
        // For server S, user u1 and path "/repository", the URL is S + "/user/u1/repository".
        HttpUtils.Request request = new HttpUtils.Request(method, configuration.getProperty("defaultServer") + "/user/" + userId + path);
        request.header("Accept", "application/vnd.bridato.dv-1.0+xml");
        request.header("User-Agent", configuration.getProperty("userAgent"));
        String headerName = configuration.getProperty("authorizationHttpHeaderName");
        String headerValue = configuration.getProperty("authorizationHttpHeaderValue");
        // All three values are needed; "{token}" in the configured value is replaced, so "T
        // {token}" with token abc gives "T abc".
        if (token != null && headerName != null && headerValue != null) {
            request.header(headerName, headerValue.replace("{token}", token));
        }
        return request;
    }

    /**
     * The executor builds an operation before it hands the factory the current credentials, and
     * renews them before each attempt: the user and the token are taken when the operation runs.
     */
    private LCCOperation operation(final String method, final String path, final byte[] body, final LCCCallback callback,
            final Repository created) {
        return new LCCOperation() {
            @Override
            public void run() {
                // A new Request on each run keeps repeated runs from piling headers onto one
                // shared object.
                HttpUtils.Request request = request(method, path);
                if (body != null) {
                    // The same body array is reused on every run.
                    request.body = body;
                    // Only requests with a body get a Content-Type, so the listing GET sends none.
                    request.header("Content-Type", "application/xml");
                }
                dispatcher.createOperation(request, new RESTCallback() {
                    @Override
                    public void onResponse(RESTResponse response) {
                        try {
                            // The whole body is read before the status is checked, so error bodies
                            // can be parsed too; readAll closes the stream.
                            byte[] body = HttpUtils.readAll(response.getInputStream());
                            // Integer division keeps the first digit of the status: 204 gives 2
                            // (success) and 404 gives 4 (failure).
                            if (response.getStatus() / 100 != 2) {
                                // parseErrors never throws, so even a non-XML error body yields an
                                // LCCException, holding an empty Errors.
                                callback.onError(new LCCException(response.getStatus(), response.getHeaders(), parseErrors(body), null, null));
                            } else {
                                // On create, the success result is the caller's own Repository
                                // object, and the response body is ignored.
                                Object result = created != null ? created : parseRepositories(body);
                                // Content is null, so getContent falls back to the result.
                                callback.onResponse(new LCCResponse(response.getStatus(), response.getHeaders(), result, null));
                            }
                        } catch (Exception e) {
                            // Also catches read and parse failures, and exceptions thrown by
                            // callback.onResponse itself, which then reach onError after
                            // onResponse.
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport failures are passed on unchanged.
                        callback.onError(throwable);
                    }
                }).run();
            }
        };
    }

    /**
     * Each repository start tag adds a new Repository in document order, and each name tag sets
     * the name of the latest one, so two repositories named a and b give a list of two. Name tags
     * before any repository and all other elements are skipped, and malformed XML throws.
     */
    static Repositories parseRepositories(byte[] body) throws Exception {
        Repositories result = new Repositories();
        XmlPullParser parser = parser(body);
        Repository current = null;
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG) {
                if ("repository".equals(parser.getName())) {
                    current = new Repository();
                    result.getRepositoryList().add(current);
                } else if (current != null && "name".equals(parser.getName())) {
                    // nextText moves the parser to the end tag; a second name in the same
                    // repository replaces the first.
                    current.setName(parser.nextText());
                }
            }
        }
        return result;
    }

    /** Parses {@code <error code><message/></error>} bodies into Errors. */
    public static Errors parseErrors(byte[] body) {
        // Each error start tag adds an Error through setProperty("error"), and each message tag
        // fills in the latest Error.
        Errors errors = new Errors();
        try {
            XmlPullParser parser = parser(body);
            Error current = null;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "error".equals(parser.getName())) {
                    current = new Error();
                    String code = parser.getAttributeValue(null, "code");
                    if (code != null) {
                        // A non-numeric code throws before this Error is added, which ends
                        // parsing.
                        current.setCode(Integer.parseInt(code));
                    }
                    // The Error is added before its message is read, and the message is then set
                    // on the same object.
                    errors.setProperty("error", current);
                } else if (e == XmlPullParser.START_TAG && current != null && "message".equals(parser.getName())) {
                    current.setMessage(parser.nextText());
                }
            }
        } catch (Exception ignored) {
            // a body that is not DV XML gives no errors
        }
        // Whatever was added before a parse failure is kept, so the result may be partial or
        // empty.
        return errors;
    }

    private static XmlPullParser parser(byte[] body) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        // Each call creates a new parser and decodes the input as UTF-8.
        parser.setInput(new ByteArrayInputStream(body), "UTF-8");
        return parser;
    }

    private static String escape(String s) {
        // '&' must be replaced first, or the '&' of "&lt;" would be escaped again; "<" becomes
        // "&lt;", not "&amp;lt;".
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
