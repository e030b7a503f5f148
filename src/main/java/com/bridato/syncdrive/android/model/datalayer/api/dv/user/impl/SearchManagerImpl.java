/*
 * Runs the signed-in user's server searches and summary queries over HTTP and turns the XML
 * replies into result objects. Each public method first checks authentication. It then builds a
 * URL from the configured base, the user path, the user id and, where given, a repository name and
 * the search or summary path, and adds headers and query parameters taken from the parameter
 * object. A 401 or 403 reply triggers reauthentication and one more attempt, so there are at most
 * two attempts. Cancellation, any other non-200 status, and I/O, XML or transport failures all
 * surface as ModelException. searchFolder sends a raw Apache HttpGet through connectionClient with
 * offline-mode handling, while the other methods go through the HttpRequest helper, and
 * searchFolderItems draws on a static extension list read from configuration.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParser;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactory;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlSummaryParser;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlSummaryParserFactory;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.minonia.android.transport.TransportException;
import com.minonia.android.transport.http.ConnectionClient;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.transport.http.HttpRequestData;
import com.minonia.android.transport.http.HttpResponseData;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.android.vault.sync.dv.queries.SearchQueryItem;
import com.minonia.android.vault.sync.dv.queries.SearchQueryParameters;
import com.minonia.android.vault.sync.dv.resp.SearchResult;
import com.minonia.android.vault.sync.dv.resp.SummaryResultHolder;
import com.minonia.auth.AuthenticationManager;
import com.minonia.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stateless apart from the injected collaborators and the static extension list, so concurrent
 * calls share only that list and whatever state the collaborators hold.
 */
public class SearchManagerImpl implements SearchManager {

    private final static String logTag = "datalayer.api.dv.user.impl.SearchManagerImpl";

    private final ApiConfigManager configManager;

    private final ConnectionClient connectionClient;
    private final XmlSummaryParserFactory xmlSummaryParserFactory;

    private final Log log;
    private final AuthenticationManager authManager;
    private final XmlFileParserFactory xmlFileParserFactory;
    private final Converter converter;
    private final WifiStatusProvider wifiStatusProvider;
    private final OfflineModeManager offlineModeManager;
    private final HttpRequest httpRequest;
    /**
     * Shared by every instance. It is filled once, by the first constructor that finds a non-null
     * search-extensions setting, and later instances keep that first value.
     */
    private static String[] extensions;

    /**
     * Dependency-injected constructor that, besides storing collaborators, seeds the static
     * extension list on first use.
     */
    @Inject
    public SearchManagerImpl(ApiConfigManager configManager, AuthenticationManager authManager,
            OfflineModeManager offlineModeManager, com.minonia.util.Log log,
            ConnectionClient connectionClient, Converter converter,
            XmlFileParserFactory xmlFileParserFactory, XmlSummaryParserFactory xmlSummaryParserFactory,
            HttpRequest httpRequest, WifiStatusProvider wifiStatusProvider) {
        this.configManager = configManager;
        this.authManager = authManager;
        this.offlineModeManager = offlineModeManager;
        this.log = log;
        this.connectionClient = connectionClient;
        this.converter = converter;
        this.xmlFileParserFactory = xmlFileParserFactory;
        this.xmlSummaryParserFactory = xmlSummaryParserFactory;
        this.httpRequest = httpRequest;
        this.wifiStatusProvider = wifiStatusProvider;
        // Split only when still unset and configured, e.g. "pdf,doc" gives ["pdf","doc"]. A null
        // setting leaves the list null, and buildExtensionQuery then falls back to a bare
        // file:true.
        if(extensions == null && this.configManager.getSearchExtensions() != null){
            extensions = this.configManager.getSearchExtensions().split(",");
        }
    }

    /**
     * Repository-aware search that returns parsed file nodes and a total count. It returns null
     * when both attempts end in 401/403 with a successful reauthentication, because the loop then
     * finishes without assigning a result.
     */
    @Override
    public final SearchResult searchItems(ItemRepositoryQuery repository,
            FolderDetailQueryParameters params) throws ModelException {
        authManager.checkAuthentication();
        SearchResult searchResult = null;
        // The label lets a successful parse leave both the loop and the block in one step via
        // break connectionLoop.
        connectionLoop: {
            // A second pass is reached only through the continue after a 401/403 and a
            // reauthentication that did not return null.
            for (int i = 0; i < 2; ++i) {
                // Rebuilt on every attempt, so the user id is read again after reauthentication.
                String apiUrl = configManager.getBaseUrl()
                        + configManager.getUserPath()
                        + authManager.getUserId();
                String url;
                // A non-empty repository name is inserted before the search path, e.g. base + user
                // path + id + repository path + "docs" + search path. A null repository or an
                // empty name searches at user level.
                if (repository != null && repository.getRepoName() != null
                        && repository.getRepoName().length() != 0) {
                    url = apiUrl + configManager.getRepositoryPath() + repository.getRepoName()
                            + configManager.getSearchPath();
                } else {
                    url = apiUrl + configManager.getSearchPath();
                }

                HttpRequestData request = new HttpRequestData(url);
                if (configManager.isExcludeAlternates()) {
                    request.addHeader("X-Exclude-Metadata", "alternates");
                }
                // The Accept value here is a fixed versioned XML media type, whereas searchFolder
                // and searchFolderItems take it from configuration.
                request.addHeader(configManager.getAcceptHeaderName(),
                        "application/vnd.bridato.dv-1.5+xml");
                // The response-transformation header is sent only when the caller supplied a
                // non-empty value.
                if (params.getHeaderXTrans() != null
                        && params.getHeaderXTrans().length() > 0) {
                    request.addHeader("X-Vault-Response-Transformation",
                            params.getHeaderXTrans());
                }

                request.addHeaderValue(configManager.getPageParam(), params.getPage()); // informative only
                request.addHeaderValue(configManager.getCountParam(), params.getCount()); // informative only
                SearchQueryItem searchQueryItem = params.getSearchQuery();
                // With a null search item or an empty query string, no query parameter is added at
                // all.
                if (searchQueryItem != null) {
                    String query = searchQueryItem.getQuery();
                    if (query != null && query.length() > 0) {
                        // Check if file:true present in search query
                        if (query.contains("file:true")) {
                            // E.g. "name:a file:true" becomes "(name:a file:true)" before being
                            // sent as the query parameter.
                            query = "(" + query
                                    + ")";
                        }
                        request.addQueryParam(configManager.getQueryParam(), query);
                    }
                }
                // Sorting is sent only when both the sort object and its field are non-null.
                if (params.getSort() != null && params.getSort().getField() != null) {
                    String field = params.getSort().getField();
                    // indexOf <= 0 covers both no comma and a comma at position 0. Either way the
                    // single form field+sortType is used, e.g. "name" and "asc" give "name+asc".
                    if (field.indexOf(",") <= 0) {
                        request.addQueryParam(configManager.getSortParam(),
                                params.getSort().getField() + "+"
                                        + params.getSort().getSortType());
                    } else {
                        // Each field is paired with the sort type at the same position. sortType
                        // must therefore list at least as many comma-separated entries as field,
                        // because each field index reads sortTypes[count].
                        String[] searchByFieldList = field.split(",");
                        int count = 0;
                        String sortType = params.getSort().getSortType();
                        String[] sortTypes = sortType.split(",");
                        StringBuilder sortBuffer = new StringBuilder();
                        for (String val : searchByFieldList) {
                            sortBuffer.append(val).append("+").append(sortTypes[count])
                                    .append(",");
                            count++;
                        }

                        String temp = sortBuffer.toString();
                        // Drops the trailing comma, e.g. "name+asc,size+desc," becomes
                        // "name+asc,size+desc".
                        String sortList = temp.substring(0, temp.lastIndexOf(","));
                        request.addQueryParam(configManager.getSortParam(), sortList);
                    }
                }

                HttpResponseData httpResp = null;
                try {
                    // Cancellation is checked before sending and again before parsing, so a cancel
                    // during the request still stops before any result is built.
                    if (params.isCancelled()) {
                        throw new ModelException("err_callback_cancelled");
                    }
                    httpResp = httpRequest.execute(request);
                    // On 401/403, reauthenticate. A null result aborts with err_cannot_login;
                    // otherwise continue into the next attempt with a freshly built request.
                    if (httpResp.getStatusCode() == 403
                            || httpResp.getStatusCode() == 401) {
                        httpRequest.release(httpResp);
                        if (authManager.reauthenticate() == null) {
                            throw new ModelException("err_cannot_login");
                        }
                        continue;
                    }
                    final int respCode = httpResp.getStatusCode();
                    // Any status other than 200, including other 2xx codes, is raised as a
                    // ModelException carrying that status code.
                    if (respCode != 200) {
                        httpRequest.release(httpResp);
                        throw new ModelException(respCode);
                    }

                    if (params.isCancelled()) {
                        throw new ModelException("err_callback_cancelled");
                    }
                    // The parser reads the response stream. File nodes and total count are taken
                    // from the same parser, and the finally block releases the response
                    // afterwards.
                    XmlFileParser fileParser = xmlFileParserFactory.create(httpResp
                            .getInputStream());
                    searchResult = new SearchResult();
                    searchResult.setFileNodes(fileParser.getFileNodes());
                    searchResult.setTotalCount(fileParser.getTotalCount());
                    break connectionLoop;

                } catch (IOException e) {
                    // Checked failures are mapped to ModelException: I/O to err_io, parse errors
                    // to err_xml, and transport errors keep their own code and inner exception.
                    throw new ModelException("err_io", e.getMessage(), e);
                } catch (XmlPullParserException e) {
                    throw new ModelException("err_xml", e.getMessage(), e);
                } catch (TransportException e) {
                    throw new ModelException(e.getCode(), e.getMessage(), e.getException());
                } finally {
                    // Runs on every exit, including continue and break. httpResp is still null
                    // when the cancel check threw or execute failed.
                    httpRequest.release(httpResp);
                }
            }
        }


        return searchResult;
    }

    /**
     * Fetches summary results for a query, optionally scoped to a repository and a date range,
     * using the summary path rather than the search path.
     */
    @Override
    public final SummaryResultHolder getSearchSummary(ItemRepositoryQuery repository,
            SearchQueryParameters params)
            throws ModelException {
        authManager.checkAuthentication();
        // Created before the loop, so the method never returns null. If both attempts need
        // reauthentication, the caller gets this empty holder.
        SummaryResultHolder searchResult = new SummaryResultHolder();
        connectionLoop: {
            for (int i = 0; i < 2; ++i) {
                String apiUrl = configManager.getBaseUrl()
                        + configManager.getUserPath()
                        + authManager.getUserId();
                String url;
                // Repository scoping works as in searchItems but ends in the summary path.
                if (repository != null && repository.getRepoName() != null
                        && repository.getRepoName().length() != 0) {
                    url = apiUrl + configManager.getRepositoryPath() + repository.getRepoName()
                            + configManager.getSummaryPath();
                } else {
                    url = apiUrl + configManager.getSummaryPath();
                }

                HttpRequestData request = new HttpRequestData(url);
                HttpResponseData httpResp = null;

                request.addHeader(configManager.getAcceptHeaderName(),
                        "application/vnd.bridato.dv-1.5+xml");
                if (params.getHeaderXTrans() != null
                        && params.getHeaderXTrans().length() > 0) {
                    request.addHeader("X-Vault-Response-Transformation",
                            params.getHeaderXTrans());
                }
                String query = params.getQuery();
                if (query != null && query.length() > 0) {
                    // Check if file:true present in search query
                    if (query.contains("file:true")) {
                        query = "(" + query + ")";
                    }
                    // Date conversion runs only when a range exists and its start, as rendered
                    // through the converter, is non-empty. The file:true parentheses are added
                    // before that conversion.
                    if (params.getRange() != null && !TextUtils
                            .isEmpty(params.getRange().getStart(converter))) {
                        query = converter.convertDateQuery(query);
                    }
                    // The alternates and altsort flags are added only together with a non-empty
                    // query.
                    request.addQueryParam(configManager.getQueryParam(), query);
                    request.addQueryParam("alternates", "true");
                    request.addQueryParam("altsort", "true");
                }

                // The range adds its own key/value pairs from getRequestValues. A null or empty
                // map adds nothing, and every entry is added under its own key.
                if (params.getRange() != null) {
                    Map<String, String> requestQueries = params.getRange()
                            .getRequestValues(converter);
                    if (requestQueries != null && !requestQueries.isEmpty()) {
                        Set<Map.Entry<String, String>> entries = requestQueries.entrySet();
                        for (Map.Entry<String, String> entry : entries) {
                            request.addQueryParam(entry.getKey(), entry.getValue());
                        }
                    }
                }
                // Here the page header value comes from getStart, not from a page number.
                request.addHeaderValue(configManager.getPageParam(), params.getStart());
                request.addHeaderValue(configManager.getCountParam(), params.getCount());
                // The field parameter is always added, whatever value getField returns.
                request.addQueryParam(configManager.getFieldParam(), params.getField());
                if (params.getSortQueryType() != null
                        && params.getSortQueryType().length() != 0) {
                    // A non-empty sort query type is sent under the same query parameter name as
                    // the search query, so the request can carry that name twice.
                    request.addQueryParam(configManager.getQueryParam(), params.getSortQueryType());
                }

                try {
                    if (params.isCancelled()) {
                        throw new ModelException("err_callback_cancelled");
                    }
                    httpResp = httpRequest.execute(request);
                    if (httpResp.getStatusCode() == 403
                            || httpResp.getStatusCode() == 401) {
                        httpRequest.release(httpResp);
                        // The result of reauthenticate is not checked here, unlike in searchItems.
                        // The loop simply proceeds to the next attempt.
                        authManager.reauthenticate();
                        continue;
                    }
                    final int respCode = httpResp.getStatusCode();
                    if (respCode != 200) {
                        httpRequest.release(httpResp);
                        throw new ModelException(respCode);
                    }

                    if (params.isCancelled()) {
                        throw new ModelException("err_callback_cancelled");
                    }
                    XmlSummaryParser fileParser = xmlSummaryParserFactory.create(httpResp.getInputStream());
                    searchResult.setSummaries(fileParser.parseSummaryResults());
                    // The total count is read through a static accessor on XmlSummaryParser rather
                    // than from the parser instance created above.
                    searchResult.setTotalCount(XmlSummaryParser.getTotalCount());
                    break connectionLoop;

                } catch (IOException e) {
                    throw new ModelException("err_io", e.getMessage(), e);
                } catch (XmlPullParserException e) {
                    throw new ModelException("err_xml", e.getMessage(), e);
                } catch (TransportException e) {
                    throw new ModelException(e.getCode(), e.getMessage(), e.getException());
                } finally {
                    httpRequest.release(httpResp);
                }
            }
        }
        return searchResult;
    }

    /**
     * User-level search built on the Apache HttpClient types and connectionClient instead of
     * HttpRequest.execute. It has no repository scoping and switches to offline mode on I/O errors
     * without a network.
     */
    @Override
    public final SearchResult searchFolder(FolderDetailQueryParameters params) throws ModelException {

        authManager.checkAuthentication();

        SearchResult searchResult = null;
        connectionLoop: {
            for (int i = 0; i < 2; ++i) {
                // Always base + user path + user id + search path. No repository segment is
                // possible on this path.
                String url = configManager.getBaseUrl()
                        + configManager.getUserPath()
                        + authManager.getUserId()
                        + configManager.getSearchPath();

                Object[] logArguments = {
                        i, url
                };

                HttpResponse httpResp = null;
                XmlFileParser fileParser = null;
                // -1 means no status line was seen. It stays -1 when execute failed offline or
                // returned null, which later forces err_conn.
                int errorCode = -1;
                int fileCount = 0;
                ArrayList<FileNode> fileList = null;

                final HttpRequestData request = new HttpRequestData(url);
                request.addHeaderValue(configManager.getPageParam(), params.getPage()); // informative only
                request.addHeaderValue(configManager.getCountParam(), params.getCount()); // informative only

                // There are no null checks here, so params must carry a non-null search query and
                // sort. Only the single-field sort form is produced.
                request.addQueryParam(configManager.getQueryParam(), params.getSearchQuery().getQuery());
                request.addQueryParam(configManager.getSortParam(), params.getSort().getField() + "+"
                        + params.getSort().getSortType());

                // The full URL, including the query string, is encoded by the converter (with the
                // flag set to true) and used both for the URI and for the GET request.
                final String encodedUrl =
                        converter.encodeUrl(request
                                .getUrl() + "?" + request.getQueryString(), true);
                logArguments[0] = encodedUrl;
                URI uri;
                try {
                    // An encoded URL that java.net.URI cannot parse ends the call with err_url
                    // before anything is sent.
                    uri = new URI(encodedUrl);
                } catch (URISyntaxException e1) {
                    throw new ModelException("err_url", e1.getMessage(), e1);
                }

                final HttpHost host;
                // Only https URLs get an explicit port 443. Other URLs keep the URL's own port.
                if (url.startsWith("https://")) {
                    host = new HttpHost(uri.getHost(),
                            443,
                            "https");
                } else {
                    // uri.getPort() is -1 when the URL names no port, which HttpHost treats as the
                    // scheme's default.
                    host = new HttpHost(uri.getHost(), uri.getPort());
                }

                final HttpGet httpReq = new HttpGet(encodedUrl);
                if (configManager.isExcludeAlternates()) {
                    httpReq.addHeader("X-Exclude-Metadata", "alternates");
                }
                // Unlike searchItems, the Accept value here comes from configuration.
                httpReq.addHeader(configManager.getAcceptHeaderName(),
                        configManager.getAcceptHeaderValue());
                if (params.getHeaderXTrans() != null
                        && params.getHeaderXTrans().length() > 0) {
                    httpReq.addHeader("X-Vault-Response-Transformation",
                            params.getHeaderXTrans());
                }

                // Default and authentication headers are applied onto the raw request, because
                // this path does not go through HttpRequest.execute.
                httpRequest.applyDefaultHeaders(httpReq);
                httpRequest.applyAuthHeaders(httpReq);
                // The cancel check sits outside the try, so a cancel before sending throws without
                // touching the connection.
                if (params.isCancelled()) {
                    throw new ModelException("err_callback_cancelled");
                }
                try {
                    httpResp = connectionClient.execute(host, httpReq);
                    if (httpResp != null) {
                        logArguments[0] = httpResp.getStatusLine().getStatusCode();
                    }
                } catch (ClientProtocolException e) {
                    httpRequest.releaseHttpResponse(null);
                    throw new ModelException("err_clientprotocol", e.getMessage(), e);
                } catch (IOException e) {
                    httpRequest.releaseHttpResponse(null);
                    if (wifiStatusProvider.isNetworkConnected()) {
                        throw new ModelException("err_io", e.getMessage(), e);
                    } else {
                        offlineModeManager.onNetworkError(e);
                    }
                }
                // Same reauthentication rule as searchItems: release, reauthenticate, fail with
                // err_cannot_login on null, otherwise try again.
                if (httpResp != null
                        && (httpResp.getStatusLine().getStatusCode() == 403 ||
                        httpResp.getStatusLine().getStatusCode() == 401)) {
                    httpRequest.releaseHttpResponse(httpResp);
                    if (authManager.reauthenticate() == null) {
                        throw new ModelException("err_cannot_login");
                    }
                    continue;
                }

                // The status is stored through configManager.setLastStatusCode, and errorCode is
                // set only when a status line exists.
                if (httpResp != null) {
                    final StatusLine statusLine = httpResp.getStatusLine();
                    if (statusLine != null) {
                        int statusCode = statusLine.getStatusCode();
                        configManager.setLastStatusCode(statusCode);
                        errorCode = statusCode;
                    }
                }
                // a missing response or status line counts as a failure too
                if (errorCode < 0 || errorCode >= 400) {
                    // The message joins code and reason phrase, e.g. "404 Not Found". Any status
                    // from 400 upward lands here, while 2xx and 3xx continue to parsing.
                    if (httpResp != null) {
                        httpRequest.releaseHttpResponse(httpResp);
                        throw new ModelException(
                                "err_conn", String.format("%d %s", httpResp.getStatusLine()
                                .getStatusCode(), httpResp.getStatusLine().getReasonPhrase()));
                    }
                    throw new ModelException("err_conn");
                }
                // The response is released before throwing, because the parse block's finally is
                // not reached on this path.
                if (params.isCancelled()) {
                    httpRequest.releaseHttpResponse(httpResp);
                    throw new ModelException("err_callback_cancelled");
                }
                fileParser = null;
                try {
                    // getContent can throw IllegalStateException when the entity's stream cannot
                    // be supplied, and that case is raised as err_io.
                    fileParser = xmlFileParserFactory.create(httpResp.getEntity()
                            .getContent());
                    fileList = fileParser.getFileNodes();
                    fileCount = fileParser.getTotalCount();
                } catch (IllegalStateException e) {
                    throw new ModelException("err_io", e.getMessage(), e);
                } catch (IOException e) {
                    throw new ModelException("err_io", e.getMessage(), e);
                } catch (XmlPullParserException e) {
                    // A body that will not parse is raised as an XML error.
                    throw new ModelException("err_xml", e.getMessage(), e);
                } finally {
                    // Releases the response after parsing, whether parsing succeeded or threw.
                    httpRequest.releaseHttpResponse(httpResp);
                }

                searchResult = new SearchResult();
                searchResult.setFileNodes(fileList);
                searchResult.setTotalCount(fileCount);
                break connectionLoop;
            }
        }
        // every attempt needed re-authentication: answer with an empty result
        if (searchResult == null) {
            // Unlike searchItems and searchFolderItems, this method never returns null. Exhausted
            // attempts give zero results with null file nodes.
            searchResult = new SearchResult();
            searchResult.setFileNodes(null);
            searchResult.setTotalCount(0);
        }
        return searchResult;
    }

    /**
     * Builds a query that limits results to files with the configured extensions. The result is
     * either the extension filter alone or the item followed by the separator and the filter.
     */
    private String buildExtensionQuery(SearchQueryItem searchQueryItem) {
        // True only when the query is exactly "file:true". A query that merely contains it, or a
        // parenthesized form, gives false.
        boolean cache = searchQueryItem != null && !TextUtils.isEmpty(searchQueryItem.getQuery()) &&
                "file:true".equals(searchQueryItem.getQuery());

        // Starts "(file:true" + conjunction + "extension:(" and is closed below with two
        // parentheses.
        String avalableExt = "(file:true"+configManager.getQueryConjunction()+"extension:"+"(";

        if(extensions != null && extensions.length > 0) {
            for (String str : extensions) {
                avalableExt += str + configManager.getQuerySeparator();
            }
            // Cuts the final separator and closes both groups. With conjunction " AND ", separator
            // " OR " and ["pdf","doc"], the result is "(file:true AND extension:(pdf OR doc))".
            avalableExt = avalableExt.substring(0, avalableExt.length() - configManager.getQuerySeparator().length())+"))";
        } else {
            // With no extension list, the whole filter reduces to a bare "file:true".
            avalableExt = "file:true";
        }
        if(cache){
            return avalableExt;
        }

        // %s renders searchQueryItem through its toString, not getQuery. Its text is joined to the
        // extension filter with the query separator.
        return String.format("%s%s%s", searchQueryItem, configManager.getQuerySeparator(), avalableExt);
    }

    /**
     * Repository-aware search like searchItems. Queries mentioning file:true or contentType: are
     * replaced by the extension-filter query, and the Accept value comes from configuration.
     */
    @Override
    public final SearchResult searchFolderItems(ItemRepositoryQuery repository,
            FolderDetailQueryParameters params) throws ModelException {
        authManager.checkAuthentication();
        SearchResult searchResult = null;
        connectionLoop: {
            // As in the other methods, at most two attempts, the second only after a 401/403.
            for (int i = 0; i < 2; ++i) {
                String apiUrl = configManager.getBaseUrl()
                        + configManager.getUserPath()
                        + authManager.getUserId();
                String url;
                if (repository != null && repository.getRepoName() != null
                        && repository.getRepoName().length() != 0) {
                    url = apiUrl + configManager.getRepositoryPath() + repository.getRepoName()
                            + configManager.getSearchPath();
                } else {
                    url = apiUrl + configManager.getSearchPath();
                }

                HttpRequestData request = new HttpRequestData(url);
                if (configManager.isExcludeAlternates()) {
                    request.addHeader("X-Exclude-Metadata", "alternates");
                }
                request.addHeader(configManager.getAcceptHeaderName(),
                        configManager.getAcceptHeaderValue());
                if (params.getHeaderXTrans() != null
                        && params.getHeaderXTrans().length() > 0) {
                    request.addHeader("X-Vault-Response-Transformation",
                            params.getHeaderXTrans());
                }

                request.addHeaderValue(configManager.getPageParam(), params.getPage()); // informative only
                request.addHeaderValue(configManager.getCountParam(), params.getCount()); // informative only
                SearchQueryItem searchQueryItem = params.getSearchQuery();
                if (searchQueryItem != null) {
                    String query = searchQueryItem.getQuery();
                    if (query != null && query.length() > 0) {
                        // Check if file:true present in search query
                        if (query.contains("file:true")) {
                            query = "(" + query + ")";
                        }
                        // This check runs after the parentheses were added, so any query
                        // containing file:true still matches. buildExtensionQuery receives the
                        // original search item, not the wrapped string.
                        if (query.contains("file:true") || query.contains("contentType:")) {
                            query = buildExtensionQuery(searchQueryItem);
                            url.substring(0, url.length() - configManager.getSearchPathSuffix().length());
                        }
                        // The rewritten or original query goes out under the configured query
                        // parameter name.
                        request.addQueryParam(configManager.getQueryParam(), query);
                    }
                }
                if (params.getSort() != null && params.getSort().getField() != null) {
                    String field = params.getSort().getField();
                    // The sort encoding matches searchItems, including the single-field rule for
                    // indexOf <= 0 and the requirement that sortType has an entry for each field.
                    if (field.indexOf(",") <= 0) {
                        request.addQueryParam(configManager.getSortParam(),
                                params.getSort().getField() + "+"
                                        + params.getSort().getSortType());
                    } else {
                        String[] searchByFieldList = field.split(",");
                        int count = 0;
                        String sortType = params.getSort().getSortType();
                        String[] sortTypes = sortType.split(",");
                        StringBuilder sortBuffer = new StringBuilder();
                        for (String val : searchByFieldList) {
                            sortBuffer.append(val).append("+").append(sortTypes[count])
                                    .append(",");
                            count++;
                        }

                        String temp = sortBuffer.toString();
                        String sortList = temp.substring(0, temp.lastIndexOf(","));
                        request.addQueryParam(configManager.getSortParam(), sortList);
                    }
                }

                HttpResponseData httpResp = null;
                try {
                    if (params.isCancelled()) {
                        throw new ModelException("err_callback_cancelled");
                    }
                    String encodedUrl =
                            converter.encodeUrl(request
                                    .getUrl() + "?" + request.getQueryString());

                    // The request goes through the HttpRequest helper, which returns status and
                    // stream directly.
                    httpResp = httpRequest.execute(request);
                    if (httpResp.getStatusCode() == 403
                            || httpResp.getStatusCode() == 401) {
                        httpRequest.release(httpResp);
                        // As in getSearchSummary, the reauthentication result is not checked
                        // before the next attempt.
                        authManager.reauthenticate();
                        continue;
                    }
                    final int respCode = httpResp.getStatusCode();
                    // Any status other than 200 throws with that code after releasing the
                    // response.
                    if (respCode != 200) {
                        httpRequest.release(httpResp);
                        throw new ModelException(respCode);
                    }

                    if (params.isCancelled()) {
                        throw new ModelException("err_callback_cancelled");
                    }
                    XmlFileParser fileParser = xmlFileParserFactory.create(httpResp
                            .getInputStream());
                    searchResult = new SearchResult();
                    searchResult.setFileNodes(fileParser.getFileNodes());
                    searchResult.setTotalCount(fileParser.getTotalCount());
                    // Leaving via the label skips the remaining attempt; the finally below still
                    // releases the response.
                    break connectionLoop;

                } catch (IOException e) {
                    throw new ModelException("err_io", e.getMessage(), e);
                } catch (XmlPullParserException e) {
                    throw new ModelException("err_xml", e.getMessage(), e);
                } catch (TransportException e) {
                    throw new ModelException(e.getCode(), e.getMessage(), e.getException());
                } finally {
                    httpRequest.release(httpResp);
                }
            }
        }


        // Null when both attempts ended in 401/403, because searchResult is assigned only after a
        // successful parse.
        return searchResult;
    }

}
